package com.ralranor.game;

import android.content.DialogInterface;
import android.content.Intent;

class WifiSettingsClickListener
    implements DialogInterface.OnClickListener
{
    final AppActivity activity;

    WifiSettingsClickListener( AppActivity paramAppActivity )
    {
        this.activity = paramAppActivity;
    }

    public void onClick( DialogInterface paramDialogInterface, int paramInt )
    {
        this.activity.startActivity( new Intent( "android.settings.WIFI_SETTINGS" ) );
        this.activity.finish();
        System.exit( 0 );
    }
}
