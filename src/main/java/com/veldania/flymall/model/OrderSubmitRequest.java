/*
 * Final, serializable set of fields a client fills to submit an order: address id, shipping type
 * and fee, payment type and id, invoice flags and text, ordered articles, total, coupon id and
 * amount, freight activity id, remark, user id, session and token. Nearly every value, money
 * included, is a String, so parsing is left to whoever reads it; only freight_act_id is a long.
 * The artis list is stored and returned by reference and is null until set.
 */
package com.veldania.flymall.model;

import java.io.Serializable;
import java.util.List;

public final class OrderSubmitRequest implements Serializable {
    public final String getAdrid() {
        return adrid;
    }
    /**
     * Returns the caller's list as stored; changes made through it show here too.
     */
    public final List<OrderArticle> getArtis() {
        return artis;
    }
    public final String getCouid() {
        return couid;
    }
    /**
     * Returns whatever text was set, for example "12.50", with no numeric check.
     */
    public final String getCoupon_amount() {
        return coupon_amount;
    }
    /**
     * The one numeric field; it defaults to 0 when never set, while the String fields default to
     * null.
     */
    public final long getFreight_act_id() {
        return freight_act_id;
    }
    /**
     * hasinv is a String, not a boolean; this class does not fix its allowed values.
     */
    public final String getHasinv() {
        return hasinv;
    }
    public final String getInvc() {
        return invc;
    }
    public final String getInvt() {
        return invt;
    }
    /**
     * @return the payid
     */
    public final String getPayid() {
        return payid;
    }
    /**
     * @return the payt
     */
    public final String getPayt() {
        return payt;
    }
    public final String getRemark() {
        return remark;
    }
    public final String getSession() {
        return session;
    }
    public final String getShipa() {
        return shipa;
    }
    public final String getShipt() {
        return shipt;
    }
    /**
     * @return the token
     */
    public final String getToken() {
        return token;
    }
    /**
     * The total is text too; nothing here checks it against shipa or coupon_amount.
     */
    public final String getTotal() {
        return total;
    }
    public final String getUid() {
        return uid;
    }
    public final void setAdrid(String adrid) {
        this.adrid = adrid;
    }
    public final void setArtis(List<OrderArticle> artis) {
        this.artis = artis;
    }
    public final void setCouid(String couid) {
        this.couid = couid;
    }
    public final void setCoupon_amount(String coupon_amount) {
        this.coupon_amount = coupon_amount;
    }
    public final void setFreight_act_id(long freight_act_id) {
        this.freight_act_id = freight_act_id;
    }
    public final void setHasinv(String hasinv) {
        this.hasinv = hasinv;
    }
    public final void setInvc(String invc) {
        this.invc = invc;
    }

    public final void setInvt(String invt) {
        this.invt = invt;
    }

    /**
     * @param payid
     *            the payid to set
     */
    public final void setPayid(String payid) {
        this.payid = payid;
    }

    /**
     * @param payt
     *            the payt to set
     */
    public final void setPayt(String payt) {
        this.payt = payt;
    }

    public final void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Session and uid are plain strings carried with the request; nothing here validates them.
     */
    public final void setSession(String session) {
        this.session = session;
    }

    public final void setShipa(String shipa) {
        this.shipa = shipa;
    }

    public final void setShipt(String shipt) {
        this.shipt = shipt;
    }

    /**
     * @param token
     *            the token to set
     */
    public final void setToken(String token) {
        this.token = token;
    }

    public final void setTotal(String total) {
        this.total = total;
    }

    public final void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * The address is referenced by an id string, not by an Address object.
     */
    private String adrid; // 地址
    private String shipt; // 送货方式
    private String shipa; // 邮费
    private String payt; // 支付方式
    private String invt; // 发票类型
    private String invc; // 发票内容
    private String hasinv; // 是否需要票
    private List<OrderArticle> artis;
    private String total; // 总金额
    private String couid; // 优惠劵id
    private String coupon_amount; // 优惠劵金额
    private long freight_act_id;// 运费活动id
    private String remark; // 买家留言
    private String uid; // 用户Id
    private String session; // 用户会话
    private String token;
    private String payid; // 支付方式id
}
