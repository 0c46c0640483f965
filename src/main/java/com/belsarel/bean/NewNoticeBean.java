/*
 * Holds the id and title of one pinned notice.
 */
package com.belsarel.bean;

/**
 * 置顶公告
 */
public class NewNoticeBean {
    private int id;
    private String ntitle;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNtitle() {
        return ntitle;
    }

    public void setNtitle(String ntitle) {
        this.ntitle = ntitle;
    }
}
