/*
 * One update record, all its fields kept as public strings, such as the version answer fills.
 */
package com.ralranor.apk;

import java.io.Serializable;

public class UpdateInfo implements Serializable
{
	public String packageName;
	public String fullUrl;
	public String marketUrl;
	public String versionCode;
	public String versionName;
	public String force;
	public String prompt;
}
