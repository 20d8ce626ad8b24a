/*
 * Button handler that passes its UpdateDialog to the static UpdateDialog.remindLater, as
 * RemindLaterListener also does.
 */
package com.peldavik.c;

import android.content.DialogInterface;

final class LaterListener implements DialogInterface.OnClickListener {
	final UpdateDialog dialog;

	LaterListener(UpdateDialog dialog) {
		this.dialog = dialog;
	}

	public final void onClick(DialogInterface dialogInterface,
			int which) {
		UpdateDialog.remindLater(this.dialog);
	}
}
