/*
 * Drives EventForAdListener through load, show, close, reward, click and failed display for one ad
 * space and checks each event posted to /event, in order. Each event is expected to report the
 * space's platform whose state matches it, so the platform named in each check shows that choice.
 */
package com.calrono.www;

import static org.junit.Assert.assertEquals;

import com.calrono.www.ads.AdType;
import com.calrono.www.ads.forAds.AdSpace;
import com.calrono.www.ads.forAds.ForAdPool;
import com.calrono.www.ads.platformAds.PlatformAdPool;
import com.calrono.www.androidlistener.ForAnroidRewardItem;
import com.calrono.www.androidlistener.ForEventAd;
import com.calrono.www.listeners.EventForAdListener;
import com.calrono.www.platforms.PlatformBaseAd;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventForAdListenerTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void adSpaceEventsReachTheBackend() throws Exception {
        // Four platforms in states DISPLAYED, CLOSED, CLICKED and FAILED_TODISPLAY: show is
        // expected to name p1, close p2, click p3 and a failed display p4.
        backend.init("{\"result\":\"0\",\"ads\":[{\"id\":\"s1\",\"platforms\":["
                + "{\"platform\":\"ironsource\",\"id\":\"p1\",\"state\":\"DISPLAYED\"},"
                + "{\"platform\":\"ironsource\",\"id\":\"p2\",\"state\":\"CLOSED\"},"
                + "{\"platform\":\"ironsource\",\"id\":\"p3\",\"state\":\"CLICKED\"},"
                + "{\"platform\":\"ironsource\",\"id\":\"p4\",\"state\":\"FAILED_TODISPLAY\"}]}]}");
        AdSpace adSpace = ForAdPool.getInstance().getAdSpaceById("s1");
        ForEventAd ad = new ForEventAd(adSpace);
        EventForAdListener listener = EventForAdListener.getInstance();

        listener.onAdLoaded(ad);
        // The load event lists all four platforms.
        assertEquals(4, assertEvent("load", null, null).getJSONArray("platforms").length());

        listener.onAdDisplayed(ad);
        assertEvent("show", null, "p1");

        // 12 seconds back in epoch seconds; the delta of 1 covers a second boundary passing before
        // the close.
        EventForAdListener.adDisplayStartTime.put("s1", System.currentTimeMillis() / 1000 - 12);
        listener.onAdClosed(ad);
        assertEquals(12, assertEvent("process", "5", "p2").getInt("time"), 1);

        // Registers p1 as a rewarded platform ad so that the reward for p1, given with the
        // mixed-case IronSource, can be matched.
        PlatformAdPool.getInstance().addAd(new PlatformBaseAd(adSpace.getPlatforms().get(0), AdType.REWARDEDAD));
        listener.onUserEarnedReward(new ForAnroidRewardItem("s1", "p1", "IronSource"));
        assertEvent("process", "10", "p1");
        // Neither the unknown reward nor the second close is expected to send anything, as the
        // next event taken must be the click.
        listener.onUserEarnedReward(new ForAnroidRewardItem("s1", "unknown", "ironsource"));
        listener.onAdClosed(ad);
        listener.onAdClicked(ad);
        assertEvent("click", null, "p3");

        // While displaying, a failed display is expected as process 9 without a platform;
        // afterwards as process 7 naming p4, with the error's code as a string.
        adSpace.setDisplaying(true);
        listener.onAdFailedToDisplay(ad, ForErrorType.NO_AD_RETURN, null, null);
        assertEvent("process", "9", null);
        adSpace.setDisplaying(false);
        listener.onAdFailedToDisplay(ad, ForErrorType.NO_AD_RETURN, null, null);
        assertEquals("" + ForErrorType.NO_AD_RETURN.getCode(), assertEvent("process", "7", "p4").getString("errorCode"));
    }

    private JSONObject assertEvent(String name, String process, String platformId) throws Exception {
        // Unlike the /adstrategy/event checks, no headers are checked here.
        JSONObject event = backend.json("/event");
        assertEquals("s1", event.getString("id"));
        assertEquals(name, event.getString("event"));
        assertEquals(process, event.has("process") ? event.getString("process") : null);
        assertEquals(platformId, event.has("platform") ? event.getJSONObject("platform").getString("id") : null);
        return event;
    }
}
