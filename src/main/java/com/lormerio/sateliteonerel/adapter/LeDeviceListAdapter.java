/*
 * Backs a list view of scanned Bluetooth devices. addDevice inserts each new MyBluetoothDevice,
 * re-sorts the whole list by rssi and notifies the view. getView then draws each row from that
 * sorted list through a recycled ViewHolder. The list is the only shared state, and getDevice and
 * getItem read it at the same positions the view shows.
 */
package com.lormerio.sateliteonerel.adapter;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lormerio.sateliteonerel.R;
import com.lormerio.sateliteonerel.entity.MyBluetoothDevice;
import com.lormerio.sateliteonerel.util.DLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class LeDeviceListAdapter extends BaseAdapter {
	/**
	 * Re-sorted strongest rssi first after each addDevice, so row positions shift when a stronger
	 * device arrives.
	 */
	private ArrayList<MyBluetoothDevice> mLeDevices;
	private LayoutInflater mInflator;
	private Activity mContext;
	
	public LeDeviceListAdapter(Activity mContext) {
		super();
		this.mContext = mContext;
		mLeDevices = new ArrayList<MyBluetoothDevice>();
		mInflator = this.mContext.getLayoutInflater();
		myBluetoothDevice = new MyBluetoothDevice();
		myBluetoothDevice.rssi = -120;
	}
	
	private MyBluetoothDevice myBluetoothDevice;

	// Sorts devices by signal strength, strongest first
	private Comparator<MyBluetoothDevice> comparator = new Comparator<MyBluetoothDevice>() {
		// Returns 0 for the same rssi, so such devices keep the order in which they were added.
		public int compare(MyBluetoothDevice lhs, MyBluetoothDevice rhs) {
			// Example: lhs at -50 and rhs at -70 gives -1, which places the -50 device first.
			int i = 0;
			if (lhs.rssi > rhs.rssi) {
				i = -1;
			} else if (lhs.rssi < rhs.rssi) {
				i = 1;
			}
			DLog.e("---------------iii = " + i);
			return i;
		}
	};

	public void addDevice(MyBluetoothDevice device) {
		// Duplicates are judged by MyBluetoothDevice's equals. A device already present is neither
		// re-added nor re-sorted, so a newer rssi reading passed in for it does not move its row.
		if(!mLeDevices.contains(device)) {
			mLeDevices.add(device);
			// The whole list is re-sorted on every insert, so each insert costs more as the list
			// grows.
			Collections.sort(mLeDevices,  comparator);
			notifyDataSetChanged();
		}
	}
	
	public void clearDeviceData() {
		if (mLeDevices != null) {
			mLeDevices.clear();
			notifyDataSetChanged();
		}
	}

	/**
	 * Returns null for a position at or past the end, where getItem would throw.
	 */
	public MyBluetoothDevice getDevice(int position) {
		if (mLeDevices != null) {
			if (mLeDevices.size() > position) {
				return mLeDevices.get(position);
			}
		}
		return null;
	}

	/**
	 * Unlike clearDeviceData, this does not call notifyDataSetChanged, so the view keeps its old
	 * rows until something else notifies it.
	 */
	public void clear() {
		mLeDevices.clear();
	}

	@Override
	public int getCount() {
		return mLeDevices.size();
	}

	@Override
	public Object getItem(int i) {
		return mLeDevices.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}
	
	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHolder viewHolder;
		// The row is inflated and its three text views are looked up only for a new row. Recycled
		// rows reuse the holder stored in the tag.
		if (view == null) {
			view = mInflator.inflate(R.layout.listitem_device, null);
			viewHolder = new ViewHolder();
			viewHolder.deviceAddress = (TextView) view.findViewById(R.id.device_address);
			viewHolder.deviceName = (TextView) view.findViewById(R.id.device_name);
			viewHolder.deviceState = (TextView) view.findViewById(R.id.device_state);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		MyBluetoothDevice myBluetoothDevice = mLeDevices.get(i);
		final BluetoothDevice device = myBluetoothDevice.mBluetoothDevice;
		if (device != null) {
			final String deviceName = device.getName();
			final String deviceAddress = device.getAddress();
			if (deviceName != null && deviceName.length() > 0) {
				// Append the last two address octets to tell same-named devices apart
				String[] strs = deviceAddress.split(":");
				String str = "(null)";
				if (strs.length >= 2) {
					// Example: address 00:11:22:33:44:55 splits into six parts and gives "(4455)",
					// so the row shows "Name(4455)". With fewer than two parts the suffix stays
					// "(null)".
					str = "(" + strs[strs.length - 2] + strs[strs.length - 1] + ")";
				}
				viewHolder.deviceName.setText(deviceName+str);
			}
			else
				viewHolder.deviceName.setText(R.string.unknown_device);
			viewHolder.deviceAddress.setText(deviceAddress);
		} else {
			viewHolder.deviceName.setText("AAA");
		}
		// The state text is set for every row, including rows that have no BluetoothDevice.
		viewHolder.deviceState.setText(myBluetoothDevice.deviceState);
		return view;
	}
	
	class ViewHolder {
		TextView deviceName;
		TextView deviceAddress;
		TextView deviceState;
	}
}
