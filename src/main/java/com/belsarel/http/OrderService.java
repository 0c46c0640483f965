/*
 * Singleton client for order endpoints: buy now, cancel, delete cancelled, confirm receipt and
 * order detail. Each method builds the same parameters twice: a HashMap to send and a TreeMap to
 * sign. These hold a millisecond timestamp, the mkey and a shop or order id. MyCodec.sign runs
 * over the endpoint path and the sorted map, the result is added as "sign", and the request is
 * posted through execute. The signed set equals the sent set minus the sign itself, so a new
 * parameter has to go into both maps.
 */
package com.belsarel.http;

import com.belsarel.bean.LPResultBean;
import com.belsarel.util.MyCodec;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class OrderService extends BaseService {

	private static final String order_detail_method = "/consignee/consigneeGet";
	private static final String order_buy_now = "/consignee/buyNow";
	private static final String cancel_order_method = "/consignee/cancelOrder";
	private static final String delete_cancel_order_method = "/consignee/deleteOrder";
	private static final String sure_receiving_method = "/consignee/confirmReceipt";

	/**
	 * Created lazily on the first call. The second check inside the synchronized block keeps
	 * concurrent first calls from building two instances.
	 */
	private static OrderService instance = null;
	public static OrderService getInstance(){
		if(instance==null){
			synchronized (OrderService.class) {
				if (instance==null) instance = new OrderService();
			}
		}
		return instance;
	}
	/**
	 * A private constructor forces callers to go through getInstance.
	 */
	private OrderService() {}

	public LPResultBean order_buy_now(String mkey, String sid){
		Map<String, String> maps = new HashMap<String, String>();
		// One timestamp string goes into both maps, so the signed ts equals the sent ts.
		String timeString = "" + System.currentTimeMillis();
		maps.put("ts", timeString);
		maps.put("mkey", mkey);
		maps.put("sid", sid);
		// TreeMap sorts keys in natural String order, so the signing sees mkey, sid, ts.
		TreeMap<String, Object> treeMap=new TreeMap<String, Object>();
		treeMap.put("ts", timeString);
		treeMap.put("mkey", mkey);
		treeMap.put("sid", sid);
		// Prefixing the host and then stripping it with replaceAll leaves just the path. For
		// example, temp ends up as "/consignee/buyNow", the same as the constant.
		String temp="http://api.shop.example/"+order_buy_now;
		temp=temp.replaceAll("http://api.shop.example/", "");
		String sign=MyCodec.sign(temp, treeMap);
		// The sign is added after signing, so it is not part of its own input.
		maps.put("sign", sign);
		return execute(order_buy_now, maps);
	}

	/**
	 * Same signing steps, keyed by conId instead of sid. Sorted signing order: conId, mkey, ts.
	 */
	public LPResultBean cancel_order_service(String mkey, String conId){
		Map<String, String> maps = new HashMap<String, String>();
		String timeString = "" + System.currentTimeMillis();
		maps.put("ts", timeString);
		maps.put("mkey", mkey);
		maps.put("conId", conId);
		TreeMap<String, Object> treeMap=new TreeMap<String, Object>();
		treeMap.put("ts", timeString);
		treeMap.put("mkey", mkey);
		treeMap.put("conId", conId);
		String temp="http://api.shop.example/"+cancel_order_method;
		temp=temp.replaceAll("http://api.shop.example/", "");
		String sign=MyCodec.sign(temp, treeMap);
		maps.put("sign", sign);
		return execute(cancel_order_method, maps);
	}

	/**
	 * Same as cancel but posts to the delete endpoint.
	 */
	public LPResultBean delete_cancel_order_service(String mkey, String conId){
		Map<String, String> maps = new HashMap<String, String>();
		String timeString = "" + System.currentTimeMillis();
		maps.put("ts", timeString);
		maps.put("mkey", mkey);
		maps.put("conId", conId);
		TreeMap<String, Object> treeMap=new TreeMap<String, Object>();
		treeMap.put("ts", timeString);
		treeMap.put("mkey", mkey);
		treeMap.put("conId", conId);
		String temp="http://api.shop.example/"+delete_cancel_order_method;
		temp=temp.replaceAll("http://api.shop.example/", "");
		String sign=MyCodec.sign(temp, treeMap);
		maps.put("sign", sign);
		return execute(delete_cancel_order_method, maps);
	}

	/**
	 * Same as cancel but posts to the confirm-receipt endpoint.
	 */
	public LPResultBean sure_receiving_service(String mkey, String conId){
		Map<String, String> maps = new HashMap<String, String>();
		String timeString = "" + System.currentTimeMillis();
		maps.put("ts", timeString);
		maps.put("mkey", mkey);
		maps.put("conId", conId);
		TreeMap<String, Object> treeMap=new TreeMap<String, Object>();
		treeMap.put("ts", timeString);
		treeMap.put("mkey", mkey);
		treeMap.put("conId", conId);
		String temp="http://api.shop.example/"+sure_receiving_method;
		temp=temp.replaceAll("http://api.shop.example/", "");
		String sign=MyCodec.sign(temp, treeMap);
		maps.put("sign", sign);
		return execute(sure_receiving_method, maps);
	}

	/**
	 * Takes conId before mkey, the reverse of the other conId methods, so callers must pass the
	 * arguments in this order.
	 */
	public LPResultBean order_detail_service(String conId, String mkey){

		Map<String, String> maps = new HashMap<String, String>();
		maps.put("conId", conId);
		maps.put("mkey", mkey);
		String timeString = "" + System.currentTimeMillis();
		maps.put("ts", timeString);
		TreeMap<String, Object> treeMap=new TreeMap<String, Object>();
		treeMap.put("conId", conId);
		treeMap.put("mkey", mkey);
		treeMap.put("ts", timeString);
		// Gives "/consignee/consigneeGet" as the signed path.
		String temp="http://api.shop.example/"+order_detail_method;
		temp=temp.replaceAll("http://api.shop.example/", "");
		String sign=MyCodec.sign(temp, treeMap);
		maps.put("sign", sign);
		return execute(order_detail_method, maps);
	}
}
