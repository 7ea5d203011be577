/*
 * Shows one of three drop-down picker lists (satellites, transponders, LNB type strings) under a
 * TextView anchor, each built the same way: inflate the shared popup layout, wrap it in a
 * focusable PopupWindow, fill its ListView through a list-specific adapter, and show it below the
 * anchor. A tap writes the chosen item's text into the anchor, reports the row index through
 * ItemClickCallBack and closes the popup. The transponder list also reports long presses. No state
 * is kept between calls, so each call creates a fresh window.
 */
package com.lormerio.sateliteonerel.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lormerio.sateliteonerel.R;
import com.lormerio.sateliteonerel.adapter.MyBaseAdapterForPopLnbType;
import com.lormerio.sateliteonerel.adapter.MyBaseAdapterForPopSat;
import com.lormerio.sateliteonerel.adapter.MyBaseAdapterForPopTp;
import com.lormerio.sateliteonerel.entity.DbSatEntity;
import com.lormerio.sateliteonerel.entity.DbTransponderEntity;
import com.lormerio.sateliteonerel.util.Utils;

import java.util.List;

/**
 * Inflating the popup layout with a null root is intended here, since a PopupWindow content view
 * has no parent, so the lint warning for it is silenced.
 */
@SuppressLint("InflateParams")
public class CustomPopuWindow{

	/**
	 * Lists satellites by name; tag is handed back unchanged to satelliteClick so one callback can
	 * tell which picker fired, and this popup spans the full width rather than the anchor's.
	 */
	public static void showPopuWindow(final Context context,final List<DbSatEntity> list,final int tag,
			final TextView valuesView,final ItemClickCallBack itemClickCallBack){

		View contentView=LayoutInflater.from(context).inflate(
				R.layout.layout_popuwindow, null);
		final PopupWindow mPopupWindow = new PopupWindow(contentView,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
		// Being focusable, outside-touchable and having a background lets a tap outside the popup
		// close it.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

		ListView mPopuwindow_list = (ListView) contentView
				.findViewById(R.id.popuwindow_list);
		MyBaseAdapterForPopSat mMyBaseAdapterForPopSat=new MyBaseAdapterForPopSat(context, list);
		mPopuwindow_list.setAdapter(mMyBaseAdapterForPopSat);
		mPopuwindow_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {//卫星 弹窗点击
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				// arg2 is the tapped row's position, used directly as an index into list.
				String sat_name=list.get(arg2).getName();
				itemClickCallBack.satelliteClick(arg2,tag);
				// The callback runs before the anchor text changes, so it still sees the previous
				// text in valuesView.
				valuesView.setText(sat_name);
				mPopupWindow.dismiss();
			}
		});
		mPopupWindow.setWidth(LayoutParams.MATCH_PARENT);
		mPopupWindow.showAsDropDown(valuesView,0,0);
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
			}
		});
	}

	/**
	 * Unlike the satellite picker, the tag sent back is read from the anchor view's own tag rather
	 * than passed in, and the popup is as wide as the anchor.
	 */
	public static void showPopuTpWindow(final Context context,final List<DbTransponderEntity> list,final String name,
										final TextView valuesView,final ItemClickCallBack itemClickCallBack){
		View contentView=LayoutInflater.from(context).inflate(
				R.layout.layout_popuwindow, null);
		final PopupWindow mPopupWindow = new PopupWindow(contentView,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

		ListView mPopuwindow_list = (ListView) contentView
				.findViewById(R.id.popuwindow_list);
		MyBaseAdapterForPopTp mMyBaseAdapterForPopTp=new MyBaseAdapterForPopTp(context, list);
		mPopuwindow_list.setAdapter(mMyBaseAdapterForPopTp);
		mPopuwindow_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				String tpString= Utils.getTpString(context, list.get(arg2));
				// Here the anchor text is set before the callback runs, so the callback sees the
				// new text.
				valuesView.setText(tpString);
				Object tag_=valuesView.getTag();
				// The anchor's tag is forwarded to tpClick: when missing, 0 is sent; otherwise it
				// must be an Integer, for example a tag of 2 sends 2, and a tag of any other type
				// makes the cast throw ClassCastException.
				if(Utils.isNull(tag_)){
					itemClickCallBack.tpClick(arg2,0);
				}else{
					itemClickCallBack.tpClick(arg2,(Integer)tag_);
				}

				mPopupWindow.dismiss();
			}
		});
		mPopuwindow_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Long presses always send 0 as the tag, whatever the anchor's tag, and leave the
				// popup open.
				itemClickCallBack.tpClickLong(arg2,0);
				// Returning false leaves the long press unconsumed by this listener.
				return false;
			}
		});
		// Uses the anchor's current width so the drop-down sits exactly under it.
		mPopupWindow.setWidth(valuesView.getWidth());
		mPopupWindow.showAsDropDown(valuesView,0,0);
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
			}
		});
	}

	public static void showPopuLNBTypeWindow(final Context context,final String [] list,final String name,
											 final TextView valuesView,final ItemClickCallBack itemClickCallBack){
		View contentView=LayoutInflater.from(context).inflate(
				R.layout.layout_popuwindow, null);
		final PopupWindow mPopupWindow = new PopupWindow(contentView,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

		ListView mPopuwindow_list = (ListView) contentView
				.findViewById(R.id.popuwindow_list);
		MyBaseAdapterForPopLnbType mMyBaseAdapterForPopLnbType=new MyBaseAdapterForPopLnbType(context,list);
		mPopuwindow_list.setAdapter(mMyBaseAdapterForPopLnbType);
		mPopuwindow_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {//lnb type
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				// Items are plain strings, so the shown text is the array entry itself;
				// lnbTypeClick always gets 0 as its tag.
				String lnbs=list[arg2];
				valuesView.setText(lnbs);
				itemClickCallBack.lnbTypeClick(arg2,0);

				mPopupWindow.dismiss();
			}
		});
		mPopupWindow.setWidth(valuesView.getWidth());
		mPopupWindow.showAsDropDown(valuesView,0,0);
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
			}
		});
	}

	/**
	 * Receives the tapped row index for each picker; the tag is caller-chosen for satellites,
	 * taken from the anchor for transponder taps, and fixed at 0 for transponder long presses and
	 * LNB types.
	 */
	public interface ItemClickCallBack{
		void satelliteClick(int position,int tag);
		void tpClick(int position,int tag_);
		void tpClickLong(int position,int tag_);
		void lnbTypeClick(int position,int tag);
	}
}
