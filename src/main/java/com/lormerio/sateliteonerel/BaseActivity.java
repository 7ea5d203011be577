/*
 * Base for activities that need Bluetooth LE. On creation it checks that the device supports
 * Bluetooth LE, adds the instance to a static list shared by every subclass, then calls initView.
 * onDestroy takes the instance out of that list again, and killAllActivity finishes every activity
 * still listed.
 */
package com.lormerio.sateliteonerel;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.lormerio.sateliteonerel.util.DLog;
import com.lormerio.sateliteonerel.util.Utils;

import java.util.ArrayList;

public abstract class BaseActivity extends Activity{
	
	/**
	 * Static, so one list covers all live subclasses; entries are added in onCreate and removed in
	 * onDestroy.
	 */
	public static ArrayList<BaseActivity> mListActivity = new ArrayList<BaseActivity>(); 
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_BLUETOOTH_LE)) {
			Utils.makeToast(this, getResources().getString(R.string.ble_not_supported)).show();
			finish();
		}
		addActivity(this);
		initView();
	}
	
	
	protected void onDestroy() {
		super.onDestroy();
		removeActivity(this);
	}
	public abstract void initView();
	/**
	 * 添加activity
	 */
	public ArrayList<BaseActivity> addActivity(BaseActivity activity){
		if(mListActivity!=null){
			mListActivity.add(activity);
		}		
		return mListActivity;
	}
	/**
	 * 删除activity
	 */
	public boolean removeActivity(Activity activity){
		// finish() runs in both branches, so the result only reports whether the activity was in
		// the list.
		boolean result = false;
		if(mListActivity!=null&&mListActivity.contains(activity)){
			result = mListActivity.remove(activity);
			activity.finish();
		}else{
			activity.finish();
			DLog.e("---------no contains this activity");
		}		
		return result;
	}
	/**
	 * 退出所有activity
	 */
 	public void killAllActivity() {
         if (mListActivity!=null){
             // This only finishes each activity; entries leave the list later, when each
             // activity's onDestroy calls removeActivity.
             for (Activity activity : mListActivity) {
				activity.finish();
			}
         }
     }
	
}
