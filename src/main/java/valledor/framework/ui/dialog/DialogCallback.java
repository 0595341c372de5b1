/*
 * One no-argument action that a dialog runs, such as on confirm or cancel.
 */
package valledor.framework.ui.dialog;

public interface DialogCallback
{
	public void onAction();
}
