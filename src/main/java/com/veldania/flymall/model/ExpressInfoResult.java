/*
 * Wraps one shipment tracking response: a message, two separate int codes (status and state) and
 * the list of ContextNote entries in data.
 */
package com.veldania.flymall.model;

import java.io.Serializable;
import java.util.List;

public class ExpressInfoResult implements Serializable{

    private String message;
    private int status;
    private int state;
    private List<ContextNote> data;


    /**
     * Returns the stored list itself, which is null until setData is called, so callers must check
     * it before iterating.
     */
    public List<ContextNote> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getState() {
        return state;
    }

    public int getStatus() {
        return status;
    }

    public void setData(List<ContextNote> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
