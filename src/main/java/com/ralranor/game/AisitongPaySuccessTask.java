package com.ralranor.game;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

class AisitongPaySuccessTask
    implements Runnable
{
    private final String payload;
    final AppActivity activity;

    AisitongPaySuccessTask( AppActivity paramAppActivity, String paramString )
    {
        this.activity = paramAppActivity;
        this.payload = paramString;
    }

    public void run()
    {
        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString( "FromJava_aisitongPaySuccess", this.payload );
    }
}
