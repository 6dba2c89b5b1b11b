/*
 * Serializable record of an order awaiting payment: order number and id, payment method, amount
 * and status, plus article, goods and activity ids. The accessors copy values straight in and out,
 * and toString prints a brace-wrapped summary of five of the fields.
 */
package com.veldania.flymall.model;

import java.io.Serializable;

/**
 * 待支付订单
 */
public class OrderPayment implements Serializable {
    /**
     * Static accessor returning a fixed long literal; it reads no instance state.
     */
    public static long getSerialversionuid() {
        return -5821887554030596952L;
    }
    public long getAct_id() {
        return act_id;
    }
    public double getAmount() {
        return amount;
    }
    public long getArticle_id() {
        return article_id;
    }
    public long getGd_id() {
        return gd_id;
    }
    public long getOid() {
        return oid;
    }
    public String getPayt() {
        return payt;
    }
    public String getSn() {
        return sn;
    }
    public int getStatus() {
        return status;
    }
    public void setAct_id(long act_id) {
        this.act_id = act_id;
    }
    public void setAmount(double amount) {
        this.amount = amount;
    }
    public void setArticle_id(long article_id) {
        this.article_id = article_id;
    }
    public void setGd_id(long gd_id) {
        this.gd_id = gd_id;
    }
    public void setOid(long oid) {
        this.oid = oid;
    }
    public void setPayt(String payt) {
        this.payt = payt;
    }
    public void setSn(String sn) {
        this.sn = sn;
    }
    public void setStatus(int status) {
        this.status = status;
    }
    /**
     * Fields are joined with semicolons; for example, sn "A1", oid 5, payt "x", amount 9.5 and
     * status 1 give {sn:A1;oid:5;payt:x;amount:9.5;status:1}. The three ids are left out, and a
     * null string prints as null.
     */
    @Override
    public String toString() {
        return "{sn:" + sn + ";oid:" + oid + ";payt:" + payt + ";amount:" + amount + ";status:" + status + "}";
    }
    private String payt;// 支付方式
    private String sn;// 订单编号
    private long oid;
    private double amount;
    private int status;// 订单状态
    private long article_id;// 文章id
    private long gd_id;// 商品id
    private long act_id;// 活动id
}
