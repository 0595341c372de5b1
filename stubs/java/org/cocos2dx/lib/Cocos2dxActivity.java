package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Cocos2d-x engine's activity; the engine itself is not part of this project.
 * There is no GL surface and no GL thread: work handed to runOnGLThread runs in turn on the
 * main looper.
 */
public class Cocos2dxActivity extends Activity
{
    private final Handler glHandler = new Handler( Looper.getMainLooper() );

    public void runOnGLThread( Runnable runnable )
    {
        glHandler.post( runnable );
    }
}
