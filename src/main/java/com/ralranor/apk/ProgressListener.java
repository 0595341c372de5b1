/*
 * Callback contract for DownloadThread: progress in bytes, and a stop check polled after each
 * buffer.
 */
package com.ralranor.apk;

public interface ProgressListener
{
	public void onProgress(int maximum, int progress);
	public boolean shouldStop();
}
