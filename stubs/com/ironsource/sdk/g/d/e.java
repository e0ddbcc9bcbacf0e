// Stand-in for ironSource's product types, an outside ad SDK that is not rebuilt here.
package com.ironsource.sdk.g.d;

public enum e {
    RewardedVideo,
    Interstitial,
    Banner,
    OfferWall,
    OfferWallCredits
}
