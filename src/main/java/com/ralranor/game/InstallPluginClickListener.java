/*
 * Install listener for the UnionPay plugin prompt: it dismisses the dialog, then asks the UnionPay
 * SDK to install its payment plugin using the shared activity instance.
 */
package com.ralranor.game;

import android.content.DialogInterface;

import com.unionpay.UPPayAssistEx;

class InstallPluginClickListener
    implements DialogInterface.OnClickListener
{
    final UnionPayStartTask startPayTask;

    InstallPluginClickListener( UnionPayStartTask startPayTask )
    {
        this.startPayTask = startPayTask;
    }

    public void onClick( DialogInterface dialog, int which )
    {
        dialog.dismiss();
        UPPayAssistEx.installUPPayPlugin( AppActivity.S_INSTANCE );
    }
}
