// Stand-in for ironSource's product listener, an outside ad SDK that is not rebuilt here.
package com.ironsource.sdk.j.a;

import com.ironsource.sdk.g.d.e;

public interface a {
    void a(e adType, String b, String errorMessage);
}
