/*
 * Supplies search-result rows for Chanel items, each showing a title, a description and an icon
 * that Picasso loads from the item's image value. getView reuses recycled rows through a
 * ViewHolder kept in the row's tag. Count, item and id come straight from the list passed to the
 * constructor, which is stored as a reference rather than copied.
 */
package com.solvidor.straech.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.solvidor.straech.R;
import com.solvidor.straech.models.Chanel;

import java.util.List;

public class ChanelSearchAdapter extends BaseAdapter {

	private Context context;
	private List<Chanel> listChanel;
	
	public ChanelSearchAdapter(Context context, List<Chanel> listChanel)
	{
		this.context = context;
		this.listChanel = listChanel;
	}

	@Override
	public int getCount() {
		return listChanel.size();
	}

	@Override
	public Chanel getItem(int position) {
		return listChanel.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the Chanel's own id, so an id stays tied to its item rather than to its position.
		return listChanel.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// New rows are inflated from search_item and their three child views are found once; a
		// recycled row hands back its holder through getTag.
		if (convertView == null) {
			// Unlike ChanelAdapter, the inflater is fetched here on each new row instead of being
			// kept in a field.
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.search_item, null);
			viewHolder = new ViewHolder();
			viewHolder.mTextViewTitle = (TextView) convertView
					.findViewById(R.id.tv_title);
			viewHolder.mTextViewDesc = (TextView) convertView
					.findViewById(R.id.tv_desc);
			viewHolder.mImageViewIcon = (ImageView) convertView
					.findViewById(R.id.img_icon);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// All three views are set on every call so that a reused row never keeps the previous
		// item's image or text.
		Chanel currentItem = getItem(position);
		Picasso.with(context).load(currentItem.getImage()).into(viewHolder.mImageViewIcon);
		viewHolder.mTextViewTitle.setText(currentItem.getTitle());
		viewHolder.mTextViewDesc.setText(currentItem.getDesc());
		return convertView;
	}

	
	/**
	 * Being static, a holder keeps no reference to the adapter instance.
	 */
	static class ViewHolder
	{
		public TextView mTextViewTitle;
		public TextView mTextViewDesc;
		public ImageView mImageViewIcon;
	}
}
