/*
 * Button handler that sets the cancel flag on the dialog's downloader, so the running transfer
 * stops after its current chunk.
 */
package com.peldavik.c;

import android.content.DialogInterface;

final class CancelDownloadListener implements DialogInterface.OnClickListener {
	final UpdateDialog dialog;

	CancelDownloadListener(UpdateDialog dialog) {
		this.dialog = dialog;
	}

	public final void onClick(DialogInterface dialogInterface,
			int which) {
		this.dialog.downloader.cancel();
	}
}
