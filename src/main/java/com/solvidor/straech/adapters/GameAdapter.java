/*
 * Renders Game rows that show an icon loaded by Picasso, a name, a download count and a five-star
 * rating. getView inflates row_game only when no recycled view is given and caches the row's child
 * views in a ViewHolder kept in the tag. It then rebinds the icon, name, count and stars for the
 * current Game. The rating is drawn by toggling the selected state of five star images, so how a
 * filled or empty star looks depends on those views' drawables. Items come straight from the list
 * given to the constructor.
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
import com.solvidor.straech.models.Game;

import java.util.List;

public class GameAdapter extends BaseAdapter {
	private Context context;
	private List<Game> listGame;
	public GameAdapter(Context context, List<Game> listGame)
	{
		this.context = context;
		this.listGame = listGame;
	}
	@Override
	public int getCount() {
		return listGame.size();
	}

	@Override
	public Game getItem(int position) {
		return listGame.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every position reports the same id, 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder view = null;
		// Lookups for all nine child views happen only here, when a row is first inflated;
		// recycled rows reuse them from the tag.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.row_game, null);
			view = new ViewHolder();
			view.mImageViewIcon = (ImageView) convertView
					.findViewById(R.id.img_icon);
			view.mTextViewName = (TextView) convertView
					.findViewById(R.id.tv_name);

			view.mImageViewStar1 = (ImageView) convertView
					.findViewById(R.id.img_star1);
			view.mImageViewStar2 = (ImageView) convertView
					.findViewById(R.id.img_star2);
			view.mImageViewStar3 = (ImageView) convertView
					.findViewById(R.id.img_star3);
			view.mImageViewStar4 = (ImageView) convertView
					.findViewById(R.id.img_star4);
			view.mImageViewStar5 = (ImageView) convertView
					.findViewById(R.id.img_star5);

			view.mTextViewNumberDownload = (TextView) convertView
					.findViewById(R.id.tv_number_download);
			view.mImageViewDownload = (ImageView) convertView
					.findViewById(R.id.img_download);

			convertView.setTag(view);
		} else {
			view = (ViewHolder) convertView.getTag();
		}
		Game currentItem = getItem(position);
		Picasso.with(context).load(currentItem.getUrlImage()).into(view.mImageViewIcon);
		view.mTextViewName.setText(currentItem.getName());
		// TextView.setText has overloads for a CharSequence and for an int resource id, so the one
		// used here follows the return type of getNumberDownload.
		view.mTextViewNumberDownload.setText(currentItem.getNumberDownload());
		// Each case sets all five stars, including those switched off, because a recycled row may
		// still have stars selected from its previous game. For a rating of N, the first N stars
		// are selected: for example, 3 selects stars 1 to 3 and clears 4 and 5.
		switch (currentItem.getStar()) {
		case 0:
			view.mImageViewStar1.setSelected(false);
			view.mImageViewStar2.setSelected(false);
			view.mImageViewStar3.setSelected(false);
			view.mImageViewStar4.setSelected(false);
			view.mImageViewStar5.setSelected(false);
			break;
		case 1:
			view.mImageViewStar1.setSelected(true);
			view.mImageViewStar2.setSelected(false);
			view.mImageViewStar3.setSelected(false);
			view.mImageViewStar4.setSelected(false);
			view.mImageViewStar5.setSelected(false);
			break;
		case 2:
			view.mImageViewStar1.setSelected(true);
			view.mImageViewStar2.setSelected(true);
			view.mImageViewStar3.setSelected(false);
			view.mImageViewStar4.setSelected(false);
			view.mImageViewStar5.setSelected(false);
			break;
		case 3:
			view.mImageViewStar1.setSelected(true);
			view.mImageViewStar2.setSelected(true);
			view.mImageViewStar3.setSelected(true);
			view.mImageViewStar4.setSelected(false);
			view.mImageViewStar5.setSelected(false);
			break;
		case 4:
			view.mImageViewStar1.setSelected(true);
			view.mImageViewStar2.setSelected(true);
			view.mImageViewStar3.setSelected(true);
			view.mImageViewStar4.setSelected(true);
			view.mImageViewStar5.setSelected(false);
			break;
		// Any other value, including a negative rating or one above 5, selects all five stars, so
		// both -1 and 7 show five filled stars.
		default:
			view.mImageViewStar1.setSelected(true);
			view.mImageViewStar2.setSelected(true);
			view.mImageViewStar3.setSelected(true);
			view.mImageViewStar4.setSelected(true);
			view.mImageViewStar5.setSelected(true);
			break;
		}
		return convertView;
	}
	/**
	 * Holds one row's child views so they are found once per inflated row.
	 */
	class ViewHolder {
		 ImageView mImageViewIcon;
		 TextView mTextViewName;
		 ImageView mImageViewStar1;
		 ImageView mImageViewStar2;
		 ImageView mImageViewStar3;
		 ImageView mImageViewStar4;
		 ImageView mImageViewStar5;
		 TextView mTextViewNumberDownload;
		 ImageView mImageViewDownload;
	}

}
