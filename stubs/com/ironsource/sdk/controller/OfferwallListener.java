// Stand-in for ironSource's offerwall listener, an outside ad SDK that is not rebuilt here.
package com.ironsource.sdk.controller;

public interface OfferwallListener {
    void onOfferwallInitFail(String errorMessage);

    void onGetOWCreditsFailed(String errorMessage);
}
