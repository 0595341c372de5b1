/*
 * Runnable that logs its message under the tag ToLua_setToUpdate, then passes it unchanged to the
 * Lua global FromJava_setToUpdate.
 */
package com.ralranor.game;

import android.util.Log;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

class SetToUpdateTask
    implements Runnable
{
    final AppActivity activity;
    private final String message;

    SetToUpdateTask( AppActivity activity, String message )
    {
        this.activity = activity;
        this.message = message;
    }

    public void run()
    {
        Log.i( "ToLua_setToUpdate", this.message );
        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString( "FromJava_setToUpdate", this.message );
    }
}
