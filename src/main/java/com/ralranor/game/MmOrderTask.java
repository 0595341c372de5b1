/*
 * Runnable that places an MM order for its order ID with quantity 1, using the device key and the
 * listener set up by MmInitTask.
 */
package com.ralranor.game;

import com.ralranor.net.DeviceInfo;

class MmOrderTask
    implements Runnable
{
    private final String orderId;

    MmOrderTask( String orderId )
    {
        this.orderId = orderId;
    }

    public void run()
    {
        AppActivity.S_INSTANCE.mMMPurchase.order( AppActivity.S_INSTANCE, this.orderId, 1, DeviceInfo.deviceKey, false, AppActivity.S_INSTANCE.mMMListener );
    }
}
