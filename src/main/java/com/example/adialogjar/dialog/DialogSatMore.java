/*
 * Shows four readouts, cn, level, mer and ber, each as a text view paired with a progress bar from
 * dialog_sat_more_main. Callers push text through setTVValue and bar positions through setPGValue.
 * It has no title or content view, so setTitle and setContent do nothing.
 */
package com.example.adialogjar.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.adialogjar.R;

public class DialogSatMore extends DialogParent {

	
	private TextView tv_cn;
	private TextView tv_level;
	private TextView tv_mer;
	private TextView tv_ber;

	private ProgressBar pg_cn;
	private ProgressBar pg_level;
	private ProgressBar pg_mer;
	private ProgressBar pg_ber;
	
	public DialogSatMore(Context context) {
		super(context);
	}

	@Override
	protected void initView() {
		setContentView(R.layout.dialog_sat_more_main);
		tv_cn = (TextView) findViewById(R.id.tv_cn);
		tv_level = (TextView) findViewById(R.id.tv_level);
		tv_mer = (TextView) findViewById(R.id.tv_mer);
		tv_ber = (TextView) findViewById(R.id.tv_ber);
		pg_cn = (ProgressBar) findViewById(R.id.pg_cn);
		pg_level = (ProgressBar) findViewById(R.id.pg_level);
		pg_mer = (ProgressBar) findViewById(R.id.pg_mer);
		pg_ber = (ProgressBar) findViewById(R.id.pg_ber);
	}
	
	@Override
	protected void setTitle(String str) {
		
	}
	
	@Override
	protected void setContent(String str) {
		
	}
	
	@Override
	protected void setContent(int strId) {
		
	}
	
	public void setProgressDrawableByMy(Drawable drawable){
		// The same Drawable object is given to all four bars.
		pg_cn.setProgressDrawable(drawable);
		pg_level.setProgressDrawable(drawable);
		pg_mer.setProgressDrawable(drawable);
		pg_ber.setProgressDrawable(drawable);
	}
	
	public void setTVValue(String cn, String level, String mer, String ber){
		// A null or empty argument leaves that label's previous text, so one readout can be
		// updated alone.
		if (!TextUtils.isEmpty(cn)) {
			tv_cn.setText(cn);
		}
		if (!TextUtils.isEmpty(level)) {
			tv_level.setText(level);
		}
		if (!TextUtils.isEmpty(mer)) {
			tv_mer.setText(mer);
		}
		if (!TextUtils.isEmpty(ber)) {
			tv_ber.setText(ber);
		}
	}
	
	public void setPGValue(int cn,int level,int mer,int ber){
		// ProgressBar clamps each value to its 0..max range.
		pg_cn.setProgress(cn);
		pg_level.setProgress(level);
		pg_mer.setProgress(mer);
		pg_ber.setProgress(ber);
	}
	
	public void setPGValue(long cn,long level,long mer,long ber){
		// The cast keeps only the low 32 bits, so 4294967297L becomes 1 before clamping.
		pg_cn.setProgress((int) cn);
		pg_level.setProgress((int) level);
		pg_mer.setProgress((int) mer);
		pg_ber.setProgress((int) ber);
	}
}
