/*
 * Drives AdStrategyEventListener through load, show, close, failed display, reward and click for
 * one ad space. It checks each event sent to /adstrategy/event, in order, for its signed headers,
 * event name, process code and platform id. The checks are positional: each assertEvent takes the
 * next event request. So a call expected to send nothing must not send, or every later check reads
 * the wrong event.
 */
package com.calrono.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calrono.www.ads.forAds.AdSpace;
import com.calrono.www.ads.forAds.ForAdPool;
import com.calrono.www.adstrategy.ads.platformAds.PlatformAdEntity;
import com.calrono.www.adstrategy.constant.AdTypeEnum;
import com.calrono.www.adstrategy.listeners.AdStrategyEventListener;
import com.calrono.www.adstrategy.manager.PlatformAdPoolManager;
import com.calrono.www.adstrategy.platforms.PlatformAdBase;
import com.calrono.www.androidlistener.ForAnroidRewardItem;
import com.calrono.www.androidlistener.ForEventAd;
import com.google.gson.Gson;

import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdStrategyEventListenerTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void strategyEventsReachTheBackendSigned() throws Exception {
        // The init answer holds one ad space, g1, whose only platform is q1.
        backend.init("{\"result\":\"0\",\"ads\":[{\"id\":\"g1\",\"platforms\":[{\"platform\":\"ironsource\",\"id\":\"q1\"}]}]}");
        AdSpace strategy = ForAdPool.getInstance().getAdSpaceById("g1");
        // The platform ad has id q2, unlike the space's q1, so each check shows which one an event
        // reports: load lists the space's platforms, and the other events carry q2.
        PlatformAdEntity platformAd = new Gson().fromJson("{\"platform\":\"ironsource\",\"id\":\"q2\"}", PlatformAdEntity.class);
        ForEventAd ad = new ForEventAd(strategy, platformAd);
        AdStrategyEventListener listener = AdStrategyEventListener.getInstance();

        // An event without an ad space is expected to be logged under FORADS and not sent, since
        // the next request taken must be the load of g1.
        listener.onAdLoaded(new ForEventAd(null, platformAd));
        assertTrue(ShadowLog.getLogsForTag("FORADS").stream().anyMatch(log -> log.msg.endsWith("ad is null")));
        listener.onAdLoaded(ad);
        assertEquals("q1", assertEvent("load", null, null).getJSONArray("platforms").getJSONObject(0).getString("id"));

        listener.onAdDisplayed(ad);
        assertEvent("show", null, "q2");
        // Moves the display start of g1 back by 12 seconds in epoch seconds, so the close should
        // report a time of 12; the delta of 1 allows for a second boundary passing.
        AdStrategyEventListener.adDisplayStartTime.put("g1", System.currentTimeMillis() / 1000 - 12);
        listener.onAdClosed(ad);
        assertEquals(12, assertEvent("process", "5", "q2").getInt("time"), 1);

        // While the space is displaying, a failed display is expected as process 9 with no
        // platform; once cleared, as process 7 with q2.
        strategy.setDisplaying(true);
        listener.onAdFailedToDisplay(ad, ForErrorType.NO_AD_RETURN, null, null);
        assertEvent("process", "9", null);
        strategy.setDisplaying(false);
        listener.onAdFailedToDisplay(ad, ForErrorType.NO_AD_RETURN, null, null);
        JSONObject event = assertEvent("process", "7", "q2");
        // With a null code and message, the error type's own code and message are sent; the next
        // call shows that given ones replace them.
        assertEquals(ForErrorType.NO_AD_RETURN.getCode() + " " + ForErrorType.NO_AD_RETURN.getMessage(),
                event.getString("errorCode") + " " + event.getString("errorMessage"));
        listener.onAdFailedToDisplay(ad, ForErrorType.NO_AD_RETURN, "e1", "m1");
        event = assertEvent("process", "7", "q2");
        assertEquals("e1 m1", event.getString("errorCode") + " " + event.getString("errorMessage"));

        // The rewarded platform ad for q2 must be in the pool before the reward, and its
        // lower-case platform name is expected to match the reward's IRONSOURCE.
        PlatformAdPoolManager.getInstance().addAd(new PlatformAdBase(platformAd, AdTypeEnum.REWARDEDAD));
        listener.onUserEarnedReward(new ForAnroidRewardItem("g1", "q2", "IRONSOURCE"));
        assertEvent("process", "10", "q2");
        // A reward for an unknown platform id is expected to send nothing, as the next event taken
        // must be the click.
        listener.onUserEarnedReward(new ForAnroidRewardItem("g1", "unknown", "ironsource"));
        listener.onAdClicked(ad);
        assertEvent("click", null, "q2");
    }

    /**
     * Besides the body, checks that the App-ID header is the init key and that sign is the MD5 of
     * the sorted App-ID, Sdk-ID, timestamp and random headers together with the secret.
     */
    private JSONObject assertEvent(String name, String process, String platformId) throws Exception {
        RecordedRequest request = backend.take("/adstrategy/event");
        assertEquals("key1", request.getHeader("Fotoable-App-ID"));
        assertEquals(Backend.sign(request.getHeader("Fotoable-App-ID"), request.getHeader("Fotoable-Sdk-ID"),
                request.getHeader("timestamp"), request.getHeader("random"), "secret1"), request.getHeader("sign"));
        JSONObject event = new JSONObject(request.getBody().readUtf8());
        assertEquals("g1", event.getString("id"));
        assertEquals(name, event.getString("event"));
        // A missing process or platform compares equal to an expected null.
        assertEquals(process, event.has("process") ? event.getString("process") : null);
        assertEquals(platformId, event.has("platform") ? event.getJSONObject("platform").getString("id") : null);
        return event;
    }
}
