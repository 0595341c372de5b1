/*
 * Connects DownloadService to the download thread. The AsyncTask body only starts DownloadThread,
 * which then calls onProgress and reportResult on this object from its own thread. onProgress
 * mirrors progress into the service notification, the static byte counters and the game, and
 * reportResult passes the outcome to showResult.
 */
package com.ralranor.apk;

import android.os.AsyncTask;
import android.view.View;

import com.ralranor.game.AppActivity;

public class DownloadTask extends AsyncTask implements ProgressListener
{
	final DownloadService service;
	public boolean cancelled = false;
	private String url;

	public DownloadTask(DownloadService service, String url, int id)
	{
		this.service = service;
		this.url = url;

	}

	/**
	 * Downloader.startDownload returns at once while the thread keeps running. cancelled is set
	 * first, so onDownloadFinished skips showResult and the outcome arrives through reportResult
	 * instead.
	 */
	protected String download(String... input)
	{
		String path;
		if (url.endsWith(".apk") || url.contains("goo.gl"))
		{
			cancelled = true;
			path = Downloader.startDownload(url, service.downloadTask, DownloadService.appContext);
		}
		else
		{
			cancelled = true;
			path = Downloader.startDownload(url, service.downloadTask, DownloadService.appContext);
		}
		return path;
	}

	@Override
	public void onProgress(int total, int value)
	{
		if (value > 0)
		{
			service.notification.contentView.setViewVisibility(R.id.progress_text, View.VISIBLE);
		}
		// Whole percent of the file: value 500,000 of total 2,000,000 gives 25.
		int percent = (int) (((float) value / total) * 100);
		service.notification.contentView.setTextViewText(R.id.status, percent + "%");
		service.notification.contentView.setProgressBar(R.id.progress_bar, total, value, false);
		DownloadService.totalBytes = total;
		DownloadService.downloadedBytes = value;
		DownloadService.notificationManager.notify(service.notificationId, service.notification);

		if (AppActivity.S_INSTANCE != null)
		{
			AppActivity.S_INSTANCE.ToLua_setUpdateProgress(percent);
		}
	}

	@Override
	public boolean shouldStop()
	{
		return false;
	}

	protected void onProgressValues(Integer... progress)
	{
	}

	protected void onDownloadFinished(String result)
	{
		if (!cancelled) service.showResult(result);
	}

	public void reportResult(String result)
	{
		service.showResult(result);
	}

	@Override
	protected Object doInBackground(Object... params)
	{ 
		return download((String[]) params); 
	}

	@Override
	protected void onPostExecute(Object result)
	{
		onDownloadFinished((String) result);
	}

	@Override
	protected void onProgressUpdate(Object... values)
	{
		onProgressValues((Integer[]) values);
	}
}
