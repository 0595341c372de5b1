package valledor.framework.ui.dialog;

import valledor.framework.ui.UpdateHintActivity;

public class BackKeyHandler
{
	public final UpdateHintActivity activity;

	public BackKeyHandler(UpdateHintActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * Key code 4 is KeyEvent.KEYCODE_BACK, which finishes the activity. The method returns false
	 * in every case.
	 */
	public boolean handleKeyCode(int keyCode)
	{
		if (keyCode == 4)
			this.activity.finish();

		return false;
	}
}
