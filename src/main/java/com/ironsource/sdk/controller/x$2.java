/*
 * Runnable that delivers an ad product's init-failure message to a listener picked by ad type; the
 * constructor captures the controller, type, product and message, and run dispatches them when
 * executed.
 */
package com.ironsource.sdk.controller;

import android.text.TextUtils;
import android.util.Log;
import com.ironsource.sdk.g.c;
import com.ironsource.sdk.g.d.e;
import com.ironsource.sdk.j.a.a;

    final class x$2 implements Runnable {
    
    private e adType ;
    private String errorMessage ;
    private c product ;
    private x controller;
    
    x$2(x controller, e adType ,
            c product , String errorMessage ) {
        this.controller = controller ;
        this.adType=adType;
        this.product=product;
        this.errorMessage=errorMessage;
    }

    @Override
    public final void run()
    {
        if(adType==e.RewardedVideo || adType==e.Interstitial
            || adType==e.Banner)
        {
            // For these three types the failure is dropped, without logging, when product is null
            // or its b is empty.
            if(product!=null && !TextUtils.isEmpty(product.b))
            {
                    // The listener is looked up from the controller per type and may be null, but
                    // the log line is written either way.
                    a productListener = x.access$7200(controller, adType );
                    Log.d(controller.a_4, "onAdProductInitFailed (message:" + errorMessage + ")(" + adType + ")");
                    if (productListener != null)
                    {
                        productListener.a(adType, product.b, errorMessage);
                    }
                }
            }
            else if (adType == e.OfferWall)
            {
                controller.P.onOfferwallInitFail(errorMessage);
            }
            else if (adType == e.OfferWallCredits)
            {
                // Types matching no branch fall through with no action.
                controller.P.onGetOWCreditsFailed(errorMessage);
            }
        }
    
}
