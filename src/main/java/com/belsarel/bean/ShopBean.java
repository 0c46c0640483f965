/*
 * Holds nineteen fields for one record behind getter and setter pairs: two Long values, one
 * Integer, three Float ratings and thirteen Strings. Every wrapper-typed field can be null, and no
 * accessor checks or converts what it is given.
 */
package com.belsarel.bean;

public class ShopBean {

    /**
     * id and sid are Long wrappers rather than the primitive longs used in ComplaintBean and
     * SalesBean, so they read null until set, which lets a caller tell an unset id from 0.
     */
    private Long id;
    private Long sid;
    private String spType;
    private String shoptypeId;
    private String spTitle;
    private String spDesc;
    private String spUrl;
    /**
     * spPrice is text here, so its setter does no numeric parsing.
     */
    private String spPrice;
    /**
     * sellercredit is an Integer, so it reads null when unset, and unboxing it into an int then
     * throws NullPointerException.
     */
    private Integer sellercredit;
    /**
     * The three rating fields are Float wrappers with no range check; each reads null until set,
     * and none is derived from another.
     */
    private Float ratingnewsone;
    private Float ratingnewstwo;
    private Float ratingnewsthree;
    private String saletype;
    private String malltp;
    private String brandtp;
    private String leimu;
    /**
     * sellerCreditImg is a separate String, not computed from sellercredit, so changing one leaves
     * the other as it was.
     */
    private String sellerCreditImg;
    private String shopHours;
    /**
     * currentDate is only ever set by a caller through setCurrentDate; a newly built bean holds
     * null here.
     */
    private String currentDate;

    public String getCurrentDate() {
        return currentDate;
    }

    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }

    public String getShopHours() {
        return shopHours;
    }

    public void setShopHours(String shopHours) {
        this.shopHours = shopHours;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getSid() {
        return sid;
    }

    public void setSid(Long sid) {
        this.sid = sid;
    }

    public String getSpType() {
        return spType;
    }

    public void setSpType(String spType) {
        this.spType = spType;
    }

    public String getShoptypeId() {
        return shoptypeId;
    }

    public void setShoptypeId(String shoptypeId) {
        this.shoptypeId = shoptypeId;
    }

    public String getSpTitle() {
        return spTitle;
    }

    public void setSpTitle(String spTitle) {
        this.spTitle = spTitle;
    }

    public String getSpDesc() {
        return spDesc;
    }

    public void setSpDesc(String spDesc) {
        this.spDesc = spDesc;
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

    public Integer getSellercredit() {
        return sellercredit;
    }

    public void setSellercredit(Integer sellercredit) {
        this.sellercredit = sellercredit;
    }

    public Float getRatingnewsone() {
        return ratingnewsone;
    }

    public void setRatingnewsone(Float ratingnewsone) {
        this.ratingnewsone = ratingnewsone;
    }

    public Float getRatingnewstwo() {
        return ratingnewstwo;
    }

    public void setRatingnewstwo(Float ratingnewstwo) {
        this.ratingnewstwo = ratingnewstwo;
    }

    public Float getRatingnewsthree() {
        return ratingnewsthree;
    }

    public void setRatingnewsthree(Float ratingnewsthree) {
        this.ratingnewsthree = ratingnewsthree;
    }

    public String getSaletype() {
        return saletype;
    }

    public void setSaletype(String saletype) {
        this.saletype = saletype;
    }

    public String getMalltp() {
        return malltp;
    }

    public void setMalltp(String malltp) {
        this.malltp = malltp;
    }

    public String getBrandtp() {
        return brandtp;
    }

    public void setBrandtp(String brandtp) {
        this.brandtp = brandtp;
    }

    public String getLeimu() {
        return leimu;
    }

    public void setLeimu(String leimu) {
        this.leimu = leimu;
    }

    public String getSellerCreditImg() {
        return sellerCreditImg;
    }

    public void setSellerCreditImg(String sellerCreditImg) {
        this.sellerCreditImg = sellerCreditImg;
    }
}
