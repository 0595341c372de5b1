/*
 * A translucent, full-screen dialog that shows one of four update states. applyState picks a
 * 16-entry size table by state and orientation and copies it into dimens. It then builds a fresh
 * UpdateDialogView from that table, relabels and hides widgets for the state, and installs the
 * view as content. Button clicks travel from the view through the two relays to the confirm and
 * cancel callbacks held here. Key-up events go to an optional BackKeyHandler before the default
 * handling runs.
 */
package valledor.framework.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;

public final class UpdateDialog extends Dialog
{
	private UpdateDialogView dialogView;
	/**
	 * The relays read both callbacks when a click happens, so they may be set before or after
	 * applyState; a null callback makes that button do nothing.
	 */
	DialogCallback confirmCallback = null;
	DialogCallback cancelCallback = null;

	/**
	 * A work buffer that each applyState refills. Every table has exactly 16 entries, so each copy
	 * overwrites all of it.
	 */
	private int[] dimens = new int[16];

	// Dimension sets per dialog state and orientation, scaled by UiUtils.scaleForScreen
	private int[] idlePortraitParams = { 17, 214, 66, 25, 10, 10, 45, 165, 71, 240, 22, 22, 22, 1, 49, 10};
	private int[] idleLandscapeParams = {132, 30, 66, 25, 10, 10, 45, 165, 71, 235, 22, 17, 20, 1, 49, 10};
	private int[] errorPortraitParams = { 17, 214, 66, 25, 10, 10, 45, 165, 71, 120, 22, 27, 0, 0, 0, 0};
	private int[] errorLandscapeParams = {132, 70, 66, 25, 10, 10, 45, 165, 71, 110, 22, 23, 0, 0, 0, 0};
	private int[] readyPortraitParams = { 17, 214, 66, 25, 10, 10, 45, 165, 71, 120, 22, 27, 0, 0, 0, 0};
	private int[] readyLandscapeParams = {132, 70, 66, 25, 10, 10, 45, 165, 71, 110, 22, 23, 0, 0, 0, 0};
	private int[] downloadPortraitParams = { 17, 214, 66, 25, 10, 10, 45, 165, 71, 220, 22, 27, 22, 0, 0, 0};
	private int[] downloadLandscapeParams = {132, 70, 66, 25, 10, 10, 45, 165, 71, 187, 22, 15, 22, 0, 0, 0};

	private Activity activity = null;
	private BackKeyHandler keyHandler = null;

	public UpdateDialog(Activity activity, int currentOrientation, int whichDialog, int orientation)
	{
		super(activity, android.R.style.Theme_Translucent_NoTitleBar);
		setCancelable(true);
		// The dialog stays cancelable, so the back key can dismiss it, but no listener runs on
		// cancel; cancel-button clicks go through cancelCallback instead.
		super.setOnCancelListener(null);
		this.activity = activity;
		// The content is built right away. If the state or orientation code is not recognized, no
		// view is made and getDialogView returns null.
		this.applyState(whichDialog, orientation);
	}

	public final UpdateDialogView getDialogView()
	{
		return this.dialogView;
	}

	public final void setProgress(int progress)
	{
		// Ignored until a state has been applied successfully.
		if (this.dialogView != null)
			this.dialogView.setProgress(progress);
	}

	public final void applyState(int whichOne, int orientation)
	{
		// Codes 17, 18, 19 and 20 select the idle, error, ready and download tables. Orientation
		// 33 picks the portrait table and 34 the landscape one. Anything else returns before a
		// view is built, leaving any earlier view and content in place.
		switch (whichOne)
		{
			case 17:
				if (orientation == 33)
				{
					for (int i = 0; i < idlePortraitParams.length; ++i)
						this.dimens[i] = idlePortraitParams[i];
				}
				else if (orientation == 34)
				{
					for (int i = 0; i < idleLandscapeParams.length; ++i)
						this.dimens[i] = idleLandscapeParams[i];
				}
				else
					return;
				break;
			case 18:
				if (orientation == 33)
				{
					for (int i = 0; i < errorPortraitParams.length; ++i)
						this.dimens[i] = errorPortraitParams[i];
				}
				else if (orientation == 34)
				{
					for (int i = 0; i < errorLandscapeParams.length; ++i)
						this.dimens[i] = errorLandscapeParams[i];
				}
				else
					return;
				break;
			case 19:
				if (orientation == 33)
				{
					for (int i = 0; i < readyPortraitParams.length; ++i)
						this.dimens[i] = readyPortraitParams[i];
				}
				else if (orientation == 34)
				{
					for (int i = 0; i < readyLandscapeParams.length; ++i)
						this.dimens[i] = readyLandscapeParams[i];
				}
				else
					return;
				break;
			case 20:
				if (orientation == 33)
				{
					for (int i = 0; i < downloadPortraitParams.length; ++i)
						this.dimens[i] = downloadPortraitParams[i];
				}
				else if (orientation == 34)
				{
					for (int i = 0; i < downloadLandscapeParams.length; ++i)
						this.dimens[i] = downloadLandscapeParams[i];
				}
				else
					return;
				break;
			default:
				return;
		}

		// A new view is created on every call, so text and visibility changes made to an earlier
		// view are not carried over.
		this.dialogView = new UpdateDialogView(this.activity.getWindowManager(), this.activity, this.dimens);
		switch (whichOne)
		{
			case 17:
				// The idle state keeps the view's default texts and only hides the progress area.
				this.dialogView.getProgressContainer().setVisibility(View.GONE);
				break;
			case 18:
				// The error state sets the error title and message and a retry label, and leaves
				// only the hint text visible in the body.
				this.dialogView.getTitleText().setText("下载出错");
				this.dialogView.getHintText().setText("中国移动话费支付服务下载出错，请检查网络后重试。");
				this.dialogView.getConfirmButton().setText("重试");
				this.dialogView.getProgressContainer().setVisibility(View.GONE);
				this.dialogView.getReminderCheckBox().setVisibility(View.GONE);
				this.dialogView.getNeedUpgradeText().setVisibility(View.GONE);
				this.dialogView.getPromptText().setVisibility(View.GONE);
				break;
			case 19:
				// The ready state hides the same widgets as the error state, and its size tables
				// equal the error tables; only the wording differs.
				this.dialogView.getTitleText().setText("新版本可用");
				this.dialogView.getHintText().setText("中国移动话费支付服务新版本已经下载完毕，是否安装？");
				this.dialogView.getConfirmButton().setText("安装");
				this.dialogView.getProgressContainer().setVisibility(View.GONE);
				this.dialogView.getReminderCheckBox().setVisibility(View.GONE);
				this.dialogView.getNeedUpgradeText().setVisibility(View.GONE);
				this.dialogView.getPromptText().setVisibility(View.GONE);
				break;
			case 20:
				this.dialogView.getTitleText().setText("新版本下载中");
				this.dialogView.getHintText().setText("中国移动话费支付服务新版本正在下载，请稍候。");
				this.dialogView.getConfirmButton().setText("后台下载");
				this.dialogView.getReminderCheckBox().setVisibility(View.GONE);
				this.dialogView.getNeedUpgradeText().setVisibility(View.GONE);
				this.dialogView.getPromptText().setVisibility(View.GONE);
				// The progress area, bar and label are made visible explicitly. The bar is then
				// driven through setProgress.
				this.dialogView.getProgressContainer().setVisibility(View.VISIBLE);
				this.dialogView.getProgressBar().setVisibility(View.VISIBLE);
				this.dialogView.getProgressLabel().setVisibility(View.VISIBLE);
				break;
			default:
				return;
		}

		// This replaces any earlier content view.
		this.setContentView(this.dialogView);

		// Fresh relays are attached to each new view, so clicks reach whatever callbacks this
		// dialog holds at the moment of the click.
		this.dialogView.setOnDialogCancelListener(new DialogCancelRelay(this));
		this.dialogView.setOnDialogConfirmListener(new DialogConfirmRelay(this));
	}

	public final void setConfirmCallback(DialogCallback listener)
	{
		this.confirmCallback = listener;
	}

	public final void setKeyHandler(BackKeyHandler keyHandler)
	{
		this.keyHandler = keyHandler;
	}

	public final void setCancelCallback(DialogCallback listener)
	{
		this.cancelCallback = listener;
	}

	public final boolean isReminderChecked()
	{
		// This needs a view built by applyState, and it reports the last checkbox change on that
		// view.
		return dialogView.isReminderChecked();
	}

	@Override
	public final boolean onKeyUp(int keyCode, KeyEvent event)
	{
		if (this.keyHandler != null)
		{
			// The handler's return value is ignored, and the default Dialog key handling still
			// runs afterwards.
			this.keyHandler.handleKeyCode(keyCode);
		}
		return super.onKeyUp(keyCode, event);
	}
}
