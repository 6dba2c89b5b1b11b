/*
 * Serializable shipping record for an order: ids, time, item count, amount, shipping type and fee,
 * image, courier company and waybill number. The accessors copy values in and out with no checks,
 * and toString builds a brace-wrapped summary.
 */
package com.veldania.flymall.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 订单物流信息
 * 
 */
public class Shipment implements Serializable {
    public double getAmount() {
        return amount;
    }
    public String getExpress_com() {
        return express_com;
    }
    public long getId() {
        return id;
    }
    public String getImg() {
        return img;
    }
    public int getNum() {
        return num;
    }
    public double getShipa() {
        return shipa;
    }
    public String getShipt() {
        return shipt;
    }
    /**
     * Unlike in Order and OrderPayment, sn here is a long, not a String.
     */
    public long getSn() {
        return sn;
    }
    public Date getTime() {
        return time;
    }
    public String getWaybill_sn() {
        return waybill_sn;
    }
    public void setAmount(double amount) {
        this.amount = amount;
    }
    public void setExpress_com(String express_com) {
        this.express_com = express_com;
    }
    public void setId(long id) {
        this.id = id;
    }
    public void setImg(String img) {
        this.img = img;
    }
    public void setNum(int num) {
        this.num = num;
    }
    public void setShipa(double shipa) {
        this.shipa = shipa;
    }
    public void setShipt(String shipt) {
        this.shipt = shipt;
    }
    public void setSn(long sn) {
        this.sn = sn;
    }
    public void setTime(Date time) {
        this.time = time;
    }

    public void setWaybill_sn(String waybill_sn) {
        this.waybill_sn = waybill_sn;
    }

    /**
     * Lists eight fields as key:value pairs joined by semicolons; express_com and waybill_sn are
     * left out, and time prints through Date.toString, or as null when unset.
     */
    @Override
    public String toString() {
        return "{id:" + id + ";sn:" + sn + ";time:" + time + ";num:" + num + ";amount:" + amount + ";shipt:" + shipt + ";shipa:" + shipa + ";img:" + img
                + "}";

    }

    private long id;
    private long sn;
    /**
     * The Date is held by reference, so later changes to the passed Date also change this
     * shipment.
     */
    private Date time;
    private int num;
    private double amount;
    private String shipt;
    private double shipa;
    private String img;
    private String express_com; // 快递公司
    private String waybill_sn; // 快递单号
}
