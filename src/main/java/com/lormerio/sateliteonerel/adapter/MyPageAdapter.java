/*
 * Supplies the fragments of a view pager. Each fragment is created on its first request and cached
 * in a map keyed by position, so later calls return the same instance. The page count follows the
 * size of the given list.
 */
package com.lormerio.sateliteonerel.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lormerio.sateliteonerel.fragment.FragmentFind;
import com.lormerio.sateliteonerel.fragment.FragmentParent;
import com.lormerio.sateliteonerel.fragment.FragmentSettings;
import com.lormerio.sateliteonerel.fragment.FragmentTPSetting;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyPageAdapter extends FragmentPagerAdapter {
	private List<String> mList;
	private Map<Integer,FragmentParent> mMapFragment;
	
	/**
	 * Private, so the list and the map are always set up through the public constructor.
	 */
	private MyPageAdapter(FragmentManager fm) {
		super(fm);
	}

	public MyPageAdapter(FragmentManager fm,
			List<String> list) {
		this(fm);
		this.mList = list;
		mMapFragment = new HashMap<Integer, FragmentParent>();
	}

	@Override
	public FragmentParent getItem(int arg0) {
		FragmentParent fragment;
		fragment = mMapFragment.get(arg0);
		if(fragment==null){
			// Positions 0, 1 and 2 map to FragmentFind, FragmentTPSetting and FragmentSettings.
			switch (arg0) {
			case 0:
				fragment = new FragmentFind();
				break;
			case 1:
				fragment = new FragmentTPSetting();
				break;
			case 2:
				fragment = new FragmentSettings();
				break;
			default:
				break;
			}
			// The cache entry makes repeated requests for a position reuse one fragment.
			mMapFragment.put(arg0, fragment);
		}
		
		return fragment;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

}
