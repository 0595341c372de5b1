/*
 * Finds, opens and deletes update files, and hands a finished package to the system installer.
 * Files go in a directory on mounted external storage, or in the app's private file area when
 * storage is not mounted. The directory path is shared static state: it starts from AppActivity's
 * value, and initDir replaces it once with the path stored in shared preferences. startUpdate is
 * the entry point: it tries the store page first and, when that does not open, starts
 * DownloadService, which uses these helpers to clear, write, check and install the file.
 */
package com.ralranor.apk;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.ralranor.game.AppActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class ApkFiles
{
	/**
	 * Starts as AppActivity's path and is overwritten the first time initDir runs; fileExists and
	 * clearDownloads use whatever value it holds when they are called.
	 */
	private static String updateDir = AppActivity.mUpdateDirectoryPath;
	/**
	 * Latches after the first initDir, so the preference is read only once per process and later
	 * changes to it are not seen.
	 */
	private static boolean dirReady = false; 
	/**
	 * Returns null when the file cannot be opened; the exception is printed rather than thrown, so
	 * callers must check for null.
	 */
	public static FileInputStream openForRead(String fileName, Context context)
	{
		FileInputStream fis = null;
		try
		{
			if (isExternalStorageMounted())
			{
				initDir(context);
				File dir = new File(updateDir);
				if (!dir.exists()) dir.mkdirs();
				File file = new File(resolvePath(fileName));
				fis = new FileInputStream(file);
			}
			else
			{
				fis = context.openFileInput(fileName);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return fis;
	}

	/**
	 * With append true an existing file keeps its bytes and grows, which is how DownloadThread
	 * resumes a partial download; returns null on failure.
	 */
	public static FileOutputStream openForWrite(String fileName, Context context, boolean append)
	{
		FileOutputStream fos = null;
		try
		{
			if (isExternalStorageMounted())
			{
				initDir(context);
				File dir = new File(updateDir);
				if (!dir.exists()) dir.mkdirs();
				Log.d("fileName", resolvePath(fileName));
				File file = new File(resolvePath(fileName));
				fos = new FileOutputStream(file, append);
			}
			else
			{
				// a new file is made world readable so the package installer can open it
				int mode = append ? Context.MODE_APPEND : Context.MODE_WORLD_READABLE;
				fos = context.openFileOutput(fileName, mode);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return fos;
	}

	/**
	 * Plain concatenation with no separator, so the stored directory must end with one: "/x/upd/"
	 * + "a.apk" gives "/x/upd/a.apk".
	 */
	public static String resolvePath(String fileName)
	{
		return updateDir + fileName;
	}

	public static void initDir(Context context)
	{
		if (!dirReady)
		{
			SharedPreferences sharedPreferences = context.getSharedPreferences("backable", Context.MODE_PRIVATE);
			updateDir = sharedPreferences.getString("key_update_file_path", "");
			dirReady = true;
		}
	}

	/**
	 * openMarket is called with finishOnFailed false, so it returns false when the store is
	 * missing or cannot open the page, and only then is DownloadService started. The context must
	 * be an AppActivity, because it is cast and finished once the store opens.
	 */
	public static void startUpdate(Context context, UpdateInfo updateInfo, String pkgName, boolean isForce)
	{
		Log.d("test", ">>>>> package " + updateInfo.fullUrl + " name " + pkgName + " marketUrl " + updateInfo.marketUrl);
		boolean started = ApkFiles.openMarket(context, updateInfo.marketUrl, false);
		if (started)
		{
			((AppActivity) context).finish();
		}
		else
		{
			Intent downloadServiceIntent = new Intent(context, DownloadService.class);
			downloadServiceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			downloadServiceIntent.putExtra("updateInfo", updateInfo);
			context.startService(downloadServiceIntent);
		}
	}

	/**
	 * ACTION_VIEW on the file URI with the package-archive MIME type opens the system installer;
	 * FLAG_ACTIVITY_NEW_TASK lets this start from a service context.
	 */
	public static void installApk(Context context, File file)
	{
		Intent installIntent = new Intent();
		installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		installIntent.setAction(Intent.ACTION_VIEW);
		installIntent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		Log.d("testgg", "appcntx=" + context);
		Log.d("testgg", "file=" + file);
		context.startActivity(installIntent);
	}

	public static boolean isExternalStorageMounted()
	{
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * Returns true when the store page opens, or when finishOnFailed is set and the fallback web
	 * page was attempted, even if no browser handled it. Returns false only when finishOnFailed is
	 * false and the store is absent or cannot handle the URL.
	 */
	public static boolean openMarket(Context context, String marketUrl, boolean finishOnFailed)
	{
		try
		{
			// Throws NameNotFoundException when the store package is not installed; the created
			// context itself is discarded.
			context.createPackageContext("com.android.vending", Context.CONTEXT_IGNORE_SECURITY);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			if (finishOnFailed)
			{
				Intent downloadIntent = null;
				Uri uri = Uri.parse("http://www.download-portal.example/index.aspx");
				if (uri != null)
				{
					downloadIntent = new Intent(Intent.ACTION_VIEW, uri);
					downloadIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					try
					{
						context.startActivity(downloadIntent);
					}
					catch (ActivityNotFoundException e1)
					{
						e1.printStackTrace();
					}
				}
				return true;
			}
			return false;
		}
		boolean succeeded = true;
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl));
		if (context != null)
		{
			try
			{
				browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(browserIntent);
			}
			catch (ActivityNotFoundException e)
			{
				succeeded = false;
				if (finishOnFailed)
				{
					Intent downloadIntent = null;
					Uri uri = Uri.parse("http://www.download-portal.example/index.aspx");
					if (uri != null)
					{
						downloadIntent = new Intent(Intent.ACTION_VIEW, uri);
						downloadIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						try
						{
							context.startActivity(downloadIntent);
						}
						catch (ActivityNotFoundException e1)
						{
							e1.printStackTrace();
						}
					}
					succeeded = true;
				}
			}
		}
		return succeeded;
	}

	/**
	 * Builds the same path that openForWrite writes to, so a bare file name from the download can
	 * become a full File; returns null only if an exception was caught.
	 */
	public static String getFilePath(String fileName, Context context)
	{
		String filePath = null;
		try
		{
			if (isExternalStorageMounted())
			{
				initDir(context);
				File dir = new File(updateDir);
				if (!dir.exists()) dir.mkdirs();
				filePath = resolvePath(fileName);
			}
			else
			{
				filePath = context.getFilesDir().getPath() + File.separator + fileName;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return filePath;
	}

	/**
	 * Deletes only plain files directly inside the directory and leaves subdirectories; does
	 * nothing when storage is unmounted.
	 */
	public static void clearDownloads()
	{
		if (isExternalStorageMounted())
		{
			File dir = new File(updateDir);
			if (dir.exists())
			{
				File[] files = dir.listFiles();
				if (files != null)
				{
					for (File file : files)
					{
						if (file.isFile()) file.delete();
					}
				}
			}
		}
	}

	/**
	 * Null or blank names are ignored, which PackageReceiver relies on when no file was recorded.
	 */
	public static void deleteTempFile(String fileName, Context context)
	{
		if (fileName != null && fileName.trim().length() > 0)
		{
			if (isExternalStorageMounted())
			{
				initDir(context);
				File file = new File(resolvePath(fileName));
				if (file.exists())
				{
					file.delete();
				}
			}
			else
			{
				context.deleteFile(fileName);
			}
			System.out.println(" clearTempFile :" + fileName);
		}
	}

	public static boolean fileExists(String fileName, Context context)
	{
		boolean exists = false;
		try
		{
			File f;
			if (isExternalStorageMounted())
			{
				f = new File(updateDir + fileName);
			}
			else
			{
				f = context.getFileStreamPath(fileName);
			}
			if (null != f && f.exists()) exists = true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return exists;
	}
}
