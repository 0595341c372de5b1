/*
 * Starts a DownloadThread and returns the URL itself right away, not a file path; the result comes
 * later through the listener.
 */
package com.ralranor.apk;

import android.content.Context;

public class Downloader 
{
	public static String savePath = "";
	public static String tempPath = "";
	
	public static String startDownload(String url, ProgressListener progressListener, Context context)
	{
		new DownloadThread(url, context, progressListener).start();
		return url;
	}
}
