/*
 * Log entry for strategy code, with LogExt's fields and JSON form unchanged.
 */
package com.calrono.www.adstrategy.http;

import com.calrono.www.http.LogExt;

public class AdStrategyLogExt extends LogExt {
}
