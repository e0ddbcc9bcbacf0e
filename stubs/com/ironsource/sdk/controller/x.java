// Stand-in for ironSource's controller, an outside ad SDK that is not rebuilt here: only the
// members that x$2 uses.
package com.ironsource.sdk.controller;

import com.ironsource.sdk.g.d.e;
import com.ironsource.sdk.j.a.a;

public class x {
    final String a_4 = "IronSourceController";

    final OfferwallListener P;

    private final a productListener;

    public x(a productListener, OfferwallListener offerwallListener) {
        this.productListener = productListener;
        this.P = offerwallListener;
    }

    static a access$7200(x controller, e adType) {
        return controller.productListener;
    }
}
