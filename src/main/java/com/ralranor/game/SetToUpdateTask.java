package com.ralranor.game;

import android.util.Log;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

class SetToUpdateTask
    implements Runnable
{
    final AppActivity activity;
    private final String message;

    SetToUpdateTask( AppActivity paramAppActivity, String paramString )
    {
        this.activity = paramAppActivity;
        this.message = paramString;
    }

    public void run()
    {
        Log.i( "ToLua_setToUpdate", this.message );
        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString( "FromJava_setToUpdate", this.message );
    }
}
