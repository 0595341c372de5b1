package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Stand-in for UnionPay's payment client; nothing is paid. startPay answers -1 (client not
 * installed) unless a test's own call to setInstalled(true) says it is; then it opens the
 * client's pay screen for a result, which the caller gets back in onActivityResult.
 * installUPPayPlugin logs that the client's installer was asked for.
 */
public class UPPayAssistEx
{
    public static final String ACTION_PAY = "com.unionpay.uppay.PAY";

    private static boolean installed = false;

    public static void setInstalled( boolean value )
    {
        installed = value;
    }

    public static int startPay( Context context, String spId, String sysProvider, String orderInfo, String mode )
    {
        if ( !installed )
        {
            return -1;
        }
        Intent intent = new Intent( ACTION_PAY );
        intent.putExtra( "tn", orderInfo );
        intent.putExtra( "mode", mode );
        ( (Activity) context ).startActivityForResult( intent, 10 );
        return 0;
    }

    public static void installUPPayPlugin( Context context )
    {
        Log.i( "UPPayAssistEx", "installUPPayPlugin" );
    }
}
