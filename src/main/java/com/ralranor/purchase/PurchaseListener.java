/*
 * Receives billing SDK callbacks and turns them into messages for PurchaseHandler. Init results
 * become a 10000 toast message, and billing results become a 10001 message whose payload is a
 * String array of status, pay code and trade id. Query and unsubscribe results are only printed,
 * and the billing and unsubscribe callbacks also close the activity's progress indicator. The four
 * download and apply hooks do nothing.
 */
package com.ralranor.purchase;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.ralranor.game.AppActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

/**
 * 支付监听
 *
 */
public class PurchaseListener implements OnPurchaseListener {
    private final String TAG = "IAPListener";

    private AppActivity activity;
    private PurchaseHandler handler;
    /**
     * These fixed values go into every billing message and are passed through to the activity's
     * handler.
     */
    private int arg1Code = 1;
    private int arg2Code = 2;

    public PurchaseListener(Context context, PurchaseHandler handler){
        // The context must be an AppActivity, otherwise the cast throws.
        this.activity = (AppActivity)context;
        this.handler = handler;
    }

    @Override
    public void onAfterApply() {

    }

    @Override
    public void onAfterDownload() {

    }

    @Override
    public void onBeforeApply() {

    }

    @Override
    public void onBeforeDownload() {

    }

    @Override
    public void onBillingFinish(int code, HashMap arg1) { // 这里返回订购结果
        Log.d(TAG, "billing finish, status code = " + code);
        Message msg = handler.obtainMessage(10001);
        String result = "";

        // Only codes 102, 104 and 1001 count as success; every other code sends a "fail" payload
        // and takes its reason text from Purchase.getReason.
        switch (code) {
            case 102:
            case 104:
            case 1001: // 订购成功
                if (null != arg1) {
                    String str = (String) arg1.get("Paycode");
                    if (str == null || str.trim().length() == 0) {
                        // A missing or blank Paycode is sent as the literal string "null".
                        str = "null";
                        result = "订购结果：订购成功";
                    } else {
                        result = "订购结果：订购成功" + ",Paycode:" + str;
                    }

                    String tradeID = (String) arg1.get("TradeID");
                    if (null == tradeID || tradeID.trim().length() == 0) {
                        // A missing TradeID is replaced with a 14-digit local timestamp, which is
                        // sent in the payload but not added to the result text.
                        tradeID = new SimpleDateFormat("yyyyMMddHHmmss")
                                .format(new Date());
                    } else {
                        result = result + ",tradeid:" + tradeID;
                    }
                    msg.obj = new String[] { "success", str, tradeID };
                } else {
                    // A success code that arrives without a detail map is still sent as "fail",
                    // although the printed text reports success.
                    msg.obj = new String[] { "fail", "", "" };
                    result = "订购结果：订购成功";
                }
                break;
            default:
                result = "订购结果：" + Purchase.getReason(code);
                msg.obj = new String[]{"fail", "", ""};
                break;

        }

        activity.closeProgress();
        msg.arg1 = arg1Code;
        msg.arg2 = arg2Code;
        // Queues the message to PurchaseHandler, which forwards it to the activity as message 5.
        msg.sendToTarget();
        System.out.println(result);
    }

    @Override
    public void onInitFinish(int code) {
        Log.d(TAG, "Init finish, status code = " + code);
        Message msg = handler.obtainMessage(10000);
        // PurchaseHandler shows this text as a toast and closes the progress indicator.
        msg.obj = "初始化结果：" + Purchase.getReason(code);
        msg.sendToTarget();
    }

    @Override
    public void onQueryFinish(int code, HashMap arg1) {
        Log.d(TAG, "license finish, status code = " + code);
        handler.obtainMessage(10002);
        String result = "查询成功,该商品已购买";
        switch (code) {
            // Only code 101 reads the details; the map is cast to String keys and values, and any
            // of LeftDay, OrderId and Paycode that are present and non-blank are appended to the
            // text.
            case 101: // 查询成功
                HashMap<String, String> infos = (HashMap<String, String>) arg1;
                String lefttime = infos.get("LeftDay");
                if (null != lefttime && lefttime.trim().length() != 0) {
                    result += ",剩余时间 ： "+lefttime;
                }
                String orderID = infos.get("OrderId");
                if (null != orderID && orderID.trim().length() != 0) {
                    result += ",OrderID ： "+orderID;
                }
                String Paycode = infos.get("Paycode");
                if (null != Paycode && Paycode.trim().length() != 0) {
                    result += ",Paycode:"+ Paycode;
                }
                break;
            default:
                result = "查询结果："+ Purchase.getReason(code);
                break;

        }
        System.out.println(result);
    }

    @Override
    public void onUnsubscribeFinish(int code) {
        // The result is only printed; no message is sent to the handler.
        String result = "退订结果：" + Purchase.getReason(code);
        System.out.println(result);
        activity.closeProgress();
    }

}
