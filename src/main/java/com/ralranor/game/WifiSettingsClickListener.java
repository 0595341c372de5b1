/*
 * Dialog button listener that opens the system Wi-Fi settings, finishes the activity and exits the
 * process with status 0, so the app is not left running behind the settings screen.
 */
package com.ralranor.game;

import android.content.DialogInterface;
import android.content.Intent;

class WifiSettingsClickListener
    implements DialogInterface.OnClickListener
{
    final AppActivity activity;

    WifiSettingsClickListener( AppActivity activity )
    {
        this.activity = activity;
    }

    public void onClick( DialogInterface dialog, int which )
    {
        this.activity.startActivity( new Intent( "android.settings.WIFI_SETTINGS" ) );
        this.activity.finish();
        System.exit( 0 );
    }
}
