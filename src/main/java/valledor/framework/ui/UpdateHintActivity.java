package valledor.framework.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import valledor.framework.common.SafConfig;
import valledor.framework.ui.dialog.BackKeyHandler;
import valledor.framework.ui.dialog.DialogCallback;
import valledor.framework.ui.dialog.UpdateDialog;

/**
 * Shows the UpdateDialog in the state that the intent's action names: SafConfig.actionNetworkError
 * the error state (18), actionToInstall the ready state (19), anything else the idle state (17).
 * Confirm ends it with RESULT_OK and the reminder box's state, cancel with RESULT_CANCELED.
 */
public class UpdateHintActivity extends Activity
{
	public static final String EXTRA_REMINDER_CHECKED = "reminder_checked";

	private UpdateDialog dialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		String action = getIntent().getAction();
		// A null action gives the idle state, since equals is called on the constants, not on
		// action.
		int state = 17;
		if (SafConfig.actionNetworkError.equals(action))
			state = 18;
		else if (SafConfig.actionToInstall.equals(action))
			state = 19;
		int orientation = getResources().getConfiguration().orientation;

		// The last argument depends only on orientation: 34 in landscape, 33 otherwise.
		dialog = new UpdateDialog(this, orientation, state, orientation == Configuration.ORIENTATION_LANDSCAPE ? 34 : 33);
		dialog.setKeyHandler(new BackKeyHandler(this));
		dialog.setConfirmCallback(new DialogCallback()
		{
			@Override
			public void onAction()
			{
				// The caller reads the reminder box's state from EXTRA_REMINDER_CHECKED. The
				// cancel path carries no data.
				setResult(RESULT_OK, new Intent().putExtra(EXTRA_REMINDER_CHECKED, dialog.isReminderChecked()));
				finish();
			}
		});
		dialog.setCancelCallback(new DialogCallback()
		{
			@Override
			public void onAction()
			{
				setResult(RESULT_CANCELED);
				finish();
			}
		});
		dialog.show();
	}
}
