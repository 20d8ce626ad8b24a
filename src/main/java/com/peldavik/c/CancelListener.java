/*
 * Button handler whose only action is to dismiss the UpdateDialog passed to its constructor.
 */
package com.peldavik.c;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnClickListener {
	final UpdateDialog dialog;

	CancelListener(UpdateDialog dialog) {
		this.dialog = dialog;
	}

	public final void onClick(DialogInterface dialogInterface,
			int which) {
		this.dialog.dismiss();
	}
}
