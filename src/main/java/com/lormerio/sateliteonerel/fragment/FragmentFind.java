/*
 * Android fragment that lets the user pick a satellite, LNB type and transponder from a local
 * database, send the chosen transponder to a Bluetooth LE device, and watch the signal power and
 * quality the device reports back. A Timer runs while the fragment is visible, or starts after a
 * connect, and posts MSG_REQUEST_STATUS to mHandler; handleMessage then writes the status request
 * over BLE. Device replies arrive through respondStatus and respondStatusEnterMore, which post
 * cloned arrays so the views are updated on the handler's thread. The shared isSendingData flag
 * pauses polling while a transponder send or power check is pending, and MSG_FREED_SEND_BTN clears
 * it. The selected satellite and transponder indices are stored in shared preferences under
 * find_sat_position and find_tp_position, and initData reads them back.
 */
package com.lormerio.sateliteonerel.fragment;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.adialogjar.dialog.DialogParent;
import com.example.adialogjar.dialog.DialogSatMore;
import com.example.adialogjar.dialog.DialogTpEdit;
import com.example.adialogjar.imple.IBtnCallBack;
import com.lormerio.sateliteonerel.R;
import com.lormerio.sateliteonerel.bluetooth.util.DataSwitchUtils;
import com.lormerio.sateliteonerel.bluetooth.util.GattBluetoothType;
import com.lormerio.sateliteonerel.bluetooth.util.UtilsBlue;
import com.lormerio.sateliteonerel.control.ControlBleCommand;
import com.lormerio.sateliteonerel.customview.CustomPopuWindow;
import com.lormerio.sateliteonerel.customview.Sen5Custom_ProgressBar;
import com.lormerio.sateliteonerel.entity.DbSatEntity;
import com.lormerio.sateliteonerel.entity.DbTransponderEntity;
import com.lormerio.sateliteonerel.imple.IBleConnect;
import com.lormerio.sateliteonerel.util.DLog;
import com.lormerio.sateliteonerel.util.MySharePre;
import com.lormerio.sateliteonerel.util.Utils;
import com.lormerio.sateliteonerel.util.UtilsDTV;
import com.lormerio.sateliteonerel.util.UtilsInstallation;
import com.lormerio.sateliteonerel.util.UtilsMoreData;

import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class FragmentFind extends FragmentParent implements Handler.Callback,
		View.OnClickListener, CustomPopuWindow.ItemClickCallBack , IBleConnect{
	private static final String TAG = FragmentFind.class.getSimpleName();

	private TextView mFind_tv_satellite_value;
	private TextView mFind_tv_lnbfreq_value;
	private TextView mFind_tv_transponder_value;

	private Sen5Custom_ProgressBar mProgress_power, mProgress_quality;
	private TextView mTv_power, mTv_quality;

	/**
	 * Created in onCreate with this fragment as its callback, so every MSG_* message is handled by
	 * handleMessage on the looper of the thread that ran onCreate.
	 */
	private Handler mHandler;

	private static final int MSG_REQUEST_SET_ONE = 4;

	/**
	 * Currently selected transponder; it is null when the selected satellite has no transponders,
	 * and the edit and send paths check for that before use.
	 */
	private DbTransponderEntity mDbTransponderEntity;
	private Button mBtn_more;
	private Button mBtn_Add_TP;
	private Button mBtn_Edit_TP;
	private Button mBtn_send;

	/**
	 * Cancels the polling timer and clears the field so sendA5F3 can build a new one; it does
	 * nothing when no timer is running.
	 */
	private void closeSendA5F3() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
	}

	/**
	 * Last value passed to setUserVisibleHint; sendA5F3 reads it to stop a timer it has just
	 * started while the fragment is hidden.
	 */
	private boolean isVisible;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		isVisible = isVisibleToUser;
		if (!isVisibleToUser) {
			closeSendA5F3();
		} else {
			sendA5F3();
		}
		DLog.e("------------------ FragmentFind setUserVisibleHint = "+isVisibleToUser);
	}

	/**
	 * Creates the timer only when none exists; it first fires after 1000 ms and then every 2000
	 * ms, and each tick posts MSG_REQUEST_STATUS with a further 2000 ms delay, e.g. start at t=0,
	 * ticks at 1000, 3000 and 5000, requests handled at 3000, 5000 and 7000. The TimerTask runs on
	 * the timer's own thread, so it only posts to the handler.
	 */
	private void sendA5F3() {
		DLog.e("------------------ FragmentFind isVisible = "+isVisible);

		if (mTimer == null) {
			mTimer = new Timer();
			mTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					if (mHandler != null) {
						// While a send is pending, the queued request is removed before a new one
						// is posted, so at most one waits in the queue.
						if (isSendingData) {
							mHandler.removeMessages(MSG_REQUEST_STATUS);
						}
						mHandler.sendEmptyMessageDelayed(MSG_REQUEST_STATUS,
								2000);
					}
				}
			}, 1000, 2000);
		}
		// Reached from initData and MSG_START_A5F3_TIMER too, so polling keeps running only while
		// the fragment is visible.
		if (!isVisible) {
			closeSendA5F3();
		}
	}

	/**
	 * The single polling timer; null means polling is stopped.
	 */
	private Timer mTimer;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Registers this fragment with the activity as its IBleConnect listener, which routes
		// IBleConnectCallback and IBleDisConnectCallback here.
		mMainActivity.setIBleConnect(this);
		Log.e(TAG, "------------- Find onCreateView");
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e(TAG, "------------- Find onCreate");

		// The handler exists from onCreate onward, before the view and the BLE callbacks that post
		// to it.
		mHandler = new Handler(FragmentFind.this);
	}

	@Override
	public void onResume() {
		super.onResume();

		Log.e(TAG, "------------- Find onResume");

	}

	@Override
	protected void initData() {
		// Returns until initView has bound the views, because satelliteClick below writes to these
		// labels.
		if (mFind_tv_satellite_value == null) {
			return;
		}
		sendA5F3();
		int sharePreInt = MySharePre.getSharePreInt("find_sat_position", 0);
		MySharePre.getSharePreInt("find_tp_position", 0);
		// A saved satellite index past the end of the list leaves the label as it is, as
		// satelliteClick below does.
		if (mSateListFromDB != null && mSateListFromDB.size() > sharePreInt) {
			String name = mSateListFromDB.get(sharePreInt).getName();
			mFind_tv_satellite_value.setText(name);
		}
		// Passing RESET_TP keeps the saved transponder index instead of resetting it to 0.
		satelliteClick(sharePreInt, RESET_TP);
	}

	@Override
	protected View initView(LayoutInflater inflater, ViewGroup container) {
		// Every clickable view below uses this fragment as its listener, so all presses go through
		// onClick.
		View mViewMain = inflater.inflate(R.layout.layout_find, container,
				false);
		mFind_tv_satellite_value = (TextView) mViewMain
				.findViewById(R.id.find_tv_satellite_value);
		mFind_tv_satellite_value.setOnClickListener(FragmentFind.this);

		mFind_tv_lnbfreq_value = (TextView) mViewMain
				.findViewById(R.id.find_tv_lnbfreq_value);
		mFind_tv_lnbfreq_value.setOnClickListener(FragmentFind.this);
		mFind_tv_transponder_value = (TextView) mViewMain
				.findViewById(R.id.find_tv_transponder_value);
		mFind_tv_transponder_value.setOnClickListener(FragmentFind.this);

		mProgress_power = (Sen5Custom_ProgressBar) mViewMain
				.findViewById(R.id.find_progress_power);
		mProgress_quality = (Sen5Custom_ProgressBar) mViewMain
				.findViewById(R.id.find_progress_quality);
		mTv_power = (TextView) mViewMain.findViewById(R.id.find_tv_power);
		mTv_quality = (TextView) mViewMain.findViewById(R.id.find_tv_quality);

		mBtn_send = (Button) mViewMain.findViewById(R.id.find_btn_send);
		mBtn_send.setOnClickListener(this);
		mBtn_more = (Button) mViewMain.findViewById(R.id.find_btn_more);
		mBtn_more.setOnClickListener(this);
		
		
		mBtn_Edit_TP= (Button) mViewMain.findViewById(R.id.find_btn_edit_tp);
		mBtn_Edit_TP.setOnClickListener(this);
		mBtn_Add_TP= (Button) mViewMain.findViewById(R.id.find_btn_add_tp);
		mBtn_Add_TP.setOnClickListener(this);
		
		// Holds the power number the user types, which power_check_btn sends together with the
		// measured strength.
		mPower_et_my=(EditText) mViewMain.findViewById(R.id.power_et_my);
		mPower_check_btn =(Button) mViewMain.findViewById(R.id.power_check_btn);
		mPower_check_btn.setOnClickListener(this);
		
		return mViewMain;
	}

	private static final int MSG_REQUEST_STATUS = 0;
	private static final int MSG_REFRESH_STATUS_UI = 1;
	private static final int MSG_SET_MORE_VALUE = 5;
	private static final int MSG_CHECK_POWER = 7;

	/**
	 * Lock held while isSendingData is checked before a status request and while it is set around
	 * the transponder send.
	 */
	private Object object = new Object();

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_REQUEST_STATUS:
			// The status request is skipped while a send or power check is pending, so it does not
			// go out between those commands.
			synchronized (object) {
				if (!isSendingData) {
					String requestStatus = ControlBleCommand.getInstance()
							.requestStatus();
					UtilsBlue.setDataToBle(mMainActivity, requestStatus);
				}
			}
			break;
		case MSG_REFRESH_STATUS_UI:
			// Status can arrive before the view is built; the message is dropped in that case.
			if (mProgress_power == null) {
				return true;
			}
			// Indexes follow respondStatus: [0] lock, [1] power, [2] quality. Power is converted
			// by getStrength and kept in mStrength for the power check, while quality is shown as
			// given.
			int[] status = (int[]) msg.obj;
			mStrength = UtilsMoreData.getStrength(status[1]);
			mProgress_power.setProgress(mStrength);
			mProgress_quality.setProgress(status[2]);
			mTv_power.setText(mStrength + "%");
			mTv_quality.setText(status[2] + "%");
			break;
		// Clears the sending flag 500 ms after a transponder send, or 1000 ms after a power check,
		// which lets status polling resume.
		case MSG_FREED_SEND_BTN:
			isSendingData = false;
			break;
		// Hides the wait toast 500 ms after it was shown by the send button.
		case MSG_DISMISS_TOAST:
			if (mMakeToast != null) {
				mMakeToast.cancel();
			}
			break;
		case MSG_REQUEST_SET_ONE:
			// The send needs both a selected satellite and a transponder, and each missing one
			// shows its own toast.
			if (Utils.isNull(mSatEntitySelect)) {
				Utils.makeToast(getActivity(), "No Select Sat").show();
				return true;
			}
			if (Utils.isNull(mDbTransponderEntity)) {
				Utils.makeToast(getActivity(), R.string.no_tp_data).show();
				return true;
			}
			mRequestTpOnlyOne = ControlBleCommand.getInstance()
					.requestTpOnlyOne(mDbTransponderEntity, mSatEntitySelect);

			if (ControlBleCommand.checkCommandFail(mRequestTpOnlyOne)) {
				return true;
			}
			// The flag pauses polling and MSG_FREED_SEND_BTN clears it after 500 ms; the queued
			// status request is removed, so the next request comes from the timer.
			isSendingData = true;
			synchronized (object) {
				isSendingData = true;
				mHandler.sendEmptyMessageDelayed(MSG_FREED_SEND_BTN, 500);
				DLog.e("--------------send find data OK");
				UtilsBlue.setDataToBle(mMainActivity, mRequestTpOnlyOne);
				mHandler.removeMessages(FragmentFind.MSG_REQUEST_STATUS);
			}

			break;
			
		// Posted 1000 ms after power_check_btn, and the flag clears 1000 ms after the write, so
		// polling pauses for about 2 seconds in all.
		case MSG_CHECK_POWER:
			UtilsBlue.setDataToBle(mMainActivity, mRequestCheckPower);
			mHandler.sendEmptyMessageDelayed(MSG_FREED_SEND_BTN, 1000);
			break;
		case MSG_SET_MORE_VALUE:
			//更多里面的数据刷新
			long[] strs = (long[]) msg.obj;
			// Values are drawn only while the More dialog is open, and are dropped otherwise.
			if (mDialogSatMore != null && mDialogSatMore.isShowing()) {
				String showCN = UtilsMoreData.showCN(strs[0]);
				String showLevel = UtilsMoreData.showLevel(strs[1]);
				String showMer = UtilsMoreData.showMer(strs[2]);
				String showBer = UtilsMoreData.showBer(strs[3]);
				strs[3] = UtilsMoreData.showBerIndex(strs[3], 7);
				mDialogSatMore.setTVValue(showCN, showLevel, showMer, showBer);
				mDialogSatMore.setPGValue(strs[0], strs[1], strs[2], strs[3]);
			}
			break;
		// Posted by IBleConnectCallback 500 ms after a connect to start polling again.
		case MSG_START_A5F3_TIMER:
			sendA5F3();
			break;
		case 10000:
			//模拟数据测试
			Random mRandom = new Random();
			long cn = mRandom.nextInt(400);
			long level = mRandom.nextInt(1000);
			long mer = mRandom.nextInt(400);
			long ber = mRandom.nextInt(98) + 1;
			long ber2 = mRandom.nextInt(9) ;
			StringBuffer sb = new StringBuffer();
			sb.append(ber);
			for (int i = 0; i < ber2; i++) {
				sb.append(0);
			}
			ber = Long.parseLong(sb.toString());
			respondStatusEnterMore(cn, level, mer, ber);
			break;
		}
		if (i >= 100) {
			i = 0;
		}
		i += 10;
		return false;
	}

	/**
	 * Last wait toast from the send button, kept so MSG_DISMISS_TOAST can cancel it.
	 */
	private Toast mMakeToast;
	/**
	 * True from a transponder send or power check until MSG_FREED_SEND_BTN; it pauses polling and
	 * turns further send presses into a wait toast.
	 */
	private boolean isSendingData;
	private String mRequestTpOnlyOne;
	/**
	 * Set by satelliteClick; the send, the LNB change and the add and edit dialogs all use it.
	 */
	private DbSatEntity mSatEntitySelect;
	/**
	 * Transponders of the selected satellite; tpClick indexes into it with the popup position.
	 */
	private List<DbTransponderEntity> mTsListBySateNode;
	private int i;
	private DialogSatMore mDialogSatMore;
	private EditText mPower_et_my;
	private Button mPower_check_btn;
	/**
	 * Built in onClick for power_check_btn and written by MSG_CHECK_POWER one second later.
	 */
	private String mRequestCheckPower;
	/**
	 * Last power percentage shown, sent as the device's value in the power check.
	 */
	private int mStrength;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.find_tv_satellite_value:
			Log.e(TAG, "-----------------sateListFromDB = "+mSateListFromDB.size());
			// The popups report the chosen item back through satelliteClick, lnbTypeClick and
			// tpClick, since this fragment is their ItemClickCallBack.
			CustomPopuWindow.showPopuWindow(getActivity(), mSateListFromDB, 0,
					mFind_tv_satellite_value, this);
			break;
		case R.id.find_tv_lnbfreq_value:
			CustomPopuWindow.showPopuLNBTypeWindow(getActivity(),
					mLnb_types, "0", mFind_tv_lnbfreq_value, this);
			break;
		case R.id.find_btn_edit_tp:
			// Edit mode preloads the dialog from the selected transponder, so it needs one.
			if (mDbTransponderEntity == null) {
				Utils.makeToast(getActivity(), R.string.no_tp_data).show();
				break;
			}
			showDialogTpEidt(DialogTpEdit.DIALOG_TP_MODE_EDIT);
			break;
		case R.id.find_btn_add_tp:
			showDialogTpEidt(DialogTpEdit.DIALOG_TP_MODE_ADD);
			break;
		case R.id.find_tv_transponder_value:
			showTpWindow(mTsListBySateNode, mFind_tv_transponder_value);
			break;
		case R.id.power_check_btn:
			//检测功率button 
			isSendingData = true;
			mHandler.removeMessages(FragmentFind.MSG_REQUEST_STATUS);
			String trim = mPower_et_my.getText().toString().trim();
			int parseInt = 0;
			try {
				parseInt = Integer.parseInt(trim);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			String ten2sixteen = DataSwitchUtils.ten2sixteen(parseInt);
			ten2sixteen = DataSwitchUtils.appendStrLen(ten2sixteen, 2);
			String machinePower = DataSwitchUtils.appendStrLen(DataSwitchUtils.ten2sixteen(mStrength),2);
			StringBuffer sb = new StringBuffer();
			sb.append(machinePower).append(ten2sixteen);
			mRequestCheckPower = ControlBleCommand.getInstance().requestCheckPower(sb.toString());
			DLog.e("-------------requestCheckPower = "+mRequestCheckPower);
			mHandler.sendEmptyMessageDelayed(MSG_CHECK_POWER, 1000);
			break;
		case R.id.find_btn_more:
			// The enter command is sent each time, and the dialog is built once and reused. It
			// opens with empty bars and a BER index of 7, which matches the index used in
			// MSG_SET_MORE_VALUE.
			String requestMore = ControlBleCommand.getInstance().requestEnterMore();
			if (mDialogSatMore == null) {
				mDialogSatMore = new DialogSatMore(mMainActivity);
			}
			UtilsBlue.setDataToBle(mMainActivity, requestMore);
			mDialogSatMore.show();
			mDialogSatMore.setTVValue(null, null, null, ">"+mMainActivity.getString(R.string.ber_value));
			mDialogSatMore.setPGValue(0, 0, 0, 7);
			// Cancelling sends the exit command and drops the dialog, so the next press builds a
			// fresh one.
			mDialogSatMore.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					String requestExitMore = ControlBleCommand.getInstance().requestExitMore();
					UtilsBlue.setDataToBle(mMainActivity, requestExitMore);
					mDialogSatMore = null;
				}
			});
			break;
		case R.id.find_btn_send:
			DLog.e("--------------send find data");
			// Any queued status request is removed first, whether or not the send goes ahead.
			mHandler.removeMessages(FragmentFind.MSG_REQUEST_STATUS);
			// A send while one is pending only shows a wait toast; MSG_DISMISS_TOAST hides it.
			if (isSendingData) {
				mMakeToast = Utils.makeToast(getActivity(), R.string.wait_send);
				mMakeToast.show();
				
				mHandler.sendEmptyMessageDelayed(MSG_DISMISS_TOAST, 500);
				return;
			}

			// The send itself runs in MSG_REQUEST_SET_ONE on the handler.
			mHandler.sendEmptyMessage(MSG_REQUEST_SET_ONE);
			break;
		}
	}

	private void showTpWindow(List<DbTransponderEntity> tsListBySateNode,
			View transponder) {
		// A null list shows the no_tp_data toast instead of a popup.
		if (tsListBySateNode != null) {
			CustomPopuWindow.showPopuTpWindow(getActivity(), tsListBySateNode, "TPAA",
					(TextView) transponder, this);
		}else{
			Utils.makeToast(getActivity(), R.string.no_tp_data).show();
		}
		
	}

	@Override
	public void satelliteClick(int position, int tag) {
		// tag RESET_TP marks the restore from initData, which keeps the saved transponder
		if (tag != RESET_TP) {
			MySharePre.setSharePreInt("find_tp_position", 0);
		}
		// An out-of-range position keeps the current selection, but the position is still saved
		// below.
		if (mSateListFromDB != null && mSateListFromDB.size() > position) {
			mSatEntitySelect = mSateListFromDB.get(position);
			mTsListBySateNode = myDatabasesHelper.getTsListBySateNode(
					mSatEntitySelect, 10);
			int share_tp_position = MySharePre.getSharePreInt("find_tp_position", 0);
			if (mTsListBySateNode != null && mTsListBySateNode.size() > 0) {
				if (share_tp_position >= mTsListBySateNode.size()) {
					share_tp_position=0;
				}
				mDbTransponderEntity = mTsListBySateNode.get(share_tp_position);
				String mTpString = Utils.getTpString(getActivity(), mDbTransponderEntity);
				mFind_tv_transponder_value.setText(mTpString);
			} else {
				mDbTransponderEntity = null;
				mFind_tv_transponder_value.setText(R.string.none);
			}
			String lnbTypeString = Utils.getLnbTypeString(getActivity(),
					mSatEntitySelect);
			getLNBPosition(lnbTypeString);
			mFind_tv_lnbfreq_value.setText(lnbTypeString);
		}
		MySharePre.setSharePreInt("find_sat_position", position);
	}

	@Override
	public void tpClick(int position, int tag) {
		// Only selects and saves the index; the popup receives the label view.
		mDbTransponderEntity = mTsListBySateNode.get(position);
		MySharePre.setSharePreInt("find_tp_position", position);
	}

	@Override
	public void lnbTypeClick(int position, int tag) {
		// Stores the chosen LNB type for the selected satellite through the database helper.
		UtilsInstallation.setLnbType(mSatEntitySelect, position, null,
				myDatabasesHelper);
	}

	/**
	 * Holds the latest status; each message carries its own copy, so a queued message keeps the
	 * values it was sent with.
	 */
	private int[] status = new int[3];

	@Override
	public void respondStatus(int lock, int power, int quality) {
		// Copies the values into status and posts a clone with zero delay, so the views are
		// updated on the handler's thread.
		super.respondStatus(lock, power, quality);
		status[0] = lock;
		status[1] = power;
		status[2] = quality;
		Message obtainMessage = mHandler.obtainMessage();
		obtainMessage.obj = status.clone();
		obtainMessage.what = MSG_REFRESH_STATUS_UI;
		mHandler.sendMessageDelayed(obtainMessage, 0);

		DLog.e("---------------lock = " + lock + "  power = " + power
				+ " quality = " + quality);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops polling so the timer posts nothing after the fragment is destroyed.
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}

	}

	@Override
	public void tpClickLong(int position, int tag) {
		
		
	}

	/**
	 * Like status, each message carries a copy of this array; removeMessages drops an older pending
	 * refresh so only the newest values are drawn.
	 */
	private long[] strs = new long[4];
	private boolean enterMore = false;
	@Override
	public void respondEnterMore(boolean enter) {
	}
	@Override
	public void respondExitMore(boolean enter) {
	}
	
	@Override
	public void respondStatusEnterMore(long cn, long level, long mer, long ber) {
		//进入更多里面的数据
		strs[0] = cn;
		strs[1] = level;
		strs[2] = mer;
		strs[3] = ber;
		DLog.d("--------- respondStatusEnterMore  = "+cn+"::"+level+"::"+mer+"::"+ber);
		Message obtainMessage = mHandler.obtainMessage();
		obtainMessage.obj = strs.clone();
		obtainMessage.what = MSG_SET_MORE_VALUE;
		mHandler.removeMessages(MSG_SET_MORE_VALUE);
		mHandler.sendMessageDelayed(obtainMessage, 0);
	}

	private static final int MSG_START_A5F3_TIMER = 6;
	
	/**
	 * On connect the current transponder is sent again through the send button, and polling starts
	 * 500 ms later through MSG_START_A5F3_TIMER.
	 */
	@Override
	public void IBleConnectCallback() {
		if(mBtn_send!=null){
			mBtn_send.performClick();
		}
		mHandler.sendEmptyMessageDelayed(MSG_START_A5F3_TIMER, 500);
	}

	@Override
	public void IBleDisConnectCallback() {
		// Stops polling and posts zeroed status, so both bars and labels drop to 0 after a
		// disconnect.
		closeSendA5F3();
		status[0] = 0;
		status[1] = 0;
		status[2] = 0;
		if (mHandler != null) {
			Message obtainMessage = mHandler.obtainMessage();
			obtainMessage.obj = status;
			obtainMessage.what = MSG_REFRESH_STATUS_UI;
			mHandler.sendMessageDelayed(obtainMessage, 0);
		}
	}

	/**
	 * DIALOG_TP_MODE_ADD adds a transponder, DIALOG_TP_MODE_EDIT edits the selected one; edit mode
	 * shows frequency and symbol rate divided by 1000, and the OK handler multiplies them back.
	 */
	public void showDialogTpEidt(final int model) {
		final DialogTpEdit mDialogTpEdit = new DialogTpEdit(mMainActivity, model);
		switch (model) {
		case DialogTpEdit.DIALOG_TP_MODE_ADD:
			mDialogTpEdit.setTitle(R.string.add);
			break;
		case DialogTpEdit.DIALOG_TP_MODE_EDIT:
			mDialogTpEdit.setTitle(R.string.edit_tp);
			mDialogTpEdit.setFre(String.valueOf(mDbTransponderEntity
					.getFrequency() / 1000));
			mDialogTpEdit.setPol(mDbTransponderEntity
				.getPolarization());
			mDialogTpEdit.setSym(String.valueOf(mDbTransponderEntity
					.getSymbol() / 1000));
			break;
		}
		mDialogTpEdit.setBtnBackground(R.drawable.selector_btn);
		mDialogTpEdit.show();
		mDialogTpEdit.setBtnChooseListener(new IBtnCallBack() {
			@Override
			public void onClickOK(DialogParent dialogParent) {
				DialogTpEdit dialogTpEdit = ((DialogTpEdit) dialogParent);
				// Dialog numbers are scaled back by 1000, e.g. a symbol rate of 27500 is stored as
				// 27500000; checkSymbol is given the unscaled value.
				int fre = dialogTpEdit.getFre() * 1000;
				int pol = dialogTpEdit.getPol();
				int sym = dialogTpEdit.getSym() * 1000;

				if(!UtilsDTV.checkSymbol(sym/1000)){
					Utils.makeToast(mMainActivity, R.string.symbol_rate_is_error).show();
					return;
				}
				
				
				// getTsId returns -1 when this satellite has no row with the same frequency,
				// symbol rate and polarization; any other result stops the save with tp_exist.
				int tsId = myDatabasesHelper.getTsId(
						mSatEntitySelect.getDbId(), fre, sym,
						pol);
				if(tsId !=-1){
					Utils.makeToast(mMainActivity, R.string.tp_exist).show();
					return;
				}
				
				DbTransponderEntity dbTransponderEntity;
				// Column values shared by both modes, stored in scaled units.
				ContentValues contentValues = new ContentValues();
				contentValues.put("freq", fre);
				contentValues.put("polar", pol);
				contentValues.put("symb", sym);
				switch (model) {
				case DialogTpEdit.DIALOG_TP_MODE_ADD:

					dbTransponderEntity = new DbTransponderEntity();
					
					dbTransponderEntity.setFrequency(fre);
					dbTransponderEntity.setPolarization(pol);
					dbTransponderEntity.setSymbol(sym);
					// The new entity is tied to the selected satellite through its database id.
					dbTransponderEntity.setSatId(mSatEntitySelect.getDbId());
					myDatabasesHelper.addTpData(mSatEntitySelect,
							contentValues, dbTransponderEntity,
							mTsListBySateNode, mSateListFromDB);
		
					
					Utils.makeToast(mMainActivity, R.string.success).show();
					break;
				case DialogTpEdit.DIALOG_TP_MODE_EDIT:
					// The in-memory entity takes the new values only when editTpData changed a row.
					int editTpData = myDatabasesHelper.editTpData(
							mDbTransponderEntity.getDbId(), contentValues);
					if (editTpData > 0) {
						mDbTransponderEntity.setFrequency(fre);
						mDbTransponderEntity.setPolarization(pol);
						mDbTransponderEntity.setSymbol(sym);
						Utils.makeToast(mMainActivity, R.string.success).show();
						String mTpString = Utils.getTpString(getActivity(), mDbTransponderEntity);
						mFind_tv_transponder_value.setText(mTpString);
					}else{
						Utils.makeToast(mMainActivity, R.string.fail).show();
					}
					break;
				}
				// The dialog closes after an add or an edit attempt, but stays open after a
				// symbol-rate error or a duplicate, since those paths return earlier.
				dialogParent.cancel();
			}

			@Override
			public void onClickCancel(DialogParent dialogParent) {
				dialogParent.cancel();
			}
		});
	}

	@Override
	public void bleConnect(boolean isVisibleToUser) {
		DLog.e("-------------bleConnect" + isVisibleToUser);
	}

	
	@Override
	public void respondCheckPower(String values) {
		super.respondCheckPower(values);
		// A reply counts as success when it is non-empty and its upper-case form contains
		// BLE_RESPOND_OK; each toast is posted with runOnUiThread, so it is shown on the UI thread
		// whichever thread delivers the reply.
		if (!TextUtils.isEmpty(values) && values.toUpperCase().contains(GattBluetoothType.BLE_RESPOND_OK)) {
			//成功
			mMainActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Utils.makeToast(mMainActivity, R.string.success).show();
				}
			});
		}else{
			//失败
			mMainActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Utils.makeToast(mMainActivity, R.string.fail).show();
				}
			});
		}
	}
}
