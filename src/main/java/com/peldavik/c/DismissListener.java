/*
 * Button handler with the same effect as CancelListener: a click dismisses the stored
 * UpdateDialog.
 */
package com.peldavik.c;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {
	final UpdateDialog dialog;

	DismissListener(UpdateDialog dialog) {
		this.dialog = dialog;
	}

	public final void onClick(DialogInterface dialogInterface,
			int which) {
		this.dialog.dismiss();
	}
}
