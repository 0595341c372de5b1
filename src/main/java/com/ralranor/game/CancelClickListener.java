package com.ralranor.game;

import android.content.DialogInterface;

class CancelClickListener
    implements DialogInterface.OnClickListener
{
    final UnionPayStartTask startPayTask;

    CancelClickListener( UnionPayStartTask paramUnionPayStartTask )
    {
        this.startPayTask = paramUnionPayStartTask;
    }

    public void onClick( DialogInterface paramDialogInterface, int paramInt )
    {
        paramDialogInterface.dismiss();
    }
}
