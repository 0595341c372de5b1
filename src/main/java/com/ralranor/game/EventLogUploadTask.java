/*
 * Uploads the eventlog_upload file from the work directory to the event-log URL on the thread that
 * runs it, then reports the outcome to Lua by posting one of three tasks to the GL thread:
 * success, a reply other than success, or an IOException.
 */
package com.ralranor.game;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.ralranor.net.DeviceInfo;
import com.ralranor.net.HttpUtil;

class EventLogUploadTask
    implements Runnable
{
    public void run()
    {
        String strFileName = AppActivity.getWorkDirectoryPath() + "/" + "eventlog_upload";
        StringBuffer data = new StringBuffer();
        
        try
        {
            // The device fallback id becomes a URL-encoded username query parameter; if the
            // encoding failed, data would stay empty and the URL would end in a bare "?".
            data.append( "username=" + (URLEncoder.encode(DeviceInfo.fallbackId,"UTF-8")));
            
        }
        catch ( UnsupportedEncodingException e1 )
        {
            e1.printStackTrace();
        }

        String strUploadResult;
        try
        {
            // Only the exact reply "success" counts; any other string, including null, leads to
            // UploadFinishFailTask, and both failure paths send the same "fail" to Lua.
            strUploadResult = HttpUtil.uploadFile( strFileName, Config.UPLOAD_EVENT_LOG_URL + "?" + data.toString(), true );
            if ( "success".equals( strUploadResult ) )
            {
            	AppActivity.S_INSTANCE.runOnGLThread(new UploadFinishSuccessTask( this ) );
            }
            else
            {
                AppActivity.S_INSTANCE.runOnGLThread(new UploadFinishFailTask( this ) );
            }
        }
        catch ( IOException e )
        {
            e.printStackTrace();
            AppActivity.S_INSTANCE.runOnGLThread(new UploadErrorTask( this ) );
        }
    }
}
