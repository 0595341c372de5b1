/*
 * Copies the reminder checkbox's state into UpdateDialogView.reminderChecked on every change. The
 * isReminderChecked methods on the view and the dialog report that field.
 */
package valledor.framework.ui.dialog;

import android.widget.CompoundButton;

final class ReminderCheckListener implements CompoundButton.OnCheckedChangeListener
{
	private UpdateDialogView dialogView;

	ReminderCheckListener(UpdateDialogView dialogView)
	{
		this.dialogView = dialogView;
	}
	@Override
	public final void onCheckedChanged(CompoundButton btn, boolean ischecked)
	{
		this.dialogView.reminderChecked = ischecked;
	}
}
