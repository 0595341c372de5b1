package org.cocos2dx.lib;

import android.util.Log;

/**
 * Stand-in for the Cocos2d-x bridge from Java into Lua. There are no Lua scripts here: each call
 * is logged under the tag "lua" as NAME(VALUE), where a run and a test read it.
 */
public class Cocos2dxLuaJavaBridge
{
    public static int callLuaGlobalFunctionWithString( String luaFunctionName, String value )
    {
        Log.i( "lua", luaFunctionName + "(" + value + ")" );
        return 0;
    }
}
