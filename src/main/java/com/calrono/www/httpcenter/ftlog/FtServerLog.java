/*
 * Posts log lines as small JSON objects with the fields platform, level, tag and msg, through
 * FtHttpCenter with no header and no handler. i, w and e differ only in the level letter, and each
 * returns before the request is sent.
 */
package com.calrono.www.httpcenter.ftlog;

import com.calrono.www.context.ApplicationContext;
import com.calrono.www.httpcenter.FtHttpCenter;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Sends each log line to the backend's /log with its platform id and level.
 */
public class FtServerLog {

    public static void i(int platformId, String tag, String msg) {
        send(platformId, "i", tag, msg);
    }

    public static void w(int platformId, String tag, String msg) {
        send(platformId, "w", tag, msg);
    }

    public static void e(int platformId, String tag, String msg) {
        send(platformId, "e", tag, msg);
    }

    /**
     * Builds the body with org.json rather than Gson; the post shares the single request thread,
     * so heavy logging delays ad requests.
     */
    private static void send(int platformId, String level, String tag, String msg) {
        HashMap<String, Object> log = new HashMap<>();
        log.put("platform", platformId);
        log.put("level", level);
        log.put("tag", tag);
        log.put("msg", msg);
        FtHttpCenter.post(ApplicationContext.getServerUrl() + "/log", new JSONObject(log).toString(), null, null, 0, null);
    }
}
