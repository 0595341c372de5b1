/*
 * Per-tag debug logger. getInstance hands out one cached TagLogger per tag string and creates it
 * on the first request. verbose and debug write through android.util.Log under one fixed log tag,
 * and only while SafConfig.debugEnabled is true. For example, tag SafRes logging "x" on thread
 * main prints {Thread:main}[SafRes:] x.
 */
package valledor.framework.common;

import android.util.Log;

import java.util.Hashtable;

public class TagLogger
{
	private static Hashtable instances = new Hashtable();
	private String tag;
	private TagLogger(String m_tag)
	{
		this.tag = m_tag;
	}
	public static TagLogger getInstance(String cls)
	{
		TagLogger t = (TagLogger) instances.get(cls);
		if (t == null)
		{
			t = new TagLogger(cls);
			instances.put(cls, t);
		}
		return t;
	}
	public void verbose(String message)
	{
		if (SafConfig.debugEnabled)
			Log.v("[SAF_FRAMEWORK_IAP]", "{Thread:"
			                             + Thread.currentThread().getName()
			                             + "}[" + this.tag + ":] " + message);

	}
	public void debug(String message)
	{
		if (SafConfig.debugEnabled)
			Log.d("[SAF_FRAMEWORK_IAP]", "{Thread:"
			                             + Thread.currentThread().getName()
			                             + "}[" + this.tag + ":] " + message);

	}
}
