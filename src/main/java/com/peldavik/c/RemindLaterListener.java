/*
 * Button handler that calls UpdateDialog.remindLater with the dialog it holds, with the same
 * effect as LaterListener.
 */
package com.peldavik.c;

import android.content.DialogInterface;

final class RemindLaterListener implements DialogInterface.OnClickListener {
	final UpdateDialog dialog;

	RemindLaterListener(UpdateDialog dialog) {
		this.dialog = dialog;
	}

	public final void onClick(DialogInterface dialogInterface,
			int which) {
		UpdateDialog.remindLater(this.dialog);
	}
}
