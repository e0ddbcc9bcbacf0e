/*
 * Supplies extra request headers; FtHttpCenter sets each entry on the connection after
 * Content-Type.
 */
package com.calrono.www.httpcenter;

import java.util.Map;

public interface IFtHttpHeader {
    Map<String, String> getHeader();
}
