/*
 * Walks through the SDK as a host app would and prints what reached its server, asserting nothing.
 * A MockWebServer answers /init and /load with one banner space and everything else with an empty
 * object. The SDK is initialised, loads the banner and asks for its height. Once the answers are
 * handled, both event listeners get a display and a close, and finally each received request is
 * printed.
 */
package com.calrono.www;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.calrono.www.ads.forAds.AdSpace;
import com.calrono.www.ads.forAds.ForAdPool;
import com.calrono.www.adstrategy.ads.platformAds.PlatformAdEntity;
import com.calrono.www.adstrategy.listeners.AdStrategyEventListener;
import com.calrono.www.androidlistener.ForEventAd;
import com.calrono.www.context.ApplicationContext;
import com.calrono.www.listeners.EventForAdListener;
import com.calrono.www.logical.FORADSSDKLogical;
import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The host app's part, run with `mvn test -Dtest=Example`: a MockWebServer as the ad backend, the
 * SDK's init, a load, a banner height and one display and close, then what the backend received.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    /**
     * One space, banner1, of height 50, with a single platform in state DISPLAYED, which the
     * display event is expected to name.
     */
    private static final String CONFIG = "{\"result\":\"0\",\"ads\":[{\"id\":\"banner1\",\"ad_type\":2,"
            + "\"height\":50,\"platforms\":[{\"platform\":\"ironsource\",\"id\":\"is-1\",\"state\":\"DISPLAYED\"}]}]}";

    @Test
    public void run() throws Exception {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Init and load get the same config, so banner1 is in the pool whichever answer is
                // handled last.
                boolean config = request.getPath().equals("/init") || request.getPath().equals("/load");
                return new MockResponse().setBody(config ? CONFIG : "{}");
            }
        });
        server.start();
        // Drops the trailing slash of the server url so the SDK's paths append without a double
        // slash.
        ApplicationContext.setServerUrl(server.url("/").toString().replaceAll("/$", ""));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FORADSSDKLogical.getInstance().init(activity, "demo-app", "demo-secret");
        FORADSSDKLogical.getInstance().loadAd("banner1");
        // The height arrives through the callback and is printed once the main looper runs below.
        FORADSSDKLogical.getInstance().getBannerHeight("banner1",
                height -> System.out.println("banner height: " + height + " px"));
        // Gives the server one second to answer, then runs the callbacks posted on the main
        // looper, instead of polling as Backend.deliver does.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();

        // The space comes from the config answer, so this must run after the looper has been
        // idled.
        AdSpace adSpace = ForAdPool.getInstance().getAdSpaceById("banner1");
        EventForAdListener.getInstance().onAdDisplayed(new ForEventAd(adSpace));
        EventForAdListener.getInstance().onAdClosed(new ForEventAd(adSpace));
        // Uses the same platform id as the config and goes to the strategy listener, whose
        // requests carry signed headers.
        PlatformAdEntity platformAd = new Gson().fromJson("{\"platform\":\"ironsource\",\"id\":\"is-1\"}", PlatformAdEntity.class);
        AdStrategyEventListener.getInstance().onAdDisplayed(new ForEventAd(adSpace, platformAd));
        AdStrategyEventListener.getInstance().onAdClosed(new ForEventAd(adSpace, platformAd));

        // Prints requests in arrival order until none arrives for 2 s.
        for (RecordedRequest request; (request = server.takeRequest(2, TimeUnit.SECONDS)) != null; ) {
            System.out.println(request.getPath() + " " + request.getBody().readUtf8());
            // Only signed requests carry the sign header, so only they get the header line.
            if (request.getHeader("sign") != null) {
                System.out.println("    headers: App-ID=" + request.getHeader("Fotoable-App-ID") + " Sdk-ID="
                        + request.getHeader("Fotoable-Sdk-ID") + " timestamp=" + request.getHeader("timestamp")
                        + " random=" + request.getHeader("random") + " sign=" + request.getHeader("sign"));
            }
        }
        server.shutdown();
    }
}
