/*
 * Bridges the view's cancel listener to UpdateDialog. It reads cancelCallback at click time, so a
 * callback set later still fires.
 */
package valledor.framework.ui.dialog;

final class DialogCancelRelay implements DialogCallback
{
	private UpdateDialog dialog;

	DialogCancelRelay(UpdateDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void onAction()
	{
		if (this.dialog.cancelCallback != null)
			this.dialog.cancelCallback.onAction();
	}

}
