/*
 * Backs a list or grid of Chanel items: getView inflates grid_item only when no recycled row is
 * given, caches its title and icon views in a ViewHolder stored as the row's tag, and
 * ViewHolder.build fills them from the current Chanel. Count, item and id read straight from the
 * list passed to the constructor, which is stored as a reference rather than copied.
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

public class ChanelAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater mInflater;
	private List<Chanel> listChanel;
	
	public ChanelAdapter(Context context, List<Chanel> listChanel)
	{
		this.context = context;
		// The inflater is looked up once here and reused for every new row.
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		// Row ids come from each Chanel's own id, not from its position.
		return listChanel.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder view = null;
		// A null convertView means there is no row to recycle, so one is inflated and its child
		// views are found once; otherwise the holder saved in the tag skips findViewById.
		if(convertView == null)
		{
			convertView = mInflater.inflate(R.layout.grid_item,null);
			view = new ViewHolder();
			view.mImageViewIcon = (ImageView) convertView.findViewById(R.id.img_chanel_icon);
			view.mTextViewTitle = (TextView) convertView.findViewById(R.id.tv_chanel_name);
			convertView.setTag(view);
		}else{
			view = (ViewHolder) convertView.getTag();
		}
		Chanel chanel = getItem(position);
		// Binding runs on both paths, because a recycled row still shows the previous item's title
		// and icon until they are overwritten.
		view.build(context, chanel);
		return convertView;
	}
	class ViewHolder {
		TextView mTextViewTitle;
		ImageView mImageViewIcon;
		
		/**
		 * Sets the title text and starts a Picasso load of the item's image into the icon view.
		 */
		public void build(Context context, Chanel chanel){
			mTextViewTitle.setText(chanel.getTitle());
			Picasso.with(context).load(chanel.getImage()).into(mImageViewIcon);
		}
	 
	}
}
