package com.ralranor.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import com.alipay.sdk.app.PayTask;
import com.ralranor.purchase.PurchaseHandler;
import com.ralranor.purchase.PurchaseListener;
import com.unionpay.UPPayAssistEx;
import java.net.URLDecoder;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;
import java.util.HashMap;
import mm.purchasesdk.Purchase;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PayChannelsTest extends GameTestBase {
  @After
  public void unpaid() {
    Purchase.getInstance().setPaid(false);
    UPPayAssistEx.setInstalled(false);
    PayTask.setPaid(false);
  }

  @Test
  public void mmPaysThroughInitAndOrder() throws Exception {
    start();
    LuaCallBackFunc.setIapConfigMM("300008", "Candy", "KEY", 1, "cp", "chapter");
    waitFor(() -> "初始化结果：初始化成功".equals(ShadowToast.getTextOfLatestToast()));
    LuaCallBackFunc.executeMMIap("6", "30000800001", "gold", "chapter", 1, 9);
    waitForLua("FromJava_payFail(1|mmiap)");
    ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
    assertFalse(progress.isShowing());

    Purchase.getInstance().setPaid(true);
    LuaCallBackFunc.executeMMIap("6", "30000800001", "gold", "chapter", 1, 9);
    waitFor(() -> lua().get(lua().size() - 1).startsWith("FromJava_mmIapSuccess(1|30000800001|300008-"));
  }

  @Test
  public void unionPayAsksTheServerForAnOrderThenPays() throws Exception {
    write("order", "U20261212|ok".getBytes("UTF-8"));
    start();
    LuaCallBackFunc.setIapConfigUNION(server.url("order"));
    LuaCallBackFunc.executeUNION("gold_5", "00", "7", 3);
    waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
    assertTrue(server.requests.contains("GET /order?paytype=0&goodsid=5&count=1&payway=unionpay&tradeinfo=7"));
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    waitFor(() -> logs("UPPayAssistEx").contains("installUPPayPlugin"));

    UPPayAssistEx.setInstalled(true);
    LuaCallBackFunc.executeUNION("gold_5", "00", "7", 3);
    waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
    assertEquals("U20261212", shadowOf(activity).getNextStartedActivityForResult().intent.getStringExtra("tn"));
    activity.onActivityResult(10, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
    waitForLua("FromJava_unionpaySuccess(3|U20261212|gold_5)");
    activity.onActivityResult(10, Activity.RESULT_OK, new Intent().putExtra("pay_result", "cancel"));
    waitForLua("FromJava_payFail(3|unionpay)");
  }

  @Test
  public void unionPayWithoutTheServerStartsNoPayment() throws Exception {
    start();
    LuaCallBackFunc.setIapConfigUNION("http://127.0.0.1:1/order");
    LuaCallBackFunc.executeUNION("gold_5", "00", "7", 3);
    waitFor(() -> "网络连接失败,请重试!".equals(ShadowToast.getTextOfLatestToast()));
    assertFalse(ShadowDialog.getLatestDialog().isShowing());
  }

  @Test
  public void alipaySignsTheOrderWithTheConfiguredKey() throws Exception {
    KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
    generator.initialize(1024);
    KeyPair keys = generator.generateKeyPair();
    start();
    LuaCallBackFunc.setIapConfigAlipay("2088000000000001", "pay@ralranor.example",
        Base64.getEncoder().encodeToString(keys.getPrivate().getEncoded()),
        Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()), "http://127.0.0.1/notify");
    LuaCallBackFunc.executeAlipayIap("gold", "100 gold", "6.00", "A1001", "http://127.0.0.1/notify", 4);
    waitForLua("FromJava_payFail(4|alipay)");

    String order = logs("PayTask").get(0);
    int at = order.indexOf("&sign=\"");
    String content = order.substring(0, at);
    assertTrue(content.startsWith("partner=\"2088000000000001\"&seller_id=\"pay@ralranor.example\"&out_trade_no=\"A1001\""));
    assertTrue(content.contains("&total_fee=\"6.00\""));
    Signature signature = Signature.getInstance("SHA1withRSA");
    signature.initVerify(keys.getPublic());
    signature.update(content.getBytes("UTF-8"));
    String sign = URLDecoder.decode(order.substring(at + 7, order.indexOf("\"&sign_type=\"RSA\"")), "UTF-8");
    assertTrue(signature.verify(Base64.getDecoder().decode(sign)));

    PayTask.setPaid(true);
    LuaCallBackFunc.executeAlipayIap("gold", "100 gold", "6.00", "A1001", "http://127.0.0.1/notify", 4);
    waitForLua("FromJava_alipaySuccess(4|A1001|6.00)");
    assertFalse(ShadowDialog.getLatestDialog().isShowing());
  }

  private void handle(int what, String result, int arg2) {
    Message msg = activity.getHandler().obtainMessage(what, 5, arg2, new String[] {result, "P1", "T1"});
    activity.getHandler().handleMessage(msg);
  }

  @Test
  public void payResultsReachLuaByChannel() throws Exception {
    start();
    handle(2, "success", 0);
    handle(2, "fail", 0);
    handle(3, "success", 0);
    handle(3, "fail", 0);
    handle(5, "success", 0);
    handle(5, "fail", 0);
    handle(6, "success", 8);
    handle(6, "fail", 8);
    handle(5, "other", 0);
    waitFor(() -> lua().size() == 8);
    assertEquals("[FromJava_alipaySuccess(5|P1|T1), FromJava_payFail(5|alipay), FromJava_unionpaySuccess(5|P1|T1), "
        + "FromJava_payFail(5|unionpay), FromJava_mmIapSuccess(5|P1|T1), FromJava_payFail(5|mmiap), "
        + "FromJava_aisitongPaySuccess(5|P1|T1|8), FromJava_payFail(5|aisitong|8)]", lua().toString());
  }

  @Test
  public void mmBillingAnswersAreForwardedAsMessageFive() throws Exception {
    start();
    PurchaseListener listener = new PurchaseListener(activity, new PurchaseHandler(activity));
    // paid without Paycode or TradeID: "null" and a time stamp stand in for them
    listener.onBillingFinish(102, new HashMap<String, String>());
    listener.onBillingFinish(102, null);
    listener.onBillingFinish(401, null);
    waitFor(() -> lua().size() == 3);
    assertTrue(lua().get(0).matches("FromJava_mmIapSuccess\\(1\\|null\\|\\d{14}\\)"));
    assertEquals("FromJava_payFail(1|mmiap)", lua().get(1));
    assertEquals("FromJava_payFail(1|mmiap)", lua().get(2));

    listener.onInitFinish(101);
    waitFor(() -> "初始化结果：初始化失败：未设置应用信息".equals(ShadowToast.getTextOfLatestToast()));
  }
}
