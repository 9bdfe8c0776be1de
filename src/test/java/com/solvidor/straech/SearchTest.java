/*
 * Drives the search screen against the stub server that the rule restarts for each test. It opens
 * search from the home menu, then tries a blank query, a title-only query and an all-fields query,
 * and compares the list's rows. Last, it taps a row and checks the player intent. Every click is
 * followed by settle(), so the background load and its onPostExecute have run before anything is
 * asserted.
 */
package com.solvidor.straech;

import static com.solvidor.straech.StubServer.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solvidor.straech.models.Chanel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Rule
    public final TestRule server = StubServer.rule();

    /**
     * Flattens the list into one "title - desc|" entry per row, building each row with no recycled
     * view, so one match reads "VTV1 News - National news all day|". It needs an adapter, which is
     * why the blank-query step checks for null instead of calling this.
     */
    private static String rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            rows.append(((TextView) row.findViewById(R.id.tv_title)).getText()).append(" - ")
                    .append(((TextView) row.findViewById(R.id.tv_desc)).getText()).append('|');
        }
        return rows.toString();
    }

    @Test
    public void searchFindsByTitleOrAllFieldsAndOpensThePlayer() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(home).clickMenuItem(R.id.action_search);
        // The menu click only records the intent, so the search activity is built from that intent
        // by hand.
        Intent intent = shadowOf(home).getNextStartedActivity();
        SearchChanelActivity search = Robolectric.buildActivity(SearchChanelActivity.class, intent).setup().get();
        EditText query = search.findViewById(R.id.edt_query);
        ListView list = search.findViewById(R.id.list_chanel);
        View button = search.findViewById(R.id.btn_search);

        query.setText("  ");
        button.performClick();
        settle();
        // A query of only spaces leaves the list with no adapter at all, not an empty one.
        assertNull("an empty query is not sent", list.getAdapter());

        // Upper case still finds "News" in a title; "World Report" is left out here even though
        // its description says news.
        query.setText("NEWS");
        button.performClick();
        settle();
        assertEquals("VTV1 News - National news all day|", rows(list));

        ((CheckBox) search.findViewById(R.id.chk_search_all)).setChecked(true);
        button.performClick();
        settle();
        assertEquals("VTV1 News - National news all day|World Report - International news|", rows(list));

        // Position 1 is the second row, "World Report", whose channel the stub data gives id 2.
        list.performItemClick(null, 1, 0);
        Intent player = shadowOf(search).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(2, Chanel.fromBundle(player.getBundleExtra(PlayVideoActivity.ARG_CHANEL)).getId());
    }
}
