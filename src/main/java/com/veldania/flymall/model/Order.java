/*
 * Serializable order record: id, sn, time, count and money amounts, payment and invoice flags,
 * coupon and freight-activity figures, its line items and one delivery address. Getters and
 * setters only copy references and values in and out; nothing here derives one amount from another
 * or checks any of them. The items list starts as an empty ArrayList, so a freshly built order
 * returns an empty list rather than null until setItems replaces it.
 */
package com.veldania.flymall.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Order implements Serializable{
    /**
     * Static accessor that returns a fixed long literal; it reads no instance state.
     */
    public static long getSerialversionuid() {
        return -7086049760270712439L;
    }
    /**
     * isCanpay and isFreeFreight are final and use the boolean is-prefix; both fields default to
     * false.
     */
    public final boolean isCanpay() {
        return canpay;
    }
    public final boolean isFreeFreight() {
        return freeFreight;
    }
    public Address getAddress() {
        return address;
    }
    public double getAmount() {
        return amount;
    }
    public double getCoupon_amount() {
        return coupon_amount;
    }
    public double getFreight_act_amount() {
        return freight_act_amount;
    }
    /**
     * @return the has_invoice
     */
    public int getHas_invoice() {
        return has_invoice;
    }
    public long getId() {
        return id;
    }
    public String getImg() {
        return img;
    }
    public String getInvoice_content() {
        return invoice_content;
    }
    /**
     * @return the invoice_title
     */
    public String getInvoice_title() {
        return invoice_title;
    }
    /**
     * Returns the stored list itself, not a copy, so a caller that adds to it changes this order's
     * items.
     */
    public List<OrderItem> getItems() {
        return items;
    }
    public double getLower_amount() {
        return lower_amount;
    }
    public int getNum() {
        return num;
    }
    public int getPaystat() {
        return paystat;
    }
    public double getShipa() {
        return shipa;
    }
    public String getShipt() {
        return shipt;
    }
    public String getSn() {
        return sn;
    }
    public Date getTime() {
        return time;
    }
    public int getUse_counpon() {
        return use_counpon;
    }
    /**
     * @param address the address to set
     */
    public void setAddress(Address address) {
        this.address = address;
    }
    /**
     * @param amount the amount to set
     */
    public void setAmount(double amount) {
        this.amount = amount;
    }
    /**
     * Paired with isCanpay, this setter gives bean tools a boolean property named canpay.
     */
    public void setCanpay(boolean canpay) {
        this.canpay = canpay;
    }
    public void setCoupon_amount(double coupon_amount) {
        this.coupon_amount = coupon_amount;
    }
    public void setFreeFreight(boolean freeFreight) {
        this.freeFreight = freeFreight;
    }
    public void setFreight_act_amount(double freight_act_amount) {
        this.freight_act_amount = freight_act_amount;
    }
    public void setHas_invoice(int has_invoice) {
        this.has_invoice = has_invoice;
    }
    public void setId(long id) {
        this.id = id;
    }
    public void setImg(String img) {
        this.img = img;
    }
    public void setInvoice_content(String invoice_content) {
        this.invoice_content = invoice_content;
    }
    public void setInvoice_title(String invoice_title) {
        this.invoice_title = invoice_title;
    }
    /**
     * @param items the items to set
     */
    public void setItems(List<OrderItem> items) {
        // Stores the given reference as it is; passing null replaces the default empty list, and
        // getItems then returns null.
        this.items = items;
    }
    public void setLower_amount(double lower_amount) {
        this.lower_amount = lower_amount;
    }
    public void setNum(int num) {
        this.num = num;
    }

    public void setPaystat(int paystat) {
        this.paystat = paystat;
    }

    public void setShipa(double shipa) {
        this.shipa = shipa;
    }

    public void setShipt(String shipt) {
        this.shipt = shipt;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public void setUse_counpon(int use_counpon) {
        this.use_counpon = use_counpon;
    }

    private boolean freeFreight;// 活动免邮
    private long id;
    private String sn;
    private Date time;
    private int num;
    /**
     * Money values are doubles, so sums built from them carry binary rounding.
     */
    private double amount;
    private String shipt;
    private double shipa;
    private int paystat;// 付款状态
    private String img;
    private boolean canpay;
    private int has_invoice;// 是否有发票
    private String invoice_title;// 发票抬头
    private String invoice_content;// 发票内容
    /**
     * Like has_invoice, this is an int flag; coupon_amount and lower_amount are separate doubles,
     * and no code here links them to it.
     */
    private int use_counpon;// 是否使用优惠劵
    private double coupon_amount;// 优惠劵金额
    private double lower_amount;// 优惠劵对应订单的最低消费
    private double freight_act_amount;// 活动满减邮的金额
    private List<OrderItem> items = new ArrayList<OrderItem>();// 订单详情
    /**
     * Single address object held by reference; null until set.
     */
    private Address address;// 收货地址
}
