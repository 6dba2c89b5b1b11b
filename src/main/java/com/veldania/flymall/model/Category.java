/*
 * Represents one goods category by id and name, with a flag saying whether it has child
 * categories.
 */
package com.veldania.flymall.model;

import java.io.Serializable;

/**
 * 商品分类
 *
 * 
 */
public class Category implements Serializable {
    /**
     * Fixed so that serialized categories stay readable after compatible changes to the class;
     * getSerialversionuid exposes the same value.
     */
    private static final long serialVersionUID = 7326380210286216324L;

    private long id;
    private String name;
    private boolean hasChild;

    public Category() {
    }

    /**
     * Leaves hasChild false; call setHasChild when the category has children.
     */
    public Category(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public final boolean isHasChild() {
        return hasChild;
    }

    public void setHasChild(boolean hasChild) {
        this.hasChild = hasChild;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

}
