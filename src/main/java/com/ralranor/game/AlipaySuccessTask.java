package com.ralranor.game;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

class AlipaySuccessTask
    implements Runnable
{
    private final String payload;
    final AppActivity activity;

    AlipaySuccessTask( AppActivity paramAppActivity, String paramString )
    {
        this.activity = paramAppActivity;
        this.payload = paramString;
    }

    public void run()
    {
        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString( "FromJava_alipaySuccess", this.payload );
    }
}
