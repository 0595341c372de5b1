/*
 * A RelativeLayout that fills its parent in both directions and has a fully transparent
 * background. It adds no children or behavior of its own.
 */
package valledor.framework.ui.dialog;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class FullScreenLayout extends RelativeLayout
{
    public FullScreenLayout(Context context)
	{
		super(context);

		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(0, 0);
		params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
		params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
		this.setLayoutParams(params);
		this.setBackgroundColor(0x00000000);
	}
}
