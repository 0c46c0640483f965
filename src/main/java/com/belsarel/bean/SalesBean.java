/*
 * Holds fifteen fields for one record, a long id plus fourteen Strings, each set and read through
 * its own accessor pair with no checks.
 */
package com.belsarel.bean;

public class SalesBean {
    /**
     * id is a primitive long that reads 0 until set, while every String field reads null.
     */
    private long id;
    private String realname;
    /**
     * tel and mobile are text rather than numbers, so leading zeros and symbols such as plus signs
     * or dashes survive.
     */
    private String tel;
    private String mobile;
    private String qq;
    private String wangwang;
    private String images;
    private String salelevel;
    /**
     * qqnum, qq, leaderqq and tqq are four independent fields; setting one never changes another.
     */
    private String qqnum;
    /**
     * ishixi is a String, so its setter accepts any text rather than a fixed set of values.
     */
    private String ishixi;
    private String weixin;
    private String leaderqq;
    /**
     * erweima and images are plain strings stored exactly as given, with no format checks.
     */
    private String erweima;
    private String fencomid;
    private String tqq;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWangwang() {
        return wangwang;
    }

    public void setWangwang(String wangwang) {
        this.wangwang = wangwang;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getSalelevel() {
        return salelevel;
    }

    public void setSalelevel(String salelevel) {
        this.salelevel = salelevel;
    }

    public String getQqnum() {
        return qqnum;
    }

    public void setQqnum(String qqnum) {
        this.qqnum = qqnum;
    }

    public String getIshixi() {
        return ishixi;
    }

    public void setIshixi(String ishixi) {
        this.ishixi = ishixi;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public String getLeaderqq() {
        return leaderqq;
    }

    public void setLeaderqq(String leaderqq) {
        this.leaderqq = leaderqq;
    }

    public String getErweima() {
        return erweima;
    }

    public void setErweima(String erweima) {
        this.erweima = erweima;
    }

    public String getFencomid() {
        return fencomid;
    }

    public void setFencomid(String fencomid) {
        this.fencomid = fencomid;
    }

    public String getTqq() {
        return tqq;
    }

    public void setTqq(String tqq) {
        this.tqq = tqq;
    }
}
