/*
 * Writes SDK messages to Logcat under one tag and, once the app context is set, also broadcasts
 * them as an Intent for any receiver of ACTION_MESSAGE.
 */
package com.calrono.www.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.calrono.www.context.ApplicationContext;

public class LogUtil {
    private static final String TAG = "FORADS";

    /**
     * The action of the broadcasts that sendMessageReceiver sends, for a debug receiver.
     */
    public static final String ACTION_MESSAGE = "com.calrono.www.MESSAGE";

    public static final String EXTRA_MESSAGE = "message";

    public static void print(String msg) {
        Log.i(TAG, msg);
    }

    /**
     * Before init sets the app context the message only reaches Logcat; the broadcast names no
     * package, so any receiver registered for the action gets it.
     */
    public static void sendMessageReceiver(String msg) {
        print(msg);
        Context context = ApplicationContext.getAppContext();
        if (context != null) {
            context.sendBroadcast(new Intent(ACTION_MESSAGE).putExtra(EXTRA_MESSAGE, msg));
        }
    }
}
