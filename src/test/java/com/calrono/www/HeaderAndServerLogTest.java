/*
 * Checks that the strategy request header carries the init key, a current timestamp in seconds and
 * a sign made from the header values and the secret, while leaving the secret itself out. It also
 * checks that ForAdsLog sends each log to /log with its level, tag and message.
 */
package com.calrono.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.calrono.www.adstrategy.http.HttpAdStrategyServiceHeader;
import com.calrono.www.httpcenter.ftlog.FtSDKPlatform;
import com.calrono.www.logical.ForAdsLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HeaderAndServerLogTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void headerIsSignedWithTheSecretThatItLeavesOut() throws Exception {
        backend.init("{}");
        Map<String, String> header = new HashMap<>(HttpAdStrategyServiceHeader.getInstance().getHeader());

        assertEquals("key1", header.get("Fotoable-App-ID"));
        assertEquals("5.1.8", header.get("Fotoable-Sdk-Version"));
        // Epoch seconds, with 5 s of drift allowed.
        assertEquals(System.currentTimeMillis() / 1000, Long.parseLong(header.get("timestamp")), 5);
        assertEquals(Backend.sign(header.get("Fotoable-App-ID"), header.get("Fotoable-Sdk-ID"),
                header.get("timestamp"), header.get("random"), "secret1"), header.get("sign"));
        // The secret only enters the hash, never a header value.
        assertFalse(header.containsValue("secret1"));
    }

    @Test
    public void forAdsLogReachesTheBackendWithItsLevel() throws Exception {
        // There is no init here: the logs are still expected at /log, in call order.
        ForAdsLog.i("t-i", "m-i");
        ForAdsLog.w("t-w", "m-w");
        ForAdsLog.e("t-e", "m-e");

        for (String level : new String[]{"i", "w", "e"}) {
            JSONObject log = backend.json("/log");
            assertEquals(FtSDKPlatform.FORADS.getId(), log.getInt("platform"));
            assertEquals(level, log.getString("level"));
            assertEquals("t-" + level, log.getString("tag"));
            assertEquals("m-" + level, log.getString("msg"));
        }
    }
}
