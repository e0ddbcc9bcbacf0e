/*
 * Builds the same event maps as ForEventHttpAgency and posts them to a different path with a
 * header. Every send goes through post, which hands the map to FtHttpCenter's single thread, so
 * events leave in call order. No handler is given, so answers go to nobody.
 */
package com.calrono.www.adstrategy.http;

import com.calrono.www.ads.forAds.AdSpace;
import com.calrono.www.adstrategy.ads.platformAds.PlatformAdEntity;
import com.calrono.www.http.ForEventHttpAgency;

import java.util.HashMap;

/**
 * Reports strategy events to the backend's /adstrategy/event, each request with the signed
 * HttpAdStrategyServiceHeader.
 */
public class AdStrategyEventHttpAgency {
    private static final String PATH = "/adstrategy/event";

    private static volatile AdStrategyEventHttpAgency instance;

    private AdStrategyEventHttpAgency() {

    }

    public static AdStrategyEventHttpAgency getInstance() {
        if (instance == null) {
            synchronized (AdStrategyEventHttpAgency.class) {
                if (instance == null)
                    instance = new AdStrategyEventHttpAgency();
            }
        }
        return instance;
    }

    /**
     * A null strategy sends nothing; otherwise the load event lists every platform ad of the
     * strategy under "platforms".
     */
    public void sendEvent_load(AdSpace strategy) {
        if (strategy == null) {
            return;
        }
        post(ForEventHttpAgency.load(strategy.getId(), strategy.getPlatforms()));
    }

    public void sendEvent_show(AdSpace strategy, PlatformAdEntity platform) {
        post(ForEventHttpAgency.event(strategy.getId(), "show", platform));
    }

    public void sendEvent_click(AdSpace strategy, PlatformAdEntity platform) {
        post(ForEventHttpAgency.event(strategy.getId(), "click", platform));
    }

    /**
     * Extends the shared process map with ext and errorMessage, so this event carries two fields
     * more than the process event that ForEventHttpAgency sends.
     */
    public void sendEvent_Process(String id, String process, String ext, String errorCode, String errorMessage,
                                  int time, PlatformAdEntity platform) {
        HashMap<String, Object> event = ForEventHttpAgency.process(id, process, errorCode, time, platform);
        event.put("ext", ext);
        event.put("errorMessage", errorMessage);
        post(event);
    }

    /**
     * Each call fetches the header instance again, so the header is built at send time rather than
     * stored here.
     */
    private void post(HashMap<String, Object> event) {
        ForEventHttpAgency.post(PATH, HttpAdStrategyServiceHeader.getInstance(), event);
    }
}
