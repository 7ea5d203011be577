/*
 * An Android fragment page where the user picks a satellite, an LNB type and up to four
 * transponders, then sends a transponder change command over BLE. initView builds the rows, and
 * initData restores the satellite saved for this page and hands it to satelliteClick.
 * satelliteClick loads that satellite's transponders from the database, fills the four rows and
 * mMapTp from saved slot positions, and saves the satellite index back. Popup callbacks (tpClick,
 * lnbTypeClick, tpClickLong) change single slots, the LNB type or the stored list. The send button
 * builds its command from mMapTp and mSatEntitySelect_one, while a test request sent on visibility
 * or BLE connect reveals the satellite grid once the device answers with the expected mode code.
 */
package com.lormerio.sateliteonerel.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.adialogjar.dialog.DialogParent;
import com.example.adialogjar.dialog.DialogQuery;
import com.example.adialogjar.imple.IBtnCallBack;
import com.lormerio.sateliteonerel.R;
import com.lormerio.sateliteonerel.adapter.MyAdapterSat;
import com.lormerio.sateliteonerel.bluetooth.util.DataSwitchUtils;
import com.lormerio.sateliteonerel.bluetooth.util.GattBluetoothType;
import com.lormerio.sateliteonerel.bluetooth.util.UtilsBlue;
import com.lormerio.sateliteonerel.control.ControlATpDataSave;
import com.lormerio.sateliteonerel.control.ControlBleCommand;
import com.lormerio.sateliteonerel.customview.CustomPopuWindow;
import com.lormerio.sateliteonerel.entity.DbSatEntity;
import com.lormerio.sateliteonerel.entity.DbTransponderEntity;
import com.lormerio.sateliteonerel.util.DLog;
import com.lormerio.sateliteonerel.util.MySharePre;
import com.lormerio.sateliteonerel.util.UtilCRC8;
import com.lormerio.sateliteonerel.util.Utils;
import com.lormerio.sateliteonerel.util.UtilsDTV;
import com.lormerio.sateliteonerel.util.UtilsInstallation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentTPSetting extends FragmentParent implements View.OnClickListener,
		CustomPopuWindow.ItemClickCallBack, Handler.Callback {

	private static final String TAG = FragmentTPSetting.class.getSimpleName();
	private TextView mTp_settings_satellite_one, mTp_settings_lnb;
	private TextView mTp_settings_tp_one, mTp_settings_tp_two,
			mTp_settings_tp_three, mTp_settings_tp_four;

	private static final int TAG_ZERO = 0;
	private static final int TAG_ONE = 1;
	private static final int TAG_TWO = 2;
	private static final int TAG_THREE = 3;

	/**
	 * Transponders of the selected satellite as last loaded by satelliteClick; popup positions
	 * passed to tpClick and tpClickLong index into this list, and it stays null until a satellite
	 * is chosen.
	 */
	private List<DbTransponderEntity> mTsListBySateNode_one;

	private DbSatEntity mSatEntitySelect_one;

	/**
	 * Holds the four transponder rows in slot order, so index i here matches slot tag i and key i
	 * in mMapTp.
	 */
	private List<TextView> mTPListTV = new ArrayList<TextView>();
	/**
	 * Slot index 0 to 3 mapped to the chosen transponder, or to null for an empty row; this is
	 * what the send button passes to requestChangeTp.
	 */
	@SuppressLint("UseSparseArrays")
	private Map<Integer, DbTransponderEntity> mMapTp = new HashMap<Integer, DbTransponderEntity>();
	/**
	 * Saved list positions for the four slots, read back under the DEFAULT_GET_CURRENT_SAT key.
	 */
	private int[] mTPFourSaveData;
	/**
	 * Set while a send is in flight and cleared by MSG_FREED_SEND_BTN after 500 ms, so repeated
	 * taps within that window only show a toast.
	 */
	private boolean isSendingData;
	private Handler mHandler;
	private Toast mMakeToast;
	private Button mBtnTpsetting_btn, mBtnTpsetting_btn_two;
	private static final int MSG_SHOW_GridView = 101;
	private GridView mTPsetting_gv;
	private MyAdapterSat mMyAdapterSat;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.e(TAG, "------------- TPSetting onCreate");
		super.onCreate(savedInstanceState);
		// Messages posted to mHandler are dispatched to handleMessage on the thread that ran
		// onCreate, which keeps the send flag and toast handling on the UI thread.
		mHandler = new Handler(this);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		DLog.e("------------------FragmentTPSetting setUserVisibleHint = "
				+ isVisibleToUser);
		if (isVisibleToUser) {
			sendRequestTest();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.e(TAG, "------------- TPSetting onCreateView");
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onResume() {
		Log.e(TAG, "------------- TPSetting onResume");
		super.onResume();
	}

	/**
	 * Restores the satellite last saved for this page and rebuilds the rows without resetting the
	 * saved slot positions, which is what the RESET_TP tag tells satelliteClick.
	 */
	@Override
	protected void initData() {
		// -1234 是 TP 设置页的保存模式
		int sharePreInt = ControlATpDataSave
				.getCurrentSat_SatId(ControlATpDataSave.DEFAULT_GET_CURRENT_SAT);
		// The row views exist only after initView, so a call that comes before the layout is built
		// leaves the page untouched.
		if (mTp_settings_satellite_one != null) {
			// A saved value past the end of mSateListFromDB leaves the page as it is.
			if (mSateListFromDB != null && mSateListFromDB.size() > sharePreInt) {
				String name = mSateListFromDB.get(sharePreInt).getName();
				mTp_settings_satellite_one.setText(name);
				satelliteClick(sharePreInt, RESET_TP);
			}
		}
	}

	@Override
	protected View initView(LayoutInflater inflater, ViewGroup container) {
		View mViewTpSettings = inflater.inflate(R.layout.layout_tp_setting,
				container, false);
		mBtnTpsetting_btn = (Button) mViewTpSettings
				.findViewById(R.id.tpsetting_btn);
		mBtnTpsetting_btn_two = (Button) mViewTpSettings
				.findViewById(R.id.tpsetting_btn_two);
		mBtnTpsetting_btn.setOnClickListener(this);
		mBtnTpsetting_btn_two.setOnClickListener(this);
		mTp_settings_satellite_one = (TextView) mViewTpSettings
				.findViewById(R.id.tp_settings_satellite_one);
		// Tag 0 is the only value onClick acts on for this view, so a tap always opens the
		// satellite popup.
		mTp_settings_satellite_one.setTag(0);
		mTp_settings_satellite_one.setOnClickListener(this);
		mTp_settings_lnb = (TextView) mViewTpSettings
				.findViewById(R.id.tp_settings_lnb);
		mTp_settings_lnb.setTag(0);
		mTp_settings_lnb.setOnClickListener(this);

		View tpsetting_item_zero = mViewTpSettings
				.findViewById(R.id.tp_setting_tpitem_zero);
		mTp_settings_tp_one = (TextView) tpsetting_item_zero
				.findViewById(R.id.tp_settings_tp_one);
		// The tag is the slot index; onClick reads it back to tell the four rows apart.
		mTp_settings_tp_one.setTag(TAG_ZERO);
		mTp_settings_tp_one.setOnClickListener(this);
		TextView tp_settings_tp_title = (TextView) tpsetting_item_zero
				.findViewById(R.id.tp_settings_tp_title);
		tp_settings_tp_title.setText(R.string.tp_one);

		View tpsetting_item_one = mViewTpSettings
				.findViewById(R.id.tp_setting_tpitem_one);
		// Each row layout reuses the same inner ids, so all four rows reach onClick under the
		// single case R.id.tp_settings_tp_one.
		mTp_settings_tp_two = (TextView) tpsetting_item_one
				.findViewById(R.id.tp_settings_tp_one);
		mTp_settings_tp_two.setTag(TAG_ONE);
		mTp_settings_tp_two.setOnClickListener(this);
		TextView tp_settings_tp_title_one = (TextView) tpsetting_item_one
				.findViewById(R.id.tp_settings_tp_title);
		tp_settings_tp_title_one.setText(R.string.tp_two);

		View tpsetting_item_two = mViewTpSettings
				.findViewById(R.id.tp_setting_tpitem_two);
		mTp_settings_tp_three = (TextView) tpsetting_item_two
				.findViewById(R.id.tp_settings_tp_one);
		mTp_settings_tp_three.setTag(TAG_TWO);
		mTp_settings_tp_three.setOnClickListener(this);
		TextView tp_settings_tp_title_two = (TextView) tpsetting_item_two
				.findViewById(R.id.tp_settings_tp_title);
		tp_settings_tp_title_two.setText(R.string.tp_three);

		View tpsetting_item_three = mViewTpSettings
				.findViewById(R.id.tp_setting_tpitem_three);
		mTp_settings_tp_four = (TextView) tpsetting_item_three
				.findViewById(R.id.tp_settings_tp_one);
		mTp_settings_tp_four.setTag(TAG_THREE);
		mTp_settings_tp_four.setOnClickListener(this);
		TextView tp_settings_tp_title_three = (TextView) tpsetting_item_three
				.findViewById(R.id.tp_settings_tp_title);
		tp_settings_tp_title_three.setText(R.string.tp_four);
		// A new view replaces the rows of the one before it.
		mTPListTV.clear();
		mTPListTV.add(mTp_settings_tp_one);
		mTPListTV.add(mTp_settings_tp_two);
		mTPListTV.add(mTp_settings_tp_three);
		mTPListTV.add(mTp_settings_tp_four);

		mTPsetting_gv = (GridView) mViewTpSettings
				.findViewById(R.id.tpsetting_gv);
		// Kept hidden until respondTest sees the device mode response and MSG_SHOW_GridView makes
		// it visible.
		mTPsetting_gv.setVisibility(View.GONE);// gone
		String[] stringArray = mMainActivity.getResources().getStringArray(
				R.array.array_sat_name);
		List<String> asList = Arrays.asList(stringArray);
		mMyAdapterSat = new MyAdapterSat(mMainActivity, asList);
		mTPsetting_gv.setAdapter(mMyAdapterSat);
		mTPsetting_gv.setOnItemClickListener(new MyOnItemClickListener());

		// Highlights the grid item saved by MyOnItemClickListener, so the selection survives a
		// rebuilt view.
		int currentSat = ControlATpDataSave.getCurrentSat();// 读有记录的Sat
		mMyAdapterSat.setSelect(currentSat);
		return mViewTpSettings;
	}

	/**
	 * Saves the tapped grid position as the current satellite, moves the highlight to it and
	 * reruns initData so the rows are rebuilt.
	 */
	class MyOnItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			Log.e(TAG, "----------------------arg2 =" + arg2);
			ControlATpDataSave.setCurrentSat(arg2);
			mMyAdapterSat.setSelect(arg2);
			initData();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tpsetting_btn:
			// isSendingData is set only on a successful send and cleared 500 ms later by
			// MSG_FREED_SEND_BTN, so a second tap inside that window only shows the wait toast.
			if (isSendingData) {
				mMakeToast = Utils.makeToast(getActivity(), R.string.wait_send);
				mMakeToast.show();
				// MSG_DISMISS_TOAST cancels this toast after 500 ms.
				mHandler.sendEmptyMessageDelayed(MSG_DISMISS_TOAST, 500L);
				return;
			}
			try {
				Thread.sleep(0);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// The satellite code sent with the command comes from the "what_sat" preference, and
			// "01" is used when nothing is stored.
			String sharePreString = MySharePre.getSharePreString(
					"what_sat", "01");
			String requestChangeTp = ControlBleCommand.getInstance()
					.requestChangeTp(sharePreString, mMapTp,
							mSatEntitySelect_one);
			boolean mUnChangeCommand = ControlBleCommand
					.checkCommandFail(requestChangeTp);
			// When checkCommandFail reports the command as failed, nothing is sent and the button
			// is not locked.
			if (!mUnChangeCommand) {// 有个时候不会发送这两条命令
				// Posting the unlock before the flag is set is harmless, because the handler runs
				// on this same thread and cannot process the message until onClick returns.
				mHandler.sendEmptyMessageDelayed(MSG_FREED_SEND_BTN, 500L);
				isSendingData = true;
				DLog.e("------------requestChangeTp = " + requestChangeTp);
				byte[] test = DataSwitchUtils.hexStringToBytes("0105dd0ab5854c0e068549098a049c0ab5");
				byte[] a2 = new byte[]{(byte)0xa5,(byte)0xf4,0x01,0x05,(byte)0xdd,0x0a,(byte)0xb5,(byte)0x85,0x4c,(byte)0x0e,0x06,(byte)0x85,0x49,0x09,(byte)0x8a,0x04,(byte)0x9c,0x0a,(byte)0xb5};
			      byte calcCrc8 = UtilCRC8.calcCrc8(a2);
			      byte calcCrc81 = UtilCRC8.calcCrc8(test);
			        DLog.e("------------requestChangeTp calcCrc8 = " + calcCrc8 + "::  "+ Integer.toHexString(calcCrc8&0xFF));
			        DLog.e("------------requestChangeTp calcCrc81 = " + calcCrc81 + "::  "+ Integer.toHexString(calcCrc81&0xFF));
				// "FF" is appended to the command text before it is handed to UtilsBlue.
				requestChangeTp = requestChangeTp + "FF";
				UtilsBlue.setDataToBle(mMainActivity, requestChangeTp);
			}
			break;
		case R.id.tp_settings_satellite_one:
			int tag = (Integer) v.getTag();
			switch (tag) {
			case 0:
				// The popup gets this TextView and the fragment as callback, and the choice comes
				// back through satelliteClick.
				CustomPopuWindow.showPopuWindow(getActivity(), mSateListFromDB,
						tag, (TextView) v, this);
				break;

			default:
				break;
			}
			break;

		case R.id.tp_settings_lnb:
			int lnbTag = (Integer) v.getTag();
			switch (lnbTag) {
			case 0:
				CustomPopuWindow.showPopuLNBTypeWindow(getActivity(),
						mLnb_types, "0", mTp_settings_lnb, this);
				break;

			default:
				break;
			}
			break;
		case R.id.tp_settings_tp_one:
			int tagTp = (Integer) v.getTag();
			// All four slots open the same transponder list; which row is being changed travels
			// with the view passed to showTpWindow.
			switch (tagTp) {
			case TAG_ZERO:
				showTpWindow(mTsListBySateNode_one, v);
				break;
			case TAG_ONE:
				showTpWindow(mTsListBySateNode_one, v);
				break;
			case TAG_TWO:
				showTpWindow(mTsListBySateNode_one, v);
				break;
			case TAG_THREE:
				showTpWindow(mTsListBySateNode_one, v);
				break;

			default:
				break;
			}
			break;

		default:
			break;
		}

	}

	private void showTpWindow(List<DbTransponderEntity> tsListBySateNode,
			View view) {
		// A null list means no satellite has been loaded yet, so a toast asks the user to pick one
		// first.
		if (tsListBySateNode != null) {
			CustomPopuWindow.showPopuTpWindow(getActivity(), tsListBySateNode,
					"TPAA", (TextView) view, this);
		} else {
			Utils.makeToast(getActivity(), R.string.select_sat).show();
		}

	}

	/**
	 * satellite 点击后要更新 lnb的位置和tp的位置
	 */
	@Override
	public void satelliteClick(final int position, int tag) {
		// Any tag other than RESET_TP resets the saved slot positions to 0, 1, 2, 3, so a newly
		// chosen satellite shows its first four transponders; initData passes RESET_TP to keep the
		// user's earlier picks.
		if (tag != RESET_TP) {
			ControlATpDataSave.setTPSettingTpPosition(
					ControlATpDataSave.DEFAULT_GET_CURRENT_SAT, 0, 1, 2, 3);
		}
		mTPFourSaveData = ControlATpDataSave
				.getTPSettingTpPosition(ControlATpDataSave.DEFAULT_GET_CURRENT_SAT);
		// Cleared so slots left from the previous satellite cannot be sent with the new one.
		mMapTp.clear();

		// position must be a valid index into mSateListFromDB, since get throws otherwise.
		mSatEntitySelect_one = mSateListFromDB.get(position);
		mTsListBySateNode_one = myDatabasesHelper.getTsListBySateNode(
				mSatEntitySelect_one, 10);

		if (mTsListBySateNode_one != null) {
			int size = mTsListBySateNode_one.size();
			// The count is capped at the four rows. For example, with two transponders, rows 0 and
			// 1 are filled here and rows 2 and 3 are set to none below.
			size = Math.min(size, mTPListTV.size());
			int i;
			for (i = 0; i < size; i++) {
				// A saved position past the end of the list (after a delete) falls back to the
				// first transponder.
				int j = mTPFourSaveData[i];
				if (j >= mTsListBySateNode_one.size()) {
					j = 0;
				}
				DbTransponderEntity dbTransponderEntity = mTsListBySateNode_one
						.get(j);
				mMapTp.put(i, dbTransponderEntity);

				String tpString = Utils.getTpString(getActivity(),
						dbTransponderEntity);
				mTPListTV.get(i).setText(tpString);
			}
			// Empty rows still get a null entry in mMapTp, so the map always holds keys 0 to 3
			// after this method.
			for (i = size; i < mTPListTV.size(); i++) {
				mTPListTV.get(i).setText(R.string.none);
				mMapTp.put(i, null);
			}

		} else {// 没有就设置为全为空
			for (int i = 0; i < mTPListTV.size(); i++) {
				mTPListTV.get(i).setText(R.string.none);
				mMapTp.put(i, null);
			}
		}
		// lnb 更新位置
		String lnbTypeString = Utils.getLnbTypeString(getActivity(),
				mSatEntitySelect_one);
		getLNBPosition(lnbTypeString);
		mTp_settings_lnb.setText(lnbTypeString);
		// Saving the index under the page key is what lets initData restore this satellite next
		// time.
		ControlATpDataSave.setSaveCurrentSat_SatId(
				ControlATpDataSave.DEFAULT_GET_CURRENT_SAT, position);
	}

	@Override
	public void tpClick(int position, int tag) {
		// position indexes the list loaded by satelliteClick, and tag is the slot whose row the
		// popup was opened from.
		DbTransponderEntity dbTransponderEntity = mTsListBySateNode_one
				.get(position);
		// 判断符不符合 自己计算22K 电压 频率
		boolean isRight = true;
		int[] middleFre22K = UtilsDTV.get22KAndMiddleFre(
				dbTransponderEntity.getFrequency() / 1000, mSatEntitySelect_one);
		// A first element of -1 from get22KAndMiddleFre marks the transponder as not fitting the
		// selected satellite; the user only gets a toast naming the slot, such as "TP 2 fail" for
		// tag 1.
		if (middleFre22K[0] == -1)
			isRight = false;

		if (!isRight) {
			Utils.makeToast(getActivity(), "TP " + (tag + 1) + " fail").show();
		}
		// The transponder is stored even when the check above failed, so it is still sent with the
		// next command.
		mMapTp.put(tag, dbTransponderEntity);
		// Only this slot's saved position changes, so the next satelliteClick with RESET_TP shows
		// the new pick in that row.
		ControlATpDataSave.setTPSettingTpPosition(
				ControlATpDataSave.DEFAULT_GET_CURRENT_SAT, tag, position);// 保存位置信息

		switch (tag) {
		case TAG_ZERO:

			break;
		case TAG_ONE:

			break;
		case TAG_TWO:

			break;
		case TAG_THREE:

			break;
		default:
			break;
		}

	}

	@Override
	public void lnbTypeClick(int position, int tag) {
		// 根据不同的LNB类型 来重记录数据库信息 TP可用
		UtilsInstallation.setLnbType(mSatEntitySelect_one, position,
				null, myDatabasesHelper);

	}

	@Override
	public void respondTest(String values) {
		super.respondTest(values);
		DLog.e("-----------------values Text = " + values);
		// The length check keeps substring(4, 8) in range. The compared code is the fifth through
		// eighth characters, so a reply shorter than 8 characters is ignored.
		if (!TextUtils.isEmpty(values) && values.length() >= 8) {
			String substring = values.substring(4, 8);
			if (substring.toUpperCase().equals(GattBluetoothType.BLE_COM_TEST_RESPOND_DEVICE_MODE)) {
				// The grid is shown 100 ms later through the handler rather than directly from
				// this callback.
				mHandler.sendEmptyMessageDelayed(MSG_SHOW_GridView, 100);
			}
		}
	}

	@Override
	public void respondChipId(String values) {
		super.respondChipId(values);
		DLog.e("-----------------values ChipId = " + values);

	}

	@Override
	public void respondEnterMore(boolean enter) {

	}

	@Override
	public void respondExitMore(boolean enter) {

	}

	@Override
	public void respondStatusEnterMore(long cn, long level, long mer, long ber) {

	}

	/**
	 * Asks for confirmation and then deletes the long-pressed transponder from the database by its
	 * id.
	 */
	@Override
	public void tpClickLong(final int position, int tag) {
		DialogQuery mDialogQuery = new DialogQuery(mMainActivity);
		mDialogQuery.setTitle(R.string.delete);
		mDialogQuery.setContextVisibility(View.INVISIBLE);

		mDialogQuery.setBtnBackground(R.drawable.selector_btn);
		mDialogQuery.show();
		mDialogQuery.setBtnChooseListener(new IBtnCallBack() {
			@Override
			public void onClickOK(DialogParent dialog) {
				long deleteTs = myDatabasesHelper.deleteTs(mTsListBySateNode_one
						.get(position).getDbId());
				// A result of -1 is treated as failure, and the dialog then stays open with the
				// list unchanged.
				if (deleteTs != -1) {
					mTsListBySateNode_one.remove(position);
					dialog.cancel();
					// initData reloads the list from the database; any saved slot position now
					// past the end falls back to the first transponder in satelliteClick.
					initData();
				}
			}

			@Override
			public void onClickCancel(DialogParent dialog) {
				dialog.cancel();
			}
		});
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_FREED_SEND_BTN:
			isSendingData = false;
			break;
		case MSG_DISMISS_TOAST:
			if (mMakeToast != null) {
				mMakeToast.cancel();
			}
			break;
		case MSG_SHOW_GridView:
			if (mTPsetting_gv != null) {
				mTPsetting_gv.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}
		// Returning false lets the Handler also run its own handleMessage after this callback.
		return false;
	}

	/**
	 * A new BLE connection while the page is visible repeats the test request, which can reveal
	 * the satellite grid through respondTest.
	 */
	@Override
	public void bleConnect(boolean isVisibleToUser) {
		DLog.e("-------------bleConnect" + isVisibleToUser);
		if (isVisibleToUser) {
			sendRequestTest();
		}
	}

	/**
	 * Sends the test command whose reply is checked in respondTest.
	 */
	private void sendRequestTest() {
		String requestTest = ControlBleCommand.getInstance().requestTest();
		UtilsBlue.setDataToBle(mMainActivity, requestTest);
	}
}
