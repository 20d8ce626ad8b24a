package com.peldavik.c;

import com.peldavik.entity.UpdateInfo;

public abstract interface DownloadListener
{
	public abstract void onUpdateFound(UpdateInfo info);

	public abstract void onDownloadStart();

	public abstract void onProgress();

	public abstract void onError();

	public abstract void onComplete();

	public abstract void onCancelled();
}
