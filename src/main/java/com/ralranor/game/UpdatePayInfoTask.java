/*
 * Runnable that passes its payload string unchanged to the Lua global FromJava_onUpdatePayInfo
 * through the Cocos2d-x bridge.
 */
package com.ralranor.game;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

class UpdatePayInfoTask
    implements Runnable
{
    private final String payload;

    UpdatePayInfoTask( String payload )
    {
        this.payload = payload;
    }

    public void run()
    {
        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString( "FromJava_onUpdatePayInfo", this.payload );
    }
}
