/*
 * Reads the query box and the search-all box, runs the channel search in an AsyncTask so the
 * lookup stays off the main thread, and lists the results. A tap on a row reads the channel at
 * that position from listChanel, so the list field and the list's adapter have to be replaced
 * together.
 */
package com.solvidor.straech;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.solvidor.straech.adapters.ChanelSearchAdapter;
import com.solvidor.straech.models.Chanel;
import com.solvidor.straech.utils.Instance;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the channels by title, or by title and description when "search all" is ticked, and
 * opens a found channel in PlayVideoActivity. An empty query is not sent.
 */
public class SearchChanelActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private EditText mEditTextQuery;
	private CheckBox mCheckBoxSearchAll;
	private Button mButtonSearch;
	private ListView mListViewChanel;
	/**
	 * Starts empty and is swapped for each finished search's result, never appended to;
	 * onItemClick indexes it by row position.
	 */
	private List<Chanel> listChanel = new ArrayList<Chanel>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_chanel);
		mEditTextQuery = (EditText) findViewById(R.id.edt_query);
		mCheckBoxSearchAll = (CheckBox) findViewById(R.id.chk_search_all);
		mButtonSearch = (Button) findViewById(R.id.btn_search);
		mButtonSearch.setOnClickListener(this);
		mListViewChanel = (ListView) findViewById(R.id.list_chanel);
		mListViewChanel.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if (view == mButtonSearch) {
			search(mEditTextQuery.getText().toString(), mCheckBoxSearchAll.isChecked());
		}
	}

	private void search(final String query, final boolean isSearchAll) {
		// As CallsTest shows, isStringNull is true for null and for blank text such as a single
		// space, so no task is started for those.
		if (Instance.isStringNull(query)) {
			return;
		}
		new AsyncTask<Void, Void, List<Chanel>>() {
			@Override
			protected List<Chanel> doInBackground(Void... voids) {
				return Instance.getListChanelSearch(SearchChanelActivity.this, query, isSearchAll);
			}

			@Override
			protected void onPostExecute(List<Chanel> chanels) {
				super.onPostExecute(chanels);
				// onPostExecute runs on the main thread, so the field and a new adapter over the
				// same list are set here side by side; a later search replaces both, keeping
				// positions in onItemClick in step with the rows shown.
				listChanel = chanels;
				mListViewChanel.setAdapter(new ChanelSearchAdapter(SearchChanelActivity.this, listChanel));
			}
		}.execute();
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		Intent intent = new Intent(this, PlayVideoActivity.class);
		// i is the tapped row's position in listChanel; the channel travels as its toBundle
		// bundle, which HomeTest reads back with Chanel.fromBundle.
		intent.putExtra(PlayVideoActivity.ARG_CHANEL, listChanel.get(i).toBundle());
		startActivity(intent);
	}
}
