/*
 * Wraps one Bluetooth LE GATT client. initialize() must run first to obtain the adapter. After
 * that, startBleScan and stopBleScan report found devices, and connect() opens or reuses a GATT
 * connection to one address. The single mGattCallback turns system events into calls on the
 * registered listeners, starts service discovery once connected, and retries a connection that
 * reports status 133. mBluetoothGatt, mBluetoothDeviceAddress and mGattConnected are shared
 * between caller threads, the Bluetooth callback thread and short-lived retry threads; close()
 * drops the GATT object so the next connect() builds a fresh one.
 */
package com.lormerio.sateliteonerel;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.lormerio.sateliteonerel.bluetooth.util.SampleGattAttributes;
import com.lormerio.sateliteonerel.util.DLog;

import java.util.List;
import java.util.UUID;

public class BluetoothLeClass {
	private final static String TAG = BluetoothLeClass.class.getSimpleName();
	/**
	 * Public static flag shared by all instances; initialize() resets it to true, and while it is
	 * false a connected callback only logs, skipping both service discovery and the 133 retry.
	 */
	public static boolean ALLOW_CONNECT = true;
	private BluetoothAdapter mBluetoothAdapter;
	private BluetoothManager mBluetoothManager;
	private String mBluetoothDeviceAddress;
	private BluetoothGatt mBluetoothGatt;
	private Context mContext;
	/**
	 * Set true only by a successful connected callback or by the reuse path in connect(); cleared
	 * by disconnect, close and any disconnected callback.
	 */
	private boolean mGattConnected;

	private OnConnectListener mOnConnectListener;
	private OnDisconnectListener mOnDisconnectListener;
	private OnServiceDiscoverListener mOnServiceDiscoverListener;
	private OnDataAvailableListener mOnDataAvailableListener;
	private OnScanBleListener mOnScanBleListener;

	public void setOnConnectListener(OnConnectListener l) {
		mOnConnectListener = l;
	}

	public void setOnDisconnectListener(OnDisconnectListener l) {
		mOnDisconnectListener = l;
	}

	public void setOnServiceDiscoverListener(OnServiceDiscoverListener l) {
		mOnServiceDiscoverListener = l;
	}

	public void setOnDataAvailableListener(OnDataAvailableListener l) {
		mOnDataAvailableListener = l;
	}

	public BluetoothLeClass(Context c) {
		mContext = c;

	}

	public BluetoothGatt getBluetoothGatt() {
		return mBluetoothGatt;
	}

	public boolean isGattConnected() {
		return mGattConnected;
	}

	@SuppressLint("InlinedApi")
	public boolean initialize() {
		// The BluetoothManager is fetched once and cached, but the adapter is read again on every
		// call; returns false if either is unavailable, and without an adapter the scan and
		// connect methods only log.
		if (mBluetoothManager == null) {
			mBluetoothManager = (BluetoothManager) mContext
					.getSystemService(Context.BLUETOOTH_SERVICE);
			if (mBluetoothManager == null) {
				DLog.e(TAG, "Unable to initialize BluetoothManager.");
				return false;
			}
		}
		ALLOW_CONNECT = true;
		mBluetoothAdapter = mBluetoothManager.getAdapter();
		if (mBluetoothAdapter == null) {
			DLog.e(TAG, "Unable to obtain a BluetoothAdapter.");
			return false;
		}
		return true;
	}

	public BluetoothAdapter getBluetoothAdapter() {
		return mBluetoothAdapter;
	}

	public void startBleScan(OnScanBleListener listener) {
		// The listener is stored before scanning starts so the first results already reach it;
		// without an adapter nothing is thrown to the caller, the exception is only built to log a
		// stack trace.
		if (mBluetoothAdapter != null) {
			mOnScanBleListener = listener;
			mBluetoothAdapter.startLeScan(mLeScanCallback);
		} else {
			try {
				throw new Exception(TAG + "startBleScan mBluetoothAdapter==null");
			} catch (Exception e) {
				e.printStackTrace();
				DLog.e(e.getMessage());
			}
		}
	}

	public void stopBleScan() {
		// Cleared first, so results still delivered after stopping land in the callback's null
		// branch and are only logged.
		mOnScanBleListener = null;
		if (mBluetoothAdapter != null) {
			mBluetoothAdapter.stopLeScan(mLeScanCallback);
		} else {
			try {
				throw new Exception(TAG + "stopBleScan mBluetoothAdapter==null");
			} catch (Exception e) {
				e.printStackTrace();
				DLog.e(e.getMessage());
			}
		}

	}

	/**
	 * Kept as one field because stopLeScan must receive the same callback object that startLeScan
	 * registered.
	 */
	private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
		@Override
		public void onLeScan(final BluetoothDevice device, final int rssi,
				final byte[] scanRecord) {
			DLog.e(TAG, "----3214-----------------------------------");
			if (mOnScanBleListener != null) {
				mOnScanBleListener.onScanResultDecice(device, rssi, scanRecord);
			} else {
				DLog.e(TAG, "mOnScanBleListener == null");
			}

		}
	};

	public boolean connect(final String address) {
		boolean connect = false;
		if (mBluetoothAdapter == null || address == null) {
			DLog.e(TAG,
					"BluetoothAdapter not initialized or unspecified address.");
			return connect;
		}

		// Same address with a live GATT object: reconnect through it instead of opening a second
		// connection, and take the request result as the connected flag.
		if (mBluetoothDeviceAddress != null
				&& address.equals(mBluetoothDeviceAddress)
				&& mBluetoothGatt != null) {
			connect = mBluetoothGatt.connect();
			DLog.e(TAG,
					"Trying to use an existing mBluetoothGatt for connection. "
							+ "connect = " + connect);
			mGattConnected = connect;
			return connect;
		}
		final BluetoothDevice device = mBluetoothAdapter
				.getRemoteDevice(address);
		if (device == null) {
			DLog.e(TAG, "Device not found.  Unable to connect.");
			return false;
		}
		DLog.e(TAG, "22222222221234567890" + "Trying to create a new connection.");
		mBluetoothGatt = device.connectGatt(mContext, false, mGattCallback);
		DLog.e(TAG, "Trying to create a new connection.");
		mBluetoothDeviceAddress = address;
		// true only means connectGatt was issued; the real outcome arrives in
		// onConnectionStateChange, which also sets mGattConnected.
		connect = true;
		return connect;
	}

	/**
	 * One callback serves every GATT object this class opens, so events from a reconnected device
	 * take the same path.
	 */
	private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
		@Override
		public void onConnectionStateChange(final BluetoothGatt gatt,
				int status, int newState) {
			if (newState == BluetoothProfile.STATE_CONNECTED) {
				// The connect listener fires only on GATT_SUCCESS, and it fires even when
				// ALLOW_CONNECT is false.
				if (status == BluetoothGatt.GATT_SUCCESS) {
					mGattConnected = true;
					if (mOnConnectListener != null) {
						mOnConnectListener.onConnect(gatt);
					}
				}
				if (!ALLOW_CONNECT) {
					DLog.e(TAG, "Connected to GATT server  " + "ALLOW_CONNECT = "
							+ ALLOW_CONNECT);
				} else {
					// Status 133 retry, traced: after 1 s the connection is disconnected and
					// closed, which nulls mBluetoothGatt, then after 3 s connect() runs with the
					// kept address; because mBluetoothGatt is now null it skips the reuse branch
					// and calls connectGatt again, about 4 s after the failure. The sleeps run on
					// a new thread so the Bluetooth callback thread is not blocked.
					if (status == 133) {
						mGattConnected = false;
						new Thread() {
							public void run() {
								try {
									Thread.sleep(1000);
									disconnect();
									close();
									Thread.sleep(3000);
									connect(mBluetoothDeviceAddress);
									DLog.e(TAG, "1111111111234567890" + "status == 133 "
											+ "Trying to create a new connection."
											+ "  " + "connect = ");
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							};
						}.start();
					} else {
						// Any other status, including GATT_SUCCESS, starts discovery; results come
						// back in onServicesDiscovered.
						boolean discoverServicesTemp = false;
						if (mBluetoothGatt != null) {
							discoverServicesTemp = mBluetoothGatt
									.discoverServices();
						}
						DLog.e(TAG, "Attempting to start service discovery:"
								+ discoverServicesTemp + ":::" + "mBluetoothGatt = "
								+ mBluetoothGatt);
					}
					DLog.e(TAG, "Connected to GATT server. status = " + status
							+ "::::newState = " + newState);
				}
			} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
				mGattConnected = false;
				if (mOnDisconnectListener != null)
					mOnDisconnectListener.onDisconnect(gatt);
				DLog.e(TAG, "Disconnected from GATT server.");
				// close() releases the GATT object and nulls the field, so the next connect() for
				// this address builds a new connection rather than reusing it.
				close();
			}
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {
			DLog.e(TAG, "----------onServicesDiscovered received: " + status);
			// Only GATT_SUCCESS notifies the listener; statuses other than 129 are ignored apart
			// from the log.
			if (status == BluetoothGatt.GATT_SUCCESS){
				if(mOnServiceDiscoverListener != null)
					mOnServiceDiscoverListener.onServiceDiscover(gatt);
			}else if(status == 129){ //认为是连接失败的一种情况
				// The disconnect is requested at once, and close() follows about 500 ms later on
				// another thread, so the callback thread does not sleep.
				disconnect();
				new Thread(){
					public void run() {
						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						close();
					};
				}.start();
			}
			    
				
		}

		@Override
		public void onCharacteristicRead(BluetoothGatt gatt,
				BluetoothGattCharacteristic characteristic, int status) {
			DLog.e(TAG, "----------onCharacteristicRead received: " + status);
			if (mOnDataAvailableListener != null) {
				mOnDataAvailableListener.onCharacteristicRead(gatt,
						characteristic, status);
			}
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt,
				BluetoothGattCharacteristic characteristic) {
			DLog.e(TAG, "----------onCharacteristicChanged received: ");
			if (mOnDataAvailableListener != null) {
				mOnDataAvailableListener
						.onCharacteristicChanged(gatt, characteristic);
			}
		}

		public void onCharacteristicWrite(BluetoothGatt gatt,
				BluetoothGattCharacteristic characteristic, int status) {
			DLog.e(TAG, "----------onCharacteristicWrite received: "+"status = "+status);
			// Write failures are not forwarded; the listener hears only of writes that completed
			// with GATT_SUCCESS.
			if(mOnDataAvailableListener!=null&&status==BluetoothGatt.GATT_SUCCESS){
				mOnDataAvailableListener.onCharacteristicWrite(gatt,characteristic);	
				}
		};
	};
	/**
	 * Synchronized together with close() because both are also called from the retry threads
	 * above, so the two never interleave on one instance.
	 */
	public synchronized void disconnect() {
		if (mBluetoothAdapter == null || mBluetoothGatt == null) {
			DLog.e(TAG, "BluetoothAdapter not initialized");
			return;
		}
		DLog.e(TAG, "====================disconnect");
		mBluetoothGatt.disconnect();
		mGattConnected = false;
	}

	public synchronized void close() {
		if (mBluetoothGatt == null) {
			DLog.e(TAG, "------------------------mBluetoothGatt == null");
			return;
		} else {
			DLog.e(TAG, "------------------------close-");
			mBluetoothGatt.close();
			mGattConnected = false;
			mBluetoothGatt = null;
		}
	}

	/**
	 * The read is asynchronous: the value is delivered through onCharacteristicRead to the data
	 * listener, and the boolean only says the request was started.
	 */
	public void readCharacteristic(BluetoothGattCharacteristic characteristic) {
		if (mBluetoothAdapter == null || mBluetoothGatt == null) {
			DLog.e(TAG, "BluetoothAdapter not initialized");
			return;
		}
		boolean success = mBluetoothGatt.readCharacteristic(characteristic);
		DLog.e(TAG, "-------------------readCharacteristic success = "
				+ success + "::::uuid = ");
	}

	public void setCharacteristicNotification(BluetoothGattCharacteristic chara,
			boolean enabled) {
		if (mBluetoothAdapter == null || mBluetoothGatt == null) {
			DLog.e(TAG, "BluetoothAdapter not initialized");
			return;
		}

		// Notifications are switched in two steps: first locally, so onCharacteristicChanged
		// reaches this client, then by writing the client characteristic configuration descriptor
		// so the remote device starts or stops sending them.
		boolean setCharacteristicNotification = mBluetoothGatt
				.setCharacteristicNotification(chara, enabled);

		BluetoothGattDescriptor descriptor = chara
				.getDescriptor(UUID
						.fromString(SampleGattAttributes.CLIENT_CHARACTERISTIC_CONFIG));
		descriptor
				.setValue(enabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
						: BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
		mBluetoothGatt.writeDescriptor(descriptor);
		DLog.e(TAG, "-----------------setCharacteristicNotification = "
				+ setCharacteristicNotification);
	}

	/**
	 * Sends the value already stored in chara, so the caller sets it beforehand; the outcome comes
	 * back through onCharacteristicWrite.
	 */
	public void writeCharacteristic(BluetoothGattCharacteristic chara) {
		if (mBluetoothGatt != null) {
			mBluetoothGatt.writeCharacteristic(chara);
		} else {
			DLog.e(TAG, "-------------writeCharacteristic ==== null ");
		}
	}

	public void writeDescriptor(BluetoothGattDescriptor descriptor) {
		if (mBluetoothGatt != null) {
			mBluetoothGatt.writeDescriptor(descriptor);
		}
		DLog.e(TAG, "-------------writeDescriptor ====" + (mBluetoothGatt == null));
	}

	/**
	 * Returns null before a connection exists; the list is filled only after service discovery has
	 * completed.
	 */
	public List<BluetoothGattService> getSupportedGattServices() {
		if (mBluetoothGatt == null) {
			DLog.e(TAG, "---------------------------mBluetoothGatt == null");
			return null;
		} else {
			return mBluetoothGatt.getServices();
		}

	}

	public interface OnConnectListener {
		public void onConnect(BluetoothGatt gatt);
	}

	public interface OnDisconnectListener {
		public void onDisconnect(BluetoothGatt gatt);
	}

	public interface OnServiceDiscoverListener {
		public void onServiceDiscover(BluetoothGatt gatt);
	}

	/**
	 * Receives read results with their status, changed-value notifications, and successful writes,
	 * all forwarded from mGattCallback.
	 */
	public interface OnDataAvailableListener {
		public void onCharacteristicRead(BluetoothGatt gatt,
				BluetoothGattCharacteristic chacteristic, int status);

		public void onCharacteristicChanged(BluetoothGatt gatt,
				BluetoothGattCharacteristic chacteristic);

		public void onCharacteristicWrite(BluetoothGatt gatt,
				BluetoothGattCharacteristic chacteristic);
	}

	/**
	 * Set only through startBleScan and cleared by stopBleScan, unlike the other listeners, which
	 * have setters.
	 */
	public interface OnScanBleListener {
		/**
		 * 扫描到了
		 * 
		 * @param bluetoothDevice
		 * @param rssi
		 * @param scanRecord
		 */
		public void onScanResultDecice(final BluetoothDevice bluetoothDevice,
				int rssi, byte[] scanRecord);
	}
}
