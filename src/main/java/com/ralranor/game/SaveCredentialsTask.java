/*
 * Runnable that writes a username, password and registration type into the activity's backable
 * preferences, then calls backupPrefs. It returns early when both username and password already
 * match the stored values, so an unchanged login causes no write or backup even if regType
 * differs.
 */
package com.ralranor.game;

class SaveCredentialsTask
    implements Runnable
{
    private final String username;
    private final String password;
    private final int regType;
    final AppActivity activity;

    SaveCredentialsTask( AppActivity activity, String username, String password, int regType )
    {
        this.activity = activity;
        this.username = username;
        this.password = password;
        this.regType = regType;
    }

    public void run()
    {
        if ( ( this.username.equals( this.activity.getBackablePrefsByKey( "username", "" ) ) )
            && ( this.password.equals( this.activity.getBackablePrefsByKey( "password", "" ) ) ) )
        {
            return;
        }

        // commit saves synchronously, so the new values are stored before backupPrefs is called.
        this.activity.getBackablePrefs().edit().putString( "username", this.username )
            .putString( "password", this.password )
            .putInt( "regtype", this.regType )
            .commit();

        this.activity.backupPrefs();
    }
}
