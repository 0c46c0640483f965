/*
 * Holds the id and name of one shop category.
 */
package com.belsarel.bean;

/**
 * 网店分类
 */
public class ShopTypeBean {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
