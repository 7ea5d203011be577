/*
 * Lists DbSatEntity items by name, one text row each, and recycles rows through a ViewHold kept in
 * the view's tag. Counting and item lookup come from MyBaseAdapter, which receives the same list.
 */
package com.lormerio.sateliteonerel.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lormerio.sateliteonerel.R;
import com.lormerio.sateliteonerel.entity.DbSatEntity;

import java.util.List;

@SuppressLint("InflateParams") public class MyBaseAdapterForPopSat extends MyBaseAdapter<DbSatEntity> {

	private ViewHold mViewHold;
	/**
	 * This is the same list reference given to the superclass, so changes made to it are seen by
	 * both.
	 */
	private List<DbSatEntity> mList;
	private Context mContext;

	public MyBaseAdapterForPopSat(Context context,
			List<DbSatEntity> list) {
		super(context, list);
		this.mList = list;
		mContext = context;
		Log.e("AA", "-----------mList = " + this.mList.size());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_poplist, null);
			mViewHold = new ViewHold();
			mViewHold.mTextView = (TextView) convertView
					.findViewById(R.id.tv_listitem);
			convertView.setTag(mViewHold);
		} else {
			mViewHold = (ViewHold) convertView.getTag();
		}
		// Each row shows only getName of the entity at that position.
		String str=mList.get(position).getName();
		mViewHold.mTextView.setText(str);
		return convertView;
	}

	class ViewHold {
		TextView mTextView;
	}
}
