/*
 * Runnable that passes its stored payload string unchanged to the Lua global function
 * FromJava_aisitongPaySuccess through the Cocos2d-x Lua bridge.
 */
package com.ralranor.game;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

class AisitongPaySuccessTask
    implements Runnable
{
    private final String payload;
    final AppActivity activity;

    AisitongPaySuccessTask( AppActivity activity, String payload )
    {
        this.activity = activity;
        this.payload = payload;
    }

    public void run()
    {
        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString( "FromJava_aisitongPaySuccess", this.payload );
    }
}
