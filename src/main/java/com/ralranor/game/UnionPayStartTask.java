/*
 * Runs on the UI thread after the order request: it closes the progress display, shows a
 * network-failure toast when no pay info arrived, and otherwise starts UnionPay. If startPay
 * returns 2 or -1, it asks whether to install the UnionPay plugin; on any other result it records
 * the pid.
 */
package com.ralranor.game;

import android.app.AlertDialog;
import android.widget.Toast;

import com.unionpay.UPPayAssistEx;

class UnionPayStartTask
    implements Runnable
{
    private final String payInfo;
    private final String pid;
    final UnionPayOrderTask unionPayOrderTask;

    UnionPayStartTask( UnionPayOrderTask unionPayOrderTask, String payInfo, String pid )
    {
        this.unionPayOrderTask = unionPayOrderTask;
        this.payInfo = payInfo;
        this.pid = pid;
    }

    public void run()
    {
        AppActivity.S_INSTANCE.closeProgress();
        if ( this.payInfo == null )
        {
            Toast.makeText( AppActivity.S_INSTANCE,
                "网络连接失败,请重试!", Toast.LENGTH_SHORT ).show();
            return;
        }
        int authortyInvalid = UPPayAssistEx.startPay( AppActivity.S_INSTANCE, null, null,
            this.payInfo, "00" );

        if ( ( authortyInvalid == 2 ) || ( authortyInvalid == -1 ) )
        {
            AlertDialog.Builder dialog = new AlertDialog.Builder( AppActivity.S_INSTANCE );

            dialog.setTitle( "提示" );
            dialog.setMessage( "完成购买需要安装银联支付控件，是否安装？" );

            dialog.setNegativeButton( "确定", new InstallPluginClickListener( this ) );
            dialog.setPositiveButton( "取消", new CancelClickListener( this ) );
            dialog.create().show();
        }
        else
        {
            // unionPidTemp is set only on this branch, so a run that shows the install prompt
            // keeps the earlier pid.
            AppActivity.unionPidTemp = pid;
        }
    }
}
