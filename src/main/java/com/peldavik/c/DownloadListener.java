/*
 * Callbacks for an update being found and for each stage of its download.
 */
package com.peldavik.c;

import com.peldavik.entity.UpdateInfo;

public interface DownloadListener
{
	void onUpdateFound(UpdateInfo info);

	void onDownloadStart();

	void onProgress();

	void onError();

	void onComplete();

	void onCancelled();
}
