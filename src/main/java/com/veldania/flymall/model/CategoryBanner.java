/*
 * Serializable holder pairing a category id with a banner image and an int target; the getters and
 * setters read and write the three fields directly, with no checks.
 */
package com.veldania.flymall.model;

import java.io.Serializable;

/**
 * 类别广告
 */
public class CategoryBanner implements Serializable {
    private long   cateId;  // 类别id
    private String image;   // 广告图片
    private int    target;
    public long getCateId() {
        return cateId;
    }
    public String getImage() {
        return image;
    }
    public int getTarget() {
        return target;
    }
    public void setCateId(long cateId) {
        this.cateId = cateId;
    }
    public void setImage(String image) {
        this.image = image;
    }
    public void setTarget(int target) {
        this.target = target;
    }

}
