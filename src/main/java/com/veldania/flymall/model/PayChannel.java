package com.veldania.flymall.model;

import java.io.Serializable;

/**
 * 支付方式
 * 
 */
public final class PayChannel implements Serializable {
     /**
      * An unset pay_id reads as 0. This class does not define which pay_type or platform codes are
      * valid.
      */
     public final long getPay_id() {
        return pay_id;
    }


    /**
     * @return the pay_type
     */
    public final int getPay_type() {
        return pay_type;
    }


    /**
     * @return the platform
     */
    public final int getPlatform() {
        return platform;
    }


    /**
     * @param pay_id the pay_id to set
     */
    public final void setPay_id(long pay_id) {
        this.pay_id = pay_id;
    }


    /**
     * @param pay_type the pay_type to set
     */
    public final void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }


    /**
     * @param platform the platform to set
     */
    public final void setPlatform(int platform) {
        this.platform = platform;
    }

    /**
     * pay_id is a long here, but OrderSubmitRequest sends payid as a String.
     */
    private long pay_id;// 支付id

    private int pay_type;// 支付方式

    private int platform;// 支付平台
}
