/*
 * Click handler for the dialog's cancel button. It forwards the click to the view's cancelListener
 * and does nothing when no listener is set.
 */
package valledor.framework.ui.dialog;

import android.view.View;

final class CancelClickListener implements View.OnClickListener
{
	private UpdateDialogView dialogView;

	CancelClickListener(UpdateDialogView dialogView)
	{
		this.dialogView = dialogView;
	}

	@Override
	public final void onClick(View v)
	{
		if (this.dialogView.cancelListener != null)
			this.dialogView.cancelListener.onAction();
	}
}
