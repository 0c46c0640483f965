/*
 * Holds ten fields for one record through getter and setter pairs; the accessors are not grouped
 * by field, but each field has exactly one of each.
 */
package com.belsarel.bean;

public class MyCollectBean {
    private long id;
    /**
     * sid is a String here, but IamSellerBean and ContrastSelectBean hold it as a long, so moving
     * it between them means converting it.
     */
    private String sid;
    private String spPrice;
    private String spTitle;
    private String status;
    private String shophours;
    private String spType;
    /**
     * senddate is a long number that reads 0 until setSenddate runs.
     */
    private long senddate;
    private String sarea;
    /**
     * sellercredit is text here, a primitive int in ContrastSelectBean and an Integer in ShopBean,
     * so each copy between them needs a conversion.
     */
    private String sellercredit;

    public String getShophours() {
        return shophours;
    }

    public String getSarea() {
        return sarea;
    }

    public void setSarea(String sarea) {
        this.sarea = sarea;
    }

    public String getSpType() {
        return spType;
    }

    public void setSpType(String spType) {
        this.spType = spType;
    }

    public long getSenddate() {
        return senddate;
    }

    public void setSenddate(long senddate) {
        this.senddate = senddate;
    }

    public String getSellercredit() {
        return sellercredit;
    }

    public void setSellercredit(String sellercredit) {
        this.sellercredit = sellercredit;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setShophours(String shophours) {
        this.shophours = shophours;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getSpPrice() {
        return spPrice;
    }

    public void setSpPrice(String spPrice) {
        this.spPrice = spPrice;
    }

    public String getSpTitle() {
        return spTitle;
    }

    public void setSpTitle(String spTitle) {
        this.spTitle = spTitle;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getId() {
        return id;
    }
}
