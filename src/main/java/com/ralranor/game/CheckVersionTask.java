/*
 * Runnable that reruns the activity's version check on its stored download info, passing false.
 */
package com.ralranor.game;

class CheckVersionTask
    implements Runnable
{
    public void run()
    {
        AppActivity.S_INSTANCE.checkVerionHandler(AppActivity.S_INSTANCE.downInfo, false);
    }
}
