/*
 * Runs the in-app update flow. checkUpdate asks Connect, which either starts the login directly or
 * sends the found update as a message to the DownloadHandler built around this object. The update
 * prompt starts ApkDownloader, and its start, progress, error, completion and cancel callbacks
 * each replace the visible dialog with the next one. At most one AlertDialog and one
 * ProgressDialog are held, and dismiss clears both before each new dialog. The must flag decides
 * whether the user may postpone and log in, or only update or quit.
 */
package com.peldavik.c;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.peldavik.User;
import com.peldavik.entity.UpdateInfo;
import com.peldavik.net.Connect;

import java.io.File;

/**
 * 版本更新：向SDK服务器检查新版本，提示并下载安装包
 */
public final class UpdateDialog implements DownloadListener {
	private static final String logTag = "BaseLib U";

	private Activity activity;
	private DownloadHandler handler;
	private Dialog dialog = null;
	private ProgressDialog progressDialog = null;
	/**
	 * Taken from the last update info; when true the prompt offers only Quit besides updating, and
	 * the cancelled dialog has no remind-later button.
	 */
	private boolean must = false;
	ApkDownloader downloader;
	String apkUrl = "";
	String apkName = "";

	public UpdateDialog(Activity activity) {
		this.activity = activity;
		this.handler = new DownloadHandler(this);
		this.downloader = new ApkDownloader(activity, handler);
	}

	/**
	 * Asks the SDK server for the newest version; without a newer one the login goes on.
	 */
	public void checkUpdate() {
		Connect.getInstance().checkUpdate(activity, handler);
	}

	public void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * The dialog goes and the login goes on.
	 */
	static void remindLater(UpdateDialog updateDialog) {
		// Dismissing first clears both held dialogs before the login UI starts.
		updateDialog.dismiss();
		User.getInstance().doLogin(updateDialog.activity);
	}

	@Override
	public void onUpdateFound(UpdateInfo info) {
		Log.d(logTag, "update found: " + info.getVersionName());
		must = info.isMust();
		apkUrl = info.getVersionUrl();
		// Package name plus version code, e.g. com.example.game_12.apk for code 12; onComplete
		// looks for this same name in downloader.saveDir.
		apkName = activity.getPackageName() + "_" + info.getVersionCode() + ".apk";
		AlertDialog.Builder builder = new AlertDialog.Builder(activity)
				.setTitle("发现新版本")
				.setMessage("版本：" + info.getVersionName() + "\n更新时间：" + info.getUpdateTime())
				.setCancelable(false)
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						downloader.startDownload(apkUrl, apkName);
					}
				});
		if (must) {
			builder.setNegativeButton("退出", new QuitListener(this));
		} else {
			builder.setNegativeButton("稍后再说", new LaterListener(this));
		}
		show(builder);
	}

	@Override
	public void onDownloadStart() {
		dismiss();
		progressDialog = new ProgressDialog(activity);
		progressDialog.setTitle("正在下载");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setCancelable(false);
		// Max and progress are both in KB, so the bar and the "downloaded KB / total KB" text use
		// the same units.
		progressDialog.setMax(downloader.getTotalSizeKb());
		progressDialog.setMessage(progressText());
		progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消下载", new CancelDownloadListener(this));
		progressDialog.show();
	}

	@Override
	public void onProgress() {
		if (progressDialog != null) {
			progressDialog.setProgress(downloader.getDownloadedKb());
			progressDialog.setMessage(progressText());
		}
	}

	@Override
	public void onError() {
		dismiss();
		show(new AlertDialog.Builder(activity)
				.setTitle("下载失败")
				.setMessage("安装包下载失败，是否重试？")
				.setCancelable(false)
				.setPositiveButton("重试", new RetryDownloadListener(this))
				.setNegativeButton("取消", new CancelListener(this)));
	}

	/**
	 * Hands the saved APK to the package installer.
	 */
	@Override
	public void onComplete() {
		dismiss();
		// Rebuilds the saved file's path from the downloader's save directory and the name chosen
		// in onUpdateFound.
		File apk = new File(downloader.saveDir, apkName);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		// The flag starts the package installer as its own task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}

	@Override
	public void onCancelled() {
		dismiss();
		AlertDialog.Builder builder = new AlertDialog.Builder(activity)
				.setTitle("下载已取消")
				.setCancelable(false)
				.setNegativeButton("关闭", new DismissListener(this));
		// Remind-later is offered only for an optional update; for a must update the only button
		// is Close.
		if (!must) {
			builder.setPositiveButton("稍后提醒", new RemindLaterListener(this));
		}
		show(builder);
	}

	/**
	 * Keeps the created dialog so the next dismiss can close it.
	 */
	private void show(AlertDialog.Builder builder) {
		dialog = builder.create();
		dialog.show();
	}

	private String progressText() {
		return downloader.getDownloadedKb() + "KB / " + downloader.getTotalSizeKb() + "KB";
	}
}
