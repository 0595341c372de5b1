/*
 * Requests a UnionPay order on the thread that runs it, between two UI-thread tasks:
 * ShowProgressTask first, then UnionPayStartTask with the resulting ID or null.
 */
package com.ralranor.game;

class UnionPayOrderTask
    implements Runnable
{
    private final String orderKey;
    private final String tradeInfo;

    UnionPayOrderTask( String orderKey, String tradeInfo )
    {
        this.orderKey = orderKey;
        this.tradeInfo = tradeInfo;
    }

    public void run()
    {
        AppActivity.S_INSTANCE.runOnUiThread( new ShowProgressTask( this ) );

        // orderKey must contain an underscore; the part after the first one is sent, e.g. "a_42_x"
        // sends "42", and a key without "_" throws ArrayIndexOutOfBoundsException.
        String[] infoArray = orderKey.split( "_" );
        String orderBackInfo = AppActivity.getInnerOrderInfo( Config.SMS_GetMsgOrderUrl, 0, infoArray[1], 1, "unionpay", tradeInfo );

        String unionPayID = ( orderBackInfo != null ) ?
            AppActivity.getInnerOrder( orderBackInfo )[0] :
            null;

        if ( unionPayID != null )
        {
            // A null ID leaves the previous unionOrderIdTemp value in place.
            AppActivity.unionOrderIdTemp = unionPayID;
        }

        AppActivity.S_INSTANCE.runOnUiThread( new UnionPayStartTask( this, unionPayID, orderKey ) );
    }
}
