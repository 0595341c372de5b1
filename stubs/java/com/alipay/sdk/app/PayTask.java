package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the Alipay client's PayTask; nothing is paid. Each order string it is handed is
 * logged under the tag "PayTask". pay answers resultStatus 6001 (the user left the payment),
 * unless a test's own call to setPaid(true) makes it answer 9000.
 */
public class PayTask
{
    private static boolean paid = false;

    public PayTask( Activity activity )
    {
    }

    public static void setPaid( boolean value )
    {
        paid = value;
    }

    public String pay( String orderInfo )
    {
        Log.i( "PayTask", orderInfo );
        if ( paid )
        {
            return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
        }
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
