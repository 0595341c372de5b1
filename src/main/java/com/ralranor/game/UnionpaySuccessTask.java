package com.ralranor.game;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

class UnionpaySuccessTask
    implements Runnable
{
    private final String payload;
    final AppActivity activity;

    UnionpaySuccessTask( AppActivity paramAppActivity, String paramString )
    {
        this.activity = paramAppActivity;
        this.payload = paramString;
    }

    public void run()
    {
        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString( "FromJava_unionpaySuccess", this.payload );
    }
}
