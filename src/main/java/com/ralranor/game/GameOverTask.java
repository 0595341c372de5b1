/*
 * Runnable that calls the Lua global gameOver with the fixed string "end" through the Cocos2d-x
 * bridge.
 */
package com.ralranor.game;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

class GameOverTask
    implements Runnable
{
    final AppActivity activity;

    GameOverTask( AppActivity activity )
    {
        this.activity = activity;
    }

    public void run()
    {
        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString( "gameOver", "end" );
    }
}
