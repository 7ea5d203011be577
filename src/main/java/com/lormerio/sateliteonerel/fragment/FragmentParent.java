/*
 * Base class for the Bluetooth pages of MainActivity. In onCreate it caches the host activity, the
 * activity's database helper, the satellite list read from that helper with argument 0, and the
 * lnb_type string array. Each time the fragment becomes visible it re-reads that list and
 * registers itself with the ControlBleCommand singleton as both the response callback and the
 * failure callback, then calls the subclass's initData, which onResume calls as well. Subclasses
 * build their view in initView and override the reply methods, most of which are empty here; TP
 * replies, errors and failures are turned into toasts.
 */
package com.lormerio.sateliteonerel.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lormerio.sateliteonerel.MainActivity;
import com.lormerio.sateliteonerel.R;
import com.lormerio.sateliteonerel.bluetooth.util.GattBluetoothType;
import com.lormerio.sateliteonerel.control.ControlBleCommand;
import com.lormerio.sateliteonerel.entity.DbSatEntity;
import com.lormerio.sateliteonerel.imple.IBleRespond;
import com.lormerio.sateliteonerel.imple.IFail;
import com.lormerio.sateliteonerel.util.DLog;
import com.lormerio.sateliteonerel.util.MyDatabasesHelper;
import com.lormerio.sateliteonerel.util.Utils;

import java.util.List;

abstract public class FragmentParent extends Fragment implements
		IBleRespond, IFail.IBleDataFailCallback {

	protected MainActivity mMainActivity;
	/**
	 * Assigned last in setUserVisibleHint, so while the callbacks are registered and initData runs
	 * it still holds the previous value.
	 */
	public boolean mIsVisibleToUser;
	protected static final int MSG_FREED_SEND_BTN = 2;
	protected static final int MSG_DISMISS_TOAST = 3;

	/**
	 * LNB 类型列表（来自资源数组 lnb_type）
	 */
	protected String[] mLnb_types;
	protected List<DbSatEntity> mSateListFromDB;
	protected MyDatabasesHelper myDatabasesHelper;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return initView(inflater, container);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The host must be a MainActivity, or this cast throws ClassCastException.
		mMainActivity = (MainActivity) getActivity();
		myDatabasesHelper = mMainActivity.getMyDatabasesHelper();
		// When the helper is null, mSateListFromDB stays null, so subclasses must handle a null
		// list.
		if (myDatabasesHelper != null) {
			mSateListFromDB = myDatabasesHelper.getSateListFromDB(0);
		}
		mLnb_types = getResources().getStringArray(R.array.lnb_type);
	}

	@Override
	public void onResume() {
		super.onResume();
		// initData runs on every resume and on every switch to visible, so it can run twice in a
		// row and should be repeatable.
		initData();

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			// setUserVisibleHint can be called before onCreate, when the helper is still null; the
			// list is then left as it was.
			if (myDatabasesHelper != null) {
				mSateListFromDB = myDatabasesHelper.getSateListFromDB(0);
			}
			// The singleton holds one callback of each kind, so replies go to whichever fragment
			// became visible last.
			ControlBleCommand.getInstance().setIBleRespondCallback(this);
			ControlBleCommand.getInstance().setIFailBleDataCallback(this);
			initData();
		}
		mIsVisibleToUser = isVisibleToUser;
		DLog.e("------------------setUserVisibleHint = " + isVisibleToUser);
	}

	protected final int RESET_TP = -1009;

	protected abstract void initData();

	protected abstract View initView(LayoutInflater inflater,
			ViewGroup container);

	// ==============================接收到数据============================

	@Override
	public void respondTest(String values) {
	}

	@Override
	public void respondChipId(String values) {
	}

	@Override
	public void respondTpOnlyOne(String values) {
		// The whole reply must equal the expected constant, ignoring case; any other text, or
		// null, shows the failure toast.
		if (GattBluetoothType.BLE_COM_TP_ONLY_ONE_RESPOND.equalsIgnoreCase(values)) {
			Utils.makeToast(mMainActivity, R.string.success).show();
		} else {
			Utils.makeToast(mMainActivity, R.string.fail).show();
		}
	}

	@Override
	public void respondStatus(int lock, int power, int quality) {
	}

	@Override
	public void respondTpChange(String values) {
		if (GattBluetoothType.BLE_COM_TP_CHANGE_RESPOND.equalsIgnoreCase(values))
			Utils.makeToast(mMainActivity, R.string.success).show();
		else
			Utils.makeToast(mMainActivity, R.string.fail).show();
	}

	@Override
	public void respondRecoveryDevice(String str) {

	}
	
	@Override
	public void respondBuzzer(String values) {
		
	}
	@Override
	public void respondBuzzerGetStatus(String values) {
	}
	
	/**
	 * 获取 LNB 类型在列表中的位置，未找到时返回 1
	 * 
	 * @param lnb
	 * @return
	 */
	public int getLNBPosition(String lnb) {
		// The array is null only before onCreate; in that case, or when nothing matches (a null
		// lnb included), the method falls through to 1.
		if (mLnb_types != null) {
			for (int i = 0; i < mLnb_types.length; i++) {
				if (mLnb_types[i].equalsIgnoreCase(lnb))
					return i;
			}
		}
		// A missing type maps to the second entry, not to -1, so callers can always use the result
		// as an index if the array has at least two items.
		return 1;
	}

	// ======================== IBleRespond end =======================

	/** 和设备通讯数据 有失败的情况。提供一个回调。 */
	@Override
	public void bleDataSetFail(int flag) {
	}

	public abstract void bleConnect(boolean isVisibleToUser);

	@Override
	public void bleDataSetFail(int flag, List<?> list) {
		// A null or empty list shows no toast at all.
		if (list == null || list.size() == 0)
			return;
		StringBuffer msg = new StringBuffer();
		// Only FLAG_TP builds the list of TP values; any other flag still shows a toast, with just
		// the suffix and the "do not match" text.
		switch (flag) {
		case FLAG_TP:
			msg.append("TP [ ");
			for (int i = 0; i < list.size(); i++) {
				msg.append(list.get(i)).append("\t");

			}
			break;
		}
		// With FLAG_TP and the list [a, b], the text is "TP [ a\tb\t ] " followed by the
		// tp_donot_match string.
		Utils.makeToast(mMainActivity,
				msg.toString() + " ] " + mMainActivity.getString(R.string.tp_donot_match)).show();
	}
	//---------------------------返回命令错误信息---------------------------------------
	@Override
	public void respondError(String errorMsg) {
		Utils.makeToast(mMainActivity, "errorMsg[ " + errorMsg + " ]").show();
	}

	@Override
	public void respondNoRequest(String values) {
		Utils.makeToast(mMainActivity, "NoRequest[ " + values + " ]").show();
	}

	@Override
	public void respondCheckPower(String PassOK) {
		
	}
}
