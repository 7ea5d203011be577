/*
 * Builds a two-button confirm dialog from dialog_query_main, with a title, a divider line and a
 * content text. Both buttons share one onClick, which tells them apart by integer tags set in
 * initView. It forwards to the IBtnCallBack registered through setBtnChooseListener, or shows a
 * toast when none is registered. Button backgrounds are applied in show, so setBtnBackground must
 * be called before show to take effect.
 */
package com.example.adialogjar.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.example.adialogjar.R;
import com.example.adialogjar.util.DialogUtils;

public class DialogQuery extends DialogParent implements View.OnClickListener{

	public DialogQuery(Context context) {
		super(context);
	}

	private TextView dialog_query_title;
	private TextView dialog_query_content;
	private TextView dialog_query_tv_dividing_line;
	private Button dialog_query_ok;
	private Button dialog_query_cancel;




	@Override
	protected void initView() {
		setContentView(R.layout.dialog_query_main);
		dialog_query_title = (TextView) findViewById(R.id.dialog_query_title);
		dialog_query_content = (TextView) findViewById(R.id.dialog_query_content);
		dialog_query_tv_dividing_line = (TextView)findViewById(R.id.dialog_query_tv_dividing_line);

		dialog_query_ok = (Button) findViewById(R.id.dialog_query_ok);
		// Tags 1 and 2 are the keys onClick switches on to tell OK from Cancel.
		dialog_query_ok.setTag(1);
		dialog_query_cancel = (Button) findViewById(R.id.dialog_query_cancel);
		dialog_query_cancel.setTag(2);
		dialog_query_ok.setOnClickListener(this);
		dialog_query_cancel.setOnClickListener(this);
	}

	public void setDividerbg(int resid){
		dialog_query_tv_dividing_line.setBackgroundResource(resid);
	}

	@Override
	public void show() {
		super.show();
		// Reapplied on every show, so a drawable set with setBtnBackground while the dialog is
		// showing appears only at the next show.
		dialog_query_ok.setBackgroundResource(mBtnDrawableId);
		dialog_query_cancel.setBackgroundResource(mBtnDrawableId);
	}

	public void setOKBtnClickable(boolean bool){
		if (dialog_query_ok != null) {
			dialog_query_ok.setClickable(bool);
		}
	}

	@Override
	public void onClick(View arg0) {
		// The callback receives this dialog and decides whether to dismiss it; neither branch
		// dismisses it here.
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
		default:
			break;
		}

	}


	@Override
	public void onBackPressed() {
		// Only the default behaviour runs, which cancels the dialog when it is cancelable; neither
		// IBtnCallBack method is called.
		super.onBackPressed();
		
	}

	@Override
	public void setTitle(String str) {
		// The three setTitle overloads write into the layout's title view instead of the window
		// title, and show a toast if that view was not found.
		if (DialogUtils.isNull(dialog_query_title)) {
			Toast.makeText(mContext, "dialog_query_title is null",
					Toast.LENGTH_SHORT).show();
		} else {
			dialog_query_title.setText(str);
		}
	}
	
	@Override
	public void setTitle(int ids) {
		if (DialogUtils.isNull(dialog_query_title)) {
			Toast.makeText(mContext, "dialog_query_title is null",
					Toast.LENGTH_SHORT).show();
		} else {
			dialog_query_title.setText(ids);
		}
	}
	
	@Override
	public void setTitle(CharSequence title) {
		if (DialogUtils.isNull(dialog_query_title)) {
			Toast.makeText(mContext, "dialog_query_title is null",
					Toast.LENGTH_SHORT).show();
		} else {
			dialog_query_title.setText(title);
		}
	}

	@Override
	protected void setContent(String str) {
		// Unlike setTitle, a missing content view is skipped silently.
		if (!DialogUtils.isNull(dialog_query_content)) {
			dialog_query_content.setText(str);
		}
	}
	
	@Override
	protected void setContent(int strId) {
		if (!DialogUtils.isNull(dialog_query_content)) {
			dialog_query_content.setText(strId);
		}
	}
	
	/**
	 * @param visibility View. VISIBLE/INVISIBLE/GONE
	 */
	public void setContextVisibility(int visibility){
		if (!DialogUtils.isNull(dialog_query_content)) {
			dialog_query_content.setVisibility(visibility);
		}
	}
	
	/**
	 * @param visibility View. VISIBLE/INVISIBLE/GONE
	 */
	public void setTitleVisibility(int visibility){
		// Title and divider are shown or hidden together, and only when both views exist.
		if (!DialogUtils.isNull(dialog_query_title) && 
			!DialogUtils.isNull(this.dialog_query_tv_dividing_line)) {
			dialog_query_tv_dividing_line.setVisibility(visibility);
			dialog_query_title.setVisibility(visibility);
		}
	}
}
