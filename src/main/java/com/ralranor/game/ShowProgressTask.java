/*
 * Runnable posted by UnionPayOrderTask to the UI thread to show the activity's order-fetching
 * progress message before the order request starts.
 */
package com.ralranor.game;

class ShowProgressTask
    implements Runnable
{
    final UnionPayOrderTask unionPayOrderTask;

    ShowProgressTask( UnionPayOrderTask unionPayOrderTask )
    {
        this.unionPayOrderTask = unionPayOrderTask;
    }

    public void run()
    {
        AppActivity.S_INSTANCE.showProgress( "正在获取订单，请稍候...", false );
    }
}
