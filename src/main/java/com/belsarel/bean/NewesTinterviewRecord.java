/*
 * Holds the id and title of one recent interview.
 */
package com.belsarel.bean;

/**
 * 最近采访列表项
 */
public class NewesTinterviewRecord {
    private long id;
    private String title;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
