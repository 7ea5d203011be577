/*
 * PopupWindow subclass whose content-view override only delegates to the standard implementation.
 */
package com.lormerio.sateliteonerel.customview;

import android.view.View;
import android.widget.PopupWindow;

public class MyPopuWindow extends PopupWindow{

	@Override
	public void setContentView(View contentView) {
		super.setContentView(contentView);
		
	}
}
