package valledor.framework.service.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

public final class PluginQuery
{
	/**
	 * The versionCode of the installed package whose service serves an Intent of this action, or
	 * -1 where none does. timeout is the caller's wait limit; the PackageManager answers at once.
	 */
	public static int query(Context context, String action, int timeout)
	{
		PackageManager pm = context.getPackageManager();
		// When several packages serve the action, only the first resolved one counts.
		List<ResolveInfo> services = pm.queryIntentServices(new Intent(action), 0);
		if (services == null || services.isEmpty())
			return -1;
		try
		{
			// A package removed between the two calls also gives -1.
			return pm.getPackageInfo(services.get(0).serviceInfo.packageName, 0).versionCode;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return -1;
		}
	}
}
