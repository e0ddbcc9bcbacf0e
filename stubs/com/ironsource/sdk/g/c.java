// Stand-in for ironSource's product, an outside ad SDK that is not rebuilt here.
package com.ironsource.sdk.g;

public class c {
    public String b;
}
