/*
 * Checks how the SDK handles answers from /init and /load. A good init fills the FAQ config and
 * the ad pool and caches the raw answer. A failed one is logged or falls back on the cache. An
 * answer handled after the init flag is cleared is ignored. Load adds its spaces or reports each
 * missing one, and banner heights come back in pixels or as 0.
 */
package com.calrono.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.calrono.www.ads.forAds.ForAdPool;
import com.calrono.www.configs.FORADSConfigManager;
import com.calrono.www.configs.FaqConfigManager;
import com.calrono.www.context.ApplicationContext;
import com.calrono.www.logical.FORADSSDKLogical;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class HttpResponseHandlerTest {
    /**
     * A result other than "0" is expected to count as a failed answer.
     */
    private static final String FAILED = "{\"result\":\"1\"}";

    @Rule
    public final Backend backend = new Backend();

    @Test
    public void initKeepsTheFaqAndTheAdSpacesAndCachesTheAnswer() {
        // The FAQ holds parallel id and title arrays, read back as lists.
        String answer = "{\"result\":\"0\",\"faq\":{\"id\":[\"f1\"],\"title\":[\"Help\"]},\"ads\":[{\"id\":\"i1\"}]}";
        backend.init(answer);

        assertEquals(Collections.singletonList("f1"), FaqConfigManager.getInstance().getFaqConfigIds());
        assertEquals(Collections.singletonList("Help"), FaqConfigManager.getInstance().getFaqConfigTitles());
        assertNotNull(ForAdPool.getInstance().getAdSpaceById("i1"));
        // The answer string is cached unchanged under CONFIG_KEY.
        assertEquals(answer, FORADSSDKLogical.getSharedPreferencesHelper().getSharedPreference(FORADSConfigManager.CONFIG_KEY, ""));
    }

    @Test
    public void failedInitReportsTheFailureOrFallsBackOnTheCache() throws Exception {
        backend.init(FAILED);
        // The first log request is skipped; the one after it is expected at level e.
        backend.json("/log");
        assertEquals("e", backend.json("/log").getString("level"));

        // The /init answer is still FAILED, so the cache written before delivery is what this init
        // is expected to fall back on, which makes c1 appear.
        FORADSSDKLogical.getInstance().init(backend.activity, "key1", "secret1");
        FORADSSDKLogical.getSharedPreferencesHelper().put(FORADSConfigManager.CONFIG_KEY, "{\"ads\":[{\"id\":\"c1\"}]}");
        Backend.deliver();
        assertNotNull(ForAdPool.getInstance().getAdSpaceById("c1"));
    }

    @Test
    public void answerArrivingBeforeInitIsDropped() {
        backend.answers.put("/init", "{\"result\":\"0\",\"ads\":[{\"id\":\"d1\"}]}");
        FORADSSDKLogical.getInstance().init(backend.activity, "key1", "secret1");
        // Clearing the init flag before the answer is handled makes the SDK drop it, so d1 never
        // reaches the pool.
        ApplicationContext.setIsInit(false);
        Backend.deliver();

        assertNull(ForAdPool.getInstance().getAdSpaceById("d1"));
    }

    @Test
    public void loadKeepsItsAdSpacesOrFailsEachRequestedOne() throws Exception {
        backend.init("{\"result\":\"0\",\"ads\":[{\"id\":\"a1\"},{\"id\":\"a2\"}]}");
        backend.answers.put("/load", "{\"result\":\"0\",\"ads\":[{\"id\":\"l1\"},{\"id\":\"l2\"}]}");
        FORADSSDKLogical.getInstance().loadAd("l1", "l2");
        Backend.deliver();
        assertNotNull(ForAdPool.getInstance().getAdSpaceById("l1"));
        assertNotNull(ForAdPool.getInstance().getAdSpaceById("l2"));

        // An empty ads list for a1 and a2 is expected to give one load event per requested id, in
        // request order.
        backend.answers.put("/load", "{\"result\":\"0\",\"ads\":[]}");
        FORADSSDKLogical.getInstance().loadAd("a1", "a2");
        Backend.deliver();
        for (String id : new String[]{"a1", "a2"}) {
            JSONObject event = backend.json("/event");
            assertEquals(id, event.getString("id"));
            assertEquals("load", event.getString("event"));
        }
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void bannerHeightIsReportedInPixelsOrAsZero() {
        backend.init("{\"result\":\"0\"}");
        ArrayList<Integer> heights = new ArrayList<>();
        backend.answers.put("/load", "{\"result\":\"0\",\"ads\":[{\"id\":\"b1\",\"height\":50}]}");
        FORADSSDKLogical.getInstance().getBannerHeight("b1", heights::add);
        Backend.deliver();
        // b2 is not in the answer, so its height is expected as 0; the failed answer and the empty
        // body below give 0 as well.
        FORADSSDKLogical.getInstance().getBannerHeight("b2", heights::add);
        Backend.deliver();
        backend.answers.put("/load", FAILED);
        FORADSSDKLogical.getInstance().getBannerHeight("b1", heights::add);
        Backend.deliver();
        backend.answers.put("/load", "");
        FORADSSDKLogical.getInstance().getBannerHeight("b1", heights::add);
        Backend.deliver();

        // One height per request, in call order.
        assertEquals(Arrays.asList(100, 0, 0, 0), heights);
    }
}
