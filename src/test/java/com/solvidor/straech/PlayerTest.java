/*
 * Checks PlayVideoActivity under Robolectric by opening it as a user would: openPlayer launches
 * MainActivity against StubServer, taps the wanted channel on the grid and builds the player from
 * the intent that tap started. Playback is watched through the VideoView's isPlaying and its
 * private uri field, which waitFor polls until the expected stub link plays. The player's
 * callbacks onError, onInfo and onBufferingUpdate are called directly with a null player to drive
 * failover and the buffering display.
 */
package com.solvidor.straech;

import static com.solvidor.straech.StubServer.base;
import static com.solvidor.straech.StubServer.last;
import static com.solvidor.straech.StubServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.solvidor.straech.dialogs.DialogBrightness;
import com.solvidor.straech.dialogs.DialogReportChanel;
import com.solvidor.straech.dialogs.DialogSound;
import com.solvidor.straech.models.Chanel;
import com.startapp.android.publish.banner.Banner;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.VideoView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * Both are replaced by each openPlayer call, so a test that opens a second channel checks only
     * the newest player.
     */
    private PlayVideoActivity player;
    private VideoView video;

    @Rule
    public final TestRule server = StubServer.rule();

    /** Taps the channel on the home grid and starts the player with the intent that the tap sent. */
    private void openPlayer(int chanelId) throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        StubServer.settle();
        GridView grid = (GridView) home.findViewById(R.id.grid);
        // The grid mixes headers, filler cells and channels, so every position is checked and only
        // a Chanel with the wanted id is tapped.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            Object item = grid.getAdapter().getItem(i);
            if (item instanceof Chanel && ((Chanel) item).getId() == chanelId) {
                grid.performItemClick(null, i, 0);
            }
        }
        Intent intent = shadowOf(home).getNextStartedActivity();
        player = Robolectric.buildActivity(PlayVideoActivity.class, intent).setup().get();
        video = player.findViewById(R.id.video_view);
    }

    private String uri() {
        // Read by reflection; null until a link has been set.
        Object uri = ReflectionHelpers.getField(video, "uri");
        return uri == null ? null : uri.toString();
    }

    private void waitForPlaying(String link) throws Exception {
        // base() supplies the stub's address, so link is only the path and query.
        waitFor(() -> video.isPlaying() && (base() + link).equals(uri()));
    }

    private int visibility(int id) {
        return player.findViewById(id).getVisibility();
    }

    private String text(int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    private void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void resolvesPageAndDirectLinksAndPlaysThem() throws Exception {
        openPlayer(1);
        // Channel 1's first server is a page whose resolved stream carries a token, and the
        // msg_choose_chanel toast is shown.
        waitForPlaying("/live/vtv1.m3u8?token=t0k3n");
        assertEquals(player.getString(R.string.msg_choose_chanel), ShadowToast.getTextOfLatestToast());
        assertEquals("VTV1 News", text(R.id.tv_chanel_name));

        Spinner spinner = player.findViewById(R.id.spinner_server);
        // Channel 1 has two servers; choosing the second plays its direct link.
        assertEquals(2, spinner.getCount());
        spinner.setSelection(1);
        waitForPlaying("/live/vtv1-direct.m3u8");
    }

    @Test
    public void failsOverToTheNextServerAndShowsTheErrorAfterTheLast() throws Exception {
        openPlayer(4);
        // The first server's page lacks its text_get, so its link is empty.
        waitForPlaying("/live/football-hd.m3u8");
        // Channel 4 still plays from its second server and no error text shows.
        assertEquals(View.GONE, visibility(R.id.tv_msg_chanel_error));

        openPlayer(1);
        waitForPlaying("/live/vtv1.m3u8?token=t0k3n");
        // With two servers, the first onError moves to the direct link and the second, with none
        // left, shows the error text.
        player.onError(null, 1, 0);
        waitForPlaying("/live/vtv1-direct.m3u8");
        player.onError(null, 1, 0);
        assertEquals(View.VISIBLE, visibility(R.id.tv_msg_chanel_error));
    }

    @Test
    public void emptyServerListShowsTryAgain() throws Exception {
        // Channel 6 has no servers, so the empty layout shows; Try again hides it until the reload
        // settles and it shows again.
        openPlayer(6);
        StubServer.settle();
        assertEquals(View.VISIBLE, visibility(R.id.layout_empty_data));
        player.findViewById(R.id.btn_try_again).performClick();
        assertEquals(View.GONE, visibility(R.id.layout_empty_data));
        StubServer.settle();
        assertEquals(View.VISIBLE, visibility(R.id.layout_empty_data));
    }

    @Test
    public void slidersSetBrightnessAndVolumeAndCloseTwoSecondsAfterUse() throws Exception {
        openPlayer(2);
        player.findViewById(R.id.img_light_screen).performClick();
        DialogBrightness brightness = last(DialogBrightness.class);
        assertTrue(brightness.isShowing());
        ((SeekBar) brightness.findViewById(R.id.seek_bar_brightness)).setProgress(120);
        // The slider's progress, 120, is written as the system screen brightness unchanged.
        assertEquals(120, Settings.System.getInt(player.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));

        player.findViewById(R.id.img_sound).performClick();
        // Opening the sound slider closes the brightness one.
        assertFalse(brightness.isShowing());
        DialogSound sound = last(DialogSound.class);
        SeekBar volume = sound.findViewById(R.id.seek_bar_sound);
        volume.setProgress(5);
        AudioManager audio = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
        // Volume progress 5 sets the music stream to 5.
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        SeekBar.OnSeekBarChangeListener touch = shadowOf(volume).getOnSeekBarChangeListener();
        // 1.5 s after the change the touch begins and 1.5 s later, 3 s in all, the dialog still
        // shows; after the touch ends, 2 s more closes it.
        idleFor(1500);
        touch.onStartTrackingTouch(volume);
        idleFor(1500);
        assertTrue("a slider in use stays", sound.isShowing());
        touch.onStopTrackingTouch(volume);
        idleFor(2000);
        assertFalse(sound.isShowing());
    }

    @Test
    public void reportSendsTheServerAndToastsTheOutcome() throws Exception {
        openPlayer(1);
        waitForPlaying("/live/vtv1.m3u8?token=t0k3n");
        player.findViewById(R.id.img_report).performClick();
        DialogReportChanel report = last(DialogReportChanel.class);
        // No closes the dialog without sending a report.
        report.findViewById(R.id.btn_no).performClick();
        assertFalse(report.isShowing());

        player.findViewById(R.id.img_report).performClick();
        last(DialogReportChanel.class).findViewById(R.id.btn_yes).performClick();
        String success = player.getString(R.string.msg_report_success);
        waitFor(() -> success.equals(ShadowToast.getTextOfLatestToast()));
        // The stub's recorded line names server 1 of 1 server in all.
        assertEquals("report: server 1, 1 in all", StubServer.readLine());

        // With the stub stopped, sending fails and the failure toast shows.
        StubServer.stop();
        player.findViewById(R.id.img_report).performClick();
        last(DialogReportChanel.class).findViewById(R.id.btn_yes).performClick();
        String fail = player.getString(R.string.msg_report_fail);
        waitFor(() -> fail.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void controlsHideAfterFiveSecondsAndReloadAndExitWork() throws Exception {
        openPlayer(2);
        waitForPlaying("/live/world.m3u8");
        assertEquals(View.VISIBLE, visibility(R.id.layout_function));
        // After 5 s the bottom controls and the top bar both hide; a touch down on the video
        // brings the top bar back.
        idleFor(5000);
        assertEquals(View.GONE, visibility(R.id.layout_function));
        assertEquals(View.GONE, visibility(R.id.layout_action_top));
        long now = SystemClock.uptimeMillis();
        video.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(View.VISIBLE, visibility(R.id.layout_action_top));

        // A buffering update of 10 pauses playback, and reload plays the same link again.
        player.onBufferingUpdate(null, 10);
        assertFalse(video.isPlaying());
        player.findViewById(R.id.img_reload).performClick();
        waitForPlaying("/live/world.m3u8");

        player.findViewById(R.id.btn_reload_all).performClick();
        // Reload-all hides the video as INVISIBLE until the page reloads.
        assertEquals(View.INVISIBLE, video.getVisibility());
        waitFor(() -> video.getVisibility() == View.VISIBLE);

        player.findViewById(R.id.btn_exit).performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    public void bufferingShowsPercentAndRate() throws Exception {
        openPlayer(2);
        waitForPlaying("/live/world.m3u8");
        // Buffering start shows the progress; 45 percent pauses playback and shows 45%, a rate of
        // 320 shows 320kb/s with two trailing spaces, 90 percent hides the progress, and buffering
        // end resumes play and hides the rate.
        player.onInfo(null, MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
        assertEquals(View.VISIBLE, visibility(R.id.progress_loading));
        player.onBufferingUpdate(null, 45);
        assertFalse(video.isPlaying());
        assertEquals(View.VISIBLE, visibility(R.id.tv_percent_loading));
        assertEquals("45%", text(R.id.tv_percent_loading));
        player.onInfo(null, MediaPlayer.MEDIA_INFO_DOWNLOAD_RATE_CHANGED, 320);
        assertEquals(View.VISIBLE, visibility(R.id.tv_rate_loading));
        assertEquals("320kb/s  ", text(R.id.tv_rate_loading));
        player.onBufferingUpdate(null, 90);
        assertEquals(View.GONE, visibility(R.id.progress_loading));
        player.onInfo(null, MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
        assertTrue(video.isPlaying());
        assertEquals(View.GONE, visibility(R.id.tv_rate_loading));
    }

    @Test
    public void adMobBannerHidesThirtySecondsAfterItLoads() throws Exception {
        openPlayer(2);
        LinearLayout ads = player.findViewById(R.id.layout_ads);
        assertTrue(ads.getChildAt(0) instanceof AdView);
        assertEquals(View.VISIBLE, ads.getVisibility());
        // The 35000 given to waitFor leaves room beyond the 30 seconds the test name gives.
        waitFor(35000, () -> ads.getVisibility() == View.GONE);
    }

    @Test
    public void startAppBannerWhereTheAdChoiceIsNotOne() throws Exception {
        // A type_ad other than 1 in the first ad choice gives a StartApp banner, whose ad also
        // starts the hide timer.
        StubServer.start(data -> data.getJSONArray("ad_choices").getJSONObject(0).put("type_ad", 0));
        openPlayer(2);
        LinearLayout ads = player.findViewById(R.id.layout_ads);
        assertTrue(ads.getChildAt(0) instanceof Banner);
        assertNotNull("the banner's ad starts the hide timer", ReflectionHelpers.getField(player, "timer"));
    }
}
