/*
 * Android Handler that turns payment-result messages into Lua callbacks on the activity. The
 * message's what selects the channel (2 Alipay, 3 UnionPay, 5 MM, 6 Aisitong), arg1 carries the
 * pay code, and obj must be a String array whose first element marks the outcome and whose next
 * two elements are included on success. Results are flattened into pipe-separated strings; any
 * other what value is ignored.
 */
package com.ralranor.game;

import android.os.Handler;
import android.os.Message;

class PayResultHandler
    extends Handler
{
    final AppActivity activity;

    PayResultHandler( AppActivity paramAppActivity )
    {
        this.activity = paramAppActivity;
    }

    public void handleMessage( Message msg )
    {
        String[] msgObj = null;
        int payCode = -1;
        switch( msg.what )
        {
            // Only the Alipay case closes the progress display before reporting.
            case 2:
                this.activity.closeProgress();
                // The cast throws ClassCastException if obj is not a String array; the success
                // branch also needs indexes 1 and 2 to exist.
                msgObj = (String[])msg.obj;
                payCode = msg.arg1;

                if ( msgObj[0] == "success" )
                {
                    this.activity.ToLua_alipaySuccess( payCode + "|" + msgObj[1] + "|" + msgObj[2] );
                }
                else
                {
                    this.activity.ToLua_payFail( payCode + "|" + "alipay" );
                }
                break;
            case 3:
                msgObj = (String[])msg.obj;
                payCode = msg.arg1;

                if ( msgObj[0] == "success" )
                {
                    this.activity.ToLua_unionpaySuccess( payCode + "|" + msgObj[1] + "|" + msgObj[2] );
                }
                else
                {
                    this.activity.ToLua_payFail( payCode + "|" + "unionpay" );
                }
                break;
            case 5:
                msgObj = (String[])msg.obj;
                payCode = msg.arg1;

                // Unlike Alipay and UnionPay, a first element that is neither success nor fail
                // sends nothing to Lua.
                if ( msgObj[0] == "success" )
                {
                    this.activity.ToLua_mmIapSuccess( payCode + "|" + msgObj[1] + "|" + msgObj[2] );
                }
                else if ( msgObj[0] == "fail" )
                {
                    this.activity.ToLua_payFail( payCode + "|" + "mmiap" );
                }

                break;
            case 6:
                msgObj = (String[])msg.obj;
                payCode = msg.arg1;
                if ( msgObj[0] == "success" )
                {
                    // arg2 is appended to both outcomes, so a failure with arg1 3 and arg2 1 sends
                    // 3|aisitong|1.
                    this.activity.ToLua_aisitongSuccess( payCode + "|" + msgObj[1] + "|" + msgObj[2] + "|" + String.valueOf( msg.arg2 ) );
                }
                else if ( msgObj[0] == "fail" )
                {
                    this.activity.ToLua_payFail( payCode + "|" + "aisitong" + "|" + String.valueOf( msg.arg2 ) );
                }
                break;
        }
    }
}
