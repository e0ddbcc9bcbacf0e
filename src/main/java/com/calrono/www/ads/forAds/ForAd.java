/*
 * Common view of an ad that event code needs: identity, type and validity setters, the display
 * flag, a JSON form and lookup of a platform ad by state; AdSpace implements it.
 */
package com.calrono.www.ads.forAds;

import com.calrono.www.ads.platformAds.PlatformAdSpace;
import com.calrono.www.ads.platformAds.PlatformAdState;

import org.json.JSONException;
import org.json.JSONObject;

public interface ForAd {
    String getId();

    void setId(String id);

    void setAd_type(int ad_type);

    void setValid(boolean valid);

    boolean isDisplaying();

    void setDisplaying(boolean displaying);

    JSONObject toJSONObject() throws JSONException;

    PlatformAdSpace getPlatformAdByState(PlatformAdState state);
}
