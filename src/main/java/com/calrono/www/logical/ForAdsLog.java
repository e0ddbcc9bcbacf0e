/*
 * Forwards info, warning and error messages to FtServerLog, tagging each with the FORADS platform
 * id; callers pass one of the three tags for init, load or display.
 */
package com.calrono.www.logical;

import com.calrono.www.httpcenter.ftlog.FtSDKPlatform;
import com.calrono.www.httpcenter.ftlog.FtServerLog;

public class ForAdsLog {
    public static final String INIT_TAG = "init";

    public static final String DISPLAY_TAG = "display";

    public static final String LOAD_TAG = "load";

    public static void i(String tag, String msg) {
        //ft log info
        FtServerLog.i(FtSDKPlatform.FORADS.getId(), tag, msg);
    }

    public static void w(String tag, String msg) {
        FtServerLog.w(FtSDKPlatform.FORADS.getId(), tag, msg);
    }

    public static void e(String tag, String msg) {
        FtServerLog.e(FtSDKPlatform.FORADS.getId(), tag, msg);
    }
}
