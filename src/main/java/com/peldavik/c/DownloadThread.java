/*
 * Performs one HTTP download into the downloader's save directory and reports progress through the
 * downloader's handler. Bytes go to a temporary file named from the current time. At end of stream
 * the file is renamed to the requested name; on cancel or error it is deleted. The finally block
 * closes the streams, disconnects and clears the downloading flag on every path.
 */
package com.peldavik.c;

import android.util.Log;

import com.peldavik.ex.ExUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class DownloadThread extends Thread
{
  final ApkDownloader downloader;
  private final String url;
  private final String targetName;

  DownloadThread(ApkDownloader downloader, String url, String targetName)
  {
    this.downloader = downloader;
    this.url = url;
    this.targetName = targetName;
  }

  @Override
  public final void run()
  {
    HttpURLConnection conn = null;
    InputStream is = null;
    FileOutputStream fos = null;
    try
    {
      this.downloader.downloading = true;
      this.downloader.fileName = (System.currentTimeMillis() + ".apk");
      conn = (HttpURLConnection)new URL(this.url).openConnection();
      // Asking for identity encoding stops the server from compressing the body, so
      // getContentLength matches the bytes actually read.
      conn.setRequestProperty("Accept-Encoding", "identity");
      conn.connect();
      int fileSize = conn.getContentLength();
      // An unknown length is -1, which integer division turns into 0 KB.
      this.downloader.totalSizeKb = (fileSize / 1024);
      this.downloader.handler.sendMessage(this.downloader.handler.obtainMessage(DownloadHandler.MSG_START));

      is = conn.getInputStream();
      File f = new File(this.downloader.saveDir, this.downloader.fileName);
      fos = new FileOutputStream(f);
      byte[] buf = new byte[512];
      int readSize = 0;
      int totalSize = 0;
      do
      {
        readSize = is.read(buf);
        if (readSize > 0)
          totalSize += readSize;
        this.downloader.downloadedKb = (totalSize / 1024);
        // A progress message is sent for every 512-byte read, including the final end-of-stream
        // read.
        this.downloader.handler.sendMessage(this.downloader.handler.obtainMessage(DownloadHandler.MSG_PROGRESS));
        if (readSize <= 0)
        {
          // Download finished: move the temporary file to its final name
          f.renameTo(resolveTarget(this.downloader.saveDir, this.targetName));
          this.downloader.handler.sendEmptyMessage(DownloadHandler.MSG_COMPLETE);
          break;
        }
        fos.write(buf, 0, readSize);
      }
      while (!this.downloader.cancelled);
      if (this.downloader.cancelled)
      {
        File apk = new File(this.downloader.saveDir, this.downloader.fileName);
        if (apk.exists())
          apk.delete();
        // Reset so that the next download is not cancelled at once.
        this.downloader.cancelled = false;
        this.downloader.handler.sendEmptyMessage(DownloadHandler.MSG_CANCEL);
      }
      fos.close();
      is.close();
    } catch (Exception e) {
      Log.e("BaseLib U", "beginDownload ex");
      ExUtils.printThrowableInfo(e);
      this.downloader.handler.sendMessage(this.downloader.handler.obtainMessage(DownloadHandler.MSG_ERROR, e.getMessage()));

      File cach = new File(this.downloader.saveDir, this.downloader.fileName);
      if (cach.exists())
        cach.delete();
    } finally {
      Log.d("BaseLib U", "download finish");
      try
      {
        if (fos != null)
          fos.close();
        if (is != null)
          is.close();
      } catch (IOException e) {
        ExUtils.printThrowableInfo(e);
      }
      if (conn != null)
        conn.disconnect();
      this.downloader.downloading = false;
    }
  }

  /**
   * Canonicalizes both paths and requires the target to lie strictly inside the directory. For
   * example, a name of "../x.apk" throws; the catch in run then reports an error and deletes the
   * temporary file.
   */
  private static File resolveTarget(String dir, String name) throws IOException
  {
    File base = new File(dir).getCanonicalFile();
    File target = new File(base, name).getCanonicalFile();
    if (!target.getPath().startsWith(base.getPath() + File.separator))
      throw new IOException("invalid file name: " + name);
    return target;
  }
}
