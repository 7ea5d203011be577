/*
 * Declares OK and Cancel callbacks, each handed the DialogParent involved.
 */
package com.example.adialogjar.imple;

import com.example.adialogjar.dialog.DialogParent;

public interface IBtnCallBack {
	public void onClickOK(DialogParent dialogParent);
	public void onClickCancel(DialogParent dialogParent);
}
