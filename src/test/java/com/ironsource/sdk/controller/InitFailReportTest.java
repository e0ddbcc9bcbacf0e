/*
 * Runs the controller's init-failure task for four product types, with this test acting as both
 * listeners, and records each callback. A named rewarded product is expected to reach the product
 * listener and a banner with an empty name to reach no listener. The two offerwall types are
 * expected to reach their own offerwall callbacks.
 */
package com.ironsource.sdk.controller;

import static org.junit.Assert.assertEquals;

import com.ironsource.sdk.g.c;
import com.ironsource.sdk.g.d.e;
import com.ironsource.sdk.j.a.a;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InitFailReportTest implements a, OfferwallListener {
    private final ArrayList<String> calls = new ArrayList<>();

    @Override
    public void a(e adType, String b, String errorMessage) {
        calls.add(adType + " " + b + " " + errorMessage);
    }

    @Override
    public void onOfferwallInitFail(String errorMessage) {
        calls.add("offerwall " + errorMessage);
    }

    @Override
    public void onGetOWCreditsFailed(String errorMessage) {
        calls.add("credits " + errorMessage);
    }

    @Test
    public void initFailureReachesTheListenerOfItsType() {
        x controller = new x(this, this);
        c product = new c();
        product.b = "p1";
        c unnamed = new c();
        // An empty name is expected to keep the banner failure from being reported.
        unnamed.b = "";

        new x$2(controller, e.RewardedVideo, product, "m1").run();
        new x$2(controller, e.Banner, unnamed, "m2").run();
        // The offerwall types carry no product.
        new x$2(controller, e.OfferWall, null, "m3").run();
        new x$2(controller, e.OfferWallCredits, null, "m4").run();

        assertEquals(Arrays.asList("RewardedVideo p1 m1", "offerwall m3", "credits m4"), calls);
    }
}
