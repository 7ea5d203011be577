/*
 * Presents a form with fre and sym number fields and a pol text that toggles between the first two
 * entries of R.array.pols when tapped. OK, Cancel and the pol text share one onClick, told apart
 * by tags 1, 2 and 3, and the buttons forward to the registered IBtnCallBack. Callers fill the
 * form with setFre, setSym and setPol, and read it back with getFre, getSym and getPol, which turn
 * the text into ints.
 */
package com.example.adialogjar.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.adialogjar.R;
import com.example.adialogjar.util.DialogUtils;

public class DialogTpEdit extends DialogParent implements View.OnClickListener {

	public static final int DIALOG_TP_MODE_ADD = 0;
	public static final int DIALOG_TP_MODE_EDIT = 1;
	private int mMode;

	public DialogTpEdit(Context context, int mode) {
		super(context);
		// Assigned after super(context) has already run initView, so initView sees mMode as 0.
		mMode = mode;
	}

	private Button dialog_addtp_ok, dialog_addtp_cancel;
	private TextView dialog_addtp_title;
	private TextView tv_dialog_divider;
	private TextView dialog_addtp_tv_pol;
	private EditText dialog_addtp_et_fre;
	private EditText dialog_addtp_et_sym;

	private String[] mPols;
	/**
	 * Counts pol taps; only its value modulo 2 is used as an index into mPols.
	 */
	private int mClickPolCount;

	@Override
	protected void initView() {
		setContentView(R.layout.dialog_addtp_main);
		mPols = mContext.getResources().getStringArray(R.array.pols);
		tv_dialog_divider = (TextView) findViewById(R.id.tv_dialog_divider);

		dialog_addtp_ok = (Button) findViewById(R.id.dialog_addtp_ok);
		dialog_addtp_ok.setOnClickListener(this);
		dialog_addtp_ok.setTag(1);
		dialog_addtp_cancel = (Button) findViewById(R.id.dialog_addtp_cancel);
		dialog_addtp_cancel.setTag(2);
		dialog_addtp_cancel.setOnClickListener(this);

		dialog_addtp_title = (TextView) findViewById(R.id.dialog_addtp_title);
		dialog_addtp_tv_pol = (TextView) findViewById(R.id.dialog_addtp_tv_pol);
		dialog_addtp_tv_pol.setTag(3);
		// mClickPolCount is still 0 here, so the dialog starts on mPols[0].
		dialog_addtp_tv_pol.setText(mPols[mClickPolCount]);
		dialog_addtp_tv_pol.setOnClickListener(this);
		
		dialog_addtp_et_fre = (EditText) findViewById(R.id.dialog_addtp_et_fre);
		dialog_addtp_et_sym = (EditText) findViewById(R.id.dialog_addtp_et_sym);
		
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
	    imm.showSoftInputFromInputMethod(dialog_addtp_tv_pol.getWindowToken(), 0);
		
	}

	public void setDividerbg(int resid) {
		tv_dialog_divider.setBackgroundResource(resid);
	}

	@Override
	public void onClick(View arg0) {
		switch ((Integer) arg0.getTag()) {
		case 1:
			if (DialogUtils.isNull(mIBtnCallBack)) {
				Toast.makeText(mContext, "please setBtnChooseListener",
						Toast.LENGTH_SHORT).show();
			} else {
				mIBtnCallBack.onClickOK(this);
			}
			break;

		case 2:
			if (DialogUtils.isNull(mIBtnCallBack)) {
				Toast.makeText(mContext, "please setBtnChooseListener",
						Toast.LENGTH_SHORT).show();
			} else {
				mIBtnCallBack.onClickCancel(this);
			}
			break;
		case 3:
			mClickPolCount++;
			// Modulo 2 keeps the index at 0 or 1: counts 1, 2 and 3 show entries 1, 0 and 1, so
			// mPols needs at least two entries.
			dialog_addtp_tv_pol.setText(mPols[mClickPolCount%2]);
			break;
		default:
			break;
		}
	}

	@Override
	public void setTitle(String str) {
		dialog_addtp_title.setText(str);
	}
	
	@Override
	public void setTitle(int titleId) {
		dialog_addtp_title.setText(titleId);
	}
	
	@Override
	protected void setContent(String str) {
		
	}
	
	@Override
	protected void setContent(int strId) {
		
	}
	
	public void setFre(String str){
		dialog_addtp_et_fre.setText(str);
		if (!TextUtils.isEmpty(str)) {
			// Places the cursor after the last character, for example at 4 for "3840"; null or
			// empty text skips this.
			dialog_addtp_et_fre.setSelection(str.length());
		}
	}
	
	public void setSym(String str){
		dialog_addtp_et_sym.setText(str);
	}
	
	public void setPol(int pol){
		mClickPolCount = pol;
		// pol must not be negative: Java's % keeps the sign, so -1 gives index -1 and the array
		// access throws.
		dialog_addtp_tv_pol.setText(mPols[pol%2]);
	}

	public int getFre(){
		String string = dialog_addtp_et_fre.getText().toString();
		int result = 0;
		try {
			// Empty, non-numeric or out-of-int-range text such as "12a" throws
			// NumberFormatException, which is caught, so the method returns 0.
			result = Integer.parseInt(string);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public int getSym(){
		String string = dialog_addtp_et_sym.getText().toString();
		int result = 0;
		try {
			result = Integer.parseInt(string);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public int getPol(){
		int pol = mClickPolCount%2;
		return pol;
	}
	
	@Override
	public void show() {
		super.show();
		dialog_addtp_ok.setBackgroundResource(mBtnDrawableId);
		dialog_addtp_cancel.setBackgroundResource(mBtnDrawableId);
		// Focus goes to the fre field each time the dialog is shown.
		dialog_addtp_et_fre.requestFocus();
	}
}
