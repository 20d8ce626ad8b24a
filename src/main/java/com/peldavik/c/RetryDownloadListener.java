/*
 * Button handler that restarts the download with the dialog's stored apkUrl and apkName. The click
 * is ignored while the downloader is still flagged as downloading.
 */
package com.peldavik.c;

import android.content.DialogInterface;

final class RetryDownloadListener implements DialogInterface.OnClickListener {
	final UpdateDialog dialog;

	RetryDownloadListener(UpdateDialog dialog) {
		this.dialog = dialog;
	}

	public final void onClick(DialogInterface dialogInterface,
			int which) {
		this.dialog.downloader.startDownload(this.dialog.apkUrl,
				this.dialog.apkName);
	}
}
