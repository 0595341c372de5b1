/*
 * Listens for package broadcasts while DownloadService runs. When this app's own package is added
 * or replaced, it cancels the download notification, deletes the recorded file and stops the
 * service. Removal broadcasts are registered for but are not acted on here.
 */
package com.ralranor.apk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class PackageReceiver extends BroadcastReceiver
{
	final DownloadService service;

	PackageReceiver(DownloadService service)
	{
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// strip the "package:" scheme prefix
		String packageName = intent.getDataString().substring(8);
		if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED) || intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED))
		{
			if (packageName.equals(service.getPackageName()))
			{
				Log.d("test", "download remove" + service.downloadedFiles.get(service.downloadUrl));
				DownloadService.notificationManager.cancel(service.notificationId);
				ApkFiles.deleteTempFile((String) service.downloadedFiles.get(service.downloadUrl), DownloadService.appContext);
				service.stopSelf();
			}
		}
	}
}
