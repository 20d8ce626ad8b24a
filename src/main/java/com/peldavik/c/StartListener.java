package com.peldavik.c;

import android.content.DialogInterface;

final class StartListener implements DialogInterface.OnClickListener {
	final UpdateDialog dialog;

	StartListener(UpdateDialog dialog) {
		this.dialog = dialog;
	}

	public final void onClick(DialogInterface dialogInterface,
			int which) {
		this.dialog.downloader.cancel();
	}
}
