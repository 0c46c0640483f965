/*
 * Holds eight String fields for one record, each set and read through its own accessor pair with
 * no checks, so every field reads null until it is set.
 */
package com.belsarel.bean;

import java.io.Serializable;

/**
 * Implementing Serializable lets instances go through Java serialization, and since every field is
 * a String, all of them are written with no extra handling.
 */
public class IamBuyerBean implements Serializable {
    private String aniu;
    private String spTitle;
    private String qx;
    private String conid;
    /**
     * price and conid are plain text here, so the setters accept any string, including empty or
     * non-numeric ones.
     */
    private String price;
    private String sarea;
    private String status;
    private String sptype;

    public String getSpTitle() {
        return spTitle;
    }

    public void setSpTitle(String spTitle) {
        this.spTitle = spTitle;
    }

    public String getAniu() {
        return aniu;
    }

    public void setAniu(String aniu) {
        this.aniu = aniu;
    }

    public String getQx() {
        return qx;
    }

    public void setQx(String qx) {
        this.qx = qx;
    }

    public String getConid() {
        return conid;
    }

    public void setConid(String conid) {
        this.conid = conid;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSarea() {
        return sarea;
    }

    public void setSarea(String sarea) {
        this.sarea = sarea;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSptype() {
        return sptype;
    }

    public void setSptype(String sptype) {
        this.sptype = sptype;
    }
}
