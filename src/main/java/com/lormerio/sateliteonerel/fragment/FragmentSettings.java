/*
 * Settings page: shows the app version, offers device change and device recovery through
 * confirmation dialogs, and keeps a buzzer switch in step with the device. On becoming visible it
 * asks the device for the buzzer status. respondBuzzerGetStatus stores two characters of the reply
 * and posts MSG_START_BUZZER, and handleMessage then sets the switch. Turning the switch sends a
 * buzzer set command with "00" when checked or "01" when unchecked. Changing device closes the BLE
 * link, stores "0" as the bonded address, and 1100 ms later the handler opens ScanActivity and
 * finishes MainActivity.
 */
package com.lormerio.sateliteonerel.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.adialogjar.dialog.DialogParent;
import com.example.adialogjar.dialog.DialogQuery;
import com.example.adialogjar.imple.IBtnCallBack;
import com.lormerio.sateliteonerel.BluetoothLeClass;
import com.lormerio.sateliteonerel.R;
import com.lormerio.sateliteonerel.ScanActivity;
import com.lormerio.sateliteonerel.bluetooth.util.GattBluetoothType;
import com.lormerio.sateliteonerel.bluetooth.util.UtilsBlue;
import com.lormerio.sateliteonerel.control.ControlBleCommand;
import com.lormerio.sateliteonerel.customview.SwitchView;
import com.lormerio.sateliteonerel.util.DLog;
import com.lormerio.sateliteonerel.util.MySharePre;
import com.lormerio.sateliteonerel.util.Utils;

public class FragmentSettings extends FragmentParent implements
		View.OnClickListener, View.OnLongClickListener, Handler.Callback, SwitchView.OnChangedListener {

	/**
	 * Suffix that a long press on the version text appends.
	 */
	private static final String VERSION_TEST = ".11";
	/**
	 * Status code sent when the switch is checked, and read back as "switch on"; BUZZER_CLOSE is
	 * its counterpart for off.
	 */
	private static final String BUZZER_OPEN = "00";
	private static final String BUZZER_CLOSE = "01";
	private TextView mTVSettings_one;
	private TextView mTVSettings_two;
	private TextView mTVSettings_recovery_device;

	private DialogQuery mDialogRecovery;
	/**
	 * Created in onCreateView, so it is null until the view has been built.
	 */
	private Handler mHandler;
	private static final int MSG_START_TO_SCAN = 0;
	private static final int MSG_START_BUZZER = 1;
	private SwitchView mSwitch_buzzer;
	/**
	 * Two-character status cut from the last status reply; written by respondBuzzerGetStatus and
	 * read by handleMessage.
	 */
	private String mBuzzerStatus; 

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Bound to the looper of the thread running onCreateView, so handleMessage can update the
		// switch and start activities there.
		mHandler = new Handler(this);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// The parent registers this fragment as the reply callback first, so the status reply
		// requested below is routed here.
		super.setUserVisibleHint(isVisibleToUser);
		DLog.e("------------------ FragmentSettings setUserVisibleHint = " + isVisibleToUser);
		if(isVisibleToUser){
			String requestBuzzerGetStatus = ControlBleCommand.getInstance().requestBuzzerGetStatus();
			UtilsBlue.setDataToBle(mMainActivity, requestBuzzerGetStatus);
		}
	}

	@Override
	protected void initData() {
	}

	@Override
	protected View initView( LayoutInflater inflater,
			ViewGroup container) {
		// 设置开始
		View mView = inflater.inflate(R.layout.layout_settings,
				container, false);
		mTVSettings_one = (TextView) mView.findViewById(R.id.settings_one);
		mTVSettings_two = (TextView) mView.findViewById(R.id.settings_two);
		mTVSettings_recovery_device = (TextView) mView
				.findViewById(R.id.settings_recovery_device);
		mSwitch_buzzer = (SwitchView) mView.findViewById(R.id.switch_buzzer);
		
		mSwitch_buzzer.setOnChangedListener(this);
		mSwitch_buzzer.set2bluetooth(true);

		mTVSettings_two.setText(Utils.getVersion(mMainActivity));
		
		mTVSettings_one.setOnClickListener(this);
		mTVSettings_two.setOnLongClickListener(this);
		mTVSettings_recovery_device.setOnClickListener(this);
		return mView;
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		
		case R.id.settings_one:
			
			DialogQuery mDialogQuery = new DialogQuery(getActivity());
			mDialogQuery.setBtnBackground(R.drawable.selector_btn);
			mDialogQuery.setTitle(R.string.change_device);
			mDialogQuery.setContextVisibility(View.INVISIBLE);
			mDialogQuery.setBtnChooseListener(new IBtnCallBack() {
				@Override
				public void onClickOK(DialogParent dialogParent) {
					((DialogQuery)dialogParent).setOKBtnClickable(false);
					
					UtilsBlue.COMMAND_COUNTER = 0;
					BluetoothLeClass.ALLOW_CONNECT = false;
					mMainActivity.changeDevice();
					mMainActivity.getBLE().disconnect();
					mMainActivity.getBLE().close();
					MySharePre.setSharePreString("bond_blue_address", "0");
					// After 1100 ms, MSG_START_TO_SCAN opens ScanActivity and finishes
					// MainActivity.
					mHandler.sendEmptyMessageDelayed(MSG_START_TO_SCAN, 1100);
				}
				@Override
				public void onClickCancel(DialogParent dialogParent) {
					dialogParent.cancel();
				}
			});
			mDialogQuery.show();
			break;
			
		case R.id.settings_recovery_device:
			// Kept in a field so that respondRecoveryDevice can close it once an OK reply arrives;
			// the OK button stays enabled, so it can send the request again.
			mDialogRecovery = new DialogQuery(getActivity());
			mDialogRecovery.setBtnBackground(R.drawable.selector_btn);
			mDialogRecovery.setTitle(R.string.recovery_device);
			mDialogRecovery.setContextVisibility(View.INVISIBLE);
			mDialogRecovery.setBtnChooseListener(new IBtnCallBack() {
				@Override
				public void onClickOK(DialogParent dialogParent) {
					String requestRecovryDevice = ControlBleCommand.getInstance().requestRecovryDevice();
					UtilsBlue.setDataToBle(mMainActivity, requestRecovryDevice);
				}

				@Override
				public void onClickCancel(DialogParent dialogParent) {
					dialogParent.cancel();
				}
			});
			mDialogRecovery.show();
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onLongClick(View v) {
		switch (v.getId()) {
		case R.id.settings_two:
			// The text is rebuilt from the version each time, so repeated long presses do not
			// stack the suffix.
			mTVSettings_two.setText(Utils.getVersion(mMainActivity)  + VERSION_TEST);
			break;

		default:
			break;
		}
		return false;
	}

	@Override
	public boolean handleMessage(Message arg0) {
		switch (arg0.what) {
		case MSG_START_TO_SCAN:
			Utils.startActivity(getActivity(), ScanActivity.class);
			mMainActivity.finish();
			break;
		case MSG_START_BUZZER:
			// Any status other than "00" or "01" leaves the switch as it is.
			if(BUZZER_OPEN.equals(mBuzzerStatus)){
				mSwitch_buzzer.setChecked(mSwitch_buzzer, true);
			}else if(BUZZER_CLOSE.equals(mBuzzerStatus)){
				mSwitch_buzzer.setChecked(mSwitch_buzzer, false);
			}
			break;
		}
		
		return false;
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

	@Override
	public void respondRecoveryDevice(String str) {
		super.respondRecoveryDevice(str);
		
		// The reply counts as success if its upper-cased text contains the OK constant; on any
		// other reply nothing is shown and the dialog stays open.
		if(!TextUtils.isEmpty(str) && str.toUpperCase().contains(GattBluetoothType.BLE_RESPOND_OK)){
			Utils.makeToast(mMainActivity, mMainActivity.getString(R.string.recovery_success)).show();
			mDialogRecovery.cancel();
		}
		
	}
	@Override
	public void respondBuzzer(String values) {
		DLog.e("------------------ FragmentSettings values = " + values);
		super.respondBuzzer(values);
		// Any reply without OK, an empty one included, shows the fail toast through runOnUiThread.
		if(!TextUtils.isEmpty(values) && values.toUpperCase().contains(GattBluetoothType.BLE_RESPOND_OK)){
			
			mMainActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
				}
			});
			
		}else{
			mMainActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
				Utils.makeToast(mMainActivity, R.string.fail).show();
					
				}
			});
			
		}
	}
	@Override
	public void respondBuzzerGetStatus(String values) {
		super.respondBuzzerGetStatus(values);
		DLog.e("------------------ FragmentSettings values = " + values);
		// A length above 5 keeps substring(4, 6) in range; for a six-character reply ending in
		// "01", mBuzzerStatus becomes "01" and the switch is turned off.
		if(!TextUtils.isEmpty(values) && values.length() > 5){
			mBuzzerStatus = values.substring(4, 6);
			// Removing a pending message first means only the newest status is applied.
			mHandler.removeMessages(MSG_START_BUZZER);
			mHandler.sendEmptyMessage(MSG_START_BUZZER);
		}
	}
	//=============================自定义Switch View=====================================================
	@Override
	public void OnChanged(View view, boolean checkState) {
		DLog.e("------------------ FragmentSettings checkState = " + checkState);
		
		if(checkState){
			String requestBuzzerSet = ControlBleCommand.getInstance().requestBuzzerSet(BUZZER_OPEN);
			UtilsBlue.setDataToBle(mMainActivity, requestBuzzerSet);
			
		}else{
			String requestBuzzerSet = ControlBleCommand.getInstance().requestBuzzerSet(BUZZER_CLOSE);
			UtilsBlue.setDataToBle(mMainActivity, requestBuzzerSet);
			
		}
	}

	@Override
	public void bleConnect(boolean isVisibleToUser) {
		// Only logs here; this page needs no action on connect.
		DLog.e("-------------bleConnect" + isVisibleToUser);
	}
}
