/*
 * Drives MainActivity end to end under Robolectric against StubServer: launch() builds and sets up
 * the activity and calls settle() before the test reads any state. The tests cover the channel
 * grid, the error screen, grid taps, the options menu, the notify, update, bonus and rate dialogs,
 * the back-to-exit rule and ad placement. Several tests restart the stub with an edited JSON
 * answer and relaunch; dialogs are fetched with last and counted with dialogs, so a count taken
 * before a launch shows whether that launch opened a new one.
 */
package com.solvidor.straech;

import static com.solvidor.straech.StubServer.last;
import static com.solvidor.straech.StubServer.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.solvidor.straech.dialogs.DialogBonusApp;
import com.solvidor.straech.dialogs.DialogNotify;
import com.solvidor.straech.dialogs.DialogUpdateApp;
import com.solvidor.straech.dialogs.RateDialog;
import com.solvidor.straech.models.Chanel;
import com.solvidor.straech.utils.ShareUtils;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * The market link for this app's own package, expected from the rate menu item, the update
     * dialog and the five-star answer.
     */
    private static final String STORE = "market://details?id=com.solvidor.straech";
    /**
     * Holds the most recent launch so tests can pause, resume or destroy it; each launch() call
     * overwrites it.
     */
    private ActivityController<MainActivity> controller;

    @Rule
    public final TestRule server = StubServer.rule();

    private MainActivity launch() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        return controller.get();
    }

    /**
     * Pops the next started activity from Robolectric's queue, or null when none was started.
     */
    private static Intent next(MainActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    /**
     * The decor view lets findViewById reach the dialog's own layout instead of the activity's.
     */
    private static View content(android.app.Dialog dialog) {
        return dialog.getWindow().getDecorView();
    }

    @Test
    public void channelGridHasASectionPerCategoryInServerOrder() throws Exception {
        MainActivity activity = launch();
        GridView grid = (GridView) activity.findViewById(R.id.grid);
        assertEquals(View.VISIBLE, grid.getVisibility());
        ListAdapter adapter = grid.getAdapter();
        StringBuilder cells = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            View cell = adapter.getView(i, null, grid);
            // Hidden filler cells are written as _, channels by name and headers in brackets, so
            // one string records the whole grid order.
            if (cell.getVisibility() != View.VISIBLE) {
                cells.append("_|");
                continue;
            }
            boolean isChanel = adapter.getItem(i) instanceof Chanel;
            TextView text = (TextView) cell.findViewById(isChanel ? R.id.tv_chanel_name : R.id.header);
            cells.append(isChanel ? text.getText() : "[" + text.getText() + "]").append('|');
        }
        // Two columns: a header fills its row, and a section's last row is filled with empty cells.
        assertEquals("[News]|_|VTV1 News|World Report|Market Watch|_|[Sports]|_|Football Live|Tennis TV|"
                + "[Movies]|_|Cinema One|_|", cells.toString());
        // Picasso hands the image to the main thread after a 200 ms batch on Robolectric's clock.
        ImageView icon = (ImageView) adapter.getView(2, null, grid).findViewById(R.id.img_chanel_icon);
        // At most 300 rounds of 20 ms real sleep, about 6 s, before the drawable check fails.
        for (int i = 0; i < 300 && icon.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertNotNull(icon.getDrawable());
    }

    @Test
    public void noDataShowsErrorAndTryAgainLoadsAgain() throws Exception {
        // Stopping the stub before launch leaves the first load with no data, so the error layout
        // shows error_no_data.
        StubServer.stop();
        MainActivity activity = launch();
        View error = activity.findViewById(R.id.layout_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(activity.getString(R.string.error_no_data),
                ((TextView) activity.findViewById(R.id.tv_message_error)).getText().toString());

        // An answer with an empty categories array still counts as no data: the error hides as
        // soon as Try again is tapped and returns once the load settles.
        StubServer.start(data -> data.put("categories", new org.json.JSONArray()));
        click(activity.findViewById(android.R.id.content), R.id.btn_try_again);
        assertEquals(View.GONE, error.getVisibility());
        settle();
        assertEquals(View.VISIBLE, error.getVisibility());

        // Restarts the stub with its default data, so the next load fills the grid.
        StubServer.start();
        click(activity.findViewById(android.R.id.content), R.id.btn_try_again);
        settle();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.grid).getVisibility());
    }

    @Test
    public void channelTapOpensPlayerAndHeaderTapDoesNothing() throws Exception {
        MainActivity activity = launch();
        GridView grid = (GridView) activity.findViewById(R.id.grid);
        // Position 6 is the Sports header in the layout string above, so nothing starts; position
        // 8 is Football Live.
        grid.performItemClick(null, 6, 0);
        assertNull(next(activity));

        grid.performItemClick(null, 8, 0);
        Intent intent = next(activity);
        assertEquals(PlayVideoActivity.class.getName(), intent.getComponent().getClassName());
        // The channel round-trips through the bundle with its id, title and description.
        Chanel chanel = Chanel.fromBundle(intent.getBundleExtra(PlayVideoActivity.ARG_CHANEL));
        assertEquals(4, chanel.getId());
        assertEquals("Football Live", chanel.getTitle());
        assertEquals("Matches and highlights", chanel.getDesc());
    }

    @Test
    public void menuRefreshesSearchesRatesAndShares() throws Exception {
        MainActivity activity = launch();
        // Refresh hides the grid until the reload settles.
        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        assertEquals(View.GONE, activity.findViewById(R.id.grid).getVisibility());
        settle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.grid).getVisibility());

        shadowOf(activity).clickMenuItem(R.id.action_search);
        assertEquals(SearchChanelActivity.class.getName(), next(activity).getComponent().getClassName());

        shadowOf(activity).clickMenuItem(R.id.action_share);
        Intent share = next(activity);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("https://play.google.com/store/apps/details?id=com.solvidor.straech",
                share.getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(activity).clickMenuItem(R.id.action_rate);
        assertEquals(Uri.parse(STORE), next(activity).getData());
        // With no store app, the web page opens instead.
        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=com.solvidor.straech");
        // checkActivities(true) makes the shadow application refuse intents that resolve to
        // nothing; only the web link is registered, so the market intent is refused and the rate
        // item falls back.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web),
                new ResolveInfo());
        shadowOf(activity).clickMenuItem(R.id.action_rate);
        assertEquals(web, next(activity).getData());
    }

    @Test
    public void notifyDialogShowsAfterLoadAndOnResumeUntilTicked() throws Exception {
        MainActivity activity = launch();
        // The stub's notify message names Football Live, and View opens that channel, id 4.
        DialogNotify dialog = last(DialogNotify.class);
        assertTrue(dialog.isShowing());
        assertEquals("The derby starts at 8 pm on Football Live!",
                ((TextView) content(dialog).findViewById(R.id.tv_message_notify)).getText().toString());
        click(content(dialog), R.id.btn_view);
        assertFalse(dialog.isShowing());
        Intent intent = next(activity);
        assertEquals(PlayVideoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(4, Chanel.fromBundle(intent.getBundleExtra(PlayVideoActivity.ARG_CHANEL)).getId());

        // After View, a pause and resume show the dialog again, and Not now alone does not stop
        // it.
        controller.pause().resume();
        dialog = last(DialogNotify.class);
        assertTrue(dialog.isShowing());
        click(content(dialog), R.id.btn_not_now);
        assertFalse(dialog.isShowing());

        controller.pause().resume();
        dialog = last(DialogNotify.class);
        ((android.widget.CheckBox) content(dialog).findViewById(R.id.chk_not_show_again)).setChecked(true);
        click(content(dialog), R.id.btn_not_now);
        int shown = StubServer.dialogs(DialogNotify.class).size();
        controller.pause().resume();
        assertEquals(shown, StubServer.dialogs(DialogNotify.class).size());
    }

    @Test
    public void updateDialogFollowsTheVersionRule() throws Exception {
        // A package-name link with a higher version code: shown, with Not now; Download opens the store.
        MainActivity activity = launch();
        // The default stub answer gives a package-name link with a higher version code.
        DialogUpdateApp dialog = last(DialogUpdateApp.class);
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, content(dialog).findViewById(R.id.btn_not_now).getVisibility());
        click(content(dialog), R.id.btn_download);
        assertEquals(Uri.parse(STORE), next(activity).getData());
        assertFalse(dialog.isShowing());

        // A web link naming this package after '=', higher and must_update: no Not now; Download opens it.
        String link = "https://play.google.com/store/apps/details?id=com.solvidor.straech";
        // update(data) returns the first updates entry, so each lambda edits that entry in place
        // and chains its puts.
        StubServer.start(data -> update(data).put("link_download", link).put("must_update", 1));
        activity = launch();
        dialog = last(DialogUpdateApp.class);
        assertEquals(View.GONE, content(dialog).findViewById(R.id.btn_not_now).getVisibility());
        click(content(dialog), R.id.btn_download);
        assertEquals(Uri.parse(link), next(activity).getData());

        // The same link at the installed version: no dialog.
        StubServer.start(data -> update(data).put("link_download", link).put("version_code", 1));
        // Counted before the launch, so an equal count after it means no new update dialog.
        int shown = StubServer.dialogs(DialogUpdateApp.class).size();
        launch();
        assertEquals(shown, StubServer.dialogs(DialogUpdateApp.class).size());
    }

    private static JSONObject update(JSONObject data) throws Exception {
        return data.getJSONArray("updates").getJSONObject(0);
    }

    @Test
    public void bonusAppDialogUnlessInstalled() throws Exception {
        MainActivity activity = launch();
        DialogBonusApp dialog = last(DialogBonusApp.class);
        assertEquals("Try Puzzle Fun, a free puzzle game!",
                ((TextView) content(dialog).findViewById(R.id.tv_message)).getText().toString());
        click(content(dialog), R.id.btn_ok);
        // OK opens the bonus package's market link and closes the dialog.
        assertEquals(Uri.parse("market://details?id=com.example.puzzlefun"), next(activity).getData());
        assertFalse(dialog.isShowing());

        // The bonus shows again on the next launch after OK, and Cancel closes it.
        launch();
        dialog = last(DialogBonusApp.class);
        click(content(dialog), R.id.btn_cancel);
        assertFalse(dialog.isShowing());

        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.puzzlefun";
        shadowOf(activity.getPackageManager()).installPackage(installed);
        // With the bonus package installed, the next launch adds no bonus dialog.
        int shown = StubServer.dialogs(DialogBonusApp.class).size();
        launch();
        assertEquals(shown, StubServer.dialogs(DialogBonusApp.class).size());
    }

    @Test
    public void noDialogOnceTheScreenIsDestroyedBeforeItsLoadsFinish() throws Exception {
        // Destroyed without finishing, as on a rotation, before the notify, update and bonus loads end.
        PausedExecutorService loads = new PausedExecutorService();
        // AsyncTasks queue on the paused executor, so the loads finish only when runAll is called
        // after destroy; idling the main looper then delivers their results, and none may show a
        // dialog.
        ShadowPausedAsyncTask.overrideExecutor(loads);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.pause().stop().destroy();
        loads.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void fifthLaunchBackOpensRateDialogAndEachAnswerSetsTheCount() throws Exception {
        // Built on the application so the count and force-hide flag can be set before each launch
        // and read back after each answer.
        ShareUtils share = new ShareUtils(RuntimeEnvironment.getApplication());
        int[] answers = {R.id.btn_not_now, R.id.btn_no_thanks, R.id.btn_five_star};
        for (int answer : answers) {
            share.resetNumberGoApp();
            // Four launches are counted first, so the launch below is the fifth, when CallsTest
            // shows the rate prompt is due.
            for (int launches = 0; launches < 4; launches++) {
                share.updateNumberGoApp();
            }
            MainActivity activity = launch();
            activity.onBackPressed();
            RateDialog dialog = last(RateDialog.class);
            assertTrue(dialog.isShowing());
            View star5 = content(dialog).findViewById(R.id.img_star_5);
            // Star five starts unselected and is selected after 3 s of looper time, with the hand
            // image by then invisible.
            assertFalse(star5.isSelected());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertTrue(star5.isSelected());
            assertEquals(View.INVISIBLE, content(dialog).findViewById(R.id.img_hand).getVisibility());

            // Every answer closes the dialog and finishes the activity.
            click(content(dialog), answer);
            assertFalse(dialog.isShowing());
            assertTrue(activity.isFinishing());
            // Not now resets the count to 0 and leaves force-hide off; No thanks and five stars
            // set force-hide, which the loop clears so the next round's prompt is due again.
            if (answer == R.id.btn_not_now) {
                assertEquals(0, share.getNumberGoApp());
                assertFalse(share.isForceHideDialogeRate());
            } else {
                assertTrue(share.isForceHideDialogeRate());
                share.setForceHideDialogRate(false);
            }
        }
        // The store link started during the rounds is read from the application's queue once all
        // three answers are given.
        assertEquals(Uri.parse(STORE), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        MainActivity activity = launch();
        // The first back only shows the exit toast.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.press_back_again_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // After 2.1 s the window has passed, so this back only starts a new one and the next back,
        // within it, finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adsShowWhenTheChannelAnswerIsTypeOne() throws Exception {
        MainActivity activity = launch();
        LinearLayout ads = (LinearLayout) activity.findViewById(R.id.layout_ads);
        // The default stub answer places an AdMob banner and loads the interstitial.
        assertEquals(View.VISIBLE, ads.getVisibility());
        assertTrue(ads.getChildAt(0) instanceof AdView);
        // Read by reflection, as the activity exposes no accessor for it.
        InterstitialAd interstitial = ReflectionHelpers.getField(activity, "mInterstitialAd");
        assertTrue(interstitial.isLoaded());
        // The launch is resume 1 and this loop covers resumes 2 to 19, so the interstitial is
        // still loaded; the 20th resume below shows it.
        for (int resume = 2; resume < 20; resume++) {
            controller.pause().resume();
        }
        assertTrue(interstitial.isLoaded());
        controller.pause().resume();
        assertFalse("shown on the twentieth resume", interstitial.isLoaded());
        activity.finish();
        controller.pause().stop().destroy();
        assertTrue("loaded again on exit, as none was ready", interstitial.isLoaded());

        // With the stored ad flag cleared and the answer's type set to 0, the relaunch adds no
        // banner and hides the ad layout.
        new ShareUtils(activity).setShowForAds(false);
        StubServer.start(data -> data.put("type", 0));
        activity = launch();
        ads = (LinearLayout) activity.findViewById(R.id.layout_ads);
        assertEquals(View.GONE, ads.getVisibility());
        assertEquals(0, ads.getChildCount());
    }
}
