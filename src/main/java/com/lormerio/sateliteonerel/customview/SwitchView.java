/*
 * mChecked is the only state, and showState keeps the background drawable in step with it after
 * construction, a click or setChecked. The listener is called only from a click, and only when
 * m2bluetooth is set.
 */
package com.lormerio.sateliteonerel.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lormerio.sateliteonerel.R;

/**
 * An on/off switch: a tap flips it and, once set2bluetooth(true), reports the new state.
 */
public class SwitchView extends View {

	private boolean mChecked;
	private boolean m2bluetooth;
	private OnChangedListener mOnChangedListener;

	public SwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
		showState();
	}

	@Override
	public boolean performClick() {
		mChecked = !mChecked;
		showState();
		if (m2bluetooth && mOnChangedListener != null) {
			mOnChangedListener.OnChanged(this, mChecked);
		}
		// The state flips before super.performClick, so an OnClickListener on this view already
		// sees the new value.
		return super.performClick();
	}

	/**
	 * Sets the state shown without reporting it.
	 */
	public void setChecked(SwitchView view, boolean checked) {
		// This writes the fields of the view that is passed in and never calls the listener, so
		// state set from code is never reported.
		view.mChecked = checked;
		view.showState();
	}

	public void set2bluetooth(boolean to2bluetooth) {
		m2bluetooth = to2bluetooth;
	}

	public void setOnChangedListener(OnChangedListener listener) {
		mOnChangedListener = listener;
	}

	private void showState() {
		setBackgroundResource(mChecked ? R.drawable.switch_on : R.drawable.switch_off);
	}

	public interface OnChangedListener {
		void OnChanged(View view, boolean checkState);
	}
}
