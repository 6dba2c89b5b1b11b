/*
 * Final, serializable pair of strings, a time and a context text; both start as null and are read
 * and written only through the final accessors.
 */
package com.veldania.flymall.model;

import java.io.Serializable;

public final class ContextNote implements Serializable {
    public final String getContext() {
        return context;
    }
    public final String getTime() {
        return time;
    }
    public final void setContext(String context) {
        this.context = context;
    }
    public final void setTime(String time) {
        this.time = time;
    }
    private String time;
    private String context;
}
