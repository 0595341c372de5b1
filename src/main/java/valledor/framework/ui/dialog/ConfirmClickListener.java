/*
 * Click handler for the confirm button. It forwards the click to the view's confirmListener and
 * does nothing when no listener is set.
 */
package valledor.framework.ui.dialog;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener
{
	private UpdateDialogView dialogView;

	ConfirmClickListener(UpdateDialogView dialogView)
	{
		this.dialogView = dialogView;
	}

	@Override
	public final void onClick(View v)
	{
		if (this.dialogView.confirmListener != null)
			this.dialogView.confirmListener.onAction();
	}
}
