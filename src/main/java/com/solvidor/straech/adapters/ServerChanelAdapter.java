/*
 * Shows ServerChanel entries by title in a spinner-style widget, using the same item_server layout
 * for both the closed view and the drop-down rows. It extends ArrayAdapter but overrides count,
 * item and id to read its own field, which is the same list reference passed to the superclass
 * constructor. Both view methods reuse recycled rows through a ViewHolder kept in the tag.
 */
package com.solvidor.straech.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.solvidor.straech.R;
import com.solvidor.straech.models.ServerChanel;

import java.util.List;

public class ServerChanelAdapter extends ArrayAdapter<ServerChanel>
{
	private Context mContext;
	private List<ServerChanel> listServerChanel;
	private LayoutInflater mLayoutInflater;

	public ServerChanelAdapter(Context context, int resourceId,
			List<ServerChanel> objects)
	{
		// resourceId goes only to the superclass; the overridden getView and getDropDownView
		// always inflate item_server instead.
		super(context, resourceId, objects);
		this.listServerChanel = objects;
		mContext = context;
		mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount()
	{
		return listServerChanel.size();
	}

	@Override
	public void setDropDownViewResource(int resource)
	{
		// It only delegates, so the behavior is that of ArrayAdapter.
		super.setDropDownViewResource(resource);
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent)
	{
		// The code is identical to getView, so drop-down rows and the selected view look the same.
		ViewHolder holder = null;
		if (convertView == null)
		{
			convertView = mLayoutInflater.inflate(R.layout.item_server, null);
			holder = new ViewHolder();
			holder.mTextViewServerName = (TextView) convertView
					.findViewById(R.id.tv_server_name);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		// This getItem is the override below, which reads from listServerChanel.
		holder.mTextViewServerName.setText(getItem(position).getTitle());
		return convertView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		if (convertView == null)
		{
			convertView = mLayoutInflater.inflate(R.layout.item_server, null);
			holder = new ViewHolder();
			holder.mTextViewServerName = (TextView) convertView
					.findViewById(R.id.tv_server_name);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.mTextViewServerName.setText(getItem(position).getTitle());
		return convertView;
	}

	@Override
	public long getItemId(int position)
	{
		// Ids are the entry's chanel id, so two entries with the same chanel id report the same
		// id.
		return listServerChanel.get(position).getChanelId();
	}

	@Override
	public ServerChanel getItem(int position)
	{
		return listServerChanel.get(position);
	}

	class ViewHolder
	{
		TextView mTextViewServerName;
	}

}
