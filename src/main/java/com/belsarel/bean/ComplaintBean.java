/*
 * Holds one record of eight fields, each read and written through its own getter and setter, with
 * no checks on the values and no equals or hashCode, so two instances with the same values are
 * still unequal.
 */
package com.belsarel.bean;

public class ComplaintBean {
    private long id;
    private String username;
    private String tscontent;
    /**
     * The two date fields, tsdate and hfdate, are plain long numbers rather than Date objects, and
     * each reads 0 until its setter is called.
     */
    private long tsdate;
    private boolean ifhy;
    private long hfdate;
    private String hfcontent;
    private String hfperson;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getTscontent() {
        return tscontent;
    }

    public void setTscontent(String tscontent) {
        this.tscontent = tscontent;
    }

    public long getTsdate() {
        return tsdate;
    }

    public void setTsdate(long tsdate) {
        this.tsdate = tsdate;
    }

    /**
     * Because the getter uses the is prefix for a boolean, JavaBeans introspection reports the
     * property as ifhy; an unset value reads false.
     */
    public boolean isIfhy() {
        return ifhy;
    }

    public void setIfhy(boolean ifhy) {
        this.ifhy = ifhy;
    }

    public long getHfdate() {
        return hfdate;
    }

    public void setHfdate(long hfdate) {
        this.hfdate = hfdate;
    }

    public String getHfcontent() {
        return hfcontent;
    }

    public void setHfcontent(String hfcontent) {
        this.hfcontent = hfcontent;
    }

    public String getHfperson() {
        return hfperson;
    }

    public void setHfperson(String hfperson) {
        this.hfperson = hfperson;
    }
}
