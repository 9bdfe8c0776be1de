package com.solvidor.straech;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.Spinner;

import com.solvidor.straech.models.Chanel;

import io.vov.vitamio.widget.VideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
    }

    @After
    public void tearDown() throws Exception {
        StubServer.stop();
    }

    /** Taps the channel on the home grid and starts the player with the intent that the tap sent. */
    private PlayVideoActivity openPlayer(int chanelId) throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = (GridView) home.findViewById(R.id.grid);
        StubServer.waitFor(() -> grid.getAdapter() != null);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            Object item = grid.getAdapter().getItem(i);
            if (item instanceof Chanel && ((Chanel) item).getId() == chanelId) {
                grid.performItemClick(null, i, 0);
            }
        }
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(PlayVideoActivity.class, intent).setup().get();
    }

    private static String uri(VideoView video) {
        Object uri = ReflectionHelpers.getField(video, "uri");
        return uri == null ? null : uri.toString();
    }

    @Test
    public void resolvesPageAndDirectLinksAndPlaysThem() throws Exception {
        PlayVideoActivity player = openPlayer(1);
        VideoView video = player.findViewById(R.id.video_view);
        StubServer.waitFor(video::isPlaying);
        assertEquals(StubServer.base() + "/live/vtv1.m3u8?token=t0k3n", uri(video));
        assertEquals(player.getString(R.string.msg_choose_chanel), ShadowToast.getTextOfLatestToast());

        Spinner spinner = player.findViewById(R.id.spinner_server);
        assertEquals(2, spinner.getCount());
        spinner.setSelection(1);
        StubServer.waitFor(() -> uri(video).equals(StubServer.base() + "/live/vtv1-direct.m3u8"));
    }
}
