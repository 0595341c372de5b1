package com.ralranor.game;

import android.content.DialogInterface;

import com.unionpay.UPPayAssistEx;

class InstallPluginClickListener
    implements DialogInterface.OnClickListener
{
    final UnionPayStartTask startPayTask;

    InstallPluginClickListener( UnionPayStartTask paramUnionPayStartTask )
    {
        this.startPayTask = paramUnionPayStartTask;
    }

    public void onClick( DialogInterface paramDialogInterface, int paramInt )
    {
        paramDialogInterface.dismiss();
        UPPayAssistEx.installUPPayPlugin( AppActivity.S_INSTANCE );
    }
}
