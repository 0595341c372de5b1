/*
 * Runnable that passes its failure message unchanged to the Lua global function FromJava_payFail
 * through the Cocos2d-x Lua bridge.
 */
package com.ralranor.game;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

class PayFailTask
    implements Runnable
{
    private final String message;
    final AppActivity activity;

    PayFailTask( AppActivity activity, String message )
    {
        this.activity = activity;
        this.message = message;
    }

    public void run()
    {
        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString( "FromJava_payFail", this.message );
    }
}
