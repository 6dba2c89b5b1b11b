/*
 * Serializable bundle of the choices shown before an order is placed: saved addresses, pay
 * channels, freight options, coupons and invoice formats, plus a token and the free-freight
 * activity id and amount. The lists and the invoices array are stored and returned by reference,
 * so callers share them. No field is initialised, so every list and the array are null until set.
 */
package com.veldania.flymall.model;

import java.io.Serializable;
import java.util.List;

/**
 * 订单预览信息
 * 
 */
public class OrderPreview implements Serializable {
    public final boolean isFreeFreight() {
        return freeFreight;
    }
    public List<Address> getAddress() {
        return address;
    }
    public List<Coupon> getCoupons() {
        return coupons;
    }
    public List<Freight> getFreight() {
        return freight;
    }
    public double getFreight_act_amount() {
        return freight_act_amount;
    }
    public long getFreight_act_id() {
        return freight_act_id;
    }
    /**
     * Returns the array itself, so writes through it change this preview.
     */
    public String[] getInvoices() {
        return invoices;
    }
    public List<PayChannel> getPayType() {
        return payType;
    }
    public String getToken() {
        return token;
    }
    public void setAddress(List<Address> address) {
        this.address = address;
    }
    public void setCoupons(List<Coupon> coupons) {
        this.coupons = coupons;
    }
    public void setFreight(List<Freight> freight) {
        this.freight = freight;
    }
    public void setFreight_act_amount(double freight_act_amount) {
        this.freight_act_amount = freight_act_amount;
    }
    public void setFreight_act_id(long freight_act_id) {
        this.freight_act_id = freight_act_id;
    }
    public void setInvoices(String[] invoices) {
        this.invoices = invoices;
    }
    /**
     * Writes the same field that isFreeFreight reads; the default is false.
     */
    public void setIsFreeFreight(boolean freeFreight) {
        this.freeFreight = freeFreight;
    }

    public void setPayType(List<PayChannel> payType) {
        this.payType = payType;
    }

    public void setToken(String token) {
        this.token = token;
    }

    private String token;// 生成订单时使用的token
    private boolean freeFreight;// 活动免邮
    private long freight_act_id;// 活动ID
    private double freight_act_amount;// 活动满减邮的金额
    private List<Address> address;// 账号收获地址
    private List<PayChannel> payType;// 支付方式
    private List<Freight> freight; // 运费信息
    private List<Coupon> coupons;// 优惠劵
    private String[] invoices; // 发票格式
}
