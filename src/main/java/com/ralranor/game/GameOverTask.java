package com.ralranor.game;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

class GameOverTask
    implements Runnable
{
    final AppActivity activity;

    GameOverTask( AppActivity paramAppActivity )
    {
        this.activity = paramAppActivity;
    }

    public void run()
    {
        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString( "gameOver", "end" );
    }
}
