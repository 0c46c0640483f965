/*
 * Singleton client for shop endpoints: selling a shop, shop details, filtered searches per
 * platform, category lists, similar shops and contact QQ lookups. Each method fills a HashMap and
 * posts it through execute. sell_shop always signs, get_shop_details signs when given an mkey, and
 * the others send their parameters unsigned. Signing follows the same pattern as the order client:
 * a TreeMap copy, one shared timestamp and the endpoint path with the host stripped.
 */
package com.belsarel.http;

import android.text.TextUtils;

import com.belsarel.app.AppConfig;
import com.belsarel.bean.LPResultBean;
import com.belsarel.util.MyCodec;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class ShopService extends BaseService {

	private static final String shop_details_qq = "/zixunSales/showSales";
	private static final String index_sales_qq = "/zixunSales/showIndexSales";
	private static final String record_qq = "/zixunSales/zixunSales";
	private static final String sell_shop_not_login = "/shops/saleShop";
	private static final String sell_shop = "/shops/comfirmAllTransferSend";
	private static final String get_similar_shops = "/shops/getSimilarShops";
	private static final String shop_details = "/shops/shopsGet";
	private static final String condition_search_tmall_shops = "/shops/findTmallShops";
	private static final String condition_search_taobao_shops = "/shops/findTaobaoShops";
	private static final String condition_search_other_shops = "/shops/findQTShops";
	private static final String find_taobao_shop_type = "/shops/findShopTypet";
	private static final String find_tmall_shop_type = "/shops/findShopTypem";
	
	/**
	 * Same lazy double-checked creation as the order client, with a private constructor.
	 */
	private static ShopService instance = null;
	public static ShopService getInstance(){
		if(instance==null){
			synchronized (ShopService.class) {
				if (instance==null) instance = new ShopService();
			}
		}
		return instance;
	}
	private ShopService() {}

	/**
	 * Logged-in sale. Every field is signed, including optional ones that may be empty strings.
	 * Sorted signing order: mkey, spAdmin, spDesc, spPrice, spTitle, spType, spUrl, ts, umobile,
	 * uqq, utel, utruename.
	 */
	public LPResultBean sell_shop(String mkey,
			String spTitle, String spDesc, String spUrl,
			String spAdmin, String spPrice, String utruename,
			String umobile, String utel, String uqq, String spType) {
		Map<String, String> maps = new HashMap<String, String>();
		String timeString = "" + System.currentTimeMillis();
		maps.put("ts", timeString);
		maps.put("mkey", mkey);
		maps.put("spTitle", spTitle);
		maps.put("spDesc", spDesc);
		maps.put("spUrl", spUrl);
		maps.put("spAdmin", spAdmin);
		maps.put("spPrice", spPrice);
		maps.put("utruename", utruename);
		maps.put("umobile", umobile);
		maps.put("utel", utel);
		maps.put("uqq", uqq);
		maps.put("spType", spType);
		TreeMap<String, Object> treeMap=new TreeMap<String, Object>();
		treeMap.put("ts", timeString);
		treeMap.put("mkey", mkey);
		treeMap.put("spTitle", spTitle);
		treeMap.put("spDesc", spDesc);
		treeMap.put("spUrl", spUrl);
		treeMap.put("spAdmin", spAdmin);
		treeMap.put("spPrice", spPrice);
		treeMap.put("utruename", utruename);
		treeMap.put("umobile", umobile);
		treeMap.put("utel", utel);
		treeMap.put("uqq", uqq);
		treeMap.put("spType", spType);
		// Stripping the host leaves "/shops/comfirmAllTransferSend" as the signed path.
		String temp="http://api.shop.example/"+sell_shop;
		temp=temp.replaceAll("http://api.shop.example/", "");
		String sign=MyCodec.sign(temp, treeMap);
		maps.put("sign", sign);
		return execute(sell_shop, maps);
	}

	/**
	 * sid is always sent. A null or empty mkey skips ts, mkey and sign, so the request carries
	 * only sid.
	 */
	public LPResultBean get_shop_details(String mkey, long sid) {
		Map<String, String> maps = new HashMap<String, String>();
		// The long id is turned into a decimal string, and that same form is also signed. For
		// example, 42 becomes "42".
		maps.put("sid", "" + sid);
		if (!TextUtils.isEmpty(mkey)) {
			String timeString = "" + System.currentTimeMillis();
			maps.put("ts", timeString);
			maps.put("mkey", mkey);
			TreeMap<String, Object> treeMap = new TreeMap<String, Object>();
			treeMap.put("ts", timeString);
			treeMap.put("mkey", mkey);
			treeMap.put("sid", "" + sid);
			String temp="http://api.shop.example/"+shop_details;
			temp=temp.replaceAll("http://api.shop.example/", "");
			String sign=MyCodec.sign(temp, treeMap);
			maps.put("sign",sign);
		}
		return execute(shop_details, maps);
	}

	/**
	 * Unsigned Tmall search. Each filter is passed through as given, and the page values are sent
	 * as decimal strings, so 20 becomes "20".
	 */
	public LPResultBean condition_search_tmall_shops(
			String keyword, //关键词搜索
			String malltp, //商城信用分
			String brandtp, //商标种类
			String shoptypeId, //二级分类ID
			String minPrice, //价格区间
			String maxPrice,
			String sarea, //省份（*）
			String koufen, //口碑评分
			String nzzType, //品牌性质
			String shoptag, //年份
			String snbType, //服务保障
			String snbguohu, //是否可过户
			String isteam, //销售团队
			String ssort, //排序方式
			int pageSize,
			int pageNumber){	
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("keyword", keyword);
		maps.put("malltp", malltp);
		maps.put("brandtp", brandtp);
		maps.put("shoptypeId", shoptypeId);
		maps.put("minPrice", minPrice);
		maps.put("maxPrice", maxPrice);
		maps.put("sarea", sarea);
		maps.put("koufen", koufen);
		maps.put("nzzType", nzzType);
		maps.put("shoptag", shoptag);
		maps.put("snbType", snbType);
		maps.put("snbguohu", snbguohu);
		maps.put("isteam", isteam);
		maps.put("ssort", ssort);
		maps.put("pageSize", "" + pageSize);
		maps.put("pageNumber", "" + pageNumber);
		return execute(condition_search_tmall_shops, maps);
	}
	
	/**
	 * Unsigned Taobao search with the extra flag parameter and level, hours and rating ranges.
	 * Values are passed as given.
	 */
	public LPResultBean condition_search_taobao_shops(
			String flag,
			String keyword, //关键词搜索
			String isqiye, //营业执照
			String minLev, //淘宝等级
			String maxLev, 
			String shoptypeId, //二级分类ID
			String minPrice, //价格区间
			String maxPrice, 
			String sarea, //省份（*）
			String shophoursS, //经营时间
			String shophoursE, 
			String sellerposfeed, //好评率
			String virtualTrad, //信用描述
			String ratingnews, //新用户评分
			String koufen, //老用户评分
			String shoptag, //店铺属性
			String isqudao, //是否获得渠道授权
			String ssort, //排序方式
			int pageSize,
			int pageNumber){
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("flag", flag);
		maps.put("keyword", keyword);
		maps.put("isqiye", isqiye);
		maps.put("minLev", minLev);
		maps.put("maxLev", maxLev);
		maps.put("shoptypeId", shoptypeId);
		maps.put("minPrice", minPrice);
		maps.put("maxPrice", maxPrice);
		maps.put("sarea", sarea);
		maps.put("shophoursS", shophoursS);
		maps.put("shophoursE", shophoursE);
		maps.put("sellerposfeed", sellerposfeed);
		maps.put("virtualTrad", virtualTrad);
		maps.put("ratingnews", ratingnews);
		maps.put("koufen", koufen);
		maps.put("shoptag", shoptag);
		maps.put("isqudao", isqudao);
		maps.put("ssort", ssort);
		maps.put("pageSize", "" + pageSize);
		maps.put("pageNumber", "" + pageNumber);
		return execute(condition_search_taobao_shops, maps);
	}
	
	/**
	 * Unsigned search for other platforms, with its own filter set including sptype and rztype.
	 */
	public LPResultBean condition_search_other_shops(
			String keyword, //关键词搜索
			String sptype,
			String rztype, //平台认证
			String brandtp, //商标种类
			String shoptypeId, //二级分类ID
			String minPrice, //价格区间
			String maxPrice, 
			String sarea, //省份（*）
			String shophoursS, //年份
			String shophoursE, 
			String isteam, //销售团队
			String isjyan, //是否有监管账号
			String isqudao, //是否获得渠道授权
			String ssort, //排序方式
			int pageSize,
			int pageNumber){	
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("keyword", keyword);
		maps.put("sptype", sptype);
		maps.put("rztype", rztype);
		maps.put("brandtp", brandtp);
		maps.put("shoptypeId", shoptypeId);
		maps.put("minPrice", minPrice);
		maps.put("maxPrice", maxPrice);
		maps.put("sarea", sarea);
		maps.put("shophoursS", shophoursS);
		maps.put("shophoursE", shophoursE);
		maps.put("isteam", isteam);
		maps.put("isjyan", isjyan);
		maps.put("isqudao", isqudao);
		maps.put("ssort", ssort);
		maps.put("pageSize", "" + pageSize);
		maps.put("pageNumber", "" + pageNumber);
		return execute(condition_search_other_shops, maps);
	}
	
	/**
	 * Sends no parameters. The type selects the category endpoint, and any value other than the
	 * two constants falls back to the Tmall list.
	 */
	public LPResultBean find_shop_type(int type) {
		Map<String, String> maps = new HashMap<String, String>();
		if (type == AppConfig.GET_TMALL_SHOP_TYPE) {
			return execute(find_tmall_shop_type, maps);
		} else if (type == AppConfig.GET_TAOBAO_SHOP_TYPE) {
			return execute(find_taobao_shop_type, maps);
		} else {
			return execute(find_tmall_shop_type, maps);
		}
	}

	/**
	 * Guest sale: unsigned and without mkey, so it needs no login. saletype carries the type
	 * derived from the form's radio buttons.
	 */
	public LPResultBean sell_shop_not_login(String utruename,
                                            String umobile,
                                            String uqq,
                                            String saletype,
                                            String nameOrUrl) {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("utruename", utruename);
		maps.put("umobile", umobile);
		maps.put("uqq", uqq);
		maps.put("nameOrUrl", nameOrUrl);
		maps.put("saletype", saletype);
		return execute(sell_shop_not_login, maps);
	}

	/**
	 * Unsigned, with the page values turned into strings.
	 */
	public LPResultBean get_similar_shops(String sptype,
			String shoptypeId, int pageSize,
			int pageNumber) {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("sptype", sptype);
		maps.put("shoptypeId", shoptypeId);
		maps.put("pageSize", "" + pageSize);
		maps.put("pageNumber", "" + pageNumber);
		return execute(get_similar_shops, maps);
	}

	/**
	 * Both numbers are sent as decimal strings.
	 */
	public LPResultBean shop_details_qq(int mark, long shopid) {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("mark", "" + mark);
		maps.put("shopid", "" + shopid);
		return execute(shop_details_qq, maps);
	}

	/**
	 * Posts an empty parameter map.
	 */
	public LPResultBean index_sales_qq() {
		Map<String, String> maps = new HashMap<String, String>();
		return execute(index_sales_qq, maps);
	}

	/**
	 * Takes shopid as a String here, unlike the long taken by shop_details_qq.
	 */
	public LPResultBean record_qq(String qqNum, String shopid) {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("qqNum", qqNum);
		maps.put("shopid", shopid);
		return execute(record_qq, maps);
	}
}
