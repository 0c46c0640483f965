/*
 * Holds sixteen fields for one record: six ints, two Date values and eight Strings, each with a
 * getter and setter that store and return values unchanged.
 */
package com.belsarel.bean;

import java.util.Date;

public class NewNoticeDetailBean {
    /**
     * id is an int, narrower than the long ids used by the other beans, so it can hold no value
     * above 2147483647.
     */
    private int id;
    private int ntype;
    private String ntitle;
    private String npic;
    /**
     * The setter keeps the Date object it is given rather than a copy.
     */
    private Date nsendate;
    private String sadmin;
    /**
     * ifding, scflag and bigshow are primitive ints that read 0 until set, and their setters
     * accept any int.
     */
    private int ifding;
    /**
     * viewtimes has no bound check, so the setter takes negative values as readily as positive
     * ones.
     */
    private int viewtimes;
    private String newsfrom;
    private int scflag;
    private Date lastviewtime;
    private String nabstract;
    private String otitle;
    private int bigshow;
    private String ntag;
    private String ncontent;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getNtype() {
        return ntype;
    }

    public void setNtype(int ntype) {
        this.ntype = ntype;
    }

    public String getNtitle() {
        return ntitle;
    }

    public void setNtitle(String ntitle) {
        this.ntitle = ntitle;
    }

    public String getNpic() {
        return npic;
    }

    public void setNpic(String npic) {
        this.npic = npic;
    }

    /**
     * Returns the stored Date object itself, so a caller that changes it also changes this bean's
     * value, and the same holds for getLastviewtime.
     */
    public Date getNsendate() {
        return nsendate;
    }

    public void setNsendate(Date nsendate) {
        this.nsendate = nsendate;
    }

    public String getSadmin() {
        return sadmin;
    }

    public void setSadmin(String sadmin) {
        this.sadmin = sadmin;
    }

    public int getIfding() {
        return ifding;
    }

    public void setIfding(int ifding) {
        this.ifding = ifding;
    }

    public int getViewtimes() {
        return viewtimes;
    }

    public void setViewtimes(int viewtimes) {
        this.viewtimes = viewtimes;
    }

    public String getNewsfrom() {
        return newsfrom;
    }

    public void setNewsfrom(String newsfrom) {
        this.newsfrom = newsfrom;
    }

    public int getScflag() {
        return scflag;
    }

    public void setScflag(int scflag) {
        this.scflag = scflag;
    }

    public Date getLastviewtime() {
        return lastviewtime;
    }

    public void setLastviewtime(Date lastviewtime) {
        this.lastviewtime = lastviewtime;
    }

    public String getNabstract() {
        return nabstract;
    }

    public void setNabstract(String nabstract) {
        this.nabstract = nabstract;
    }

    public String getOtitle() {
        return otitle;
    }

    public void setOtitle(String otitle) {
        this.otitle = otitle;
    }

    public int getBigshow() {
        return bigshow;
    }

    public void setBigshow(int bigshow) {
        this.bigshow = bigshow;
    }

    public String getNtag() {
        return ntag;
    }

    public void setNtag(String ntag) {
        this.ntag = ntag;
    }

    public String getNcontent() {
        return ncontent;
    }

    public void setNcontent(String ncontent) {
        this.ncontent = ncontent;
    }
}
