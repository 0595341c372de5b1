/*
 * Receives update metadata from UpdateInfoTask, which calls it only with a non-null result.
 */
package com.ralranor.apk;

public interface UpdateListener
{
	public void onUpdateCallback(UpdateInfo updateInfo);
}
