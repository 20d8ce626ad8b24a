/*
 * Holds the state of one APK download that DownloadThread runs in the background: the running and
 * cancel flags, sizes in KB, the temporary file name and the save directory. The thread writes
 * these package-private fields and posts messages to handler. The UI reads sizes through the
 * getters and stops a transfer with cancel.
 */
package com.peldavik.c;

import android.app.Activity;
import android.os.Environment;
import android.os.Handler;

import com.peldavik.utility.AppConfig;

import java.io.File;

public final class ApkDownloader
{
  private static final String logTag = "BaseLib U";
  boolean downloading = false;
  boolean cancelled = false;
  private Activity activity;
  Handler handler;
  int totalSizeKb = 0;
  int downloadedKb = 0;
  public String fileName = "";
  String saveDir = "";

  public ApkDownloader(Activity activity, Handler handler)
  {
    this.activity = activity;
    this.handler = handler;
    // The directory is chosen once, when the downloader is built.
    this.saveDir = createSaveDir();
  }

  private void deleteApk()
  {
    File f = new File(this.saveDir, this.fileName);
    if (f.exists())
      f.delete();
  }

  public final void cancel()
  {
    this.cancelled = true;
  }

  public final void startDownload(String apkUrl, String apkName)
  {
    // Ignored while a transfer is flagged as running. The thread sets that flag itself once it
    // starts.
    if (!this.downloading)
      new DownloadThread(this, apkUrl, apkName).start();
  }

  public final int getDownloadedKb()
  {
    return this.downloadedKb;
  }

  public final int getTotalSizeKb()
  {
    return this.totalSizeKb;
  }

  public final String createSaveDir()
  {
    String productCode = AppConfig.getInstance().getProductCode();
    String subDir = "/quicksdk/" + productCode;
    String saveDirPath = null;
    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
      saveDirPath = Environment.getExternalStorageDirectory() + subDir;
    else
      saveDirPath = this.activity.getCacheDir() + subDir;
    File destDir = new File(saveDirPath);
    if (!destDir.exists())
      destDir.mkdirs();
    return saveDirPath;
  }
}
