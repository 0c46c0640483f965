/*
 * Carries seven fields for one record, copying values in and out through a getter and setter pair
 * each, with no checks on the values.
 */
package com.belsarel.bean;

public class ContrastSelectBean {
    private long sid;
    private int spType;
    /**
     * spPrice is kept as text, so no parsing or range check happens here.
     */
    private String spTitle;
    private String spUrl;
    private String spPrice;
    /**
     * spType and sellercredit are primitive ints, so they read 0 until set and can never be null.
     */
    private int sellercredit;
    private String sarea;

    public long getSid() {
        return sid;
    }

    public void setSid(long sid) {
        this.sid = sid;
    }

    public int getSpType() {
        return spType;
    }

    public void setSpType(int spType) {
        this.spType = spType;
    }

    public String getSpTitle() {
        return spTitle;
    }

    public void setSpTitle(String spTitle) {
        this.spTitle = spTitle;
    }

    public String getSpUrl() {
        return spUrl;
    }

    public void setSpUrl(String spUrl) {
        this.spUrl = spUrl;
    }

    public String getSpPrice() {
        return spPrice;
    }

    public void setSpPrice(String spPrice) {
        this.spPrice = spPrice;
    }

    public int getSellercredit() {
        return sellercredit;
    }

    public void setSellercredit(int sellercredit) {
        this.sellercredit = sellercredit;
    }

    public String getSarea() {
        return sarea;
    }

    public void setSarea(String sarea) {
        this.sarea = sarea;
    }
}
