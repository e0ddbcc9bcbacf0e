/*
 * Log payload whose event name and parameter map Gson writes as JSON; for example, event "open"
 * with parms {k=v} gives {"event":"open","parms":{"k":"v"}}.
 */
package com.calrono.www.http;

import com.google.gson.Gson;

import java.util.HashMap;

/**
 * A log entry's event and parameters; toString gives both as JSON.
 */
public class LogExt {
    private String event;
    private HashMap<String, String> parms;

    public void setEvent(String event) {
        this.event = event;
    }

    public void setParms(HashMap<String, String> parms) {
        this.parms = parms;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
