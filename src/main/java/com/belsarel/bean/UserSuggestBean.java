/*
 * Carries one record with submitted text, a reply and their dates as a mutable bean; its String
 * setters trim input and keep null as null, and toString joins every field into one line.
 */
package com.belsarel.bean;

public class UserSuggestBean {
    private Integer id;

    private String username;

    private String jycontent;

    /**
     * Primitive long, so an unset jydate or hfdate reads as 0 rather than null and prints as 0 in
     * toString.
     */
    private long jydate;

    private Boolean ifhy;

    private long hfdate;

    private String hfcontent;

    private String hfperson;

    private Short jyjl;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        // Trims only on set: "  bob " is stored as "bob", and whitespace-only input becomes an
        // empty string, not null.
        this.username = username == null ? null : username.trim();
    }

    public String getJycontent() {
        return jycontent;
    }

    public void setJycontent(String jycontent) {
        this.jycontent = jycontent == null ? null : jycontent.trim();
    }

    public long getJydate() {
        return jydate;
    }

    public void setJydate(long jydate) {
        this.jydate = jydate;
    }

    public Boolean getIfhy() {
        return ifhy;
    }

    public void setIfhy(Boolean ifhy) {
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
        this.hfcontent = hfcontent == null ? null : hfcontent.trim();
    }

    public String getHfperson() {
        return hfperson;
    }

    public void setHfperson(String hfperson) {
        this.hfperson = hfperson == null ? null : hfperson.trim();
    }

    public Short getJyjl() {
        return jyjl;
    }

    public void setJyjl(Short jyjl) {
        this.jyjl = jyjl;
    }

    @Override
    public String toString() {
        // Concatenation turns unset boxed fields (id, ifhy, jyjl) and unset Strings into the text
        // null rather than throwing.
        return "UserJy [id=" + id + ", username=" + username + ", jycontent="
                + jycontent + ", jydate=" + jydate + ", ifhy=" + ifhy
                + ", hfdate=" + hfdate + ", hfcontent=" + hfcontent
                + ", hfperson=" + hfperson + ", jyjl=" + jyjl + "]";
    }
}
