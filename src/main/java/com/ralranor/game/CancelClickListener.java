/*
 * Cancel listener for the UnionPay plugin prompt that only dismisses the dialog, so nothing is
 * installed and no payment is started.
 */
package com.ralranor.game;

import android.content.DialogInterface;

class CancelClickListener
    implements DialogInterface.OnClickListener
{
    final UnionPayStartTask startPayTask;

    CancelClickListener( UnionPayStartTask startPayTask )
    {
        this.startPayTask = startPayTask;
    }

    public void onClick( DialogInterface dialog, int which )
    {
        dialog.dismiss();
    }
}
