/*
 * Lets the user find a Bluetooth LE device, choose it and then hand over to MainActivity. The
 * choice is kept in the "bond_blue_address" preference, which also lets later launches skip
 * scanning. A tap on scan_tv starts or stops a scan, and mHandler stops it on its own after
 * SCAN_PERIOD. Each scan result whose name passes UtilsBlue.checkDeviceName is added to the list
 * on the UI thread. A broadcast receiver follows bond changes and also opens MainActivity once a
 * device reports BOND_BONDED.
 */
package com.lormerio.sateliteonerel;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lormerio.sateliteonerel.adapter.LeDeviceListAdapter;
import com.lormerio.sateliteonerel.bluetooth.util.BluetoothUtil;
import com.lormerio.sateliteonerel.bluetooth.util.UtilsBlue;
import com.lormerio.sateliteonerel.entity.MyBluetoothDevice;
import com.lormerio.sateliteonerel.util.DLog;
import com.lormerio.sateliteonerel.util.MySharePre;
import com.lormerio.sateliteonerel.util.Utils;

public class ScanActivity extends BaseActivity implements View.OnClickListener,Handler.Callback{
	
	private static final String TAG =ScanActivity.class.getSimpleName();
	private TextView mScanTV;
	private ListView mScanLV;
	private LeDeviceListAdapter mLeDeviceListAdapter;
	private BluetoothLeClass mBLE;
	private BluetoothAdapter mBluetoothAdapter;
	private boolean mScanning;
	private Handler mHandler;
	private static final int REQUEST_CODE=123;
	
	private static final String ACTION_PAIRING_REQUEST = "android.bluetooth.device.action.PAIRING_REQUEST";
	
	private MyBroadcastReceiver mMyBroadcastReceiver;
	private static final long SCAN_PERIOD =10000;//10s scan
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_main_scan);
		super.onCreate(savedInstanceState);
		mHandler=new Handler(this);
		// The receiver is registered before the early exit below, and onDestroy unregisters it;
		// finish() in startToMainActivity leads to that onDestroy.
		registReceiver();
		
		mBLE= new BluetoothLeClass(this);
		mBLE.initialize();
		
		mBluetoothAdapter = mBLE.getBluetoothAdapter();
		// "0" is the default returned when nothing is stored, so any other value means a device
		// was chosen before and scanning is skipped.
		String address = MySharePre.getSharePreString("bond_blue_address", "0");
		if(!"0".equals(address)){
			startToMainActivity();
		}
		
	}
	@Override
	public void initView() {
		mScanTV= (TextView) findViewById(R.id.scan_tv);
		mScanTV.setOnClickListener(this);
		mScanLV= (ListView) findViewById(R.id.scan_lv);
		mLeDeviceListAdapter=new LeDeviceListAdapter(this);
		mScanLV.setAdapter(mLeDeviceListAdapter);
		mScanLV.setOnItemClickListener(new MyOnItemClickListener());
		
	}
	
	private void registReceiver(){

		mMyBroadcastReceiver = new MyBroadcastReceiver();
		IntentFilter filter=new IntentFilter();
		filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
		filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
		filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
		filter.addAction(ACTION_PAIRING_REQUEST);
		
		registerReceiver(mMyBroadcastReceiver, filter);
	}
	private void unRegistReceiver(){
		if(mMyBroadcastReceiver!=null){
			unregisterReceiver(mMyBroadcastReceiver);
		}
	
	}
	
	/**
	 * Timeout posted by scanLeDevice(true); scanLeDevice(false) removes it so a scan stopped by
	 * hand is not stopped again later.
	 */
	private Runnable mRunnable=new Runnable() {
		@Override
		public void run() {
			mScanning = false;
			scanLeDevice(false);
			invalidateOptionsMenu();
		}
	};
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops a running scan and its timeout.
		scanLeDevice(false);
		unRegistReceiver();
	}
	

	/**
	 * With true, it clears earlier results, arms the timeout, sets mScanning and starts the scan
	 * with mOnScanBleListener. With false, it resets the label and flag, cancels the timeout and
	 * stops the scan; this is also safe to call when no scan runs.
	 */
	private void scanLeDevice(final boolean enable) {
			if (enable) {
				mScanTV.setText(R.string.menu_stop);
				// Stops scanning after a pre-defined scan period.
				if (mLeDeviceListAdapter != null) {
					mLeDeviceListAdapter.clearDeviceData();
				}
				// A scan started by a tap ends 10 seconds later through mRunnable unless the user
				// taps again first.
				mHandler.postDelayed(mRunnable, SCAN_PERIOD);
				mScanning = true;
				mBLE.startBleScan(mOnScanBleListener);
			} else {
				mScanTV.setText(R.string.menu_scan);
				mScanning = false;
				mHandler.removeCallbacks(mRunnable);
				mBLE.stopBleScan();
			}
		}
	
	BluetoothLeClass.OnScanBleListener mOnScanBleListener=new BluetoothLeClass.OnScanBleListener() {
		
		@Override
		public void onScanResultDecice(final BluetoothDevice device, final int rssi, byte[] scanRecord) {
			// The adapter and ListView are touched only from the UI thread, so each result is
			// posted there.
			runOnUiThread(new Runnable() {
			    @Override
			    public void run() {
			    	DLog.e(TAG, "-----------device = "+device.getName()+":::rssi = "+rssi);
			    	// Only devices whose name passes the check are listed; each new row starts in
			    	// the disconnected state.
			    	if(UtilsBlue.checkDeviceName(device.getName())){
			    		MyBluetoothDevice mBluetoothDevice=new MyBluetoothDevice();
			    		mBluetoothDevice.mBluetoothDevice=device;
			    		mBluetoothDevice.rssi=rssi;
			    		mBluetoothDevice.deviceState=getString(R.string.disconnected);
			    		mLeDeviceListAdapter.addDevice(mBluetoothDevice);
			    		mLeDeviceListAdapter.notifyDataSetChanged();
			    	}
			    }
			});
		}
	};
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.scan_tv:
			// With the adapter off, the system enable request is shown and the scan starts only
			// after onActivityResult sees RESULT_OK for REQUEST_CODE.
			if (!mBluetoothAdapter.isEnabled()) {	
				// 如果蓝牙没有被打开 但是手机支持蓝牙
				Intent intent = new Intent(
						BluetoothAdapter.ACTION_REQUEST_ENABLE);
				startActivityForResult(intent, REQUEST_CODE);
				return;
			}
			// The same view toggles: a tap while scanning stops the scan, and otherwise it starts
			// one.
			if (!mScanning) {
				scanLeDevice(true);
			} else {
				scanLeDevice(false);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if(REQUEST_CODE ==requestCode){ 
			if(Activity.RESULT_OK==resultCode){
				scanLeDevice(true);
			}
		}
	}
	
  /**
   * Returning false leaves each message to the Handler's own dispatch; here the handler only runs
   * the delayed mRunnable.
   */
  @Override
  public boolean handleMessage(Message msg) {
  	return false;
  }
	private class MyOnItemClickListener implements  AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// position indexes the adapter rows. The scan is stopped before the address is saved,
			// so the timeout cannot fire after this activity finishes.
			BluetoothDevice mBluetoothDevice=mLeDeviceListAdapter.getDevice(position).mBluetoothDevice;
			if(mScanning)
				scanLeDevice(false); //stop scan
			MySharePre.setSharePreString("bond_blue_address", mBluetoothDevice.getAddress());
			startToMainActivity();
			
			if(BluetoothDevice.BOND_BONDED==mBluetoothDevice.getBondState()){//bond
				Utils.makeToast(ScanActivity.this, "").show();
			}
		}
	};
	
	private void startToMainActivity(){
		Utils.startActivity(this, MainActivity.class);
		finish();
	}
	
	private class MyBroadcastReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			DLog.e(TAG, "--------------------Action = "+action);
			BluetoothDevice bDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			//进行蓝牙绑定
			if(BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)){
				if(bDevice!=null){
					// BOND_NONE shows a toast and at once calls createBond again for the same
					// device. BOND_BONDED saves the address and opens MainActivity, as an item tap
					// does.
					switch (bDevice.getBondState()) {
						case BluetoothDevice.BOND_NONE:
							DLog.e(TAG, "321Receiver------------BluetoothDevice.BOND_NONE = ");
							Utils.makeToast(ScanActivity.this, "取消蓝牙绑定---成功").show();
							BluetoothUtil.getInstance().createBond(ScanActivity.this,bDevice);
							break;
						case BluetoothDevice.BOND_BONDING:
							DLog.e(TAG, "321Receiver------------BluetoothDevice.BOND_BONDING = ");
							Utils.makeToast(ScanActivity.this, "蓝牙正在绑定....").show();
							break;
						case BluetoothDevice.BOND_BONDED:
							DLog.e(TAG, "321Receiver------------BluetoothDevice.BOND_BONDED = ");
							Utils.makeToast(ScanActivity.this, "蓝牙绑定----成功").show();
							MySharePre.setSharePreString("bond_blue_address", bDevice.getAddress());
							startToMainActivity();
							break;
						default:
							break;
						}
				}
			}else if(ACTION_PAIRING_REQUEST.equals(action)){
				if(bDevice!=null){
					switch (bDevice.getBondState()) {
					case BluetoothDevice.BOND_NONE:
						
						break;
					case BluetoothDevice.BOND_BONDING:
						
						break;
					case BluetoothDevice.BOND_BONDED:
						
						break;
					default:
						break;
					}
				}
			}
		}
	}
}
