/*
 * Hands the application context to MySharePre once, when the process starts.
 */
package com.lormerio.sateliteonerel;

import android.app.Application;

import com.lormerio.sateliteonerel.util.MySharePre;

public class MyApplication extends Application{
	
	public void onCreate() {
		super.onCreate();
		
		MySharePre.initMySharePre(this);
		
	}
}
