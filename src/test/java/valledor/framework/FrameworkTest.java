package valledor.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import java.util.ArrayList;
import java.util.Arrays;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import valledor.framework.common.SafConfig;
import valledor.framework.plugin.PluginInfo;
import valledor.framework.ui.UpdateHintActivity;
import valledor.framework.ui.dialog.UiUtils;
import valledor.framework.ui.dialog.UpdateDialog;
import valledor.framework.ui.dialog.UpdateDialogView;

@RunWith(RobolectricTestRunner.class)
public class FrameworkTest {
  private UpdateHintActivity activity;

  private UpdateDialog hint(String action) {
    activity = Robolectric.buildActivity(UpdateHintActivity.class, new Intent(action)).setup().get();
    return (UpdateDialog) ShadowDialog.getLatestDialog();
  }

  private static View cancelButton(UpdateDialogView view) {
    return ((ViewGroup) view.getConfirmButton().getParent()).getChildAt(2);
  }

  @Test
  public void updateHintShowsTheActionsStateAndEndsWithItsResult() {
    UpdateDialogView view = hint(SafConfig.actionNetworkError).getDialogView();
    assertEquals("下载出错", view.getTitleText().getText().toString());
    assertEquals("重试", view.getConfirmButton().getText().toString());
    assertEquals(View.GONE, view.getPromptText().getVisibility());
    assertEquals(View.GONE, view.getReminderCheckBox().getVisibility());
    assertEquals(View.GONE, view.getProgressContainer().getVisibility());

    view = hint(SafConfig.actionToInstall).getDialogView();
    assertEquals("新版本可用", view.getTitleText().getText().toString());
    assertEquals("安装", view.getConfirmButton().getText().toString());
    cancelButton(view).performClick();
    assertTrue(activity.isFinishing());
    assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());

    // the idle state, laid out for a portrait screen 320 px wide: 214 * 320 / 480
    view = hint("some.other.ACTION").getDialogView();
    assertEquals(View.VISIBLE, view.getPromptText().getVisibility());
    assertEquals(View.GONE, view.getProgressContainer().getVisibility());
    assertEquals(142, view.getPaddingTop());
    view.getReminderCheckBox().setChecked(true);
    view.getConfirmButton().performClick();
    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra(UpdateHintActivity.EXTRA_REMINDER_CHECKED, false));

    UpdateDialog dialog = hint(SafConfig.actionToUpdate);
    dialog.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    assertTrue(activity.isFinishing());

    // landscape, 470 px wide: 30 * 470 / 800
    RuntimeEnvironment.setQualifiers("+land");
    assertEquals(17, hint(SafConfig.actionToUpdate).getDialogView().getPaddingTop());
  }

  @Test
  public void pluginListGivesTheInstalledVersionOfEachAction() {
    PackageInfo plugin = new PackageInfo();
    plugin.packageName = "com.example.payplugin";
    plugin.versionCode = 7;
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(plugin);
    ComponentName service = new ComponentName("com.example.payplugin", "com.example.payplugin.PayService");
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addServiceIfNotPresent(service);
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForService(service, new IntentFilter("a"));
    assertEquals("{a:[1,7,X],b:[2,-1,[]]}", PluginInfo.buildPluginList(RuntimeEnvironment.getApplication(),
        Arrays.asList(new PluginInfo("a", 1), new PluginInfo("b", 2)), "X"));
    assertEquals("", PluginInfo.buildPluginList(RuntimeEnvironment.getApplication(), new ArrayList(), "X"));
  }

  @Test
  public void updateDialogLaysOutEachStateForEachOrientation() {
    Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    // state, orientation, then top padding and body height scaled for 320 px portrait
    int[][] layouts = {{17, 33, 142, 160}, {17, 34, 20, 156}, {18, 33, 142, 80}, {18, 34, 46, 73},
        {19, 33, 142, 80}, {19, 34, 46, 73}, {20, 33, 142, 146}, {20, 34, 46, 124}};
    for (int[] layout : layouts) {
      UpdateDialogView view = new UpdateDialog(host, 0, layout[0], layout[1]).getDialogView();
      assertEquals(layout[2], view.getPaddingTop());
      assertEquals(layout[3], view.getChildAt(1).getLayoutParams().height);
      assertEquals(layout[0] == 20 ? View.VISIBLE : View.GONE, view.getProgressContainer().getVisibility());
    }
    assertNull(new UpdateDialog(host, 0, 21, 33).getDialogView());
    UpdateDialog dialog = new UpdateDialog(host, 0, 17, 35);
    assertNull(dialog.getDialogView());
    dialog.setProgress(40);

    int[] calls = new int[2];
    dialog.setConfirmCallback(() -> calls[0]++);
    dialog.setCancelCallback(() -> calls[1]++);
    dialog.applyState(20, 33);
    dialog.setProgress(40);
    assertEquals(40, dialog.getDialogView().getProgressBar().getProgress());
    dialog.getDialogView().getConfirmButton().performClick();
    cancelButton(dialog.getDialogView()).performClick();
    cancelButton(dialog.getDialogView()).performClick();
    assertEquals(1, calls[0]);
    assertEquals(2, calls[1]);

    dialog.getDialogView().getReminderCheckBox().setChecked(true);
    assertTrue(dialog.isReminderChecked());
    dialog.applyState(17, 33);
    assertFalse(dialog.isReminderChecked());
  }

  @Test
  public void screenScaleAndStateDrawables() {
    Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    Configuration config = new Configuration();
    config.orientation = Configuration.ORIENTATION_PORTRAIT;
    assertEquals(44, UiUtils.scaleForScreen(host.getWindowManager(), 66, config));
    config.orientation = Configuration.ORIENTATION_LANDSCAPE;
    assertEquals(26, UiUtils.scaleForScreen(host.getWindowManager(), 66, config));
    config.orientation = Configuration.ORIENTATION_UNDEFINED;
    assertEquals(-1, UiUtils.scaleForScreen(host.getWindowManager(), 66, config));
    assertNull(UiUtils.createStateDrawable(new int[][] {{1}, {2}}, new int[] {3}));
  }

  @Test
  public void pluginInfoReadsItsJson() throws Exception {
    PluginInfo timer = PluginInfo.fromJson(new JSONObject("{app_name:pay,app_action_name:a,app_version:3,app_option:1,"
        + "app_enable:true,app_is_downloading:1,app_policy:'{\"Timer\":30}',app_size:'2M'}"));
    assertEquals("pay", timer.appName);
    assertEquals(3, timer.version);
    assertTrue(timer.option && timer.enabled && timer.downloading);
    assertEquals("Timer", timer.policyType);
    assertEquals(30, timer.timer);
    assertTrue(timer.toString().startsWith("PluginInfo [app_name=pay, app_action_name=a, app_package=, app_version=3,"));
    assertTrue(timer.toString().endsWith("app_option=true, app_enable=true, app_is_downloading=true, app_description=, "
        + "installLater=false, updatingProgress=0, timeout=0]"));

    PluginInfo daily = PluginInfo.fromJson(new JSONObject("{app_option:2,app_policy:'{\"Daily\":1}'}"));
    assertFalse(daily.option);
    assertEquals("", daily.policyType);
    assertEquals(-1, daily.timer);

    // app_enable must be a JSON boolean: reading stops there, what came before stays
    PluginInfo stopped = PluginInfo.fromJson(new JSONObject("{app_name:pay,app_enable:1,app_description:d}"));
    assertEquals("pay", stopped.appName);
    assertEquals("", stopped.description);
    assertEquals(-1, PluginInfo.fromJson(null).version);
  }
}
