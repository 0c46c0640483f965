/*
 * Holds one auction shop row with its title and end, server and remaining times, all kept as text.
 */
package com.belsarel.bean;

/**
 * 拍卖网店列表项；ramintime 为客户端算出的剩余时间
 */
public class AuctionShopBean {
    private String title;
    /**
     * Stored as text, so any time arithmetic needs parsing first.
     */
    private String endtime;
    private String servicetime;
    private String ramintime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getServicetime() {
        return servicetime;
    }

    public void setServicetime(String servicetime) {
        this.servicetime = servicetime;
    }

    public String getRamintime() {
        return ramintime;
    }

    public void setRamintime(String ramintime) {
        this.ramintime = ramintime;
    }
}
