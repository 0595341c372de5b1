package valledor.framework.ui.dialog;

import android.view.KeyEvent;

import valledor.framework.ui.UpdateHintActivity;

public class BackKeyHandler
{
	public final UpdateHintActivity activity;

	public BackKeyHandler(UpdateHintActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * The back key finishes the activity. The method returns false
	 * in every case.
	 */
	public boolean handleKeyCode(int keyCode)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
			this.activity.finish();

		return false;
	}
}
