/*
 * Wraps the platform's HTTP account, product-config and Google Play payment calls behind methods
 * that each return an int status code. setServer and setAppInfo must be called first; until then
 * requests go to an empty host on port 0. Each method checks its arguments, builds a form-style
 * body, posts it through MOUtil.requestUrl and parses the JSON reply with org.json. Results go
 * into the caller's map. The codes are 0 on success, 500200 when the server's status field is
 * non-zero (its code and text are put into the map, except in createGooglePayOrder, which puts
 * only the code), 100100 for a null or empty reply, 100101 for any JSON error and 100103 for
 * rejected arguments. The only shared state is the host, port and app fields.
 */
package com.ralnelia.lohsy.ljsomsh.base;

import com.ralnelia.lohsy.dalnelix.MOUtil;
import com.ralnelia.lohsy.dalnelix.OrderInfo;
import com.ralnelia.lohsy.dalnelix.PTConstants;
import com.ralnelia.lohsy.dalnelix.PTGoods;
import com.ralnelia.lohsy.dalnelix.PTLog;
import com.ralnelia.lohsy.dalnelix.PTUser;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PassportClient implements PTConstants
{	
	/**
	 * Passport server, used by login, register, visitorLogin, bindAccount, the third-party logins,
	 * loginByToken, checkQualification and getQuickAccount.
	 */
	private String serverHost = "";
	private int serverPort;

	/**
	 * Config server, used by queryProducts, queryGoodsConfig, createGooglePayOrder and
	 * googlePayCallback.
	 */
	private String configHost = "";
	private int configPort;
	
	
	/**
	 * Sent in almost every request, under parameter names that differ per endpoint: appid,
	 * app_name, app, appId or app_id.
	 */
	private String appId = "";
	/**
	 * Put into a request body only by register (as sign) and bindAccount (as app_key).
	 */
	private String appKey = "";
	
	/**
	 * No validation is done; the values are read on every later request, so calling this again
	 * redirects subsequent calls.
	 */
	public void setServer(String serverHost, int serverPort, String configHost, int configPort)
	{
		this.serverHost = serverHost;
		this.serverPort = serverPort;
		this.configHost = configHost;
		this.configPort = configPort;
	}
	
	public void setAppInfo(String appId, String appKey)
	{
		this.appId = appId;
		this.appKey = appKey;
	}
	
	public String getAppId()
	{
		return this.appId;
	}
	
	public String getAppKey()
	{
		return this.appKey;
	}
	
	
	
	
	/**
	 *登录
	 */
	public int login(Map<String, Object> out, String account, String password, String device)
	{
		// The password must already be in the form MOUtil.isHexDigest32 accepts. The device string
		// is not checked and can be null.
		if (out == null || !MOUtil.isAlphanumeric(account) || !MOUtil.isHexDigest32(password))
			return 100103;
		
		String serverHost = this.serverHost;
		int serverPort = this.serverPort;
		String appId = this.appId;

		// POST 模式参数传递/登录
		StringBuilder sb = new StringBuilder();
		
		// Values are appended without URL encoding; the checks above constrain only account and
		// password.
		sb.append("account=").append(account);
		sb.append("&password=").append(password);
		sb.append("&appid=").append(appId);
		sb.append("&device=").append(device);
		
		
		// A null or empty reply returns 100100 before any parsing.
		String strOut = MOUtil.requestUrl("POST", true, serverHost, serverPort, "/platform/passport/login", "", sb.toString());
		if (strOut == null || strOut.isEmpty())
		{
			return 100100;
		}
		try
		{
			JSONObject reply = new JSONObject(strOut);
			// The reply must hold both ret and error even on success; if either is missing, getInt
			// or getString throws and the method returns 100101.
			int status = reply.getInt("ret");
			String error = reply.getString("error");
			if (status != 0)
			{
				// Putting the server's own code and text into out, and returning 500200, lets
				// callers tell server refusals apart from local failure codes.
				out.put("code", status);
				out.put("message", error);
				return 500200;
			} else
			{ // right ret = 0 == OK
				JSONObject data = reply.getJSONObject("data");
				// 成功 将客户信息返回上层
				String uid = data.getString("uid");
				String userName = data.getString("account");
				String userToken = data.getString("token");
				
				PTLog.info("login success - %d|%s|%s,%s", status, error, uid, userName);
				// These three keys are the success contract shared by every login-style method in
				// this class.
				out.put("user.id", uid);
				out.put("user.name", userName);
				out.put("user.token", userToken);
			}
		} catch (JSONException e)
		{
			return 100101;
		}
		

		return 0;
	}
	
	
	
	/**
	 * Same flow as login, with the email also validated. The app key is sent in clear as the sign
	 * parameter.
	 */
	public int register(Map<String, Object> out, String account, String password, String email, String device)
	{
		if (out == null || !MOUtil.isAlphanumeric(account) || !MOUtil.isHexDigest32(password) || !MOUtil.isValidEmail(email))
			return 100103;

		
		String serverHost = this.serverHost;
		int serverPort = this.serverPort;
		String appId = this.appId;
		String appKey = this.appKey;

		StringBuilder sb = new StringBuilder();
		
		sb.append("account=").append(account); //请求账号
		sb.append("&password=").append(password); //请求密码
		sb.append("&email=").append(email);
		sb.append("&appid=").append(appId);
		sb.append("&device=").append(device); //设备号
		sb.append("&sign=").append(appKey); //第三方游戏验证一致
	
		String strOut = MOUtil.requestUrl("POST", true, serverHost, serverPort, "/platform/passport/register", "", sb.toString());
		
		if (strOut == null || strOut.isEmpty())
		{
			return 100100;
		}
		try
		{
			JSONObject reply = new JSONObject(strOut);
			int status = reply.getInt("ret");
			String error = reply.getString("error");
			if (status != 0)
			{
				out.put("code", status);
				out.put("message", error);
				return 500200;
			} else
			{ // right ret = 0 == OK
				JSONObject data = reply.getJSONObject("data");
				// 成功 将客户信息返回上层
				String uid = data.getString("uid");
				String userName = data.getString("account");
				String userToken = data.getString("token");
				
				out.put("user.id", uid);
				out.put("user.name", userName);
				out.put("user.token", userToken);
			}
		} catch (JSONException e)
		{
			return 100101;
		}

		return 0;
	}
	
	
	/**
	 * Logs in by device serial alone. The os value is always sent as android, and appId is the
	 * only app field sent.
	 */
	public int visitorLogin(Map<String,Object> out, String deviceSn)
	{
		if (out == null || deviceSn == null || deviceSn.isEmpty())
		{
			return 100103;
		}
		
		String serverHost = this.serverHost;
		int serverPort = this.serverPort;
		
		String appId = this.appId;
		String appKey = this.appKey;
		
		StringBuilder sb = new StringBuilder();
		sb.append("devicesn=").append(deviceSn);
		sb.append("&appid=").append(appId);
		sb.append("&os=").append("android");

		String strOut = MOUtil.requestUrl("POST", true, serverHost, serverPort,
				"/platform/passport/visitor", "", sb.toString());
		if (strOut == null || strOut.isEmpty())
		{
			return 100100;
		}

		try
		{
			JSONObject reply = new JSONObject(strOut);
			int status = reply.getInt("ret");
			String error = reply.getString("error");
			if (status != 0)
			{
				out.put("code", status);
				out.put("message", error);
				return 500200;
			} else
			{
				// account is read from the top level of the reply, separate from data.account. The
				// top-level value becomes arg.user.bindaccount, while data.account becomes
				// user.name.
				String visitor = reply.getString("account");
				JSONObject data = reply.getJSONObject("data");

				String uid = data.getString("uid");
				String userName = data.getString("account");
				String userToken = data.getString("token");

				out.put("user.id", uid);
				out.put("user.name", userName);
				out.put("user.token", userToken);
				if (visitor != null && visitor.length() > 0)
				{
					out.put("arg.user.bindaccount", visitor);
				}
				// getString throws on a missing key. A reply without thirdType therefore returns
				// 100101 even though user.* entries were already put into out.
				String thirdType = reply.getString("thirdType");
				if(thirdType != null && thirdType.length() > 0)
				{
					out.put("arg.user.bind.third.account.type", thirdType);
				}
			}

		} catch (JSONException ex)
		{
			return 100101;
		}

		return 0;
	}
	
	
	/**
	 * Requires a uid that MOUtil.isValidUid accepts. This endpoint uses other parameter names:
	 * app_name, app_key and user. The sign parameter is sent with an empty value.
	 */
	public int bindAccount(Map<String, Object> out, String uid, String account, String password, String email, String device)
	{
		if (out == null || !MOUtil.isValidUid(uid) || !MOUtil.isAlphanumeric(account)
				|| !MOUtil.isHexDigest32(password) || !MOUtil.isValidEmail(email))
			return 100103;
		
		String serverHost = this.serverHost;
		int serverPort = this.serverPort;
		String appName = this.appId;
		String appKey = this.appKey;
		
		StringBuilder sb = new StringBuilder();
		sb.append("app_name=").append(appName);
		sb.append("&app_key=").append(appKey); //第三方游戏验证一致
		sb.append("&uid=").append(uid);
		sb.append("&user=").append(account);
		sb.append("&password=").append(password);
		sb.append("&email=").append(email);
		sb.append("&device=").append(device);
		sb.append("&sign=");
		
		String strOut = MOUtil.requestUrl("POST", true, serverHost, serverPort, "/platform/passport/bind", "", sb.toString());
		if (strOut == null || strOut.isEmpty())
		{
			return 100100;
		}
		try
		{
			JSONObject reply = new JSONObject(strOut);
			int status = reply.getInt("ret");
			String error = reply.getString("error");
			if (status != 0)
			{
				out.put("code", status);
				out.put("message", error);
				return 500200;
			} else
			{ // right ret = 0 == OK
				JSONObject data = reply.getJSONObject("data");
				// 成功 将客户信息返回上层
				String userId = data.getString("uid");
				// This reply uses name rather than account for the user name. It must also carry
				// facebook and google, or parsing fails with 100101.
				String userName = data.getString("name");
				String userToken = data.getString("token");
				
				String facebook = data.getString("facebook");
				String google = data.getString("google");
				
				out.put("user.id", userId);
				out.put("user.name", userName);
				out.put("user.token", userToken);
				out.put("user.facebook", facebook);
				out.put("user.google", google);
			}
		} catch (JSONException e)
		{
			return 100101;
		}
		
		return 0;
	}
	
	
	/**
	 * Posts to the shared thirdlogin endpoint, sending thirdId as thirdlibid and thirdToken as
	 * accesstoken. The reply is handled as in visitorLogin, including the optional bind keys.
	 */
	public int loginFacebook(Map<String, Object> out, String device, String thirdId, String thirdToken)
	{
		// The device and both third-party values must be non-empty.
		if (out == null || device == null || device.isEmpty() || thirdId == null || thirdId.isEmpty() || thirdToken == null || thirdToken.isEmpty())
		{
			return 100103;
		}

		String serverHost = this.serverHost;
		int serverPort = this.serverPort;
		String appId = this.appId;
		
		StringBuilder sb = new StringBuilder();
		// The body starts with '&', so the first pair is "&appid=...". The type sent is always
		// "facebook", and the device is not sent.
		sb.append("&appid=").append(appId);
		sb.append("&type=").append("facebook");
		sb.append("&thirdlibid=").append(thirdId);
		sb.append("&accesstoken=").append(thirdToken);
		// 请求
		String strOut = MOUtil.requestUrl("POST", true, serverHost, serverPort,
				"/platform/passport/thirdlogin", "", sb.toString());
		if(strOut == null || strOut.isEmpty())
		{
			return 100100;
		}
		
		try
		{
			JSONObject reply = new JSONObject(strOut);
			int status = reply.getInt("ret");
			String error = reply.getString("error");
			if(status != 0)
			{
				out.put("code",status);
				out.put("message",error);

				return 500200;
			}
			else
			{
				String visitor = reply.getString("account");
				JSONObject data = reply.getJSONObject("data");
				String uid = data.getString("uid");
				String userName = data.getString("account");
				String userToken = data.getString("token");
				out.put("user.id", uid);
				out.put("user.name", userName);
				out.put("user.token", userToken);
				if(visitor != null && visitor.length() > 0)
				{
					out.put("arg.user.bindaccount", visitor);
				}
				String thirdType = reply.getString("thirdType");
				if(thirdType != null && thirdType.length() > 0)
				{
					out.put("arg.user.bind.third.account.type", thirdType);
				}
			}
		}
		catch (JSONException ex)
		{
			return 100101;
		}

		return 0;
	}
	
	
	/**
	 * The single token is sent as thirdlibid with type google, and no access token is sent. Unlike
	 * the Facebook path, thirdType is not read here.
	 */
	public int loginGoogle(Map<String, Object> out, String token)
	{
		if (out == null || token == null || token.isEmpty())
			return 100103;

		String serverHost = this.serverHost;
		int serverPort = this.serverPort;
		String appId = this.appId;
		
		StringBuilder sb = new StringBuilder();
		sb.append("&appid=").append(appId);
		sb.append("&type=").append("google");
		sb.append("&thirdlibid=").append(token);

		String strOut = MOUtil.requestUrl("POST", true, serverHost, serverPort,
				"/platform/passport/thirdlogin", "", sb.toString());
		if (strOut == null || strOut.isEmpty())
		{
			return 100100;
		}

		try
		{
			JSONObject reply = new JSONObject(strOut);
			int status = reply.getInt("ret");
			String error = reply.getString("error");

			if (status != 0)
			{
				out.put("code", status);
				out.put("message", error);
				return 500200;
			} else
			{
				String visitor = reply.getString("account");
				JSONObject data = reply.getJSONObject("data");
				String uid = data.getString("uid");
				String userName = data.getString("account");
				String userToken = data.getString("token");

				out.put("user.id", uid);
				out.put("user.name", userName);
				out.put("user.token", userToken);
				if (visitor != null && visitor.length() > 0)
				{
					out.put("arg.user.bindaccount", visitor);
				}
			}
		} catch (JSONException ex)
		{
			return 100101;
		}

		return 0;
	}
	
	/**
	 * Only thirdId is checked; user_id and token are sent as given, and a null becomes the text
	 * null. third_token is sent with an empty value.
	 */
	public int bindVisitorGoogle(Map<String, Object> out, String user_id, String token, String thirdId)
	{
		if (out == null || thirdId == null || thirdId.isEmpty())
			return 100103;
		
		String serverHost = this.serverHost;
		int serverPort = this.serverPort;
		String appId = this.appId;
		
		StringBuilder sb = new StringBuilder();
		sb.append("&user_id=").append(user_id);
		sb.append("&token=").append(token);
		sb.append("&appid=").append(appId);
		sb.append("&third_type=").append("google");
		sb.append("&third_id=").append(thirdId);
		sb.append("&third_token=");

		String strOut = MOUtil.requestUrl("POST", true, serverHost, serverPort,
				"/platform/passport/bindvisitor", "", sb.toString());
		if (strOut == null || strOut.isEmpty())
		{
			return 100100;
		}

		try
		{
			JSONObject reply = new JSONObject(strOut);
			int status = reply.getInt("ret");
			String error = reply.getString("error");
			if (status != 0)
			{
				out.put("code", status);
				out.put("message", error);
				return 500200;
			} else
			{
				String visitor = reply.getString("account");
				JSONObject data = reply.getJSONObject("data");

				String uid = data.getString("uid");
				String userName = data.getString("account");
				String userToken = data.getString("token");

				out.put("user.id", uid);
				out.put("user.name", userName);
				out.put("user.token", userToken);
				if (visitor != null && visitor.length() > 0)
				{
					out.put("arg.user.bindaccount", visitor);
				}
				String thirdType = reply.getString("thirdType");
				if(thirdType != null && thirdType.length() > 0)
				{
					out.put("arg.user.bind.third.account.type", thirdType);
				}
			}
		} catch (JSONException ex)
		{
			return 100101;
		}
		
		return 0;
	}
	
	
	/**
	 * Uses the same login endpoint as login, but sends the stored name and token instead of a
	 * password. The user values are not format-checked.
	 */
	public int loginByToken(Map<String, Object> out, PTUser user)
	{
		if (out == null || user == null)
		{
			return 100103;
		}
		
		String serverHost = this.serverHost;
		int serverPort = this.serverPort;
		String appId = this.appId;
		
		StringBuilder sb = new StringBuilder();
		sb.append("account=").append(user.getName());
		sb.append("&token=").append(user.getToken());
		sb.append("&appid=").append(appId);
		
		String strOut = MOUtil.requestUrl("POST", true, serverHost, serverPort,
				"/platform/passport/login", "", sb.toString());
		if (strOut == null || strOut.isEmpty())
		{
			return 100100;
		}

		try
		{
			JSONObject reply = new JSONObject(strOut);
			int status = reply.getInt("ret");
			String error = reply.getString("error");
			if (status != 0)
			{
				out.put("code", status);
				out.put("message", error);
				return 500200;
			} else
			{
				JSONObject data = reply.getJSONObject("data");
				String uid = data.getString("uid");
				String userName = data.getString("account");
				String userToken = data.getString("token");

				out.put("user.id", uid);
				out.put("user.name", userName);
				out.put("user.token", userToken);
				
				
				// This top-level read comes after user.* is written, so a reply without account
				// still returns 100101 with those entries left in out.
				String visitor = reply.getString("account");
				if (visitor != null && visitor.length() > 0)
				{
					out.put("arg.user.bindaccount", visitor);
				}
				
				String thirdType = reply.getString("thirdType");
				if(thirdType != null && thirdType.length() > 0)
				{
					out.put("arg.user.bind.third.account.type", thirdType);
				}
			}

		} catch (JSONException ex)
		{
			return 100101;
		}

		return 0;
	}
	
	
	/**
	 * Talks to the config host, whose reply uses r, d and products rather than ret, error and
	 * data.
	 */
	public int queryProducts(Map<String, Object> out, String channel, String locale)
	{
		// An empty channel is accepted; an empty locale is not.
		if (out == null || channel == null || locale == null || locale.isEmpty())
			return 100103;
		
		StringBuilder sb = new StringBuilder();
		
		String configHost = this.configHost;
		int configPort = this.configPort;
		String appId = this.appId;
		
		sb.append("app=").append(appId);
		sb.append("&locale=").append(locale);
		sb.append("&name=").append(channel);
	
		String plistArg = sb.toString();
		
		PTLog.info("RP>%s", plistArg);
		
		String strOut = MOUtil.requestUrl("POST", true, configHost, configPort, "/mproduct/plist", "", plistArg);
		if (strOut == null || strOut.isEmpty())
			return 100100;

		try
		{
			JSONObject reply = new JSONObject(strOut);
			int status = reply.getInt("r");
			String message = reply.getString("d");
			// products is read before the status check, so a failure reply that lacks a products
			// array yields 100101 rather than 500200.
			JSONArray products = reply.getJSONArray("products");
			
			if (status != 0)
			{
				out.put("code", status);
				out.put("message", message);
				
				PTLog.info("RP failed - %d|%s", status, message);
				
				return 500200;
			}
			else
			{
				if (products != null)
				{
					int cnt = products.length();
					// One PTGoods per array element. An empty array still puts a zero-length array
					// under products.
					PTGoods[] goods = new PTGoods[cnt];
					
					for (int i = 0; i < cnt; ++i)
					{
						JSONObject product = products.getJSONObject(i);
						
						String id = product.getString("id");
						String channelOfProd = product.getString("name");
						String channelType = product.getString("channel");
						String localeOfProd = product.getString("locale");
						
						String title = product.getString("title");
						String desc = product.getString("desc");
						
						String price = product.getString("price");
						String currencyCode = product.getString("curCode");
						String currencySymbol = product.getString("curSym");
						// priceAM is read as a long, while price stays the server's string. The id
						// is passed last to PTGoods, after the amount.
						long priceAm = product.getLong("priceAM");
						
						goods[i] = new PTGoods(channelOfProd, channelType, localeOfProd, title, desc, price, currencyCode, currencySymbol, priceAm, id);
					}
					out.put("products", goods);
				}
				if (products == null)
				{
					PTLog.info("RP success - %d|%s|%s", status, message ,"");
				}
				else
				{
					PTLog.info("RP success - %d|%s|%s", status, message, products.toString());
				}
				return 0;
			}
		} catch (JSONException e)
		{
			return 100101;
		}
	}
	
	
	
	/**
	 * 从自己的服务器拉取配置
	 */
	public int queryGoodsConfig(Plugin plugin, Map<String, Object> out, String[] channels, String locale, String[] productIds, String version)
	{
		// channels and locale are checked here; productIds may be null.
		if (out == null || channels == null || locale == null || locale.isEmpty()) {
			return 100103;
		}
		// plugin must not be null. A null user from getUser2 also returns 100103.
		PTUser ptUser = plugin.getUser2();
		
		StringBuilder sb = new StringBuilder();
		if(ptUser == null){
			return 100103;
		}
		String configHost = this.configHost;
		int configPort = this.configPort;
		String appId = this.appId;
		
		sb.append("appId=").append(appId);
		sb.append("&locale=").append(locale);
		sb.append("&channel=");
		// Joins the channels with commas. For example, {"gp","web"} gives &channel=gp,web, and an
		// empty array gives &channel= with no value.
		int len = channels.length;
		for (int i = 0; i < len; ++i){
			if (i > 0)
				sb.append(',');
			
			sb.append(channels[i]);
		}
		sb.append("&names=");
		// A null productIds sends names with an empty value; otherwise the ids are comma-joined
		// like the channels.
		if(productIds != null){
			len = productIds.length;
			for (int i = 0; i < len; ++i){
				if (i > 0)
					sb.append(',');
				
				sb.append(productIds[i]);
			}
		}
		
		String strOut = MOUtil.requestUrl("POST", true, configHost, configPort,
				"/platform/config/getproduct", "", sb.toString());
		if (strOut == null || strOut.isEmpty()){
			return 100100;
		}
		try {
			JSONObject reply = new JSONObject(strOut);
			int status = reply.getInt("ret");
			String message = reply.getString("error");
			// modified and data.products must be present before status is examined; either one
			// missing yields 100101.
			String modified = reply.getString("modified");
			JSONObject data = reply.getJSONObject("data");
			JSONArray products = data.getJSONArray("products");
			
			if (status != 0){
				out.put("code", status);
				out.put("message", message);
				PTLog.info("RP failed - %d|%s", status, message);
				return 500200;
			}else {
				if (products != null){
					int cnt = products.length();
					PTGoods[] goods = new PTGoods[cnt];
					
					for (int i = 0; i < cnt; ++i){
						JSONObject product = products.getJSONObject(i);
						
						// These keys map onto the same PTGoods constructor order used in
						// queryProducts. For example, priceMillion fills the slot that priceAM
						// fills there.
						String id = product.getString("productId");//商品ID
						String channelOfProd = product.getString("productName");//商品名称
						String channelType = product.getString("productChannelName");//商品频道名称
						String localeOfProd = product.getString("localeCode");//语言
						
						String title = product.getString("title");//商品名称
						String desc = product.getString("description");//商品描述
						
						String currencyCode = product.getString("currencyCode");//货币代码
						String price = product.getString("price");//原价
						String currencySymbol = product.getString("currencySymbol");//货币符合
						long priceAm = product.getLong("priceMillion");//百万元价格
						
						goods[i] = new PTGoods(channelOfProd, channelType, 
								localeOfProd, title, desc, price, currencyCode,
								currencySymbol, priceAm, id);
					}
					// On success, modified is returned alongside the goods array.
					out.put("modified", modified);
					out.put("products", goods);
				}
				if (products == null){
					PTLog.info("RP success - %d|%s|%s|%s", status, message,modified ,"");
				}else{
					PTLog.info("RP success - %d|%s|%s|%s", status, message,
							modified ,products.toString());
				}
				return 0;
			}
		} catch (JSONException e){
			return 100101;
		}
	}

	
	/**
	 * 查询用户资格
	 */
	public int checkQualification(Map<String, Object> out, Map<String, String> args){
		// userid is read from args, and a missing entry is appended as the text null. Unlike most
		// methods, this one reads the appId field directly instead of a local copy.
		if(out == null || args == null)
		{
			return 100103;
		}
		
		String serverHost = this.serverHost;
		int serverPort = this.serverPort;
		
		//游戏中userid
		String userId = args.get("userid");
		
		StringBuffer sparam = new StringBuffer();
		sparam.append("appid=").append(appId);
		sparam.append("&userid=").append(userId);
		
		
		String strOut = MOUtil.requestUrl("POST", true, serverHost, serverPort, "/platform/config/checkUserQualification", "", sparam.toString());
		if (strOut == null || strOut.isEmpty())
		{
			return 100100;
		}
		try
		{
			JSONObject reply = new JSONObject(strOut);
			int status = reply.getInt("ret");
			// isHaveQualification is required even when ret is non-zero; if it is absent, the
			// method returns 100101.
			int isHaveQualification = reply.getInt("isHaveQualification");
			String message = reply.getString("error");

			if (status != 0)
			{
				out.put("code", status);
				out.put("message", message);
				PTLog.info("CO failed - %d|%s", status, message);
				return 500200;
			} else
			{ // right ret = 0 == OK
				// 成功 将客户信息返回上层
				out.put("hasRecord", isHaveQualification);
				out.put("code", status);
				PTLog.info("CO success - %d|%s", status, message);
			}
		} catch (JSONException e)
		{
			return 100101;
		}
		return 0;
	}
	
	
	public int createGooglePayOrder(Map<String, Object> out, OrderInfo order)
	{
		if (out == null || order == null)
		{
			return 100103;
		}
		
		// Sent to the config host and port, despite the local names.
		String serverHost = this.configHost;
		int serverPort = this.configPort;
		
		// The whole request body comes from OrderInfo.toQueryString; no fields are added here.
		String strOut = MOUtil.requestUrl("POST", true, serverHost, serverPort, "/platform/pay/googlePlayCreateOrder", "", order.toQueryString());
		if (strOut == null || strOut.isEmpty()){
			return 100100;
		}
		try {
			JSONObject object = new JSONObject(strOut);
			PTLog.error("JSONObject = " + object.toString());
			// orderId and isTest must be present in every reply; without them the method returns
			// 100101 before status is checked.
			int status = object.getInt("ret");
			String message = object.getString("error");
			String googleOrder = object.getString("orderId");
			int isTest = object.getInt("isTest");
			
			if(status != 0){
				// On failure, only the code is put into out; no message entry is added.
				out.put("code", status);
				PTLog.info("CO failed - %d|%s", status, googleOrder);
				return 500200;
			}else{
				// On success the caller's order is changed: it takes the server's orderId. An
				// isTest of 1 also marks it done; any other value leaves done as it was.
				order.setOrderId(googleOrder);
				if(1 == isTest){
					order.setDone(true);
				}
				PTLog.info("CO success - %d|%s", status, googleOrder);
			}
		} catch (JSONException e) {
			PTLog.error("MyaError.MOERROR_DATA_ERROR");
			return 100101;
		}
		
		return 0;
	}
	
	
	public int googlePayCallback(Map<String,Object> out)
	{
		// out is both input and output: arg.channel and arg.order must hold Strings, or the method
		// returns 100103.
		if (out == null)
		{
			return 100103;
		}

		final String KEY_CHANNEL = "arg.channel";
		final String KEY_ORDER = "arg.order";
		
		Object oChannel = out.get(KEY_CHANNEL);
		if (oChannel == null || !(oChannel instanceof String))
			return 100103;
		
		String strChannel = (String)oChannel;
		
		Object oOrder = out.get(KEY_ORDER);
		if (oOrder == null || !(oOrder instanceof String))
			return 100103;
		
		String strOrder = (String)oOrder;
		
		
		String configHost = this.configHost;
		int configPort = this.configPort;
		
		StringBuilder sb = new StringBuilder();
		// The channel and order values are appended without encoding; only the extra entries in
		// the loop below are URL-encoded.
		sb.append("appId=").append(appId);
		sb.append("&channel=").append(strChannel);
		sb.append("&orderId=").append(strOrder);
		

		// 其余字符串参数全部附加到请求中
		for (Map.Entry<String, Object> entry : out.entrySet())
		{
			String attrName = entry.getKey();
			if (KEY_CHANNEL.equals(attrName) || KEY_ORDER.equals(attrName))
				continue;


			Object oAttrValue = entry.getValue();
			if (oAttrValue == null || !(oAttrValue instanceof String))
				continue;

			String attrValue = (String)oAttrValue;
			
			sb.append('&').append(attrName).append('=').append(MOUtil.urlEncodeUtf8(attrValue));
		}

		
		String strOut = MOUtil.requestUrl("POST", true, configHost, configPort, "/platform/pay/googlePlayCallback", "", sb.toString());
		if (strOut == null || strOut.isEmpty())
		{
			return 100100;
		}
		try
		{
			JSONObject reply = new JSONObject(strOut);
			int status = reply.getInt("ret");
			String message = reply.getString("error");
			// orderId must be present but is only logged; it is not written into out.
			String googleOrder = reply.getString("orderId");

			if (status != 0)
			{
				out.put("code", status);
				out.put("message", message);
				PTLog.info("CHO failed - %d|%s", status, message);
				return 500200;
			}
			else
			{ // right ret = 0 == OK
				PTLog.info("CHO success - %d|%s|%s", status, message, googleOrder);
			}
		} catch (JSONException e)
		{
			return 100101;
		}

		return 0;
	}
	
	/**
	 * 获取随机登录账号
	 * @param out
	 * @return
	 */
	public int getQuickAccount(Map<String, Object> out)
	{
		if (out == null)
		{
			return 100103;
		}
		
		String serverHost = this.serverHost;
		int serverPort = this.serverPort;
		
		
		String appId = this.appId;
		String appKey = this.appKey;
		
		StringBuilder sb = new StringBuilder();
		// Only app_id is sent; appKey is read but not included in the body.
		sb.append("app_id=").append(appId);

		String strOut = MOUtil.requestUrl("POST", true, serverHost, serverPort, "/platform/passport/randomAccount", "", sb.toString());
		if (strOut == null || strOut.isEmpty())
			return 100100;
		
		try
		{
			JSONObject reply = new JSONObject(strOut);
			int status = reply.getInt("ret");
			String message = reply.getString("error");

			if (status != 0)
			{
				out.put("code", status);
				out.put("message", message);

				return 500200;
			} else
			{ // right ret = 0 == OK
				// 成功 将客户信息返回上层
				String account = reply.getString("account");

				
				PTLog.info("dalnelix： getQuickAccount = %s", account);
				
				// On success the account is the only entry added to out.
				out.put("account", account);
			}
		} catch (JSONException e)
		{
			return 100101;
		}
		
		return 0;
	}
	
}
