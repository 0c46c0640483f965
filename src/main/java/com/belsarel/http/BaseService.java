/*
 * Base for the service classes: posts form arguments to an endpoint under a fixed API host and
 * turns the reply into an LPResultBean. Neither method returns null. An empty reply becomes a
 * local result with status "-1" and a network error message, and a reply that fails JSON parsing
 * becomes "-1" with a parse error message. executeWithFile follows the same steps but attaches a
 * file with its type.
 */
package com.belsarel.http;

import android.text.TextUtils;

import com.belsarel.bean.LPResultBean;
import com.belsarel.util.HttpUtil;
import com.belsarel.util.JsonUtil;

import java.io.File;
import java.util.Map;

public class BaseService {

	public static final String RC_OK = "w001";
	/**
	 * Status set on the device for failures where no server reply could be parsed.
	 */
	public static final String RC_ERR_LOCAL = "-1";

	protected LPResultBean execute(String urlsuffix, Map<String, String> args){
		String res = HttpUtil.post("https://api.shop.example/" + urlsuffix, args);
		LPResultBean result;
		if (TextUtils.isEmpty(res)) {
			result = new LPResultBean();
			result.setStatus(RC_ERR_LOCAL);
			result.setMessage("网络错误");
		}else {
			// The reply is trimmed first so that surrounding whitespace does not reach the JSON
			// parser.
			result = JsonUtil.Json2T(res.trim(), LPResultBean.class);
			if(result==null){
				result = new LPResultBean();
				result.setStatus(RC_ERR_LOCAL);
				result.setMessage("Json解析错误");
			}
		}
		return result;
	}

	protected LPResultBean executeWithFile(String urlsuffix, Map<String, String> args, File file, String miniType){
		String res = HttpUtil.post("https://api.shop.example/" + urlsuffix, args, file, miniType);
		LPResultBean result;
		if (TextUtils.isEmpty(res)) {
			result = new LPResultBean();
			result.setStatus(RC_ERR_LOCAL);
			result.setMessage("网络错误");
		}else {
			result = JsonUtil.Json2T(res.trim(), LPResultBean.class);
			if(result==null){
				result = new LPResultBean();
				result.setStatus(RC_ERR_LOCAL);
				result.setMessage("Json解析错误");
			}
		}
		return result;
	}
	
}
