/*
 * Runnable posted by EventLogUploadTask when the server replies exactly "success"; it reports
 * "success" to the Lua global eventlog_upload_finish.
 */
package com.ralranor.game;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

class UploadFinishSuccessTask
    implements Runnable
{
    final EventLogUploadTask eventLogUploadTask;

    UploadFinishSuccessTask( EventLogUploadTask eventLogUploadTask )
    {
        this.eventLogUploadTask = eventLogUploadTask;
    }

    public void run()
    {
        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString( "eventlog_upload_finish", "success" );
    }
}
