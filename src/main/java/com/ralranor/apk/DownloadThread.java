/*
 * Downloads one URL into a file named after its last path segment, resuming from any part already
 * on disk. There are up to five attempts. Each reads the saved size, asks the server for the rest
 * with a range header, appends the body through ApkFiles.openForWrite and reports progress to the
 * listener. The result goes to reportResult as the file name on success, or as "timeout" after the
 * fifth failure, so the listener must be a DownloadTask.
 */
package com.ralranor.apk;

import android.content.Context;
import android.util.Log;

import com.ralranor.game.AppActivity;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class DownloadThread extends Thread
{

	private final String url;
	private final Context context;
	private final ProgressListener listener;

	DownloadThread(String url, Context context, ProgressListener listener)
	{
		this.url = url;
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void run()
	{
		int index = url.lastIndexOf('/');
		String fileName = url.substring(index + 1);
		int oldSize = 0;
		for (int retry = 1; retry <= 5; retry++)
		{
			if (ApkFiles.fileExists(fileName, context))
			{
				FileInputStream fileInputStream = ApkFiles.openForRead(fileName, context);
				try
				{
					// On a freshly opened local file, available() gives the bytes already saved,
					// which become the resume offset.
					oldSize = fileInputStream.available();
					fileInputStream.close();
				}
				catch (IOException e2)
				{
					Log.d("test", "download read file fail");
					e2.printStackTrace();
				}
			}

			int progressStep = 1;
			int unreportedBytes = 0;
			int contentLength = 0;
			int bytesRead = 0;
			long totalBytesRead = oldSize;
			DefaultHttpClient httpClient = new DefaultHttpClient();
			FileOutputStream fileOutputStream = null;

			try
			{
				Log.d("test", "download get begin");
				HttpGet httpRequest = new HttpGet(url);
				// 15 s to connect and 30 s of silence while reading, in milliseconds.
				httpClient.getParams().setParameter("http.connection.timeout", 15000);
				httpClient.getParams().setParameter("http.socket.timeout", 30000);

				Log.d("test", "download connection begin");
				if (oldSize > 0) httpRequest.addHeader("RANGE", "bytes=" + oldSize + "-");
				HttpResponse response = httpClient.execute(httpRequest);
				Log.d("test", "download connection end");

				if (response != null)
				{
					// For a 206 reply this is the length of the remaining part only, which is why
					// allBytes adds oldSize back.
					contentLength = (int) response.getEntity().getContentLength();
					Log.d("test", "download contentLength " + contentLength + ", old bytes " + oldSize);
				}

				int status = response.getStatusLine().getStatusCode();
				if (status != 200 && status != 206) throw new IOException("download status " + status);
				// a server that ignores the range sends the whole file again: it replaces the part
				if (status == 200 && oldSize > 0)
				{
					ApkFiles.deleteTempFile(fileName, context);
					totalBytesRead = oldSize = 0;
				}

				InputStream inputStream = response.getEntity().getContent();
				fileOutputStream = ApkFiles.openForWrite(fileName, context, true);
				byte[] buffer = new byte[512 * 1024];
				int allBytes = contentLength + oldSize;

				listener.onProgress(allBytes, oldSize);
				// With 3,000,000 bytes on disk and 7,000,000 remaining, allBytes is 10,000,000 and
				// a progress report goes out about every 500,000 bytes, one twentieth.
				progressStep = allBytes / 20;
				if (inputStream != null)
				{
					// once the connection delivers data, the retry count starts over
					retry = 1;
					while ((bytesRead = inputStream.read(buffer)) != -1)
					{
						fileOutputStream.write(buffer, 0, bytesRead);
						totalBytesRead += bytesRead;
						unreportedBytes += bytesRead;
						if (listener != null)
						{
							// Returning here skips reportResult; the finally block still closes
							// the file and the client.
							if (listener.shouldStop()) return;
							if (unreportedBytes >= progressStep)
							{
								unreportedBytes = 0;
								listener.onProgress(allBytes, (int) totalBytesRead);
								Log.d("test", "download progress1:" + totalBytesRead);
							}
						}
					}
					fileOutputStream.flush();

					if (AppActivity.S_INSTANCE != null) AppActivity.S_INSTANCE.ToLua_setUpdateFinish();

					((DownloadTask) listener).reportResult(fileName);
					return;
				}
				else
				{
					Log.d("test", "download read error");
					// A null body on an earlier attempt loops again at once, with no pause.
					if (retry == 5)
					{
						((DownloadTask) listener).reportResult("timeout");
						break;
					}
				}
			}
			catch (IOException e)
			{
				Log.d("test", "download IOException 1");
				// After the fifth attempt the loop ends because retry passes 5. Earlier failures
				// wait 10 s, and the bytes already written stay on disk for the next range
				// request.
				if (retry == 5)
				{
					Log.d("test", "download IOException");
					((DownloadTask) listener).reportResult("timeout");
				}
				else
				{
					try
					{
						sleep(10 * 1000);
					}
					catch (InterruptedException e1)
					{
					}
				}
			}
			catch (Exception e)
			{
				Log.d("test", "download Exception 1");
				if (retry == 5)
				{
					Log.d("test", "download Exception");
					((DownloadTask) listener).reportResult("timeout");
				}
				else
				{
					try
					{
						sleep(10 * 1000);
					}
					catch (InterruptedException e1)
					{
					}
				}
			}
			finally
			{
				try
				{
					if (fileOutputStream != null) fileOutputStream.close();
				}
				catch (IOException e)
				{
				}
				// Each attempt builds its own client, so its connections are released here every
				// time.
				httpClient.getConnectionManager().shutdown();
			}
		}
	}
}
