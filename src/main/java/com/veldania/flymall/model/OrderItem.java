/*
 * Final, serializable line of an order: goods id, name, quantity, unit price, amount and image,
 * read and written through final accessors with no checks.
 */
package com.veldania.flymall.model;

import java.io.Serializable;

/**
 * 查询订单详情返回的订单项的属性
 */
public final class OrderItem implements Serializable {
    public final double getAmount() {
        return amount;
    }
    public final long getGdid() {
        return gdid;
    }
    public final String getImg() {
        return img;
    }
    public final double getItem_price() {
        return item_price;
    }
    public final String getName() {
        return name;
    }
    public final int getNum() {
        return num;
    }
    /**
     * @param amount
     *            the amount to set
     */
    public final void setAmount(double amount) {
        this.amount = amount;
    }

    public final void setGdid(long gdid) {
        this.gdid = gdid;
    }

    public final void setImg(String img) {
        this.img = img;
    }

    public final void setItem_price(double item_price) {
        this.item_price = item_price;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setNum(int num) {
        this.num = num;
    }

    private long gdid;
    private String name;
    /**
     * Int quantity that defaults to 0 until set.
     */
    private int num;
    private double item_price;
    /**
     * Stored apart from item_price and num; no code here multiplies them, so callers must keep the
     * two in step.
     */
    private double amount;
    private String img;
}
