package com.solvidor.straech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
    }

    @After
    public void tearDown() throws Exception {
        StubServer.stop();
    }

    private MainActivity launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    @Test
    public void noDataShowsErrorAndTryAgainLoadsAgain() throws Exception {
        StubServer.stop();
        MainActivity activity = launch();
        View error = activity.findViewById(R.id.layout_error);
        StubServer.waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.error_no_data),
                ((android.widget.TextView) activity.findViewById(R.id.tv_message_error)).getText().toString());

        StubServer.start();
        activity.findViewById(R.id.btn_try_again).performClick();
        View grid = activity.findViewById(R.id.grid);
        StubServer.waitFor(() -> grid.getVisibility() == View.VISIBLE);
        assertTrue(error.getVisibility() == View.GONE);
    }
}
