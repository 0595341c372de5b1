/*
 * Runnable that sets the shared MM purchase object's app ID and key, then initializes it with a
 * new listener built around a PurchaseHandler for the activity.
 */
package com.ralranor.game;

import com.ralranor.purchase.PurchaseHandler;
import com.ralranor.purchase.PurchaseListener;

class MmInitTask
    implements Runnable
{
    private final String appId;
    private final String appKey;

    MmInitTask( String appId, String appKey )
    {
        this.appId = appId;
        this.appKey = appKey;
    }

    public void run()
    {
        AppActivity.S_INSTANCE.mMMPurchase.setAppInfo( appId, appKey, 1 );
        PurchaseHandler ph=new PurchaseHandler(AppActivity.S_INSTANCE);
        // Stored on the activity because MmOrderTask passes this same listener to each order, so
        // this task must run before any order.
        AppActivity.S_INSTANCE.mMMListener = new PurchaseListener(AppActivity.S_INSTANCE, ph);
        AppActivity.S_INSTANCE.mMMPurchase.init(AppActivity.S_INSTANCE, AppActivity.S_INSTANCE.mMMListener);
    }
}
