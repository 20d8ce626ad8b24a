/*
 * Button handler that dismisses its UpdateDialog on click. The dialog interface and button index
 * are ignored.
 */
package com.peldavik.c;

import android.content.DialogInterface;

final class QuitListener implements DialogInterface.OnClickListener {
	final UpdateDialog dialog;

	QuitListener(UpdateDialog dialog) {
		this.dialog = dialog;
	}

	public final void onClick(DialogInterface dialogInterface,
			int which) {
		this.dialog.dismiss();
	}
}
