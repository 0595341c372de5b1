/*
 * Builds the update dialog's whole view tree in code. All sizes come from a 16-entry table of
 * design units, each passed through UiUtils.scaleForScreen. A blue header with a title and logo
 * sits at the top. A gray body below it holds a vertical stack of hint, prompt, progress area,
 * reminder checkbox and upgrade notice, and a button bar with confirm and cancel sits below the
 * body. UpdateDialog reaches these widgets through the getters to relabel or hide them per state.
 * Clicks reach the confirmListener and cancelListener fields through the click listeners, and the
 * checkbox writes reminderChecked.
 */
package valledor.framework.ui.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

public class UpdateDialogView extends RelativeLayout
{

	private WindowManager windowManager = null;

	private RelativeLayout headerLayout = null;
	private TextView titleText = null;
	private ImageView logoImage = null;

	private RelativeLayout bodyLayout = null;
	private TextView hintText = null;

	private RelativeLayout buttonLayout = null;
	private LinearLayout buttonRow = null;
	private TextView confirmButton = null;
	private TextView cancelButton = null;

	/**
	 * This view's own copy of the size table. Index roles: 0 is side padding, 1 top padding, 2
	 * header height, 3 and 4 title margins, and 5 to 7 the logo's top margin, height and width. 8
	 * is the button bar height, 9 the body height, and 10 to 15 the text and checkbox paddings and
	 * margins.
	 */
	private int[] dimens = new int[16];

	private LinearLayout textContainer = null;

	private LinearLayout progressContainer = null;
	private TextView promptText = null;
	private TextView needUpgradeText = null;
	private CheckBox reminderCheckBox = null;
	/**
	 * Written by ReminderCheckListener. It starts false, matching the unchecked box.
	 */
	boolean reminderChecked = false;

	private ProgressBar progressBar = null;
	private TextView progressLabel = null;
	private TextView progressPercent = null;

	/**
	 * Package-private so the click listeners can read these fields when a click happens; a null
	 * field means the click is ignored.
	 */
	DialogCallback confirmListener = null;
	DialogCallback cancelListener = null;

	private Configuration configuration;

	public UpdateDialogView(WindowManager wm, Context ctx, int[] preparedDimens)
	{
		super(ctx);
		windowManager = wm;

		// Captured before buildLayout, because every scaled size depends on its orientation.
		configuration = ctx.getResources().getConfiguration();

		buildLayout(preparedDimens);
	}

	private void buildLayout(int[] preparedDimens)
	{
		// The table must hold at most 16 entries. Entries beyond a shorter table's length stay 0.
		for (int i = 0; i < preparedDimens.length; i++)
			dimens[i] = preparedDimens[i];

		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(0, 0);
		params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
		params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
		this.setLayoutParams(params);
		// The alpha is zero, so the padded area around the dialog box is see-through.
		this.setBackgroundColor(0x00ffffff);

		// Equal left and right padding from dimens[0] and top padding from dimens[1] position the
		// box. For example, idle portrait on a 720-pixel-wide screen gives sides of 17*720/480 =
		// 25 and a top of 214*720/480 = 321.
		this.setPadding(
				UiUtils.scaleForScreen(this.windowManager, dimens[0], configuration),
				UiUtils.scaleForScreen(this.windowManager, dimens[1], configuration),
				UiUtils.scaleForScreen(this.windowManager, dimens[0], configuration), 0);

		headerLayout = new RelativeLayout(getContext());
		// Ids 1 and 2 are the anchors that the body and button bar use with BELOW, which stacks
		// header, body and buttons from top to bottom.
		headerLayout.setId(1);
		headerLayout.setBackgroundColor(0xff015cab);

		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(0, 0);
		params1.height = UiUtils.scaleForScreen(this.windowManager, dimens[2], configuration);
		params1.width = RelativeLayout.LayoutParams.MATCH_PARENT;
		params1.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);

		titleText = new TextView(getContext());
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(0, 0);
		titleParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
		titleParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
		titleParams.setMargins(
				UiUtils.scaleForScreen(this.windowManager, dimens[3], configuration),
				UiUtils.scaleForScreen(this.windowManager, dimens[4], configuration), 0, 0);
		titleParams.addRule(RelativeLayout.ALIGN_RIGHT, RelativeLayout.TRUE);
		// The default title; UpdateDialog sets its own title in states 18 to 20.
		titleText.setText("下载出错");
		titleText.setTextSize(26);
		titleText.setTextColor(0xffffffff);
		headerLayout.addView(titleText, titleParams);

		logoImage = new ImageView(getContext());
		RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(0, 0);
		// Logo height and width come from dimens[6] and dimens[7], and the top margin from
		// dimens[5].
		logoParams.height = UiUtils.scaleForScreen(this.windowManager, dimens[6], configuration);
		logoParams.width = UiUtils.scaleForScreen(this.windowManager, dimens[7], configuration);
		logoParams.setMargins(0, UiUtils.scaleForScreen(this.windowManager, dimens[5], configuration), 0, 0);
		logoParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

		try
		{
		    // Loaded from the app's assets. If opening or reading fails, the IOException is
		    // printed and the header shows no logo.
		    InputStream logo = getResources().getAssets().open("mmiap/image/vertical/logo1.png");
		    logoImage.setImageBitmap(BitmapFactory.decodeStream(logo));
		    logo.close();
		}
		catch (IOException e)
		{
		    e.printStackTrace();
		}
		headerLayout.addView(logoImage, logoParams);
		this.addView(headerLayout, params1);

		bodyLayout = new RelativeLayout(getContext());
		bodyLayout.setId(2);
		bodyLayout.setBackgroundColor(0xffdbdbdb);

		params1 = new RelativeLayout.LayoutParams(0, 0);
		// The body height is fixed by dimens[9]. The weighted children below split that height
		// among themselves.
		params1.height = UiUtils.scaleForScreen(this.windowManager, dimens[9], configuration);
		params1.width = RelativeLayout.LayoutParams.MATCH_PARENT;
		params1.addRule(RelativeLayout.BELOW, 1);

		textContainer = new LinearLayout(getContext());
		textContainer.setBackgroundColor(0xffdbdbdb);
		textContainer.setOrientation(LinearLayout.VERTICAL);

		// textContainer fills the body. Each child uses height 0 with a weight, so it gets a share
		// of the body height in proportion to its weight.
		LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(0, 0);
		lParams.height = LayoutParams.MATCH_PARENT;
		lParams.width = LayoutParams.MATCH_PARENT;
		bodyLayout.addView(textContainer, lParams);

		hintText = new TextView(getContext());
		lParams = new LinearLayout.LayoutParams(0, 0);
		lParams.width = LayoutParams.MATCH_PARENT;
		lParams.height = 0;
		// GONE children take no share. For example, idle portrait at 720 pixels wide has a body of
		// 240*720/480 = 360 pixels; the visible weights are 25 + 25 + 22 = 72, so the hint gets
		// 360*25/72 = 125 pixels.
		lParams.weight = 25;
		hintText.setTextSize(16);
		hintText.setTextColor(0xff323232);
		hintText.setPadding(UiUtils.scaleForScreen(this.windowManager, dimens[10], configuration),
				UiUtils.scaleForScreen(this.windowManager, dimens[11], configuration),
				UiUtils.scaleForScreen(this.windowManager, dimens[10], configuration),
				UiUtils.scaleForScreen(this.windowManager, 0, configuration));
		textContainer.addView(hintText, lParams);

		promptText = new TextView(getContext());
		lParams = new LinearLayout.LayoutParams(0, 0);
		lParams.width = LayoutParams.MATCH_PARENT;
		lParams.height = 0;
		lParams.weight = 25;
		// Shown only in state 17; the other states hide it.
		promptText.setText("升级新版本，更便捷，更安全地使用话费进行快捷支付，是否下载？");
		promptText.setTextSize(16);
		promptText.setTextColor(0xff323232);
		promptText.setPadding(UiUtils.scaleForScreen(this.windowManager, dimens[10], configuration),
				UiUtils.scaleForScreen(this.windowManager, dimens[12], configuration),
				UiUtils.scaleForScreen(this.windowManager, dimens[10], configuration),
				UiUtils.scaleForScreen(this.windowManager, 0, configuration));
		textContainer.addView(promptText, lParams);

		progressContainer = new LinearLayout(getContext());
		progressContainer.setOrientation(LinearLayout.VERTICAL);

		lParams = new LinearLayout.LayoutParams(0, 0);
		lParams.width = LayoutParams.MATCH_PARENT;
		lParams.height = 0;
		lParams.weight = 35;
		// The side padding reuses dimens[12], the same value as the prompt's top padding.
		progressContainer.setPadding(UiUtils.scaleForScreen(this.windowManager, dimens[12], configuration), 0,
				UiUtils.scaleForScreen(this.windowManager, dimens[12], configuration), 0);
		textContainer.addView(progressContainer, lParams);

		progressLabel = new TextView(getContext());
		lParams = new LinearLayout.LayoutParams(0, 0);
		lParams.width = LayoutParams.MATCH_PARENT;
		lParams.height = 0;
		lParams.weight = 30;
		progressLabel.setText("下载进度");
		progressLabel.setTextSize(16);
		progressLabel.setTextColor(0xff323232);
		progressContainer.addView(progressLabel, lParams);

		// A horizontal, determinate bar with a range of 0 to 100. ProgressBar clamps values
		// outside that range.
		progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setIndeterminate(false);
		progressBar.setMax(100);
		progressBar.setProgress(0);
		lParams = new LinearLayout.LayoutParams(0, 0);
		lParams.height = LayoutParams.WRAP_CONTENT;
		lParams.width = LayoutParams.MATCH_PARENT;
		lParams.weight = 20;
		progressBar.setPadding(UiUtils.scaleForScreen(this.windowManager, 10, configuration),
				UiUtils.scaleForScreen(this.windowManager, 10, configuration),
				UiUtils.scaleForScreen(this.windowManager, 10, configuration),
				UiUtils.scaleForScreen(this.windowManager, 10, configuration));
		progressContainer.addView(progressBar, lParams);

		// Gets no text here. It reserves weight 20 below the bar.
		progressPercent = new TextView(getContext());
		lParams = new LinearLayout.LayoutParams(0, 0);
		lParams.width = LayoutParams.MATCH_PARENT;
		lParams.height = 0;
		lParams.weight = 20;
		progressContainer.addView(progressPercent, lParams);

		reminderCheckBox = new CheckBox(getContext());
		lParams = new LinearLayout.LayoutParams(0, 0);
		lParams.width = LayoutParams.WRAP_CONTENT;
		// Left margin dimens[15] and paddings dimens[14] and dimens[13] position the box. The
		// error, ready and download tables set these to 0, and those states hide the box.
		lParams.leftMargin = UiUtils.scaleForScreen(this.windowManager, dimens[15], configuration);
		lParams.height = 0;
		lParams.weight = 22;
		reminderCheckBox.setTextSize(16);
		reminderCheckBox.setTextColor(0xff015cad);
		reminderCheckBox.setText("不再提醒");
		reminderCheckBox.setChecked(false);
		reminderCheckBox.setPadding(UiUtils.scaleForScreen(this.windowManager, dimens[14], configuration),
				UiUtils.scaleForScreen(this.windowManager, dimens[13], configuration), 0,
				0);

		// setChecked(false) runs before the listener is attached, so no initial change is
		// reported.
		reminderCheckBox.setOnCheckedChangeListener(new ReminderCheckListener(this));
		textContainer.addView(reminderCheckBox, lParams);

		needUpgradeText = new TextView(getContext());
		lParams = new LinearLayout.LayoutParams(0, 0);
		lParams.width = LayoutParams.MATCH_PARENT;
		lParams.height = 0;
		lParams.weight = 22;
		needUpgradeText.setText("您需要升级此版本才能使用支付服务");
		needUpgradeText.setTextSize(16);
		needUpgradeText.setTextColor(0xff015cad);
		needUpgradeText.setPadding(UiUtils.scaleForScreen(this.windowManager, dimens[10], configuration),
				UiUtils.scaleForScreen(this.windowManager, dimens[13], configuration),
				UiUtils.scaleForScreen(this.windowManager, dimens[10], configuration),
				UiUtils.scaleForScreen(this.windowManager, 0, configuration));
		// Hidden by default, and none of UpdateDialog's states makes it visible.
		needUpgradeText.setVisibility(View.GONE);
		textContainer.addView(needUpgradeText, lParams);

		this.addView(bodyLayout, params1);

		buttonLayout = new RelativeLayout(getContext());
		buttonLayout.setBackgroundColor(0xffffffff);
		params1 = new RelativeLayout.LayoutParams(0, 0);
		// The button bar height comes from dimens[8], and the bar is placed below the body through
		// id 2.
		params1.height = UiUtils.scaleForScreen(this.windowManager, dimens[8], configuration);
		params1.width = RelativeLayout.LayoutParams.MATCH_PARENT;
		params1.addRule(RelativeLayout.BELOW, 2);

		buttonRow = new LinearLayout(getContext());
		buttonRow.setBackgroundColor(0xffc3c3c3);
		buttonRow.setOrientation(LinearLayout.HORIZONTAL);
		lParams = new LinearLayout.LayoutParams(0, 0);
		lParams.height = LayoutParams.MATCH_PARENT;
		lParams.width = LayoutParams.MATCH_PARENT;
		buttonLayout.addView(buttonRow, lParams);

		confirmButton = new TextView(getContext());
		confirmButton.setGravity(Gravity.CENTER);
		confirmButton.setClickable(true);
		// The pressed color is listed first, so it wins over enabled while pressed. The two arrays
		// have equal length, so the helper does not return null here.
		StateListDrawable bg = UiUtils.createStateDrawable(new int[][]{{android.R.attr.state_pressed},
																	{android.R.attr.state_enabled}}, new int[]{
																-7698296, -9540499});
		confirmButton.setBackgroundDrawable(bg);
		confirmButton.setOnClickListener(new ConfirmClickListener(this));
		lParams = new LinearLayout.LayoutParams(0, 0);
		lParams.height = LayoutParams.MATCH_PARENT;
		lParams.width = 0;
		// Width 0 with weight 1 on both buttons splits the row equally, after the 1-pixel divider
		// takes its width.
		lParams.weight = 1.0f;
		confirmButton.setText("立即升级");
		confirmButton.setTextSize(20);
		confirmButton.setTextColor(0xffffffff);
		buttonRow.addView(confirmButton, lParams);

		View splitLine = new View(getContext());
		// A one-pixel divider between the buttons. 0x000000 has zero alpha, so the row's gray
		// background shows through as the line.
		splitLine.setBackgroundColor(0x000000);
		lParams = new LinearLayout.LayoutParams(0, 0);
		lParams.height = LayoutParams.MATCH_PARENT;
		lParams.width = 1;
		buttonRow.addView(splitLine, lParams);

		cancelButton = new TextView(getContext());
		cancelButton.setGravity(Gravity.CENTER);
		cancelButton.setClickable(true);
		StateListDrawable bg1 = UiUtils.createStateDrawable(new int[][]{{android.R.attr.state_pressed},
																	{android.R.attr.state_enabled}}, new int[]{
				-7698296, -9540499});
		cancelButton.setBackgroundDrawable(bg1);
		cancelButton.setOnClickListener(new CancelClickListener(this));
		lParams = new LinearLayout.LayoutParams(0, 0);
		lParams.height = LayoutParams.MATCH_PARENT;
		lParams.width = 0;
		lParams.weight = 1.0f;
		cancelButton.setText("取消");
		cancelButton.setTextSize(20);
		cancelButton.setTextColor(0xffffffff);
		buttonRow.addView(cancelButton, lParams);

		this.addView(buttonLayout, params1);
	}

	public final TextView getTitleText()
	{
		return this.titleText;
	}

	public final TextView getConfirmButton()
	{
		return this.confirmButton;
	}

	public final ProgressBar getProgressBar()
	{
		return this.progressBar;
	}

	public final TextView getProgressLabel()
	{
		return this.progressLabel;
	}

	public final CheckBox getReminderCheckBox()
	{
		return this.reminderCheckBox;
	}

	public final TextView getNeedUpgradeText()
	{
		return this.needUpgradeText;
	}

	public final boolean isReminderChecked()
	{
		return this.reminderChecked;
	}

	public final TextView getHintText()
	{
		return this.hintText;
	}

	public final LinearLayout getProgressContainer()
	{
		return this.progressContainer;
	}

	public final TextView getPromptText()
	{
		return this.promptText;
	}

	/**
	 * UpdateDialog sets this to its relay after each build.
	 */
	public void setOnDialogCancelListener(DialogCallback listener)
	{
		this.cancelListener = listener;
	}

	public void setOnDialogConfirmListener(DialogCallback listener)
	{
		this.confirmListener = listener;
	}

	/**
	 * Forwards the value to the bar, which keeps its 0 to 100 range.
	 */
	public void setProgress(int progress)
	{
		if(progressBar != null)
		{
			progressBar.setProgress(progress);
		}
	}
}
