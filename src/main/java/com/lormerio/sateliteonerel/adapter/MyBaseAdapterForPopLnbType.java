/*
 * Adapts a fixed String array to rows that each hold one text view, and recycles rows through a
 * ViewHold stored in the view's tag.
 */
package com.lormerio.sateliteonerel.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lormerio.sateliteonerel.R;

public class MyBaseAdapterForPopLnbType extends BaseAdapter {

	/**
	 * Refers only to the holder of the row bound most recently, and each getView call overwrites
	 * it before use.
	 */
	private ViewHold mViewHold;
	private String[] mStrs;
	private Context mContext;

	@SuppressWarnings("unused")
	private MyBaseAdapterForPopLnbType() {
	}

	public MyBaseAdapterForPopLnbType(Context context,
			String[] mStrs) {
		this.mStrs=mStrs;
		mContext = context;
		Log.e("AA", "-----------mList = " + this.mStrs.length);
	}

	@Override
	public int getCount() {
		// A null array counts as zero rows.
		return mStrs == null ? 0 : mStrs.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself as an Integer, not the string, so callers that want the text
		// read the array at that index.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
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
		String str=mStrs[position];
		mViewHold.mTextView.setText(str);
		return convertView;
	}

	class ViewHold {
		TextView mTextView;
	}
}
