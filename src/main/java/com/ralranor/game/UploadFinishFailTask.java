/*
 * Runnable posted by EventLogUploadTask when the server reply is not "success"; it reports "fail"
 * to the Lua global eventlog_upload_finish.
 */
package com.ralranor.game;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

class UploadFinishFailTask
    implements Runnable
{
    final EventLogUploadTask eventLogUploadTask;

    UploadFinishFailTask( EventLogUploadTask eventLogUploadTask )
    {
        this.eventLogUploadTask = eventLogUploadTask;
    }

    public void run()
    {
        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString( "eventlog_upload_finish", "fail" );
    }
}
