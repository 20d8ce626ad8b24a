/*
 * Copies text to the system clipboard from any thread by posting the write to the activity's UI
 * thread.
 */
package com.syvodex.pasteboard;

import android.content.Context;
import android.text.ClipboardManager;

import com.syvodex.util.AppUtil;

import org.cocos2dx.lib.Cocos2dxActivity;

public class Pasteboard {
	
	public static void setCopy(final String content){
		final Cocos2dxActivity context = AppUtil.getContext();
		context.runOnUiThread(new Runnable() {

			@SuppressWarnings("deprecation")
			@Override 
			public void run() {
				ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE); 
				AppUtil.getDeviceID();
				// Leading and trailing whitespace is dropped, e.g. "  code42 \n" becomes "code42".
				cmb.setText(content.trim()); 
			}
        	
        	
        });
	}
}
