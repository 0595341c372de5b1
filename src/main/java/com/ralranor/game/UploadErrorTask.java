/*
 * Runnable posted by EventLogUploadTask after an IOException; it reports "fail" to the Lua global
 * eventlog_upload_finish, the same value sent for a reply other than success.
 */
package com.ralranor.game;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

class UploadErrorTask
    implements Runnable
{
    final EventLogUploadTask eventLogUploadTask;

    UploadErrorTask( EventLogUploadTask eventLogUploadTask )
    {
        this.eventLogUploadTask = eventLogUploadTask;
    }

    public void run()
    {
        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString( "eventlog_upload_finish", "fail" );
    }
}
