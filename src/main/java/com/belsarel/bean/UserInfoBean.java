/*
 * Holds the signed-in user's id, keys, phone number, nickname and picture URL.
 */
package com.belsarel.bean;

/**
 * 登录用户信息（AppConfig.users，并保存在 SharedPreferences 中）
 */
public class UserInfoBean {
    private long id;
    private String mkey;
    /**
     * MyCodec.sign appends this to every signed string when it is non-null, so changing it changes
     * every request signature.
     */
    private String secretKey;
    private String umobile;
    private String nickname;
    private String picurl;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMkey() {
        return mkey;
    }

    public void setMkey(String mkey) {
        this.mkey = mkey;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public String getUmobile() {
        return umobile;
    }

    public void setUmobile(String umobile) {
        this.umobile = umobile;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }
}
