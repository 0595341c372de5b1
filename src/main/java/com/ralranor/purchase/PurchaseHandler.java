/*
 * Handles messages from PurchaseListener on this handler's looper. Message 10000 shows its text as
 * a long toast and closes the activity's progress indicator. Message 10001 is re-sent to the
 * activity's own handler as message 5 with the same arguments and payload. Any other code is
 * ignored.
 */
package com.ralranor.purchase;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ralranor.game.AppActivity;

/**
 * 支付handler
 *
 */
public class PurchaseHandler extends Handler{
	private AppActivity activity;

	/**
	 * The activity must be an AppActivity, otherwise the cast throws ClassCastException.
	 */
	public PurchaseHandler(Activity activity){
		this.activity = (AppActivity)activity;
	}
	
	@Override
	public void handleMessage(Message msg) {		
		super.handleMessage(msg);			
		switch(msg.what){
		case 10000:
			Toast.makeText(activity, (String)msg.obj, Toast.LENGTH_LONG).show();
			activity.closeProgress();
			break;
		case 10001://转发给activity的handler
			/**
			 *  obj: String[]{"success"/"fail", payCode, tradeID}
			 */
			Message msgUnity = new Message();
			// A fresh Message is built because the one being handled is still in use and gets
			// recycled after this method returns.
			msgUnity.what = 5;
			msgUnity.arg1 = msg.arg1;
			msgUnity.arg2 = msg.arg2;
			msgUnity.obj = msg.obj;
			
			activity.getHandler().sendMessage(msgUnity);
			break;
		default:
			break;
		}
	}

}
