/*
 * Pairs each SDK error reported to listeners with a fixed numeric code and a readable message.
 */
package com.calrono.www;

public enum ForErrorType {
    NO_AD_RETURN(3, "No ad returned");

    private final int code;
    private final String message;

    ForErrorType(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
