/*
 * Holds one record of shop and item details as a plain mutable JavaBean: each value sits in a
 * private field reached through its own get/set pair, and no method touches any field but its own.
 * Apart from id, every field is a String, so numbers, flags and image references all pass through
 * as text with no parsing, checking or trimming. A new instance has each String field null and id
 * at 0 until setters fill them, and fields can be set in any order. Equality falls back to Object
 * identity, so two beans holding the same values are still distinct keys in a set or map.
 */
package com.belsarel.bean;

/**
 * The implicit public no-argument constructor and the get/set naming let reflection-based binders
 * create and fill it; property names come from the accessor names, so a binder keyed on names must
 * use them exactly as spelled.
 */
public class ShopsDetailsBean {
    /**
     * Held as text, so an id such as 007 keeps its leading zeros and is compared as a string, not
     * a number.
     */
    private String sid;// 店铺id

    /**
     * Set independently of shoptypeId below; nothing keeps this name and that id in step, so code
     * that changes one must also change the other.
     */
    private String shopTypeName;// 属于哪个模块
    private String shoptypeId;// 所属模块
    /**
     * Stored as a String even when the value is numeric, so String.compareTo sorts it as text: "9"
     * comes after "10".
     */
    private String sellerCredit ;// 店铺信誉
    private String sellerCreditImg ;// 信誉图片
    private String sellerPosFeed ;// 商品评分
    /**
     * Each field from here down has only its own accessors; the getter returns whatever the setter
     * last stored, or null if it was never set.
     */
    private String virtualTrad ;
    private String shopHours ;
    private String collectionSize ;
    private String yuemon ;
    private String shoptag ;
    /**
     * Though named like flags, isqudao, isteam and isjyan are Strings, so each may be null or any
     * text and readers must agree on the values they test for; Boolean.parseBoolean, for one,
     * turns anything but "true" in any letter case into false.
     */
    private String isqudao ;
    private String isteam ;
    private String isjyan ;
    /**
     * koufenA, koufenB and koufenC are three separate fields rather than an array, so code that
     * walks all three must call each getter by name.
     */
    private String koufenA ;
    private String koufenB ;
    private String koufenC ;
    private String sendDay;
    private String guestNum;
    private String store;
    private String spDesc;
    /**
     * ratingNewsOne, ratingNewsTwo and ratingNewsThree are likewise three fixed slots; setting one
     * leaves the others as they were.
     */
    private String ratingNewsOne ;
    private String ratingNewsTwo ;
    private String ratingNewsThree ;
    /**
     * msBi, fwBi and fhBi are independent Strings; no method keeps any relation among them.
     */
    private String msBi;
    private String fwBi;
    private String fhBi;
    /**
     * Four groups start here, avgRefund, ratRefund, complaints and punish, each with Localval,
     * Comparison and IndVal members; all twelve are stored as given and none is computed from the
     * others, so a Comparison value is only as current as its last set call.
     */
    private String avgRefundLocalval;
    private String avgRefundComparison;
    private String avgRefundIndVal;
    private String ratRefundLocalval;
    private String ratRefundComparison;
    private String ratRefundIndVal;
    private String complaintsLocalval;
    private String complaintsComparison;
    private String complaintsIndVal;
    private String punishLocalval;
    private String punishComparison;
    private String punishIndVal;
    private String sarea;
    private String leimu;
    private String malltp;
    private String yearIn;
    /**
     * The only primitive field: it starts at 0 rather than null, so an unset id cannot be told
     * from a real 0, and setId accepts any long, negatives included.
     */
    private long id;
    private String spTitle;
    private String smallTitle;
    private String discount;
    /**
     * Text, not a numeric type, so "12.50" and "12.5" are unequal here and any arithmetic needs
     * the caller to parse it first.
     */
    private String spPrice; //商品价格
    /**
     * shopvalue, xbMoney, xbBack, yearPrice and jfBack are Strings too, so the same parsing rule
     * applies to any sums built from them.
     */
    private String shopvalue;
    private String xbMoney;
    private String xbBack;
    private String yearPrice ;
    private String jfBack ;
    private String shopflag ;
    private String ktgzj ;
    private String nowIn;
    private String brandtp;
    private String flag;
    private String spType;
    private String daiLimt;
    /**
     * A binder must use the property names daiLimt and yidMony exactly as written, since they come
     * straight from getDaiLimt and getYidMony.
     */
    private String yidMony;
    private String nzzType;

    public String getMalltp() {
        return malltp;
    }

    public void setMalltp(String malltp) {
        this.malltp = malltp;
    }

    public String getSarea() {
        return sarea;
    }

    public void setSarea(String sarea) {
        this.sarea = sarea;
    }

    public String getNzzType() {
        return nzzType;
    }

    public void setNzzType(String nzzType) {
        this.nzzType = nzzType;
    }

    public String getDaiLimt() {
        return daiLimt;
    }

    public void setDaiLimt(String daiLimt) {
        this.daiLimt = daiLimt;
    }

    public String getYidMony() {
        return yidMony;
    }

    public void setYidMony(String yidMony) {
        this.yidMony = yidMony;
    }

    public String getNowIn() {
        return nowIn;
    }

    public void setNowIn(String nowIn) {
        this.nowIn = nowIn;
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

    public String getYearIn() {
        return yearIn;
    }

    public void setYearIn(String yearIn) {
        this.yearIn = yearIn;
    }

    public String getSpTitle() {
        return spTitle;
    }

    public long getId() {
        return id;
    }

    /**
     * Takes a primitive long, so passing a null Long unboxes and throws NullPointerException at
     * the call, before the field changes.
     */
    public void setId(long id) {
        this.id = id;
    }

    public void setSpTitle(String spTitle) {
        this.spTitle = spTitle;
    }

    public String getSmallTitle() {
        return smallTitle;
    }

    public void setSmallTitle(String smallTitle) {
        this.smallTitle = smallTitle;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getSpPrice() {
        return spPrice;
    }

    public void setSpPrice(String spPrice) {
        this.spPrice = spPrice;
    }

    public String getShopvalue() {
        return shopvalue;
    }

    public void setShopvalue(String shopvalue) {
        this.shopvalue = shopvalue;
    }

    public String getXbMoney() {
        return xbMoney;
    }

    public void setXbMoney(String xbMoney) {
        this.xbMoney = xbMoney;
    }

    public String getXbBack() {
        return xbBack;
    }

    public void setXbBack(String xbBack) {
        this.xbBack = xbBack;
    }

    public String getYearPrice() {
        return yearPrice;
    }

    public void setYearPrice(String yearPrice) {
        this.yearPrice = yearPrice;
    }

    public String getJfBack() {
        return jfBack;
    }

    public void setJfBack(String jfBack) {
        this.jfBack = jfBack;
    }

    public String getShopflag() {
        return shopflag;
    }

    public void setShopflag(String shopflag) {
        this.shopflag = shopflag;
    }

    public String getSid() {
        return sid;
    }

    /**
     * Stores the reference exactly as given, untrimmed, unlike the trimming String setters in
     * UserSuggestBean.
     */
    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getKtgzj() {
        return ktgzj;
    }

    public void setKtgzj(String ktgzj) {
        this.ktgzj = ktgzj;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getSpType() {
        return spType;
    }

    public void setSpType(String spType) {
        this.spType = spType;
    }

    public String getShopTypeName() {
        return shopTypeName;
    }

    public void setShopTypeName(String shopTypeName) {
        this.shopTypeName = shopTypeName;
    }

    public String getShoptypeId() {
        return shoptypeId;
    }

    /**
     * The property name is shoptypeId with a lowercase t, while setShopTypeName yields
     * shopTypeName; binders keyed on names must match each casing.
     */
    public void setShoptypeId(String shoptypeId) {
        this.shoptypeId = shoptypeId;
    }

    public String getSellerCredit() {
        return sellerCredit;
    }

    public void setSellerCredit(String sellerCredit) {
        this.sellerCredit = sellerCredit;
    }

    public String getSellerCreditImg() {
        return sellerCreditImg;
    }

    public void setSellerCreditImg(String sellerCreditImg) {
        this.sellerCreditImg = sellerCreditImg;
    }

    public String getSellerPosFeed() {
        return sellerPosFeed;
    }

    public void setSellerPosFeed(String sellerPosFeed) {
        this.sellerPosFeed = sellerPosFeed;
    }

    public String getVirtualTrad() {
        return virtualTrad;
    }

    public void setVirtualTrad(String virtualTrad) {
        this.virtualTrad = virtualTrad;
    }

    public String getShopHours() {
        return shopHours;
    }

    public void setShopHours(String shopHours) {
        this.shopHours = shopHours;
    }

    public String getCollectionSize() {
        return collectionSize;
    }

    public void setCollectionSize(String collectionSize) {
        this.collectionSize = collectionSize;
    }

    public String getYuemon() {
        return yuemon;
    }

    public void setYuemon(String yuemon) {
        this.yuemon = yuemon;
    }

    public String getShoptag() {
        return shoptag;
    }

    public void setShoptag(String shoptag) {
        this.shoptag = shoptag;
    }

    public String getIsqudao() {
        return isqudao;
    }

    public void setIsqudao(String isqudao) {
        this.isqudao = isqudao;
    }

    public String getIsteam() {
        return isteam;
    }

    public void setIsteam(String isteam) {
        this.isteam = isteam;
    }

    public String getIsjyan() {
        return isjyan;
    }

    public void setIsjyan(String isjyan) {
        this.isjyan = isjyan;
    }

    public String getKoufenA() {
        return koufenA;
    }

    public void setKoufenA(String koufenA) {
        this.koufenA = koufenA;
    }

    public String getKoufenB() {
        return koufenB;
    }

    public void setKoufenB(String koufenB) {
        this.koufenB = koufenB;
    }

    public String getKoufenC() {
        return koufenC;
    }

    /**
     * Like every setter here, it returns void, so calls cannot be chained and each field needs its
     * own statement.
     */
    public void setKoufenC(String koufenC) {
        this.koufenC = koufenC;
    }

    public String getSendDay() {
        return sendDay;
    }

    public void setSendDay(String sendDay) {
        this.sendDay = sendDay;
    }

    public String getGuestNum() {
        return guestNum;
    }

    public void setGuestNum(String guestNum) {
        this.guestNum = guestNum;
    }

    public String getStore() {
        return store;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public String getSpDesc() {
        return spDesc;
    }

    public void setSpDesc(String spDesc) {
        this.spDesc = spDesc;
    }

    public String getRatingNewsOne() {
        return ratingNewsOne;
    }

    public void setRatingNewsOne(String ratingNewsOne) {
        this.ratingNewsOne = ratingNewsOne;
    }

    public String getRatingNewsTwo() {
        return ratingNewsTwo;
    }

    public void setRatingNewsTwo(String ratingNewsTwo) {
        this.ratingNewsTwo = ratingNewsTwo;
    }

    public String getRatingNewsThree() {
        return ratingNewsThree;
    }

    public void setRatingNewsThree(String ratingNewsThree) {
        this.ratingNewsThree = ratingNewsThree;
    }

    public String getMsBi() {
        return msBi;
    }

    public void setMsBi(String msBi) {
        this.msBi = msBi;
    }

    public String getFwBi() {
        return fwBi;
    }

    public void setFwBi(String fwBi) {
        this.fwBi = fwBi;
    }

    public String getFhBi() {
        return fhBi;
    }

    public void setFhBi(String fhBi) {
        this.fhBi = fhBi;
    }

    public String getAvgRefundLocalval() {
        return avgRefundLocalval;
    }

    public void setAvgRefundLocalval(String avgRefundLocalval) {
        this.avgRefundLocalval = avgRefundLocalval;
    }

    public String getAvgRefundComparison() {
        return avgRefundComparison;
    }

    public void setAvgRefundComparison(String avgRefundComparison) {
        this.avgRefundComparison = avgRefundComparison;
    }

    public String getAvgRefundIndVal() {
        return avgRefundIndVal;
    }

    public void setAvgRefundIndVal(String avgRefundIndVal) {
        this.avgRefundIndVal = avgRefundIndVal;
    }

    public String getRatRefundLocalval() {
        return ratRefundLocalval;
    }

    public void setRatRefundLocalval(String ratRefundLocalval) {
        this.ratRefundLocalval = ratRefundLocalval;
    }

    public String getRatRefundComparison() {
        return ratRefundComparison;
    }

    public void setRatRefundComparison(String ratRefundComparison) {
        this.ratRefundComparison = ratRefundComparison;
    }

    public String getRatRefundIndVal() {
        return ratRefundIndVal;
    }

    public void setRatRefundIndVal(String ratRefundIndVal) {
        this.ratRefundIndVal = ratRefundIndVal;
    }

    public String getComplaintsLocalval() {
        return complaintsLocalval;
    }

    public void setComplaintsLocalval(String complaintsLocalval) {
        this.complaintsLocalval = complaintsLocalval;
    }

    public String getComplaintsComparison() {
        return complaintsComparison;
    }

    public void setComplaintsComparison(String complaintsComparison) {
        this.complaintsComparison = complaintsComparison;
    }

    public String getComplaintsIndVal() {
        return complaintsIndVal;
    }

    public void setComplaintsIndVal(String complaintsIndVal) {
        this.complaintsIndVal = complaintsIndVal;
    }

    public String getPunishLocalval() {
        return punishLocalval;
    }

    public void setPunishLocalval(String punishLocalval) {
        this.punishLocalval = punishLocalval;
    }

    public String getPunishComparison() {
        return punishComparison;
    }

    public void setPunishComparison(String punishComparison) {
        this.punishComparison = punishComparison;
    }

    public String getPunishIndVal() {
        return punishIndVal;
    }

    /**
     * Last accessor of the class; a new field needs its own private member and get/set pair named
     * after it, or binders will not see it.
     */
    public void setPunishIndVal(String punishIndVal) {
        this.punishIndVal = punishIndVal;
    }
}
