/*
 * Fills a grid or list with wallpaper images: each row is inflated from item_wallpaper, its views
 * are cached in a ViewHolder stored as the row's tag, and Picasso loads the Wallpaper's image into
 * the image view on every bind. Count, item and id come from the list given to the constructor,
 * with ids taken from each Wallpaper.
 */
package com.solvidor.straech.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;
import com.solvidor.straech.R;
import com.solvidor.straech.models.Wallpaper;

import java.util.List;

public class WallpaperAdapter extends BaseAdapter{
	private Context context;
	private List<Wallpaper> listWallpaper;

	public WallpaperAdapter(Context context, List<Wallpaper> listWallpaper) {
		this.context = context;
		this.listWallpaper = listWallpaper;
	}

	@Override
	public int getCount() {
		return listWallpaper.size();
	}

	@Override
	public Wallpaper getItem(int position) {
		return listWallpaper.get(position);
	}

	@Override
	public long getItemId(int position) {
		return listWallpaper.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder view = null;
		// The views are looked up only when a row is first inflated; a recycled row returns its
		// holder from the tag.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_wallpaper, null);
			view = new ViewHolder();
			view.mImageViewBackground = (ImageView) convertView.findViewById(R.id.img_wallpaper);
			view.mLayoutItem = (LinearLayout) convertView.findViewById(R.id.layout_item);
			
			convertView.setTag(view);
		} else {
			view = (ViewHolder) convertView.getTag();
		}
		Wallpaper wallpaper = getItem(position);
		// Only the image is bound, and the load also runs for recycled rows, replacing the
		// previous wallpaper shown there.
		Picasso.with(context).load(wallpaper.getImage()).into(view.mImageViewBackground);
		return convertView;
	}

	/**
	 * Holds one row's views so that findViewById runs once per inflated row.
	 */
	private class ViewHolder {
		ImageView mImageViewBackground;
		LinearLayout mLayoutItem;
	}
}
