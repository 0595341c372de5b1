/*
 * Fetches update metadata in the background and passes it to an UpdateListener on the UI thread.
 * The URL in the first execute argument is read with HttpUtil, parsed as a JSON object into an
 * UpdateInfo and delivered only when parsing succeeds.
 */
package com.ralranor.apk;

import android.content.Context;
import android.os.AsyncTask;

import com.ralranor.net.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateInfoTask extends AsyncTask
{
	private Context context;
	private UpdateListener listener;

	public UpdateInfoTask(Context context, UpdateListener listener)
	{
		this.context = context;
		this.listener = listener;
	}

	protected UpdateInfo fetchInfo(String... params)
	{
		UpdateInfo data = null;
		String url = params[0];

		String jsonString = HttpUtil.httpGet(url);
		if (jsonString != null)
		{
			try
			{
				JSONObject jsonObject = new JSONObject(jsonString);
				// Each key is read with getString, so a single missing key throws and the whole
				// result becomes null.
				data = new UpdateInfo();
				data.packageName = jsonObject.getString("pkg");
				data.fullUrl = jsonObject.getString("furl");
				data.marketUrl = jsonObject.getString("murl");
				data.versionCode = jsonObject.getString("vcode");
				data.versionName = jsonObject.getString("vname");
				data.force = jsonObject.getString("force");
				data.prompt = jsonObject.getString("prompt");
			}
			catch (JSONException e)
			{
				e.printStackTrace();
				data = null;
			}
		}

		return data;
	}

	protected void deliverResult(UpdateInfo data)
	{
		super.onPostExecute(data);
		// A failed fetch or parse reaches no callback, so the listener hears only about valid
		// metadata.
		if (data != null)
		{
			if (listener != null)
			{
				listener.onUpdateCallback(data);
			}
		}
	}

	@Override
	protected Object doInBackground(Object... params)
	{
		return fetchInfo((String[]) params); 
	}

	@Override
	protected void onPostExecute(Object result)
	{
		deliverResult((UpdateInfo) result);
	}
}
