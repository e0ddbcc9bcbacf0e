/*
 * Immutable answer passed from FtHttpCenter to a handler. ext is whatever string the caller
 * attached to the request, so a handler can tell apart requests that share one what value, such as
 * which ad-space ids a /load answer belongs to.
 */
package com.calrono.www.httpcenter;

/**
 * A backend answer: the HTTP status, the body and the ext that the request carried.
 */
public class FtResponse {
    private final int code;
    private final String body;
    private final String ext;

    public FtResponse(int code, String body, String ext) {
        this.code = code;
        this.body = body;
        this.ext = ext;
    }

    public int getCode() {
        return code;
    }

    public String getBody() {
        return body;
    }

    public String getExt() {
        return ext;
    }

    @Override
    public String toString() {
        return "FtResponse{code=" + code + ", body=" + body + ", ext=" + ext + "}";
    }
}
