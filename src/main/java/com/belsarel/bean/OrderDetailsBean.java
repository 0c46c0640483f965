/*
 * Holds thirteen fields for one record: two long values, five Strings and six Float amounts. Each
 * field has a getter and setter that pass values through unchanged.
 */
package com.belsarel.bean;

public class OrderDetailsBean {
    private long sid;
    private String conid;
    private String spTitle;
    /**
     * date is a long number, while gdate is a separate String; neither is derived from the other.
     */
    private long date;
    /**
     * The six amount fields use the Float wrapper, so each is null until set, and assigning a null
     * getter result to a primitive float throws NullPointerException on unboxing.
     */
    private Float price;
    private Float shouprice;
    private Float xbmoney;
    private Float yearfee;
    /**
     * zongmoney is stored as given, not computed from the other amounts, so setting price or
     * shouprice leaves it unchanged.
     */
    private Float zongmoney;
    /**
     * shouzhek has no range check; the setter accepts any Float, including null.
     */
    private Float shouzhek;
    private String body;
    private String status;
    private String gdate;

    public String getConid() {
        return conid;
    }

    public long getSid() {
        return sid;
    }

    public String getGdate() {
        return gdate;
    }

    public void setGdate(String gdate) {
        this.gdate = gdate;
    }

    public void setSid(long sid) {
        this.sid = sid;
    }

    public void setConid(String conid) {
        this.conid = conid;
    }

    public String getSpTitle() {
        return spTitle;
    }

    public void setSpTitle(String spTitle) {
        this.spTitle = spTitle;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public Float getPrice() {
        return price;
    }

    public void setPrice(Float price) {
        this.price = price;
    }

    public Float getShouprice() {
        return shouprice;
    }

    public void setShouprice(Float shouprice) {
        this.shouprice = shouprice;
    }

    public Float getXbmoney() {
        return xbmoney;
    }

    public void setXbmoney(Float xbmoney) {
        this.xbmoney = xbmoney;
    }

    public Float getYearfee() {
        return yearfee;
    }

    public void setYearfee(Float yearfee) {
        this.yearfee = yearfee;
    }

    public Float getZongmoney() {
        return zongmoney;
    }

    public void setZongmoney(Float zongmoney) {
        this.zongmoney = zongmoney;
    }

    public Float getShouzhek() {
        return shouzhek;
    }

    public void setShouzhek(Float shouzhek) {
        this.shouzhek = shouzhek;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
