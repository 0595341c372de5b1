package com.ralranor.game;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

class UploadErrorTask
    implements Runnable
{
    final EventLogUploadTask eventLogUploadTask;

    UploadErrorTask( EventLogUploadTask paramEventLogUploadTask )
    {
        this.eventLogUploadTask = paramEventLogUploadTask;
    }

    public void run()
    {
        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString( "eventlog_upload_finish", "fail" );
    }
}
