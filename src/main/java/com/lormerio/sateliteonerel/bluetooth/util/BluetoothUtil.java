/*
 * Wraps BluetoothDevice pairing methods that are called through reflection. createBond, removeBond
 * and cancelBonding each look up a no-argument method by name, invoke it on the given device and
 * show a toast. setPin and setPairingConfirmation look up a one-argument method on a class the
 * caller gives. Each method catches any exception, logs it and returns false, so a failed call
 * never reaches the caller.
 */
package com.lormerio.sateliteonerel.bluetooth.util;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.lormerio.sateliteonerel.util.DLog;
import com.lormerio.sateliteonerel.util.Utils;

import java.lang.reflect.Method;

public class BluetoothUtil {

    private static final String TAG = BluetoothUtil.class.getSimpleName();
    /**
     * Created eagerly, so getInstance returns this object.
     */
    private	static BluetoothUtil mBluetoothUtil=new BluetoothUtil();
    private BluetoothUtil() {
		
	}
    public static	BluetoothUtil getInstance() {
    	if(mBluetoothUtil==null){
    		mBluetoothUtil=new BluetoothUtil();
    	}
    	return mBluetoothUtil;
	}
    /**
     * create a bond
     * @param context context
     * @param btDevice
     * @return if success return true
     */
    public boolean createBond(Context context, BluetoothDevice btDevice) {
        DLog.d(TAG, "createBond-------------");
        boolean ret = false;
        try {
            Class<?> btClass = Class.forName("android.bluetooth.BluetoothDevice");
            Method createBondMethod = btClass.getMethod("createBond");
            if (createBondMethod != null) {
                // The toast is shown whenever the call returns, even when it returned false; ret
                // carries the actual result.
                ret = (Boolean) createBondMethod.invoke(btDevice);
                DLog.d(TAG, "createBond-------------success");
                Utils.makeToast(context, "绑定蓝牙:"+btDevice.getAddress()).show();
            }
            
        } catch (Exception e) {
            // Catching Exception covers a missing method, refused access and any error thrown
            // inside the call, and all of these are reported as false.
            DLog.d(TAG, "createBond-----------Exception--" + e);
            ret = false;
        }
        return ret;
    }

    /**
     * remove a bond
     * @param context context
     * @param btDevice bluetoothDevice
     * @return result of the removeBond call, false on failure
     */
    public static boolean removeBond(Context context, BluetoothDevice btDevice) {
        // Static, unlike the other bond methods, so it is called on the class rather than through
        // getInstance.
        DLog.d(TAG, "removeBond-------------");
        boolean ret = false;
        try {
            Class<?> btClass = Class.forName("android.bluetooth.BluetoothDevice");
            Method removeBondMethod = btClass.getMethod("removeBond");
            if (removeBondMethod != null) {
                ret = (Boolean) removeBondMethod.invoke(btDevice);
                DLog.d(TAG, "removeBond-------------success");
                Utils.makeToast(context, "取消蓝牙绑定").show();
            }
        } catch (Exception e) {
            DLog.d(TAG, "removeBond-----------Exception--" + e);
            ret = false;
        }
        return ret;
    }
    
    public boolean cancelBonding(Context context, BluetoothDevice btDevice)
    {
        boolean ret = false;

        DLog.d(TAG, "cancelBond-------------");
        Class<?>        btClass;
        Method          cancelBondMethod;

        try {
            btClass = Class.forName("android.bluetooth.BluetoothDevice");
            // Calls cancelBondProcess on the device, using the same lookup, toast and
            // false-on-failure steps as createBond.
            cancelBondMethod = btClass.getMethod("cancelBondProcess");
            if(cancelBondMethod != null)
            {
            	ret = (Boolean) cancelBondMethod.invoke(btDevice);
			    DLog.d(TAG, "cancelBond-------------success");
			    Utils.makeToast(context, "取消正在进行的蓝牙绑定").show();
            }
        } catch (Exception e) {
            DLog.d(TAG, "cancelBond-----------Exception--" + e);
            ret = false;
        }
        return ret;
    }

    public boolean setPin(Class<?> btClass, BluetoothDevice btDevice,
			String str) {
		Boolean returnValue = false;
		DLog.d(TAG, "setPin------------"+str);
		try {
			// getDeclaredMethod finds only methods declared in btClass itself. Callers must
			// therefore pass the class that declares setPin with a byte array parameter, such as
			// BluetoothDevice.class.
			Method setPinMethod = btClass.getDeclaredMethod("setPin", new Class[] { byte[].class });
			// The PIN text is sent as UTF-8 bytes. For example, "1234" becomes the four bytes 0x31
			// to 0x34.
			returnValue = (Boolean) setPinMethod.invoke(btDevice,str.getBytes("UTF-8"));
		} catch (Exception e) {
			DLog.e(TAG, "setPin----------Exception--" + e);
			e.printStackTrace();
		}
		return returnValue;
	}

	public boolean setPairingConfirmation(Class<?> btClass,
			BluetoothDevice btDevice, boolean confirm) {
		Boolean returnValue = false;
		DLog.d(TAG, "setPairingConfirmation------------"+confirm);
		try {
			// The lookup uses the primitive boolean type, which must match the declared parameter
			// exactly.
			Method setPairingConfirmation = btClass.getDeclaredMethod("setPairingConfirmation", new Class[] { boolean.class });
			returnValue = (Boolean) setPairingConfirmation.invoke(btDevice,confirm);
		} catch (Exception e) {
			DLog.e(TAG, "setPairingConfirmation----------Exception--" + e);
			e.printStackTrace();
		}
		return returnValue;
	}
}
