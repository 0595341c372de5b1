/*
 * Bridges the view's confirm listener to UpdateDialog. It reads confirmCallback at click time, so
 * a callback set later still fires.
 */
package valledor.framework.ui.dialog;

final class DialogConfirmRelay implements DialogCallback
{
	private UpdateDialog dialog;

	DialogConfirmRelay(UpdateDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void onAction()
	{
		if (this.dialog.confirmCallback != null)
			this.dialog.confirmCallback.onAction();
	}

}
