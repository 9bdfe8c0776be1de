/*
 * Prints the home screen as text. A grid cell holding a Chanel is printed indented by its title,
 * and any other visible cell by its visible texts in brackets. Hidden filler cells print nothing.
 * If the grid never got an adapter, the error message view's text is printed instead. After that,
 * each dialog shown so far is printed with its visible texts.
 */
package com.solvidor.straech;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.solvidor.straech.models.Chanel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start here, left out of the plain test run: launches MainActivity through
 * Robolectric as a phone would, against the data server that straech.server names (this
 * machine's port 8080 by default), lets its loads finish and prints what the screen shows.
 * mvn test -Dtest=Start -Dstraech.server=http://127.0.0.1:8080
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        // A server named on the command line is kept, and the default is set only when none is
        // given, before the activity is built.
        if (System.getProperty("straech.server") == null) {
            System.setProperty("straech.server", "http://127.0.0.1:8080");
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // No stub server is started here; settle() only waits for queued AsyncTasks, so the loads
        // reach whatever server is named.
        StubServer.settle();
        GridView grid = (GridView) activity.findViewById(R.id.grid);
        ListAdapter adapter = grid.getAdapter();
        if (adapter == null) {
            System.out.println(((TextView) activity.findViewById(R.id.tv_message_error)).getText());
        }
        // The adapter check in the loop condition skips the grid entirely when the load left no
        // adapter.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View cell = adapter.getView(i, null, grid);
            if (adapter.getItem(i) instanceof Chanel) {
                System.out.println("    " + ((Chanel) adapter.getItem(i)).getTitle());
            } else if (cell.getVisibility() == View.VISIBLE) {
                System.out.println("[" + texts(cell) + "]");
            }
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            System.out.println(dialog.getClass().getSimpleName() + ": " + texts(dialog.getWindow().getDecorView()));
        }
    }

    /**
     * Walks the view tree depth first and joins each non-empty visible text with " | ". A view
     * that is not visible drops its whole subtree, and a view that is neither text nor group gives
     * "".
     */
    private static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = texts(((ViewGroup) view).getChildAt(i));
            if (!text.isEmpty()) {
                texts.append(texts.length() > 0 ? " | " : "").append(text);
            }
        }
        return texts.toString();
    }
}
