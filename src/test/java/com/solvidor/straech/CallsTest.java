/*
 * Exercises the Instance helpers, GameAdapter, WallpaperAdapter and ShareUtils directly on the
 * Robolectric application, with no activity started. Each test runs under StubServer's rule, so
 * the game list first comes from the stub and is then expected to come from the saved copy once
 * the stub stops. The ShareUtils checks depend on the order of their calls, since the launch count
 * and the ad flag carry over from one call to the next.
 */
package com.solvidor.straech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvidor.straech.adapters.GameAdapter;
import com.solvidor.straech.adapters.WallpaperAdapter;
import com.solvidor.straech.models.Game;
import com.solvidor.straech.models.Wallpaper;
import com.solvidor.straech.utils.Config;
import com.solvidor.straech.utils.Instance;
import com.solvidor.straech.utils.ShareUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CallsTest {
    /**
     * The single context passed to every helper and adapter; it also gives the shadow package
     * manager and connectivity service the tests alter.
     */
    private final Application context = RuntimeEnvironment.getApplication();

    @Rule
    public final TestRule server = StubServer.rule();

    /**
     * Keeps list order, so the assertions check order as well as which games are present.
     */
    private static List<String> names(List<Game> games) {
        List<String> names = new ArrayList<>();
        for (Game game : games) {
            names.add(game.getName());
        }
        return names;
    }

    @Test
    public void gamesAreSavedFilteredAndReadOfflineWhenTheServerFails() throws Exception {
        // The first load lists two games while the saved offline text still holds Hidden Racer, so
        // the filter applies to the returned list and not to what is saved.
        List<Game> games = Instance.getListGame(context);
        assertEquals(Arrays.asList("Puzzle Fun", "Word Quest"), names(games));
        assertTrue(Instance.getContentGameOffline(context).contains("Hidden Racer"));

        // Installing Puzzle Fun's package in the shadow package manager drops it from both lists,
        // so installed games are filtered when the list is read.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.puzzlefun";
        shadowOf(context.getPackageManager()).installPackage(installed);
        // With the stub stopped, getListGame is expected to give the same saved, filtered result
        // as getListGameOffline.
        StubServer.stop();
        assertEquals(Arrays.asList("Word Quest"), names(Instance.getListGame(context)));
        assertEquals(Arrays.asList("Word Quest"), names(Instance.getListGameOffline(context)));

        // games was read before the install, so row 0 still shows Puzzle Fun.
        View row = new GameAdapter(context, games).getView(0, null, new FrameLayout(context));
        assertEquals("Puzzle Fun", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("10,000+", ((TextView) row.findViewById(R.id.tv_number_download)).getText().toString());
        int[] stars = {R.id.img_star1, R.id.img_star2, R.id.img_star3, R.id.img_star4, R.id.img_star5};
        for (int i = 0; i < stars.length; i++) {
            // Star i + 1 is selected exactly when i < 4, so stars one to four are lit and star
            // five is not.
            assertEquals("star " + (i + 1), i < 4, row.findViewById(stars[i]).isSelected());
        }
    }

    @Test
    public void wallpaperAdapterShowsOneThumbnailEach() {
        WallpaperAdapter adapter = new WallpaperAdapter(context,
                Arrays.asList(new Wallpaper(7, "http://127.0.0.1/a.png"), new Wallpaper(9, "http://127.0.0.1/b.png")));
        assertEquals(2, adapter.getCount());
        // Returns the wallpaper's own id, 9, not its position, 1.
        assertEquals(9, adapter.getItemId(1));
        View cell = adapter.getView(1, null, new FrameLayout(context));
        assertTrue(cell.findViewById(R.id.img_wallpaper) instanceof ImageView);
    }

    @Test
    public void linksChecksAndCounters() throws Exception {
        String web = "https://play.google.com/store/apps/details?id=com.example.game";
        assertEquals(Uri.parse(web), Instance.getIntent(web).getData());
        assertEquals(Uri.parse("http://127.0.0.1/game.apk"), Instance.getIntent("http://127.0.0.1/game.apk").getData());
        // A bare package name becomes an ACTION_VIEW intent on a market details link, while the
        // two full links above are kept as the data unchanged.
        Intent store = Instance.getIntent("com.example.game");
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=com.example.game"), store.getData());
        Instance.goGame(context, "com.example.game");
        assertEquals(store.getData(), shadowOf(context).getNextStartedActivity().getData());

        assertTrue(Instance.checkOnline(context));
        // With no active network reported, checkOnline turns false.
        shadowOf((ConnectivityManager) context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertFalse(Instance.checkOnline(context));

        // mkdirs must return true, so the folder did not exist before; the game counts as
        // downloaded only once config.xml is created inside it.
        File folder = new File(Config.FOLDER_LOCK_SCREEN_APP + "game");
        assertTrue(folder.mkdirs());
        assertFalse(Instance.checkDownloaded("game"));
        assertTrue(new File(folder, "config.xml").createNewFile());
        assertTrue(Instance.checkDownloaded("game"));

        // Fifty draws must all fall within 2 to 4, both ends allowed; the test does not require
        // every value to appear.
        for (int i = 0; i < 50; i++) {
            int value = Instance.random(2, 4);
            assertTrue(value >= 2 && value <= 4);
        }
        assertTrue(Instance.isStringNull(" "));
        assertTrue(Instance.isStringNull(null));
        assertFalse(Instance.isStringNull("a"));

        ShareUtils share = new ShareUtils(context);
        // Indexed by launch number, so index 0 stays unused.
        boolean[] due = new boolean[11];
        for (int launch = 1; launch <= 10; launch++) {
            share.updateNumberGoApp();
            due[launch] = share.isShowDialogRate();
        }
        // The rate prompt is due on launches 5 and 10 but not on 4 or 6.
        assertTrue(due[5] && due[10] && !due[4] && !due[6]);
        // Forcing the prompt hidden overrides a due count.
        share.setForceHideDialogRate(true);
        assertFalse(share.isShowDialogRate());
        share.resetNumberGoApp();
        assertEquals(0, share.getNumberGoApp());
        // False before any update, true after two updateShowAds calls, and false on the very next
        // read with no update between, so reading the flag clears it.
        assertFalse(share.isShowFullAds());
        share.updateShowAds();
        share.updateShowAds();
        assertTrue(share.isShowFullAds());
        assertFalse(share.isShowFullAds());
    }
}
