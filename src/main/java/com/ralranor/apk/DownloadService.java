/*
 * Runs the update download as a started service and reports it through a status-bar notification.
 * onCreate registers a package receiver and captures the static context and notification manager
 * that DownloadTask, DownloadThread and PackageReceiver read. onStart takes the update URL from
 * shared preferences and, unless a download is already running or finished in this service, clears
 * old files and calls startDownload. The download thread reports back through showResult, which
 * posts the final notification, opens the installer on success and stops the service; onDestroy
 * then clears the shared state.
 */
package com.ralranor.apk;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.IBinder;
import android.util.Log;
import android.widget.RemoteViews;

import com.ralranor.game.AppActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class DownloadService extends Service
{
	int notificationId;
	DownloadTask downloadTask;
	String downloadUrl;
	/**
	 * Maps a download URL to the file name it produced; release clears it, so it lasts only as
	 * long as this service instance.
	 */
	Map downloadedFiles = new HashMap();
	static Context appContext;
	static NotificationManager notificationManager = null;
	private static BroadcastReceiver receiver = null;
	/**
	 * Static, so an onStart that arrives during a download is ignored; onDestroy resets it.
	 */
	public static boolean downloading = false;
	/**
	 * Written by DownloadTask.onProgress and zeroed by release.
	 */
	public static int totalBytes = 0;
	public static int downloadedBytes = 0;
	private String title;
	String startingText;
	String completeText;

	Notification notification = null;

	public static String getResourceString(int id, Context context)
	{
		if (context != null) return context.getResources().getString(id);
		return "";
	}

	/**
	 * Must run before startDownload and showResult, which depend on the appContext and
	 * notificationManager set here.
	 */
	private void registerPackageReceiver()
	{
		appContext = this;
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
		intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
		intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		intentFilter.addDataScheme("package");

		notificationManager = (NotificationManager) appContext.getSystemService(NOTIFICATION_SERVICE);
		receiver = new PackageReceiver(this);
		appContext.registerReceiver(receiver, intentFilter);
	}

	public void release()
	{
		totalBytes = 0;
		downloadedBytes = 0;
		downloadedFiles.clear();
		// Unregisters only while both are set, so a second call changes nothing beyond the
		// counters and the map.
		if (appContext != null && receiver != null)
		{
			appContext.unregisterReceiver(receiver);
			notificationManager = null;
			receiver = null;
			appContext = null;
		}
	}

	/**
	 * filePath is either the downloaded file name or a marker: "filenotfound", "timeout", or null
	 * for a write failure. Each branch posts a final notification and stops the service. On
	 * success the name is recorded against downloadUrl first, so PackageReceiver can delete the
	 * file once the update installs.
	 */
	public void showResult(String filePath)
	{
		Intent intent;
		// Replaces the ongoing flag set in startDownload, so the final notification can be
		// dismissed.
		notification.flags = Notification.FLAG_AUTO_CANCEL;

		if (filePath != null)
		{
			if (filePath.equals("filenotfound"))
			{
				notification.icon = R.drawable.icon_msg_red;
				intent = new Intent(appContext, AppActivity.class);
				notification.setLatestEventInfo(appContext, title, getResourceString(R.string.error_file_not_found, appContext),
						PendingIntent.getActivity(appContext, 0, intent, 0));
				notificationManager.notify(notificationId, notification);
				this.stopSelf();
			}
			else if (filePath.equals("timeout"))
			{
				notification.icon = R.drawable.icon_msg_red;
				intent = new Intent(appContext, AppActivity.class);
				notification.setLatestEventInfo(appContext, title, getResourceString(R.string.error_file_timeout, appContext),
						PendingIntent.getActivity(appContext, 0, intent, 0));
				notificationManager.notify(notificationId, notification);
				this.stopSelf();
			}
			else
			{
				notification.icon = R.drawable.icon_msg_green;
				downloadedFiles.put(downloadUrl, filePath);
				File file = new File(ApkFiles.getFilePath(filePath, appContext));
				Intent installIntent = new Intent();
				installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				installIntent.setAction(Intent.ACTION_VIEW);
				installIntent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
				// FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code 0, so
				// a tap opens this file.
				PendingIntent pi = PendingIntent.getActivity(appContext, 0, installIntent, PendingIntent.FLAG_CANCEL_CURRENT);
				notification.contentIntent = pi;
				notification.setLatestEventInfo(appContext, title, completeText, pi);
				notificationManager.notify(notificationId, notification);
				ApkFiles.installApk(appContext, file);
				this.stopSelf();
			}
		}
		else
		{
			notification.icon = R.drawable.icon_msg_red;
			intent = new Intent(appContext, AppActivity.class);
			notification.setLatestEventInfo(appContext, title, getResourceString(R.string.error_file_write, appContext),
					PendingIntent.getActivity(appContext, 0, intent, 0));
			notificationManager.notify(notificationId, notification);
			this.stopSelf();
		}
	}

	/**
	 * The task must be stored in downloadTask before execute, because DownloadTask.download passes
	 * service.downloadTask to the thread as its progress listener.
	 */
	public void startDownload(String url, String title, int contentId, int startingId, int completeId)
	{
		this.downloadUrl = url;
		this.title = title;
		this.startingText = getResourceString(startingId, appContext);
		this.completeText = getResourceString(completeId, appContext);
		notificationId = 12346;
		downloadTask = new DownloadTask(this, url, contentId);

		notification = new Notification(R.drawable.icon_downloading, this.title, System.currentTimeMillis());
		notification.icon = R.drawable.icon_downloading;
		notification.flags = Notification.FLAG_ONGOING_EVENT;
		notification.contentView = new RemoteViews(appContext.getPackageName(), R.layout.custom_notification_bar);
		notification.contentView.setImageViewResource(R.id.image, R.drawable.icon_downloading);
		notification.contentView.setTextViewText(R.id.status, startingText);
		notification.contentView.setTextViewText(R.id.title, title);
		notification.contentIntent = PendingIntent.getActivity(appContext, 0, new Intent(appContext, AppActivity.class), 0);
		notificationManager.notify(notificationId, notification);

		if (downloadTask != null)
			downloadTask.execute(new String[] { "" });
	}

	/**
	 * True when this service has already downloaded the URL; the installer is then reopened
	 * instead of downloading again.
	 */
	public boolean installDownloaded(Context context, String downloadUrl)
	{
		boolean ret = false;
		String filePath = (String) downloadedFiles.get(downloadUrl);
		if (filePath != null)
		{
			ApkFiles.installApk(context, new File(ApkFiles.getFilePath(filePath, context)));
			ret = true;
		}
		return ret;
	}

	public IBinder onBind(Intent intent)
	{
		return null;
	}

	public void onCreate()
	{
		super.onCreate();
		Log.d("test", "service onCreate");
		registerPackageReceiver();
	}

	public void onDestroy()
	{
		Log.e("test", "service onDestroy");
		downloading = false;
		release();
	}

	public void onStart(Intent intent, int startId)
	{
		super.onStart(intent, startId);
		Log.d("test", "service onStart");

		if (intent != null)
		{
			// The URL is read from shared preferences, not from the intent; an empty value means
			// no update is pending.
			String downloadUrl = getSharedPreferences("backable", MODE_PRIVATE).getString("key_upgrade_url", "");
			if (!downloadUrl.equals("") && !installDownloaded(this, downloadUrl) && !downloading)
			{
				// Removes any earlier notification and old files before the new download writes
				// into the directory.
				notificationManager.cancel(notificationId);
				ApkFiles.initDir(appContext);
				ApkFiles.clearDownloads();
				startDownload(downloadUrl, getResources().getString(R.string.app_name), R.string.status_download_begin, R.string.status_downloading, R.string.status_download_end);
				downloading = true;
			}
		}
	}
}
