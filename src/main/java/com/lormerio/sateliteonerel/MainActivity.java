/*
 * Hosts a three-page ViewPager with bottom tab buttons and keeps a BLE GATT link to one stored
 * device address. BluetoothLeClass callbacks post GATT_CONNECT or GATT_DISCONNECT to the
 * main-thread handler after 500 ms. A connect updates the title icon and notifies listeners and
 * the second page's fragment; a disconnect starts a Timer that retries the connection every 10 s.
 * Bond and adapter-state broadcasts queue MSG_CONNECT on a background "readmsg" thread, which
 * keeps retrying until the link is up. Service discovery caches the read and write characteristics
 * by UUID string for callers to fetch, and notification bytes are handed to ControlBleCommand.
 */
package com.lormerio.sateliteonerel;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormerio.sateliteonerel.adapter.MyPageAdapter;
import com.lormerio.sateliteonerel.bluetooth.util.BluetoothUtil;
import com.lormerio.sateliteonerel.bluetooth.util.DataSwitchUtils;
import com.lormerio.sateliteonerel.bluetooth.util.UtilsBlue;
import com.lormerio.sateliteonerel.control.ControlBleCommand;
import com.lormerio.sateliteonerel.fragment.FragmentParent;
import com.lormerio.sateliteonerel.imple.IBleConnect;
import com.lormerio.sateliteonerel.imple.IChangeDevice;
import com.lormerio.sateliteonerel.util.AnimTab;
import com.lormerio.sateliteonerel.util.DLog;
import com.lormerio.sateliteonerel.util.MyDatabasesHelper;
import com.lormerio.sateliteonerel.util.MySharePre;
import com.lormerio.sateliteonerel.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements Handler.Callback so that mHandler, built with this activity, runs handleMessage on
 * the main thread. changeDevice from IChangeDevice tears the current link down.
 */
public class MainActivity extends FragmentActivity implements Handler.Callback, AnimTab.IAnimation, IChangeDevice {

	private static final String TAG = MainActivity.class.getSimpleName();
	
	private ViewPager mViewPager;

	private List<String> mListTitles;

	private Button mbtn_bottom_two;

	private Button mbtn_bottom_one;

	private MyPageAdapter mMyPageAdapter;

	private TextView mtv_title_text;
	
	private TextView mAnim_tv_bottom_one;

	private int mCurrnetPaperId;

	private AnimTab mAnimTab;

	private Button mbtn_title_two;

	private BluetoothAdapter mBluetoothAdapter;

	/**
	 * All UUID constants are compared with UUID.toString(), which yields lowercase hex, so these
	 * strings must stay in lowercase 128-bit form to match.
	 */
	public static final String UUID_KEY_SERVICE_NEW = "0000ff12-0000-1000-8000-00805f9b34fb";
	private static final String UUID_KEY_SERVICE_NEW_READ =  "error0000ffe0-0000-1000-8000-00805f9b34fb";
	public static final String UUID_KEY_READ_NEW = "0000ff02-0000-1000-8000-00805f9b34fb";
	public static final String UUID_KEY_WRITE_NEW = "0000ff01-0000-1000-8000-00805f9b34fb";
	public static final String UUID_KEY_READ_NEW_READ = "0000fff1-0000-1000-8000-00805f9b34fb";

	private BluetoothGattCharacteristic mGattCharacteristic_read;

	private BluetoothLeClass mBLE;
	private String mAddressConnect;
	private BluetoothGattCharacteristic mGattCharacteristic_write;
	/**
	 * These what-codes belong to mHandler; MSG_CONNECT shares the value 0 but goes to
	 * mHandlerReadMsg, so the two never meet in one handleMessage.
	 */
	private static final int GATT_CONNECT = 0;//连接成功
	private static final int GATT_DISCONNECT = 1;//连接失败
	/**
	 * Set by closeConnectTimer; while it is true the reconnect TimerTask returns without calling
	 * connect.
	 */
	private boolean isClose; //是否关闭timer
	private Handler mHandler;
	private int connect_mark;
	private Timer mTimer_toConnect;

	/**
	 * Keys are lowercase UUID strings; displayGattServices fills it with the read and write
	 * characteristics, and GATT_DISCONNECT empties it.
	 */
	public HashMap<String, BluetoothGattCharacteristic> mMapCharacteristic = new HashMap<String, BluetoothGattCharacteristic>();

	private IBleConnect mIBleConnect;
	private HandlerThread mHandlerThread;
	/**
	 * Runs on mHandlerThread's looper, so the 5 s sleep in MSG_CONNECT blocks that thread and not
	 * the UI.
	 */
	private MyHandlerThread mHandlerReadMsg;
	private static final int MSG_CONNECT = 0;   // 连接
	private static final int MSG_READ_GATT_DATA = 3;   //获取服务
	private BroadcastBTBond mBroadcastBTBond;
	private BroadcastBTStatus mBroadcastBTStatus;
	private static final int MSG_STOP_BLE = 2;
	private static final int MSG_STOP_SCAN_DEVICE = 1;  // 停止扫描设备

	private Button btn_bottom_three;

	private ImageView mbtn_title_one;
	
	/**
	 * Index order must equal page order, because setUIState whitens the button whose index equals
	 * the page position.
	 */
	private ArrayList<Button> mListBtnBottom = new ArrayList<Button>();

	private MyDatabasesHelper myDatabasesHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// 屏幕如果不支持蓝牙 关闭程序
		if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
			Utils.makeToast(this, getResources().getString(R.string.ble_not_supported)).show();
			finish();
		}

		// The thread must be started before getLooper, or no looper would exist for
		// MyHandlerThread.
		mHandlerThread = new HandlerThread("readmsg");
		mHandlerThread.start();

		mHandlerReadMsg = new MyHandlerThread(mHandlerThread.getLooper());

		myDatabasesHelper = new MyDatabasesHelper(MainActivity.this);
		mHandler = new Handler(this);
		mBLE = new BluetoothLeClass(getApplicationContext());
		boolean initialize = mBLE.initialize();
		if (!initialize) {
			finish();
		}
		
		// Address saved for the bonded device, "0" when none is stored; connectBLE, the reconnect
		// task and the bond receiver all use it.
		mAddressConnect = MySharePre.getSharePreString("bond_blue_address", "0");
		//获得适配器
		mBluetoothAdapter = mBLE.getBluetoothAdapter();
		//初始化view
		initView();
		//初始化数据
		initData();
		
		// Must follow initView and initData, since setUIState reads mListTitles, mViewPager and
		// mListBtnBottom.
		setUIState(0);
		
		registerBTStatusReceiver();
		//注册蓝牙的广播
		registerBTBondReceiver();

		// Listeners are set last, once mHandler and the views they touch exist.
		mBLE.setOnServiceDiscoverListener(mOnServiceDiscover);
		mBLE.setOnDataAvailableListener(mOnDataAvailable);
		mBLE.setOnConnectListener(mOnConnectListener);
		mBLE.setOnDisconnectListener(mOnDisconnectListener);
	}

	private void registerBTBondReceiver() {
		mBroadcastBTBond = new BroadcastBTBond();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
		registerReceiver(mBroadcastBTBond, intentFilter);
	}

	private void unRegisterBTBondReceiver() {
		if (mBroadcastBTBond != null) {
			unregisterReceiver(mBroadcastBTBond);
		}
	}

	private void registerBTStatusReceiver() {
		mBroadcastBTStatus = new BroadcastBTStatus();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
		intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
		registerReceiver(mBroadcastBTStatus, intentFilter);
	}

	private void unRegisterBTStatusReceiver() {
		if (mBroadcastBTStatus != null) {
			unregisterReceiver(mBroadcastBTStatus);
		}
	}
		
	/**
	 * Acts only on bond changes of the stored address: BONDED queues MSG_CONNECT after 500 ms on
	 * the background thread, while NONE asks BluetoothUtil to bond again.
	 */
	class BroadcastBTBond extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			BluetoothDevice bDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			
			//存储的蓝牙mac地址
			String sharePreString = MySharePre.getSharePreString("bond_blue_address", "0");
			DLog.e(TAG, "--------------------sharePreString " + sharePreString);
			
			// Any device whose address differs from the stored one, including every device while
			// the default "0" is stored, is only logged.
			if (bDevice != null && sharePreString.equals(bDevice.getAddress())) {
				DLog.e(TAG, "--------------------1bDevice.getAddress() " + bDevice.getAddress());
				DLog.e(TAG, "--------------------Action = " + action);
				if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
					switch (bDevice.getBondState()) {
					case BluetoothDevice.BOND_BONDING:
						DLog.e(TAG, "321Receiver------------BluetoothDevice.BOND_BONDING = ");
						Utils.makeToast(MainActivity.this, "蓝牙正在绑定....").show();
						
						break;
					case BluetoothDevice.BOND_BONDED:
						DLog.e(TAG, "321Receiver------------BluetoothDevice.BOND_BONDED = ");
						Utils.makeToast(MainActivity.this, "蓝牙绑定----成功").show();
						// 1 第一次连接的时候蓝牙绑定成功
						mHandlerReadMsg.sendEmptyMessageDelayed(MSG_CONNECT, 500);
						
						break;
					case BluetoothDevice.BOND_NONE:
						// 2 没有蓝牙的绑定时重新发起绑定
						DLog.e(TAG, "321Receiver------------BluetoothDevice.BOND_NONE = ");
						Utils.makeToast(MainActivity.this, "取消蓝牙绑定---成功").show();
						BluetoothUtil.getInstance().createBond(MainActivity.this, bDevice);

						break;
					default:
						break;
					}
				}

			} else if (bDevice != null) {
				DLog.e(TAG, "--------------------0bDevice.getAddress() " + bDevice.getAddress());
			} else {
				DLog.e(TAG, "--------------------bDevice== null = ");
			}

		};

	}

	/**
	 * Registered for adapter state and ACL events, but only EXTRA_STATE is read.
	 */
	class BroadcastBTStatus extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// ACL intents carry no EXTRA_STATE, so they read -75, match neither branch and change
			// nothing.
			int intExtra = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -75);
			intent.getIntExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, -75);
			
			//开启后  STATE 12  old 10
			DLog.e("-----------------BTStatusReceiver newState = " + intExtra);
			// Turning Bluetooth off removes any queued MSG_CONNECT, ending the retry chain;
			// turning it on starts a new chain after 1 s.
			if (BluetoothAdapter.STATE_OFF == intExtra) {
				mHandlerReadMsg.removeMessages(MSG_CONNECT);
			} else if (BluetoothAdapter.STATE_ON == intExtra) {
				//打开
				mHandlerReadMsg.sendEmptyMessageDelayed(MSG_CONNECT, 1000);
			}
		}
	};

	private void initData() {
		// The titles array order is the page order; setUIState indexes it by page position, so it
		// needs at least three entries for the three bottom buttons.
		String[] stringArray = getResources().getStringArray(R.array.titles);
		mListTitles = Arrays.asList(stringArray);
		FragmentManager fragmentManager = getSupportFragmentManager();
		mMyPageAdapter = new MyPageAdapter(fragmentManager, mListTitles);
		mViewPager.setAdapter(mMyPageAdapter);
	}

	private void initView() {
		
		mbtn_bottom_one = (Button) findViewById(R.id.btn_bottom_one);
		mbtn_bottom_two = (Button) findViewById(R.id.btn_bottom_two);
		btn_bottom_three = (Button) findViewById(R.id.btn_bottom_three);

		mbtn_title_one = (ImageView) findViewById(R.id.btn_title_one);
		mbtn_title_two = (Button) findViewById(R.id.btn_title_two);
		
		mAnim_tv_bottom_one = (TextView) findViewById(R.id.anim_tv_bottom_one);
		
		// One listener serves all five buttons; only the three bottom ids have cases, mapping them
		// to pages 0, 1 and 2.
		MyClick myClick = new MyClick();
		mbtn_bottom_one.setOnClickListener(myClick);
		mbtn_bottom_two.setOnClickListener(myClick);
		btn_bottom_three.setOnClickListener(myClick);

		mbtn_title_one.setOnClickListener(myClick);
		mbtn_title_two.setOnClickListener(myClick);
		
		mtv_title_text = (TextView) findViewById(R.id.tv_title_text);

		mViewPager = (ViewPager) findViewById(R.id.viewPager);
		// Swipes reach startBottomAnim through this listener, so a swipe and a button tap end in
		// the same setUIState call.
		mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		
		mListBtnBottom.add(mbtn_bottom_one);
		mListBtnBottom.add(mbtn_bottom_two);
		mListBtnBottom.add(btn_bottom_three);
	}

	class MyClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_bottom_one:
				Log.e("", "------------------1 = " + mViewPager.getCurrentItem());
				setUIState(0);
				
				break;
			case R.id.btn_bottom_two:
				Log.e("", "------------------12 = " + mViewPager.getCurrentItem());
				setUIState(1);
				
				break;
			case R.id.btn_bottom_three:
				Log.e("", "------------------123 = " + mViewPager.getCurrentItem());
				setUIState(2);

				break;
			default:
				break;
			}
		}
	}

	class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			// mCurrnetPaperId still holds the previous page here, so the animation runs from the
			// old tab to the new one.
			startBottomAnim(mCurrnetPaperId, arg0);
		}
	}

	/**
	 * AnimTab is created on first use. The page index is stored before setUIState, and
	 * setUIState's setCurrentItem then targets the page already shown, so selection does not fire
	 * again. Example: tapping button two calls setUIState(1), the pager selects page 1, this
	 * method animates 0 to 1, and setUIState(1) repeats without another selection.
	 */
	private void startBottomAnim(int currentId, int futureIndex) {
		if (mAnimTab == null) {
			mAnimTab = new AnimTab(mAnim_tv_bottom_one, this);
		}
		mAnimTab.startAnim(currentId, futureIndex);
		mCurrnetPaperId = futureIndex;
		
		setUIState(mCurrnetPaperId);
	}

	@Override
	protected void onResume() {
		// Every resume with the adapter on makes a connect attempt; with the adapter off the user
		// only sees a toast.
		super.onResume();
		// 蓝牙是否打开
		if (!mBluetoothAdapter.isEnabled()) {
			Utils.makeToast(MainActivity.this, R.string.blue_no_enable).show();
		} else {
			connectBLE();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		DLog.e("---------onStop");

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		DLog.e("---------onDestroy");
		// Drops a queued reconnect and ends the "readmsg" thread before the link is closed.
		mHandlerThread.quit();
		closeAll();
		unRegisterBTStatusReceiver();
		unRegisterBTBondReceiver();
	}

	/**
	 * The retry timer is stopped first so a pending TimerTask cannot reconnect after the link is
	 * disconnected and closed.
	 */
	private void closeAll() {
		closeConnectTimer();
		mBLE.disconnect();
		mBLE.close();
	}
	
	/**
	 * 设置底部按钮点击状态 更改字体颜色
	 */
	private void setUIState(int currentPos) {
		// Example: currentPos 1 sets the title to titles[1], moves the pager to page 1, colours
		// button 1 white and buttons 0 and 2 black.
		mtv_title_text.setText(mListTitles.get(currentPos));
		mViewPager.setCurrentItem(currentPos);

		for (int i = 0; i < mListBtnBottom.size(); i++) {
			if (i == currentPos) {
				mListBtnBottom.get(i).setTextColor(Color.WHITE);
			}else {
				mListBtnBottom.get(i).setTextColor(Color.BLACK);
			}
		}
	}
	
	/**
	 * Handler on the "readmsg" looper; it is named like a thread but is a Handler.
	 */
	private class MyHandlerThread extends Handler {

		public MyHandlerThread(Looper looper) {
			super(looper);
		}

		@SuppressLint("NewApi")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_CONNECT:
				// Checks the link first so a MSG_CONNECT arriving while connected does nothing.
				boolean gattConnected = mBLE.isGattConnected();
				DLog.e("-----------------MSG_CONNECT = " + gattConnected);
				if (!gattConnected) {
					connectBLE();

					try {
						// Gives the connect attempt 5 s to finish before the link state is checked
						// again.
						Thread.sleep(5000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

					if (!mBLE.isGattConnected()) {
						// This re-queues itself every second, plus the 5 s sleep, until the GATT
						// link is up. The loop ends when a connection succeeds, STATE_OFF removes
						// MSG_CONNECT or onDestroy quits the thread.
						sendEmptyMessageDelayed(MSG_CONNECT, 1000);
					}
				}

				break;
			case MSG_STOP_BLE:

				// Closes the BLE client from the background thread.
				mBLE.close();

				break;
			default:
				break;
			}
			// Passes the message to the base Handler's handleMessage after the switch.
			super.handleMessage(msg);
		}

	}

	/**
	 * Besides stopping the Timer, it removes a queued GATT_DISCONNECT, so a disconnect posted just
	 * before closing cannot start a new timer.
	 */
	private void closeConnectTimer() {
		isClose = true;
		mHandler.removeMessages(GATT_DISCONNECT);
		if (mTimer_toConnect != null) {
			mTimer_toConnect.cancel();
			mTimer_toConnect = null;
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case GATT_CONNECT://连接
			if(mIBleConnect != null){
				mIBleConnect.IBleConnectCallback();
			}
			// 1.填充mylefragment的数据
			FragmentParent item = mMyPageAdapter.getItem(1);
			if (item != null) {
				item.bleConnect(item.mIsVisibleToUser);
			}
			DLog.e("-----------mIBleConnect == null = " +(mIBleConnect == null));
			mbtn_title_one.setImageResource(R.drawable.btn_bluetooth_active);
			Utils.makeToast(this, "Connect").show();
			break;
		case GATT_DISCONNECT://连接失败
			
			// The cached characteristics belong to the GATT session that just ended, so they are
			// cleared. Callers of getGattCharacteristic get null until services are discovered
			// again.
			mMapCharacteristic.clear();
			
			if(mIBleConnect != null){
				mIBleConnect.IBleDisConnectCallback();
			}
			mbtn_title_one.setImageResource(R.drawable.btn_bluetooth_inactive);
			Utils.makeToast(this, "DisConnect").show();
			// An existing Timer is reused; a new one is made only when the field is null.
			if(mTimer_toConnect == null){
				mTimer_toConnect = new Timer();
			}
			// The reconnect loop runs only while BluetoothLeClass.ALLOW_CONNECT is true; otherwise
			// the timer is cancelled and dropped.
			if(BluetoothLeClass.ALLOW_CONNECT){
				
				// The first run is 2 s after scheduling, then every 10 s. Example: a disconnect at
				// 0 s posts this message at 0.5 s, so attempts happen at 2.5 s, 12.5 s, 22.5 s and
				// so on until connected.
				mTimer_toConnect.schedule(new TimerTask() {
					
					@Override
					public void run() {						
						//判断 ----> 连接蓝牙
						
						if(mBLE.isGattConnected()){
							DLog.e(TAG, "-------------------OK Connect-----------");
							// The task cancels its own Timer and nulls the field from the timer
							// thread. A later GATT_DISCONNECT then builds a fresh Timer above.
							mTimer_toConnect.cancel();
							mTimer_toConnect = null;
						}else {
							
							DLog.e(TAG, "-------------------OK 000-----------");
							// With the adapter off or after closeConnectTimer the tick is skipped,
							// but the timer keeps running and checks again 10 s later.
							if(!mBluetoothAdapter.isEnabled() || isClose){
								return;
							}
							DLog.e(TAG, "-------------------OK-----------");
							if(mAddressConnect != null){
								mBLE.connect(mAddressConnect);
							}
						}
						
					}
				}, 2 * 1000, 10 * 1000);
			}else {
				mTimer_toConnect.cancel();
				mTimer_toConnect = null;
			}

			break;

		}
		return false;
	}

	/**
	 * Connects to the stored address when no GATT link is up; when connected it only logs the
	 * address.
	 */
	private void connectBLE() {
		UtilsBlue.getBondDeviceForAddress(mBluetoothAdapter, mAddressConnect);
		
		if (!mBLE.isGattConnected()) {
			mBLE.connect(mAddressConnect);

		} else {
			//当前蓝牙地址
			DLog.e("---------------mAddressConnect = " + mAddressConnect);
			mBluetoothAdapter.getRemoteDevice(mAddressConnect);
		}
		
	}
	
	/**
	 * Walks the discovered services and keeps only those whose UUID matches one of the two service
	 * constants, then within them only the three characteristic UUIDs. The read characteristic is
	 * cached, subscribed and written to; the write characteristic is cached; the third is only
	 * logged. A null list returns early.
	 */
	private void displayGattServices(List<BluetoothGattService> gattServices) {
		if (gattServices == null) {
			DLog.e(TAG, "---------------------gattServices == null");
			return;
		} else {
			DLog.e(TAG, "---------------------gattServices.size = " + gattServices.size());
		}
		// Loops through available GATT Services.
		for (BluetoothGattService gattService : gattServices) {
			
			if(UUID_KEY_SERVICE_NEW.equals(gattService.getUuid().toString()) || UUID_KEY_SERVICE_NEW_READ.equals(gattService.getUuid().toString())){
			
				int type = gattService.getType();
				
				DLog.e(TAG, "-->service type:" + UtilsBlue.getServiceType(type));
				
				DLog.e(TAG, "-->includedServices size:" + gattService.getIncludedServices().size());
				
				DLog.e(TAG, "-->service uuid:" + gattService.getUuid());
				
				List<BluetoothGattCharacteristic> gattCharacteristics = gattService.getCharacteristics();
				
				for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
					
					
					if (gattCharacteristic.getUuid().toString().equals(UUID_KEY_READ_NEW) || gattCharacteristic.getUuid().toString().equals(UUID_KEY_WRITE_NEW) || gattCharacteristic.getUuid().toString().equals(UUID_KEY_READ_NEW_READ)) {
					
						DLog.e(TAG, "---->char uuid:" + gattCharacteristic.getUuid());
						int permission = gattCharacteristic.getPermissions();
						DLog.e(TAG, "---->char permission:" + UtilsBlue.getCharPermission(permission));
						int property = gattCharacteristic.getProperties();
						DLog.e(TAG, "---->char property:" + UtilsBlue.getCharPropertie(property));
						byte[] data = gattCharacteristic.getValue();
						if (data != null && data.length > 0) {
							DLog.e(TAG, "---->char value:" + new String(data));
						}
						if (gattCharacteristic.getUuid().toString().equals(UUID_KEY_READ_NEW)) {

							mGattCharacteristic_read = gattCharacteristic;

							mMapCharacteristic.put(gattCharacteristic.getUuid().toString(), gattCharacteristic);

							// Notifications are turned on before the first write, so the device's
							// replies arrive through onCharacteristicChanged.
							mBLE.setCharacteristicNotification(mMapCharacteristic.get(UUID_KEY_READ_NEW), true);

							// The string is written as the characteristic's value and sent at once
							// through mBLE.
							gattCharacteristic.setValue("send data->");

							mBLE.writeCharacteristic(gattCharacteristic);
							
						}
						if (gattCharacteristic.getUuid().toString().equals(UUID_KEY_WRITE_NEW)) {
							mGattCharacteristic_write = gattCharacteristic;
							mMapCharacteristic.put(gattCharacteristic.getUuid().toString(), gattCharacteristic);
						}
						for (BluetoothGattDescriptor gattDescriptor : gattCharacteristic.getDescriptors()) {
							DLog.e(TAG, "-------->desc uuid:" + gattDescriptor.getUuid());
							int descPermission = gattDescriptor.getPermissions();
							DLog.e(TAG, "-------->desc permission:" + UtilsBlue.getDescPermission(descPermission));
							byte[] desData = gattDescriptor.getValue();
							if (desData != null && desData.length > 0) {
								DLog.e(TAG, "-------->desc value:" + new String(desData));
							}
						}
					}
				}
			}
		}
	}

	// 蓝牙连接接口
	public void setIBleConnect(IBleConnect bleConnect) {
		mIBleConnect = bleConnect;
	}
	
	/**
	 * 获取服务数据
	 */
	private BluetoothLeClass.OnServiceDiscoverListener mOnServiceDiscover = new BluetoothLeClass.OnServiceDiscoverListener() {

		@Override
		public void onServiceDiscover(BluetoothGatt gatt) {
			displayGattServices(mBLE.getSupportedGattServices());
		}
	};
	
	/**
	 * 蓝牙连接成功
	 */
	private BluetoothLeClass.OnConnectListener mOnConnectListener = new BluetoothLeClass.OnConnectListener() {

		@Override
		public void onConnect(BluetoothGatt gatt) {
			connect_mark = GATT_CONNECT;
			// Defers the UI work 500 ms and moves it onto the main thread through mHandler, where
			// views may be touched.
			mHandler.sendEmptyMessageDelayed(GATT_CONNECT, 500);
		}
	};
	/**
	 * 蓝牙断开连接
	 */
	private BluetoothLeClass.OnDisconnectListener mOnDisconnectListener = new BluetoothLeClass.OnDisconnectListener() {
		
		@Override
		public void onDisconnect(BluetoothGatt gatt) {
			connect_mark = -1;
			
			// Same 500 ms deferral as connect; the main-thread GATT_DISCONNECT branch clears the
			// cache and starts the reconnect timer.
			mHandler.sendEmptyMessageDelayed(GATT_DISCONNECT, 500);
			
		}
	};
	/**
	 * 特征值读取、写入及变化的回调
	 */
	private BluetoothLeClass.OnDataAvailableListener mOnDataAvailable = new BluetoothLeClass.OnDataAvailableListener() {
		
		@Override
		public void onCharacteristicWrite(BluetoothGatt gatt,
				BluetoothGattCharacteristic characteristic) {
			DLog.e(TAG, "onCharWrite " + gatt.getDevice().getName()
					+ " write "
					+ characteristic.getUuid().toString()
					+ " -> "
					+ DataSwitchUtils.bytesToHexString(characteristic.getValue()));
		}
		
		@Override
		public void onCharacteristicRead(BluetoothGatt gatt,
				BluetoothGattCharacteristic characteristic, int status) {
			
			mHandler.sendEmptyMessage(101);
			if (status == BluetoothGatt.GATT_SUCCESS) {
				// Only successful reads are decoded, from raw bytes to hex and then back to text
				// for the log.
				String str = DataSwitchUtils.bytesToHexString(characteristic.getValue());
				DLog.e(TAG, "onCharRead " + gatt.getDevice().getName()
						+ " read "
						+ characteristic.getUuid().toString()
						+ " -> "
						+ str);
				DLog.e("-----str = " + DataSwitchUtils.hexStr2Str(str));

			}
			
		}


		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt,
				BluetoothGattCharacteristic characteristic) {
			// The raw notification bytes go unchanged to ControlBleCommand; the hex string and the
			// two-byte integer are only logged.
			byte[] value = characteristic.getValue();
			String str = DataSwitchUtils.bytesToHexString(value);
			
			DLog.e(TAG, "onCharacteristicChanged " + gatt.getDevice().getName()
					+ " write "
					+ characteristic.getUuid().toString()
					+ " -> "
					+ str);
			int bytesTwo2Int = DataSwitchUtils.bytesTwo2Int(value);

			DLog.e(TAG, "55555555555555555555555onCharacteristicChanged"+bytesTwo2Int);

			ControlBleCommand.getInstance().setBleRespondData(value);

			mHandler.sendEmptyMessage(111);
			
		}
	};
	
	@Override
	public void onAnimationEnd() {
		
	}

	@Override
	public void changeDevice() {
		DLog.e("-------------------changeDevice");
		closeAll();
	}

	/**
	 * Unlike mMapCharacteristic, this field is not cleared on disconnect and keeps the last
	 * discovered characteristic.
	 */
	public BluetoothGattCharacteristic getGattCharacteristicWrite() {
		return mGattCharacteristic_write;
	}
	
	public BluetoothLeClass getBLE() {
		return mBLE;
	}

	public MyDatabasesHelper getMyDatabasesHelper() {
		return myDatabasesHelper;
	}

	/**
	 * Keyed by lowercase UUID string, for example UUID_KEY_WRITE_NEW; returns null before
	 * discovery and after a disconnect.
	 */
	public BluetoothGattCharacteristic getGattCharacteristic(String uuid_str){
		return mMapCharacteristic.get(uuid_str);
	}
}
