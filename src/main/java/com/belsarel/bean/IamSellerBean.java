/*
 * Holds ten fields for one record behind plain getters and setters that store whatever they are
 * given and check nothing.
 */
package com.belsarel.bean;

public class IamSellerBean {
    /**
     * sid is a primitive long that reads 0 until set, while the other nine fields are Strings that
     * read null until set.
     */
    private long sid;
    private String sarea;
    private String spPrice;
    private String spTitle;
    /**
     * spType is text here but a primitive int in ContrastSelectBean, so copying it between the two
     * classes needs a conversion.
     */
    private String spType;
    private String status;
    private String qqNum;
    private String aniu;
    private String ckstate;
    /**
     * salesId is a String here, while SalesBean keeps its id as a long.
     */
    private String salesId;

    public String getSarea() {
        return sarea;
    }

    public void setSarea(String sarea) {
        this.sarea = sarea;
    }

    public long getSid() {
        return sid;
    }

    public void setSid(long sid) {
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

    public String getSpType() {
        return spType;
    }

    public void setSpType(String spType) {
        this.spType = spType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getQqNum() {
        return qqNum;
    }

    public void setQqNum(String qqNum) {
        this.qqNum = qqNum;
    }

    public String getAniu() {
        return aniu;
    }

    public void setAniu(String aniu) {
        this.aniu = aniu;
    }

    public String getCkstate() {
        return ckstate;
    }

    public void setCkstate(String ckstate) {
        this.ckstate = ckstate;
    }

    public String getSalesId() {
        return salesId;
    }

    public void setSalesId(String salesId) {
        this.salesId = salesId;
    }
}
