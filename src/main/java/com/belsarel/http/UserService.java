/*
 * Builds the form parameters for the app's account, profile, feedback, question, favourites,
 * buy/sell, notice and shop-comparison requests and sends each one through the inherited execute
 * call, which returns an LPResultBean. Every request method puts its fields into a fresh HashMap
 * under the keys the server expects. Many methods also add a millisecond timestamp ("ts") and the
 * session key ("mkey"), copy the fields to be signed into a TreeMap so the keys are sorted, and
 * pass the endpoint path with that map to MyCodec.sign, adding the result to the request as
 * "sign". A single lazily created instance is shared, and no request state outlives a call,
 * because each method builds its own maps.
 */
package com.belsarel.http;

import android.text.TextUtils;

import com.belsarel.app.AppConfig;
import com.belsarel.bean.LPResultBean;
import com.belsarel.util.MyCodec;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Extends BaseService, which supplies the execute(path, params) call that every request method
 * ends with.
 */
public class UserService extends BaseService {
	/**
	 * Created on the first getInstance call and then reused for the life of the process.
	 */
	private static UserService instance = null;

	public static UserService getInstance() {
		// Takes the class lock on every call, so two threads calling at the same time for the
		// first time still end up with a single instance.
		synchronized (UserService.class) {
			if (instance == null) {
				instance = new UserService();
			}
		}
		return instance;
	}

	/**
	 * Private, so the only instances are those made through getInstance.
	 */
	private UserService() {}
	
	/**
	 * check username
	 */
	private static final String user_name_isuse = "/user/checkUserName";
	/**
	 * Unsigned request: it carries only the username, with no ts, mkey or sign.
	 */
	public LPResultBean user_name_isuse(String username) {
		Map<String, String> maps = new HashMap<String, String>();
		
		maps.put("username", username);
		
		return execute(user_name_isuse, maps);
	}
	
	/**
	 * check umobile
	 */
	private static final String user_phone_isues = "/user/checkUmobile";
	
	/**
	 * Unsigned availability check that sends the phone number under the "umobile" key.
	 */
	public LPResultBean user_phone_isues(String umobile) {
		Map<String, String> maps = new HashMap<String, String>();
		
		maps.put("umobile", umobile);
		
		return execute(user_phone_isues, maps);
	}
	
	/**
	 * register
	 */
	private static final String user_register = "/user/doRegister";
	
	/**
	 * The argument names differ from the server keys: username goes out as "loginname", phone as
	 * "umobile" and referee as "tjperson". No signature is added.
	 */
	public LPResultBean user_register(String username, String password,
			String phone, String referee) {
		Map<String, String> pams = new HashMap<String, String>();
		pams.put("loginname", username);
		pams.put("loginpwd", password);
		pams.put("umobile", phone);
		pams.put("tjperson", referee);
		return execute(user_register, pams);
		
	}

	/**
	 * login
	 */
	private static final String user_login = "/user/doLogin";
			
	/**
	 * The username argument is sent under the "umobile" key, so callers pass the value the server
	 * treats as the mobile number. The password goes out as "loginpwd" with no signature.
	 */
	public LPResultBean user_login(String username, String password) {
			
			Map<String, String> pams = new HashMap<String, String>();
			pams.put("umobile", username);
			pams.put("loginpwd", password);
			return execute(user_login, pams);
	}
	
	/**
	 * sendValidateCode/umobile
	 */
	
	private static final String user_security_code = "/user/sendValidateCode/umobile";
	
	/**
	 * Unsigned request: it sends the mobile number and the number argument exactly as given.
	 */
	public LPResultBean user_security_code(String umobile, String number) {
		Map<String, String> maps = new HashMap<String, String>();
		
		maps.put("umobile", umobile);
		maps.put("number", number);
		
		return execute(user_security_code, maps);
	}
	
	/**
	 * upateLoginPwd
	 */
	private static final String user_update_password = "/user/updateLoginPwd";
	
	/**
	 * Signed request. The sorted map holds loginPwd, mkey and ts, and TreeMap's natural String
	 * order hands them to MyCodec.sign as loginPwd, mkey, ts, whatever order they were put in.
	 */
	public LPResultBean user_update_pwd(String loginPwd, String mkey, String loginname) {
		Map<String, String> maps = new HashMap<String, String>();
		
		// The one timestamp string is written into both maps, so the ts that is sent matches the
		// ts that was signed. Reading the clock twice could give two different values.
		String timeString = "" + System.currentTimeMillis();
		maps.put("ts", timeString);
		maps.put("mkey", mkey);
		maps.put("loginPwd", loginPwd);

		//sign
		TreeMap<String, Object> treeMap = new TreeMap<String, Object>();
		treeMap.put("ts", timeString);
		treeMap.put("mkey", mkey);
		treeMap.put("loginPwd", loginPwd);
		String temp = ("http://center.example/" + user_update_password).replaceAll("http://center.example/", "");
		// The signature is computed over the path and the sorted fields, and then sent as one more
		// form field beside the plain values.
		String sign = MyCodec.sign(temp,treeMap);
		maps.put("sign", sign);

		return execute(user_update_password, maps);
	}

    /**
     *  toFindPwdByMobile
     */
    private static final String user_reset_password = "/user/toFindPwdByMobile";


    /**
     * Unsigned request: it sends the mobile number and the new password with no ts or mkey.
     */
    public LPResultBean user_reset_password(String umobile,
 String newLoginpwd) {
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("umobile", umobile);
        maps.put("newLoginpwd", newLoginpwd);
        return execute(user_reset_password, maps);
    }



    /**
	 * set and upate pay password
	 */
	private static final String user_set_pay_password = "/user/saveOrUpdatePaypwd";
	
	/**
	 * Signed like user_update_pwd, with sorted keys mkey, payPwd, ts.
	 */
	public LPResultBean set_pay_password(String payPwd, String mkey) {
		Map<String, String> maps = new HashMap<String, String>();
		
		String timeString = "" + System.currentTimeMillis();
		maps.put("ts", timeString);
		maps.put("mkey", mkey);
		maps.put("payPwd", payPwd);

		//sign
		TreeMap<String, Object> treeMap = new TreeMap<String, Object>();
		treeMap.put("ts", timeString);
		treeMap.put("mkey", mkey);
		treeMap.put("payPwd", payPwd);
		String temp = ("http://center.example/" + user_set_pay_password).replaceAll("http://center.example/", "");
		String sign = MyCodec.sign(temp,treeMap);
		maps.put("sign", sign);

		return execute(user_set_pay_password, maps);
	}
	
	/**
	 * 我的帐号接口
	 */
	
	private static final String user_account_info = "/user/accountAndSafeMsg";
			
	/**
	 * Signs only ts and mkey, because the request carries no other fields.
	 */
	public LPResultBean user_account_info(String mKey){
		Map<String , String> maps = new HashMap<String , String>();
		String timeString = ""+System.currentTimeMillis();
		maps.put("ts", timeString);
		maps.put("mkey", mKey);
		
		TreeMap<String, Object> treeMap = new TreeMap<String, Object>();
		treeMap.put("ts", timeString);
		treeMap.put("mkey", mKey);
		String temp = ("http://center.example/" + user_account_info).replaceAll("http://center.example/", "");
		String sign = MyCodec.sign(temp, treeMap);
		maps.put("sign", sign);
		
		return execute(user_account_info, maps);
	}
	
	/**
	 * 上传图片
	 */
	private static final String user_upload_pic = "";
	
	/**
	 * 获取用户个人信息
	 */
	private static final String user_information = "/user/selectMyData";
	/**
	 * Same signing as user_account_info (keys mkey, ts), sent to the profile path.
	 */
	public LPResultBean user_information(String mkey){
		Map<String, String> maps = new HashMap<String, String>();
		String timeString = ""+System.currentTimeMillis();
		maps.put("ts", timeString);
		maps.put("mkey", mkey);
		
		TreeMap<String, Object> treeMap = new TreeMap<String, Object>();
		treeMap.put("ts", timeString);
		treeMap.put("mkey", mkey);
		String temp = ("http://center.example/" + user_information).replaceAll("http://center.example/", "");
		String sign = MyCodec.sign(temp, treeMap);
		maps.put("sign", sign);
		
		return execute(user_information, maps);

	}
	
	
	/**
	 * 修改昵称接口
	 */
	
	private static final String user_update_nick_name = "/user/updateNickName";
	/**
	 * Signs mkey, nickname and ts, in that sorted order.
	 */
	public LPResultBean user_update_nick_name(String mkey , String nickname){
		Map<String , String> maps = new HashMap<String , String>();
		String timeString = ""+System.currentTimeMillis();
		maps.put("ts", timeString);
		maps.put("mkey", mkey);
		maps.put("nickname", nickname);
		
		//sign
		TreeMap<String, Object> treeMap = new TreeMap<String, Object>();
		treeMap.put("ts", timeString);
		treeMap.put("mkey", mkey);
		treeMap.put("nickname", nickname);
		String temp = ("http://center.example/" + user_update_nick_name).replaceAll("http://center.example/", "");
		String sign = MyCodec.sign(temp, treeMap);
		maps.put("sign", sign);
		
		return execute(user_update_nick_name, maps);
	}
	
	/**
	 * 修改性别
	 */
	
	private static final String user_update_sex = "/user/updateUsex";
	/**
	 * Signs mkey, ts and usex, in that sorted order.
	 */
	public LPResultBean user_update_sex(String mkey , String usex){
		Map<String , String> maps = new HashMap<String , String>();
		String timeString = ""+System.currentTimeMillis();
		maps.put("ts", timeString);
		maps.put("mkey", mkey);
		maps.put("usex", usex);
		
		//sign
		TreeMap<String, Object> treeMap = new TreeMap<String,Object>();
		treeMap.put("ts", timeString);
		treeMap.put("mkey", mkey);
		treeMap.put("usex", usex);
		String temp = ("http://center.example/" + user_update_sex).replaceAll("http://center.example/", "");
		String sign = MyCodec.sign(temp, treeMap);
		maps.put("sign", sign);
		
		return execute(user_update_sex, maps);
	}
	
	/**
	 * 修改头像
	 */
	
	private static final String user_update_img = "/user/selectMyData"; 
	
	/**
	 * Sends only the ticket, unsigned, to the same path string that user_information uses.
	 */
	public LPResultBean user_update_img(String ticket , String miniType){
		Map<String,String> maps = new HashMap<String,String>();
		maps.put("ticket", ticket);
		
		return execute(user_update_img, maps);
	}
	
	/**
	 * 提交反馈
	 */
	private static final String user_send_suggest = "/userjy/sendJianyi";
	
	/**
	 * Signs jycontent, mkey and ts. The feedback text is part of the signature, so it must reach
	 * both maps unchanged.
	 */
	public LPResultBean send_suggest(String jycontent, String mkey){
		Map<String , String> maps = new HashMap<String , String>();
		String timeString = ""+System.currentTimeMillis();
		maps.put("ts", timeString);
		maps.put("mkey", mkey);
		maps.put("jycontent", jycontent);
		
		
		//sign
		TreeMap<String, Object> treeMap = new TreeMap<String,Object>();
		treeMap.put("ts", timeString);
		treeMap.put("mkey", mkey);
		treeMap.put("jycontent", jycontent);		
		String temp = ("http://center.example/" + user_send_suggest).replaceAll("http://center.example/", "");
		String sign = MyCodec.sign(temp, treeMap);
		maps.put("sign", sign);
		
		return execute(user_send_suggest, maps);
	}
	
	/**
	 * 投诉
	 */
	
	private static final String user_my_complain = "/userTs/complaintsList";
	
	/**
	 * The page numbers are turned into decimal strings (10 becomes "10") before they go into
	 * either map, so the signed values equal the sent ones. Sorted signing order: mkey,
	 * pageNumber, pageSize, ts.
	 */
	public LPResultBean user_my_complaint(String mkey, int pageSize, int pageNumber) {
		Map<String, String> maps = new HashMap<String, String>();
		String timeString = ""+System.currentTimeMillis();
		maps.put("ts", timeString);
		maps.put("mkey", mkey);
		maps.put("pageSize", ""+pageSize);
		maps.put("pageNumber", ""+pageNumber);
		
		//sign
		TreeMap<String, Object> treeMap = new TreeMap<String,Object>();
		treeMap.put("ts", timeString);
		treeMap.put("mkey", mkey);
		treeMap.put("pageSize", ""+pageSize);
		treeMap.put("pageNumber", ""+pageNumber);
		String temp = ("http://center.example/" + user_my_complain).replaceAll("http://center.example/", "");
		String sign = MyCodec.sign(temp, treeMap);
		maps.put("sign", sign);
		
		return execute(user_my_complain, maps);
	}
	
	/**
	 * 评价
	 */
	private static final String user_my_evaluate = "/user/findUserOpinion";
	/**
	 * Same paging and signing pattern as user_my_complaint, sent to the evaluation-list path.
	 */
	public LPResultBean user_my_evaluate(String mkey, int pageSize, int pageNumber) {
		Map<String, String> maps = new HashMap<String, String>();
		String timeString = ""+System.currentTimeMillis();
		maps.put("ts", timeString);
		maps.put("mkey", mkey);
		maps.put("pageSize", ""+pageSize);
		maps.put("pageNumber", ""+pageNumber);
		
		//sign
		TreeMap<String, Object> treeMap = new TreeMap<String,Object>();
		treeMap.put("ts", timeString);
		treeMap.put("mkey", mkey);
		treeMap.put("pageSize", ""+pageSize);
		treeMap.put("pageNumber", ""+pageNumber);
		String temp = ("http://center.example/" + user_my_evaluate).replaceAll("http://center.example/", "");
		String sign = MyCodec.sign(temp, treeMap);
		maps.put("sign", sign);
		
		return execute(user_my_evaluate, maps);
	}
	
	/**
	 * 评价和投诉次数
	 */
	private static final String user_my_complain_evaluate_num = "/user/findUserOpinionAndTsCount";
	
	/**
	 * 提建议和咨询的次数
	 */
	private static final String user_my_consult_suggest_num = "/user/findUserJyAndTiWenCount";
	
	public LPResultBean user_my_num(String mkey,int type) {
		// USER_MY_CONSULT_SUGGEST_NUM and USER_MY_COMPLAIN_EVALUATE_NUM pick the endpoint; the signed
		// keys are ts and mkey for both.
		LPResultBean lpResultBean = null;
		// The shared fields are filled in before the type is checked. The sign is added inside
		// each branch, because the signature covers the endpoint path and the two branches use
		// different paths.
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("mkey", mkey);
		String timeString = ""+System.currentTimeMillis();
		maps.put("ts", timeString);
		
		//sign
		TreeMap<String, Object> treeMap = new TreeMap<String,Object>();
		treeMap.put("ts", timeString);
		treeMap.put("mkey", mkey);
		// Only these two types send a request. Any other value skips both branches and returns
		// null, so callers must handle a null result.
		if(type == AppConfig.USER_MY_CONSULT_SUGGEST_NUM ){
			String temp = ("http://center.example/" + user_my_consult_suggest_num).replaceAll("http://center.example/", "");
			String sign = MyCodec.sign(temp, treeMap);
			maps.put("sign", sign);
			lpResultBean = execute(user_my_consult_suggest_num, maps);
		}else if(type == AppConfig.USER_MY_COMPLAIN_EVALUATE_NUM){
			String temp = ("http://center.example/" + user_my_complain_evaluate_num).replaceAll("http://center.example/", "");
			String sign = MyCodec.sign(temp, treeMap);
			maps.put("sign", sign);
			lpResultBean =  execute(user_my_complain_evaluate_num, maps);
		}
		
		return lpResultBean;
	}
	
	/**
	 * 高校列表
	 */
	private static final String storet_college_Apath = "/school/findDsSchoolwq";
	private static final String storet_college_Bpath = "/school/findDsSchoolsq";
	private static final String storet_college_Npath = "/school/findDsSchoolxq";
	/**
	 * Unsigned request whose label picks the endpoint: 0 sends to the "xq" path, 1 to the "sq"
	 * path and 2 to the "wq" path. The label itself is also sent as a field.
	 */
	public LPResultBean store_taking_university(int label){
		Map<String , String> maps = new HashMap<String , String>();
		maps.put("label", ""+label);

        // A label outside 0 to 2 matches no case, so the path stays the empty string when it is
        // handed to execute.
        String origin_url = "";
        switch (label){
            case 0:
               origin_url = storet_college_Npath;
                break;
            case 1:
               origin_url = storet_college_Bpath;
                break;
            case 2:
               origin_url = storet_college_Apath;
                break;
 
		}
		return execute(origin_url, maps);
}
	
	/**
	 * 提交提问
	 */
	private static final String user_question_submit = "/questions/saveTiwen";
	/**
	 * The two int ids are turned into strings before signing. The sorted signing order is
	 * categoryid, content, mkey, mkid, title, ts; for example, "mkey" comes before "mkid" because
	 * 'e' sorts before 'i'.
	 */
	public LPResultBean user_question_confirm(
			String title, String content, int mkid,
			int categoryid, String mKey
			) {
		
		Map<String, String> maps = new HashMap<String, String>();
		String timeString = ""+System.currentTimeMillis();
		maps.put("ts", timeString);
		maps.put("mkey", mKey);
		maps.put("title", title);
		maps.put("content", content);
		maps.put("mkid", ""+mkid);
		maps.put("categoryid", ""+categoryid);
		
		//sign
		TreeMap<String, Object> treeMap = new TreeMap<String,Object>();
		treeMap.put("ts", timeString);
		treeMap.put("mkey", mKey);
		treeMap.put("title", title);
		treeMap.put("content", content);
		treeMap.put("mkid", ""+mkid);
		treeMap.put("categoryid", ""+categoryid);
		String temp = ("http://center.example/" + user_question_submit).replaceAll("http://center.example/", "");
		String sign = MyCodec.sign(temp, treeMap);
		maps.put("sign", sign);
		
		return execute(user_question_submit, maps);
	}
	/**
	 * 生成类目列表
	 */
	private static final String user_question_one = "/cate/selectCategoryOne";
	/**
	 * Sends an empty parameter map to fetch the top-level category list.
	 */
	public LPResultBean user_question_one() {
		Map<String, String> maps = new HashMap<String, String>();
		return execute(user_question_one, maps);
	}
	private static final String user_question_two = "/cate/selectCategoryTwo";
	/**
	 * Sends the parent category id as a string to fetch its subcategories.
	 */
	public LPResultBean user_question_two(int id) {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("id", ""+id);
		return execute(user_question_two, maps);
		
	}
	
	/**
	 * 我的疑问
	 */
	private static final String user_my_question = "/questions/findUserTiwen";
	/**
	 * The fields go into the TreeMap in a different order than in other methods, but the map sorts
	 * its keys, so MyCodec.sign still receives mkey, pageNumber, pageSize, ts.
	 */
	public LPResultBean user_my_ask_question(String mkey, int pageNumber, int pageSize){
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("mkey", mkey);
		maps.put("pageNumber", ""+pageNumber);
		maps.put("pageSize", ""+pageSize);
		String time = "" + System.currentTimeMillis();
		maps.put("ts", time);
		
		//sign
		TreeMap<String, Object> treeMap = new TreeMap<String,Object>();
		
			treeMap.put("mkey", mkey);
			treeMap.put("ts", time);
			treeMap.put("pageNumber",""+pageNumber );
			treeMap.put("pageSize", ""+pageSize);
			String temp = ("http://center.example/" + user_my_question).replaceAll("http://center.example/", "");
			String sign = MyCodec.sign(temp, treeMap);
			maps.put("sign", sign);
		
		return execute(user_my_question, maps);
	}
	
	
	/**
	 * 网友提问
	 */
	private static final String user_net_friend_ask = "/questions/findWyTiwen";
	
	/**
	 * Same paging and signing pattern as user_my_ask_question, sent to the other users' question
	 * list.
	 */
	public LPResultBean user_net_friend_ask(String mkey, int pageNumber, int pageSize){
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("mkey", mkey);
		maps.put("pageNumber", ""+pageNumber);
		maps.put("pageSize", ""+pageSize);
		String time = "" + System.currentTimeMillis();
		maps.put("ts", time);
		
		//sign
		TreeMap<String, Object> treeMap = new TreeMap<String,Object>();
		treeMap.put("ts", time);
		treeMap.put("mkey", mkey);
			treeMap.put("pageNumber",""+pageNumber );
			treeMap.put("pageSize", ""+pageSize);
			String temp = ("http://center.example/" + user_net_friend_ask).replaceAll("http://center.example/", "");
			String sign = MyCodec.sign(temp, treeMap);
			maps.put("sign", sign);
		
		return execute(user_net_friend_ask, maps);
	}
	

	/**
	 * 求购发布服务
	 */
	private static final String realse_buy_method = "/shops/sendXuQiu";
	
	/**
	 * Unsigned request: the caller is identified by the ticket, not by mkey and ts.
	 */
	public LPResultBean release_buy_service(String trueName, String mobileNum, 
			String qqnum, String xqdesc, String ticket){
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("trueName", trueName);
		maps.put("mobileNum", mobileNum);
		maps.put("qqnum", qqnum);
		maps.put("xqdesc", xqdesc);
		maps.put("ticket", ticket);
		
		return execute(realse_buy_method, maps);
	}
	
	/**
	 * 我要估价
	 */
	private static final String shopappraisal_metho = "/shops/spevaluate";
	private static final String shopappraisal_methos = "/shops/spevaluate";
	/**
	 * Signs all eight fields. The sorted order is custmobile, custmqq, keprice, mkey, mmoney,
	 * shopurl, ts, ymoney. The price and contact values are sent as the strings the caller gives.
	 */
	public LPResultBean shopAppraisal_service(String mkey, String shopurl,  String ymoney,String mmoney,
			String keprice, String custmqq, String custmobile){
		Map<String, String> maps = new HashMap<String, String> ();
		String time = "" + System.currentTimeMillis();
		maps.put("mkey", mkey);
		maps.put("ts", time);
		maps.put("shopurl", shopurl);
		maps.put("ymoney", ymoney);
		maps.put("mmoney", mmoney);
		maps.put("keprice", keprice);
		maps.put("custmqq", custmqq);
		maps.put("custmobile", custmobile);
		
		//sign
		TreeMap<String, Object> treeMap = new TreeMap<String,Object>();
		treeMap.put("mkey", mkey);
		treeMap.put("ts", time);
		treeMap.put("shopurl", shopurl);
		treeMap.put("ymoney", ymoney);
		treeMap.put("mmoney", mmoney);
		treeMap.put("keprice", keprice);
		treeMap.put("custmqq", custmqq);
		treeMap.put("custmobile", custmobile);
		String temp = ("http://center.example/" + shopappraisal_methos).replaceAll("http://center.example/", "");
		String sign = MyCodec.sign(temp, treeMap);
		maps.put("sign", sign);
		
		
		return execute(shopappraisal_methos, maps);
	}
	
	/**
	 * 添加收藏
	 */
	private static final String addCollect_shop_method = "/collections/myCollection";
	/**
	 * Signs id, mkey and ts. The id is the item being added to favourites.
	 */
	public LPResultBean collect_add_service(String mkey, String id){
		Map<String, String> maps = new HashMap<String, String>();
		
		String timeString = ""+System.currentTimeMillis();
		maps.put("ts", timeString);
		maps.put("mkey", mkey);
		maps.put("id", id);
		
		//sign
		TreeMap<String, Object> treeMap = new TreeMap<String,Object>();
		treeMap.put("ts", timeString);
		treeMap.put("mkey", mkey);
		treeMap.put("id", id);
		String temp = ("http://center.example/" + addCollect_shop_method).replaceAll("http://center.example/", "");
		String sign = MyCodec.sign(temp, treeMap);
		maps.put("sign", sign);
		
		return execute(addCollect_shop_method, maps);
	}
	
	
	/**
	 * 取消收藏
	 */
	private static final String deleteCollect_shop_method = "/collections/delCollection";
	
	/**
	 * Same fields and signature as collect_add_service, but sent to the favourites-delete path.
	 */
	public LPResultBean collect_delete_service(String mkey, String id){
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("mkey", mkey);
		
		String timeString = ""+System.currentTimeMillis();
		maps.put("ts", timeString);
		maps.put("id", id);
		
		//sign
		TreeMap<String, Object> treeMap = new TreeMap<String,Object>();
		treeMap.put("ts", timeString);
		treeMap.put("mkey", mkey);
		treeMap.put("id", id);
		String temp = ("http://center.example/" + deleteCollect_shop_method).replaceAll("http://center.example/", "");
		String sign = MyCodec.sign(temp, treeMap);
		maps.put("sign", sign);
		
		return execute(deleteCollect_shop_method, maps);
	}
	
	/**
	 * 添加服务或取消服务的集合
	 * 特征是收藏后的柜台id
	 */
	public LPResultBean collect_show_service(String ticket, String id, int flag){
		// Unsigned variant identified by ticket: flag 1 uses the add path and flag 2 the delete
		// path. Both share their path constants with the signed methods above.
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("ticket", ticket);
		maps.put("id", id);
		// Any flag other than 1 or 2 leaves this as the empty string, and that empty path is then
		// passed to execute.
		String mehtod = "";
		if(flag == 1){
			mehtod = addCollect_shop_method;
		}else if(flag == 2){
			mehtod = deleteCollect_shop_method;
		}
		
		return execute(mehtod, maps);
	}
	
	
	

	/**
	 * 展示收藏列表
	 */
	private static final String collect_show_selectMethod = "/collections/collectionList";
	/**
	 * Signs mkey, pageNumber, pageSize and ts to fetch one page of the favourites list.
	 */
	public LPResultBean collect_select_service(String mkey, int pageNumber, int pageSize){
		Map<String, String> maps = new HashMap<String, String>();
		String timeString = ""+System.currentTimeMillis();
		maps.put("ts", timeString);
		maps.put("mkey", mkey);
		maps.put("pageNumber", ""+pageNumber);
		maps.put("pageSize", ""+pageSize);
		
		//sign
		TreeMap<String, Object> treeMap = new TreeMap<String,Object>();
		treeMap.put("ts", timeString);
		treeMap.put("mkey", mkey);
		treeMap.put("pageNumber", ""+pageNumber);
		treeMap.put("pageSize", ""+pageSize);
		String temp = ("http://center.example/" + collect_show_selectMethod).replaceAll("http://center.example/", "");
		String sign = MyCodec.sign(temp, treeMap);
		maps.put("sign", sign);
		
		return execute(collect_show_selectMethod, maps);
	}
	
	
	/**
	 * 手机绑定接口
	 */
	private static final String phone_identity_method = "/user/editUmobile";
	/**
	 * String.valueOf on the Integer gives its decimal text, or the string "null" when mk is null.
	 * That text is sent and signed as "mark".
	 */
	public LPResultBean phone_identity_service(String mkey, String phone, Integer mk){
		Map<String, String> maps = new HashMap<String, String>();
		String mark = String.valueOf(mk);
		String timeString = ""+System.currentTimeMillis();
		maps.put("ts", timeString);
		maps.put("mkey", mkey);
		maps.put("umobile", phone);
		maps.put("mark", mark);
		
		//sign
		TreeMap<String, Object> treeMap = new TreeMap<String,Object>();
		treeMap.put("ts", timeString);
		treeMap.put("mkey", mkey);
		treeMap.put("umobile", phone);
		treeMap.put("mark", mark);
		String temp = ("http://center.example/" + phone_identity_method).replaceAll("http://center.example/", "");
		String sign = MyCodec.sign(temp, treeMap);
		maps.put("sign", sign);
		
		
		return execute(phone_identity_method, maps);
	}
	
	/**
	 * 邮箱认证接口
	 */
	private static final String email_identtity_method = "/user/saveEmail";
	/**
	 * Unsigned request: it sends the login name, the email address and the ticket.
	 */
	public LPResultBean email_identity_service(String loginname, String uemail, String ticket){
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("loginname", loginname);
		maps.put("uemail", uemail);
		maps.put("ticket", ticket);
		
		return execute(email_identtity_method, maps);
	}
	
	/**
	 * 我的建议（要sign）
	 * @param pageSize
	 * @param pageNumber
	 * @return
	 */
	private static final String user_my_suggestion = "/userjy/wdjianyi";
	/**
	 * Same signed paging pattern as user_my_complaint, sent to the user's own suggestion list.
	 */
	public LPResultBean user_my_suggestion(String mkey, int pageSize, int pageNumber) {
		
		Map<String, String> maps = new HashMap<String, String>();
		String timeString = ""+System.currentTimeMillis();
		maps.put("ts", timeString);
		maps.put("mkey", mkey);
		maps.put("pageSize", ""+pageSize);
		maps.put("pageNumber", ""+pageNumber);
		
		//sign
		TreeMap<String, Object> treeMap = new TreeMap<String,Object>();
		treeMap.put("ts", timeString);
		treeMap.put("mkey", mkey);
		treeMap.put("pageSize", ""+pageSize);
		treeMap.put("pageNumber", ""+pageNumber);
		String temp = ("http://center.example/" + user_my_suggestion).replaceAll("http://center.example/", "");
		String sign = MyCodec.sign(temp, treeMap);
		maps.put("sign", sign);
		
		return execute(user_my_suggestion, maps);
	}
	
	/**
	 * 提交用户评论
	 * @param ticket
	 * @param shopsid
	 * @param salesid
	 * @param dafen
	 * @param body
	 * @return
	 */
	private static final String user_send_evaluate = "/user/userOpinion";
	/**
	 * Unsigned request. The float score is turned into Java's float text, so 4f becomes "4.0" and
	 * 4.5f becomes "4.5", and a null body is sent as the string "null".
	 */
	public LPResultBean user_send_evaluate(String ticket, String shopsid, String salesid,float dafen, String body){
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("ticket", ticket);
		maps.put("shopsid", shopsid);
		maps.put("salesid", salesid);
		maps.put("dafen", ""+dafen);
		maps.put("body", ""+body );
		
		return execute(user_send_evaluate, maps);
	}
	
	/**
	 * 求购服务
	 */
	private static final String iam_buyer_method = "/consignee/consigneeList";
	/**
	 * The page values arrive as strings and go into both maps as given, with no number conversion.
	 */
	public LPResultBean iam_buyer_service(String mkey,String pageNumber, String pageSize){
		Map<String, String> maps = new HashMap<String, String>();
		String timeString = ""+System.currentTimeMillis();
		maps.put("ts", timeString);
		maps.put("mkey", mkey);
		maps.put("pageNumber", pageNumber);
		maps.put("pageSize", pageSize);
		
		//sign
		TreeMap<String, Object> treeMap = new TreeMap<String,Object>(); 
		treeMap.put("ts", timeString);
		treeMap.put("mkey", mkey);
		treeMap.put("pageNumber", pageNumber);
		treeMap.put("pageSize", pageSize);
		String temp = ("http://center.example/" + iam_buyer_method).replaceAll("http://center.example/", "");
		String sign = MyCodec.sign(temp, treeMap);
		maps.put("sign", sign);
		
		return execute(iam_buyer_method, maps);
	}
	/**
	 * 出售服务
	 */
	private static final String iam_seller_method = "/consignee/sellerShops";
	/**
	 * Same signed paging as iam_buyer_service, sent to the seller list path.
	 */
	public LPResultBean iam_seller_service(String mkey,String pageNumber, String pageSize){
		Map<String, String> maps = new HashMap<String, String>();
		String timeString = ""+System.currentTimeMillis();
		maps.put("ts", timeString);
		maps.put("mkey", mkey);
		maps.put("pageNumber", pageNumber);
		maps.put("pageSize", pageSize);
		
		//sign
		TreeMap<String, Object> treeMap = new TreeMap<String,Object>();
		treeMap.put("ts", timeString);
		treeMap.put("mkey", mkey);
		treeMap.put("pageNumber", pageNumber);
		treeMap.put("pageSize", pageSize);
		String temp = ("http://center.example/" + iam_seller_method).replaceAll("http://center.example/", "");
		String sign = MyCodec.sign(temp, treeMap);
		maps.put("sign", sign);
		
		
		return execute(iam_seller_method, maps);
	}
	
	/**
	 * 求购 下面的分状态展示
	 */
	private static final String iam_buyer_status_method = "/consignee/statusConsigneeBuyer";
	/**
	 * Adds the int status to the paged, signed buyer request. The sorted signing order is mkey,
	 * pageNumber, pageSize, status, ts.
	 */
	public LPResultBean iam_buyer_sbStatus_service(int status, int pageSize, int pageNumber, String mkey){
		
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("status", ""+status);
		maps.put("pageSize", ""+pageSize);
		maps.put("pageNumber", ""+pageNumber);
		maps.put("mkey", mkey);
		String time = "" + System.currentTimeMillis();
		maps.put("ts", time);
		
		//sign
		TreeMap<String, Object> treeMap = new TreeMap<String,Object>();
		treeMap.put("ts", time);
		treeMap.put("mkey", mkey);
		treeMap.put("status", ""+status);
		treeMap.put("pageSize", ""+pageSize);
		treeMap.put("pageNumber", ""+pageNumber);
		String temp = ("http://center.example/" + iam_buyer_status_method).replaceAll("http://center.example/", "");
		String sign = MyCodec.sign(temp, treeMap);
		maps.put("sign", sign);
		
		return execute(iam_buyer_status_method, maps);
	}
	
	/**
	 * '卖'下面的分状态
	 */
	private static final String iam_seller_status_method = "/consignee/statusConsigneeSeller";
	/**
	 * Seller counterpart of iam_buyer_sbStatus_service, with the same fields and signature.
	 */
	public LPResultBean iam_seller_sbStatus_service(int status,int pageSize,  int pageNumber, String mkey){
		
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("status", ""+status);
		maps.put("pageSize", ""+pageSize);
		maps.put("pageNumber", ""+pageNumber);
		maps.put("mkey", mkey);
		String time = "" + System.currentTimeMillis();
		maps.put("ts", time);
		
		//sign
		TreeMap<String, Object> treeMap = new TreeMap<String,Object>();
		treeMap.put("ts", time);
		treeMap.put("mkey", mkey);
		treeMap.put("status", ""+status);
		treeMap.put("pageSize", ""+pageSize);
		treeMap.put("pageNumber", ""+pageNumber);
		String temp = ("http://center.example/" + iam_seller_status_method).replaceAll("http://center.example/", "");
		String sign = MyCodec.sign(temp, treeMap);
		maps.put("sign", sign);
		
		return execute(iam_seller_status_method, maps);
	}
	
	/**
	 * 查询新公告接口
	 */
	
	private static final String new_notice_method = "/wsNotice/findZdingTitle";
	/**
	 * Passes null, not an empty map, as the parameter set.
	 */
	public LPResultBean new_notice_service(){
		return execute(new_notice_method, null);
	}
	
	/**
	 *公告列表接口
	 */
	private static final String notice_list = "/wsNotice/noticelist";
	/**
	 * Unsigned paged request that sends only the two page numbers as strings.
	 */
	public LPResultBean notice_list(int pageSize, int pageNumber){
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("pageSize", ""+pageSize); 
		maps.put("pageNumber", ""+pageNumber);
		return execute(notice_list, maps);
	}
	
	/**
	 * 公告详情接口
	 * status, message, id
	 */
	private static final String new_noticedetail_method = "/wsNotice/findNoticeDeatil";
	/**
	 * Unsigned request: the int id is turned into a string, and status and message are sent as
	 * given.
	 */
	public LPResultBean new_noticeDetail_service(int id, String status, String message) {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("id", ""+id);
		maps.put("status", status);
		maps.put("message", message);
		return execute(new_noticedetail_method, maps);
	}
	
	
	/**
	 * 参加对比接口
	 */
	private static final String add_contrast_method = "/shops/addContrast";
	/**
	 * ts, sidArr and mark are always sent. The mkey and the signature are added only when a
	 * session key is present.
	 */
	public LPResultBean add_contrast_service(String mkey, String sidArr, String mark){
		Map<String, String> maps = new HashMap<String, String>();
		String timeString = "" + System.currentTimeMillis();
		
		maps.put("ts", timeString);
		maps.put("sidArr", sidArr);
		maps.put("mark", mark);
		// TextUtils.isEmpty is true for both null and "", so a caller with no session sends an
		// unsigned request with no mkey.
		if(!TextUtils.isEmpty(mkey)){
			maps.put("mkey", mkey);
		
			//sign
			TreeMap<String, Object> treeMap = new TreeMap<String,Object>();
			treeMap.put("ts", timeString);
			treeMap.put("mkey", mkey);
			treeMap.put("sidArr", sidArr);
			treeMap.put("mark", mark);
			String temp = ("http://center.example/" + add_contrast_method).replaceAll("http://center.example/", "");
			String sign = MyCodec.sign(temp, treeMap);
			maps.put("sign", sign);
		}
		
		return execute(add_contrast_method, maps);
	}
	
	/**
	 * 删除对比接口
	 */
	private static final String delete_contrast_method = "/shops/delDbShopsByTicket";
	/**
	 * Without a session key the request carries only sid and mark. With one it carries sid, ts,
	 * mkey and sign, and no mark.
	 */
	public LPResultBean delete_contrast_service(String mkey, long sid, String mark){
		Map<String, String> maps = new HashMap<String, String>();
		
		maps.put("sid", ""+sid);
		maps.put("mark", mark);
		if(!TextUtils.isEmpty(mkey)){
			String timeString = ""+System.currentTimeMillis();
			maps.put("ts", timeString);
			maps.put("mkey", mkey);
			// mark is taken out of the request in the keyed case, and it is not put into the
			// signing map either, so the signed keys are just mkey, sid and ts.
			maps.remove("mark");
			
			//sign
			TreeMap<String, Object> treeMap = new TreeMap<String,Object>();
			treeMap.put("ts", timeString);
			treeMap.put("mkey", mkey);
			treeMap.put("sid", ""+sid);
			String temp = ("http://center.example/" + delete_contrast_method).replaceAll("http://center.example/", "");
			String sign = MyCodec.sign(temp, treeMap);
			maps.put("sign", sign);
			
		}
		return execute(delete_contrast_method, maps);
	}
	
	
	
	/**
	 * 查询对比接口
	 */
	private static final String select_contrast_method = "/shops/shopsContrast";
	/**
	 * Like add_contrast_service, ts and mark are always sent, and mkey with a signature over mark,
	 * mkey and ts is added only for a non-empty session key.
	 */
	public LPResultBean select_contrast_service(String mkey, String mark){
		Map<String, String> maps = new HashMap<String, String>();
		String timeString = ""+System.currentTimeMillis();
		maps.put("ts", timeString);
		maps.put("mark", mark);
		if(!TextUtils.isEmpty(mkey)){
			maps.put("mkey", mkey);
			
			//sign
			TreeMap<String, Object> treeMap = new TreeMap<String,Object>();
			treeMap.put("ts", timeString);
			treeMap.put("mkey", mkey);
			treeMap.put("mark", mark);
			String temp = ("http://center.example/" + select_contrast_method).replaceAll("http://center.example/", "");
			String sign = MyCodec.sign(temp, treeMap);
			maps.put("sign", sign);
		}
		
		return execute(select_contrast_method, maps);
	}
	
}
