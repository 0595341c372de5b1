/*
 * Sizing and drawable helpers for the update dialog. They convert design units to pixels from the
 * screen width and build color backgrounds for each view state.
 */
package valledor.framework.ui.dialog;

import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import valledor.framework.common.TagLogger;

public final class UiUtils
{
	static
	{
		// This only creates and caches the logger for this tag when the class loads; the instance
		// itself is not kept.
		TagLogger.getInstance("SafRes");
	}

	public static int scaleForScreen(WindowManager manager, int size, Configuration config)
	{
		int screenOrientation = config.orientation;
		DisplayMetrics dm = new DisplayMetrics();
		manager.getDefaultDisplay().getMetrics(dm);
		// Landscape scales against an 800-unit design width and portrait against 480, both with
		// integer division. For example, size 132 on a 1280-pixel-wide landscape screen gives
		// 132*1280/800 = 211. Any other orientation returns -1.
		if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE)
			return size * dm.widthPixels / 800;
		else if (screenOrientation == Configuration.ORIENTATION_PORTRAIT)
			return size * dm.widthPixels / 480;
		else
			return -1;
	}

	public static StateListDrawable createStateDrawable(int[][] stateSet, int[] colors)
	{
		// Arrays of unequal length give null. States are added in order, and the first matching
		// state wins, so a pressed entry must come before an enabled one.
		if (stateSet.length != colors.length)
			return null;

		StateListDrawable drawable = new StateListDrawable();
		for (int i = 0; i < stateSet.length; ++i)
		{
			ColorDrawable defaultDrawable = new ColorDrawable(colors[i]);
			drawable.addState(stateSet[i], defaultDrawable);
		}

		return drawable;
	}
}
