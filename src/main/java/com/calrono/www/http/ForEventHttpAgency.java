/*
 * Builds event maps with fixed keys and posts them as JSON through FtHttpCenter, with no header
 * and no handler. The static builders are shared with AdStrategyEventHttpAgency, which posts the
 * same maps to another path; load and process both start from event and add their fields on top.
 */
package com.calrono.www.http;

import com.calrono.www.ads.platformAds.PlatformAdSpace;
import com.calrono.www.context.ApplicationContext;
import com.calrono.www.httpcenter.FtHttpCenter;
import com.calrono.www.httpcenter.IFtHttpHeader;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Reports ad-space events to the backend's /event, one JSON object each.
 */
public class ForEventHttpAgency {
    private static volatile ForEventHttpAgency instance;

    private ForEventHttpAgency() {

    }

    public static ForEventHttpAgency getInstance() {
        if (instance == null) {
            synchronized (ForEventHttpAgency.class) {
                if (instance == null)
                    instance = new ForEventHttpAgency();
            }
        }
        return instance;
    }

    public void sendEvent_load(String id, ArrayList<PlatformAdSpace> platforms) {
        post("/event", null, load(id, platforms));
    }

    public void sendEvent_show(String id, PlatformAdSpace platform) {
        post("/event", null, event(id, "show", platform));
    }

    public void sendEvent_click(String id, PlatformAdSpace platform) {
        post("/event", null, event(id, "click", platform));
    }

    public void sendEvent_Process(String id, String process, String errorCode, int time, PlatformAdSpace platform) {
        post("/event", null, process(id, process, errorCode, time, platform));
    }

    /**
     * Example: event("a1", "show", p) serializes as {"id":"a1","event":"show","platform":{...}},
     * with p's platform, id and state written by Gson and the state given as its constant name.
     */
    public static HashMap<String, Object> event(String id, String name, PlatformAdSpace platform) {
        HashMap<String, Object> event = new HashMap<>();
        event.put("id", id);
        event.put("event", name);
        event.put("platform", platform);
        return event;
    }

    /**
     * Passes a null platform, so the load event has no "platform" key and lists all the platform
     * ads under "platforms" instead.
     */
    public static HashMap<String, Object> load(String id, ArrayList<PlatformAdSpace> platforms) {
        HashMap<String, Object> event = event(id, "load", null);
        event.put("platforms", platforms);
        return event;
    }

    /**
     * Adds process, errorCode and time to an event named "process"; time is written as a JSON
     * number.
     */
    public static HashMap<String, Object> process(String id, String process, String errorCode, int time, PlatformAdSpace platform) {
        HashMap<String, Object> event = event(id, "process", platform);
        event.put("process", process);
        event.put("errorCode", errorCode);
        event.put("time", time);
        return event;
    }

    /**
     * POSTs the event to serverUrl + path; null entries are left out.
     */
    public static void post(String path, IFtHttpHeader header, HashMap<String, Object> event) {
        // Returns at once: the request runs on FtHttpCenter's thread, and because no handler is
        // passed the answer never comes back to the caller.
        FtHttpCenter.post(ApplicationContext.getServerUrl() + path, new Gson().toJson(event), header, null, 0, null);
    }
}
