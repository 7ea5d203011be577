/*
 * Provides the shared base for these dialogs. Every constructor applies a window animation style
 * and then calls the subclass's initView, so each subclass builds its layout during construction.
 * On show, the window width is set to a fraction of the screen unless setWidthCustom(true) was
 * called. The button drawable and the click callback are kept here for subclasses to apply in
 * their own show and onClick.
 */
package com.example.adialogjar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.example.adialogjar.R;
import com.example.adialogjar.imple.IBtnCallBack;
import com.example.adialogjar.util.DialogUtils;

public abstract class DialogParent extends Dialog {
	public Context mContext;
	public float widthLandscapePer = 0.5f;
	public float widthPortraitPer = 8f / 9;
	private boolean mWidthCustom;
	public IBtnCallBack mIBtnCallBack;
	public int mBtnDrawableId = R.drawable.selector_ok_and_cancel;

	protected abstract void initView();

	public DialogParent(Context context) {
		super(context, R.style.dialog_prop);
		mContext = context;
		Window window = getWindow();
		window.setWindowAnimations(R.style.mystyle);
		// initView runs inside this constructor, before the subclass's own field initializers and
		// constructor body. Subclass fields assigned in initView must therefore not also carry
		// initializers, which would overwrite them afterwards.
		initView();
	}

	public DialogParent(Context context, int mode) {
		super(context, R.style.dialog_prop);
		mContext = context;
		Window window = getWindow();
		window.setWindowAnimations(R.style.mystyle);
		initView();
	}

	public DialogParent(Context context, int theme, int mode) {
		// Uses the given theme instead of dialog_prop.
		super(context, theme);
		mContext = context;
		Window window = getWindow();
		window.setWindowAnimations(R.style.mystyle);
		initView();
	}

	protected DialogParent(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		mContext = context;
		Window window = getWindow();
		window.setWindowAnimations(R.style.mystyle);
		initView();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public void setWidthCustom(boolean widthCustom) {
		this.mWidthCustom = widthCustom;
	}

	protected abstract void setTitle(String str);

	/**
	 * Does nothing, so calling setTitle on a subclass that does not override it leaves both the
	 * window title and the layout unchanged.
	 */
	@Override
	public void setTitle(CharSequence title) {
	}

	@Override
	public void setTitle(int titleId) {

	}

	protected abstract void setContent(String str);

	protected abstract void setContent(int strId);

	public void setBtnBackground(int drawableId) {
		this.mBtnDrawableId = drawableId;
	}

	@Override
	public void show() {
		super.show();
		if (!mWidthCustom) {
			setWidthDefault();
		}
	}

	public void setWidthDefault() {
		Window win = getWindow();
		WindowManager.LayoutParams lp = win.getAttributes();
		boolean landscape = DialogUtils.isLandscape(mContext);
		if (landscape) {
			// The cast truncates: with a first getScreenWH value of 1080 in portrait, 1080 * 8/9
			// gives 960; in landscape, 1920 * 0.5 gives 960.
			lp.width = (int) (DialogUtils.getScreenWH(mContext)[0] * widthLandscapePer);
		} else {
			lp.width = (int) (DialogUtils.getScreenWH(mContext)[0] * widthPortraitPer);
		}
		// Pushes the edited attributes back to the window; without it the new width would not be
		// applied.
		onWindowAttributesChanged(lp);
	}

	public void setLocation(int x, int y) {
		Window win = getWindow();
		WindowManager.LayoutParams lp = win.getAttributes();
		lp.x = x;
		lp.y = y;
		onWindowAttributesChanged(lp);
	}

	public WindowManager.LayoutParams getDialogLayoutParams() {
		Window win = getWindow();
		WindowManager.LayoutParams lp = win.getAttributes();
		return lp;
	}

	public void setBtnChooseListener(IBtnCallBack iBtnCallBack) {
		this.mIBtnCallBack = iBtnCallBack;
	}
}
