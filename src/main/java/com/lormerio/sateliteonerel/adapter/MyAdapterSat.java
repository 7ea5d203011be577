/*
 * Shows a list of strings as buttons and highlights one selected row. setSelect stores a position
 * and redraws, and getView compares each position with it to choose the highlighted or the normal
 * background. The context and the list come from MyBaseAdapter.
 */
package com.lormerio.sateliteonerel.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lormerio.sateliteonerel.R;

import java.util.List;

public class MyAdapterSat extends MyBaseAdapter<String> {

	private ViewHold mViewHold;
	/**
	 * Starts at 0, so the first row is highlighted until setSelect is called.
	 */
	private int mSelectID;

	public MyAdapterSat(Context mContext, List<String> mList) {
		super(mContext, mList); 
	}

	public void setSelect(int position){
		mSelectID=position;
		notifyDataSetChanged();
	}
	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_sat_eight, null);
			mViewHold = new ViewHold();
			
			// The button is looked up only when a row is inflated. Recycled rows get it from the
			// tag.
			mViewHold.button = (Button) convertView.findViewById(R.id.btn_sat);
			
			convertView.setTag(mViewHold);
		} else {
			mViewHold = (ViewHold) convertView.getTag();
		}
		if(mSelectID==position){
			convertView.setBackgroundResource(R.drawable.bg_sat_select);
		}
		else{
			convertView.setBackgroundResource(R.drawable.selector_btn_eight_sat);
		}
		mViewHold.button.setText(mList.get(position));
		return convertView;
	}
	
	class ViewHold {
		public Button button;
	}
}
