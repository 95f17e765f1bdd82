/*
 * Web payment channel module for the controller. A start event accepted in validate stores the
 * purchase context in fields and shows a pay-style dialog. The dialog's callbacks open
 * WebViewActivity, fire controller events, or start the extra payment plugin flow; that flow first
 * makes sure the plugin package is installed, then continues on a background thread. The
 * create-order slot launches the plugin's PaymentActivity, handleBillingResult verifies its result
 * on another thread, and the complete-order slot turns the status code into a trade listener
 * success or failure.
 */
package com.ralnelia.lohsy.ljsomsh.webpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.ralnelia.lohsy.dalnelix.MOBillingType;
import com.ralnelia.lohsy.dalnelix.MOUtil;
import com.ralnelia.lohsy.dalnelix.OrderInfo;
import com.ralnelia.lohsy.dalnelix.PTConstants;
import com.ralnelia.lohsy.dalnelix.PTController;
import com.ralnelia.lohsy.dalnelix.PTError;
import com.ralnelia.lohsy.dalnelix.PTGoods;
import com.ralnelia.lohsy.dalnelix.PTLog;
import com.ralnelia.lohsy.dalnelix.PTModule;
import com.ralnelia.lohsy.dalnelix.PTTradeCallBack;
import com.ralnelia.lohsy.dalnelix.PayChannel;
import com.ralnelia.lohsy.dalnelix.Params;
import com.ralnelia.lohsy.dalnelix.SlotListener;
import com.ralnelia.lohsy.dalnelix.Validator;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public class Plugin
	implements PTConstants,
				PTModule,
				Validator,
				PayChannel,
				PayStyleAdapter.PayStyleListener,
				PluginInstallListener.Listener,
				SlotListener
{
	/**
	 * Purchase context copied from the start event in validate. The selection callbacks, order
	 * creation and verification all read these fields, so they stay null until that event arrives.
	 */
	private String gameServer = null;
	private String gameRole = null;
	private String extra1 = null;
	private String extra2 = null;
	private PTGoods product = null;
	private String orderNumber = null;
	private Activity activity = null;
	private String appId = null;
	private String locale = null;

	/**
	 * Package of the extra payment plugin, read from config in onGpExtraSelected. It is later used
	 * to build the PaymentActivity class name and the verify request body.
	 */
	private String pluginPackageName = null;
	/**
	 * Non-null only while a package receiver is registered. It is checked before registering, so
	 * at most one receiver is active, and it is reset to null whenever the receiver is
	 * unregistered.
	 */
	private PluginInstallListener installListener = null;
	/**
	 * Products accepted by the most recent queryProducts call; the list is cleared at the start of
	 * each call.
	 */
	private Vector<PTGoods> pendingProducts = new Vector<PTGoods>();

	// PayChannel implement
	@Override
	public String getChannelName() {
		return "mol";
	}
	
	@Override
	public boolean isInitialized() {
		// Constant false; pluginInit does not change it, and neither does any other method here.
		return false;
	}
	
	@Override
	public boolean isLoggedIn() {
		return false;
	}
	
	@Override
	public void queryProducts(
		Activity activity,
		PTGoods[] products)
	{
		String logTag = "wyzf.requestProducts";
		PTLog.info(logTag + ": " + Arrays.toString(products));
		
		PTController controller = PTController.instance();
		PTTradeCallBack tradeListener = controller.getTradeListener();
		// Without a trade listener the products are neither checked nor stored, and no success or
		// failure is reported.
		if (tradeListener != null) {
			// Every product must have type "mol". The first mismatch reports failure and returns,
			// leaving the earlier products in pendingProducts. products must not be null.
			pendingProducts.clear();
			for (PTGoods product : products) {
				String type = product.getType();
				if (! type.equals("mol")) {
					PTLog.error(logTag + ": invalid product type " + type);
					PTError dalnelixErr = new PTError(
							300100,
							"Invalid proudct type");
					tradeListener.requestProductsFailure(dalnelixErr);
					return;
				}
				pendingProducts.addElement(product);
					
			}
			
			// Every product passed the type check, so the same array is reported back unchanged.
			// For example, with types [mol, other], only the first product is stored and failure
			// is reported instead.
			tradeListener.requestProductsSuccess(products);
		}
		else {
			PTLog.error(logTag + ": invalid trade listener");
		}
	}

	@Override
	public void pay(
		Activity activity,
		OrderInfo order)
	{
	}

	@Override
	public void release() { }
	
	@Override
	public void setListener(PayChannel.Listener listener) { }
	
	public void onServerMessage(String message) { }

	@Override
	public void setTradeCallBack(PTTradeCallBack callback) {}

	// PayStyleListener implement
	/**
	 * 通过 webview 打开对应的支付方式
	 * @param channel [支付方式类别]
	 */
	private void openWebView(String channel) {
		// Passes the stored context plus the chosen channel to WebViewActivity as string extras.
		// validate must already have set product, since its identifier is read here.
		PTLog.info("mo appid = " + appId);
		PTLog.info("language = " + locale);
		PTLog.info("gameRole = " + gameRole);
		PTLog.info("gameServer = " + gameServer);
		PTLog.info("channel = " + channel);
		
	    Intent intent = new Intent(activity, WebViewActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("moappid", appId);
		bundle.putString("language", locale);
		bundle.putString("gameRole", gameRole);
		bundle.putString("gameServer", gameServer);
		bundle.putString("channel", channel);
        bundle.putString("productid", product.getIdentifier());
        bundle.putString("number", orderNumber);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

	@Override
	public void onPaypalSelected() {
		PTLog.info("select_paypal_pay()");
		openWebView("paypal");
	}
	
	@Override
	public void onGpSelected() {
		PTLog.info("select_GP_pay()");
		PTController controller = PTController.instance();
		// Fires the controller event named here, carrying the stored purchase context. This method
		// neither waits for nor reads any result.
		Params params = new Params(controller, "event.platform.purcharse");
		params.put("arg.activity", activity);
        params.put("arg.product", product);
        params.put("arg.server", gameServer);
        params.put("arg.role", gameRole);
        params.put("arg.extra.1", extra1);
        params.put("arg.extra.2", extra2);
        controller.trigger(params);
	}
	
	@Override
	public void onGpExtraSelected() {
		PTLog.info("select_gpextra_pay()");
		PTController controller = PTController.instance();
		// The plugin package name comes from controller config and is kept in pluginPackageName
		// for the launch and the verify steps that follow.
		String pluginPK = controller.getValue("dalnelix_gp_extral_pay_plugin_package_name");
		pluginPackageName = pluginPK;
		Context context = activity.getApplicationContext();
		// If the package is installed, the purchase continues at once on a background thread.
		// Otherwise a receiver is registered for package add and remove events, a tip is shown,
		// and the store page is opened.
		boolean isGoogleInstalled = isPackageInstalled(context, pluginPK);
		if (isGoogleInstalled) {
			continuePurchase();
		}
		else {
			// Wait for the plugin to be installed
			if (installListener == null) {
				// This plugin is given to the receiver as its listener; onPackageInstalled is the
				// callback of that interface. The receiver is registered on the stored activity,
				// so it must be unregistered on that same activity.
				PluginInstallListener gil = new PluginInstallListener(this, pluginPK);
				IntentFilter iFilter = new IntentFilter();
				iFilter.addAction("android.intent.action.PACKAGE_ADDED");
				iFilter.addAction("android.intent.action.PACKAGE_REMOVED");
				installListener = gil;
				activity.registerReceiver(installListener, iFilter);
			}
			String installTip = controller.getValue("dalnelix_gp_extral_install_plugin_tip");
			Toast.makeText(activity, installTip, Toast.LENGTH_SHORT).show();
			openGooglePlay(pluginPK);
		}
	}
	
	@Override
	public void onAliSelected() {
		PTLog.info("select_GP_pay()");
		PTController controller = PTController.instance();
		// Same argument set as onGpSelected, but fired under a different event name.
		Params params = new Params(controller, "event.platform.alipay.start");
		params.put("arg.activity", activity);
        params.put("arg.product", product);
        params.put("arg.server", gameServer);
        params.put("arg.role", gameRole);
        params.put("arg.extra.1", extra1);
        params.put("arg.extra.2", extra2);
        controller.trigger(params);
	}

	@Override
	public void onMyCardSelected() {
		PTLog.info("select_mycard_pay()");
		openWebView("mycard");
	}

	@Override
	public void onMolSelected() {
		PTLog.info("select_mol_pay()");
		openWebView("mol");
	}
	
	@Override
	public void onOthersSelected() {
		PTLog.info("select_others_pay()");
		openWebView("others");
	}
	
	@Override
	public void onDefaultSelected() {
		PTLog.info("select_unkown_pay()");
		// Unknown style: the method only logs and starts no purchase.
		return ;
	}
	
	@Override
	public void onPaymentWallSelected() {
		PTLog.info("select_paymentWall_pay()");
		openWebView("paymentwall");
	}
	
	
	@Override
	public boolean pluginActivityResult(
		Activity aActivity,
		int aRequestCode,
		int aResultCode,
		Intent aData) {
		// Delegates to handleBillingResult, which returns false on every path.
		return handleBillingResult(aActivity, aRequestCode, aRequestCode, aData);
	}

	@Override
	public boolean pluginActived(Context context) {
		return false;
	}

	@Override
	public void pluginDestory() {
		// Reverses pluginInit by removing the listener and both slots it registered. It also
		// unregisters any pending install receiver.
		PTController controller = PTController.instance();
		controller.removeListener(this);
		controller.slotUnregister("slot_id_complete_order_for_extral_plugin");
		controller.slotUnregister("slot_id_create_order_for_extral_plugin");
		
		if (installListener != null) {
			activity.unregisterReceiver(installListener);
			installListener = null;
		}
	}


	@Override 
	public void pluginOnDestroy(Context context) {
	}

	@Override
	public boolean pluginInactived(Context context) {
		return false;
	}

	@Override
	public boolean pluginInit(Context context) {
		// Registers this plugin as a controller listener, as the MOL billing handler, and as the
		// handler for the two order slots that slotHandled dispatches.
		PTController controller = PTController.instance();
		controller.addListener(this);
		controller.setBillings(MOBillingType.MOL, this);
		controller.slotRegister("slot_id_create_order_for_extral_plugin", this);
		controller.slotRegister("slot_id_complete_order_for_extral_plugin", this);
		PTLog.info("dalnelix: wyzf inited");
		return true;
	}

	@Override
	public String pluginId() {
		return "com.ralnelia.lohsy.ljsomsh.wyzf.Plugin";
	}

	@Override
	public String pluginInVersion() {
		return null;
	}

	@Override
	public String pluginName() {
		return "Web Pay";
	}

	@Override
	public boolean pluginNewIntent(
		Activity activity,
		Intent intent) {
		return false;
	}

	@Override
	public String pluginVersion() {
		return null;
	}

	@Override
	public void slotHandled(
		String slot,
		Map<String, Object> args) {
		// its is the case index: 0 for the create-order slot, 1 for the complete-order slot, and
		// -1 for any other name, which reaches default and is ignored. Each case matches the hash
		// first and then the exact string.
		int its = -1;
		switch (slot.hashCode()) {
		case 943498799:
			if (slot.equals("slot_id_create_order_for_extral_plugin")) {
				its = 0;
			}
			break;
		case -865029460:
			if (slot.equals("slot_id_complete_order_for_extral_plugin")) {
				its = 1;
				} 
			break;
		}
		
		switch (its) {
		case 0:
			// arg.return must be a non-null Integer, or unboxing it throws. A value of 100101
			// means creation failed, and the code entry holds the error shown to the user; any
			// other value is treated as success.
			Integer res = (Integer) args.get("arg.return");
			if (100101 == res.intValue()) {
				Integer state = (Integer) args.get("code");

				MOUtil.showErrorCode(activity, state.intValue());
				PTLog.info("dalnelix:dalnelix:create order failed. code = %s", state.toString());
			} else {
				
				// --------------------------
				String orderId = (String) args.get("orderid");
				PTLog.info("dalnelix:create order orderId " + orderId);
				try {
					// createExtralOrder adds isSandbox only when the server reports isTest as 1. A
					// missing entry makes the unboxing throw, which is caught here; the value only
					// affects logging.
					Integer isSandbox = (Integer) args.get("isSandbox");
					if (1 == isSandbox.intValue()) {
						PTLog.info("dalnelix: isSandbox test");
					} 
				}catch (Exception e) {
					e.printStackTrace();
				}
				// The launch uses request code 38484, the same code handleBillingResult checks
				// for.
				launchGpExtraBilling(orderId);
			}
			break;
		case 1:
			handleOrderResult(args);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean validate(Params params) {
		// Only the wyzf start event is accepted; a null, empty or any other event name returns
		// false.
		boolean isValidate = false;
		String eventName = params.getName();
		if (eventName == null || eventName.isEmpty()) {
			return isValidate;
		}
		int its = -1;
		switch (eventName.hashCode()) {
		case -319200503:
			if (eventName.equals("event.platform.wyzf.start")) {
				its = 0;
			}
			break;
		}
		switch (its) {
		case 0:
			PTController controller = PTController.instance();
			String caltanixAppId = controller.getValue("dalnelix_caltanix_app_id");
			String locale = controller.getValue("dalnelix_locale");
			String server = (String) params.get("arg.server");
			String role = (String) params.get("arg.role");
            PTGoods goods = (PTGoods) params.get("arg.product");
            
			String number = (String) params.get("arg.product.number");
			String extra1 = (String) params.get("arg.extra.1");
			String extra2 = (String) params.get("arg.extra.2");
			String title = controller.getValue("dalnelix_gppackage_thirdpay_form_title");
			
			// The fields below are assigned after the dialog is shown. A selection callback
			// therefore sees them only if it runs after validate returns.
			Activity eventActivity = (Activity) params.get("arg.activity");
			SelectPayStyleDialog selectPayStyle = new SelectPayStyleDialog(eventActivity, this, title);
			selectPayStyle.show();
			appId = caltanixAppId;
			activity = eventActivity;
			gameServer = server;
			gameRole = role;
			orderNumber = number;
			product = goods;
			this.extra1 = extra1;
			this.extra2 = extra2;
			this.locale = locale;
			return true;
		default:
			return isValidate;
		}
	}

	private void launchGpExtraBilling(String orderId ) {
		PTController controller = PTController.instance();
		// The SKU suffix is the last dot-separated segment of the product identifier; for example,
		// com.game.gold100 gives gold100.
		String skuSuffix = getSkuSuffix();
		String schemeE = controller.getValue("dalnelix_gp_extral_pay_scheme");
		String Name = controller.getValue("dalnelix_gp_extral_pay_base64EncodedPublicKey");

		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("dalnelix_gp_extral_pay_base64EncodedPublicKey", Name);
		bundle.putString("dalnelix_gp_extral_pay_customOrderId", orderId);
		bundle.putBoolean("dalnelix_gp_extral_pay_enableDebugLogging", true);
		bundle.putString("dalnelix_gp_extral_pay_SkuSuffix", skuSuffix);
		// request code of the plugin's payment activity
		bundle.putInt("dalnelix_gp_extral_pay_paymentAvtivityReturnCode", 38484);
		intent.putExtras(bundle);

		// The activity class is the plugin package plus .PaymentActivity, so package a.b gives
		// a.b.PaymentActivity. onGpExtraSelected must already have set pluginPackageName.
		String className = pluginPackageName + ".PaymentActivity";
		intent.setClassName(pluginPackageName , className);
		activity.startActivityForResult(intent, 38484);
	}

	/**
	 * Posts the order to the callback path and returns a status. It returns 100103 for a null map
	 * or a missing or non-String channel or order, and 100100 for an empty reply. It returns 0
	 * when ret is 0, and 500200 when ret is nonzero, writing code, message and order back into
	 * aOrder; in every other case it returns 100101.
	 */
	public int verifyOrderWithServer(Map<String, Object> aOrder) {
		if (aOrder == null) {
			return 100103;
		}
		Object orderO = aOrder.get("arg.channel");
		String channelG = null;
		if (orderO != null && (orderO instanceof String)) {
			channelG = (String) orderO;
		} else {
			return 100103;
		}
		orderO = aOrder.get("arg.order");
		String orderI = null;
		if (orderO != null && (orderO instanceof String)) {
			orderI = (String) orderO;
		} else {
			return 100103;
		}

		String appId = this.appId;

		// Form body: the fixed fields are appended raw, then each other String entry of aOrder is
		// URL-encoded. For the map built in handleBillingResult, this adds gpOrder, gpJson and
		// gpSign in HashMap iteration order.
		StringBuilder bas = new StringBuilder();

		bas.append("appId=");
		bas.append(appId);

		bas.append("&channel=");
		String extralStr = "gpextra";
		bas.append(extralStr);

		bas.append("&orderId=");
		bas.append(orderI);

		bas.append("&pluginpackagename=");
		bas.append(pluginPackageName);

		bas.append("&gpExtra=");
		bas.append(extralStr);

		Set<Map.Entry<String, Object>> set = aOrder.entrySet();
		for (Map.Entry<String, Object> k : set) {
			String key = k.getKey();
			// Channel and order are already in the fixed part, so they are skipped; null and
			// non-String values are dropped.
			if ("arg.channel".equals(key) || "arg.order".equals(key)) {
				continue;
			}
			Object valO = k.getValue();
			if (valO == null || !(valO instanceof String)) {
				continue;
			}
			String valS = (String) valO;
			bas.append('&');
			bas.append(key);
			bas.append('=');
			valS = MOUtil.urlEncodeUtf8(valS);
			bas.append(valS);
		}
		// query the server
		String orderUrl = bas.toString();
		String host = PTController.instance().getmCaltanixHost();
		int port = PTController.instance().getmCaltanixPort();




		String respString = MOUtil.requestUrl("POST", true, host,
				port, "/platform/pay/googlePlayCallback", "", orderUrl);
		int ret = 100101;
		if (respString == null || respString.isEmpty()) {
			ret = 100100;
		} else {
			JSONObject json;
			try {
				json = new JSONObject(respString);
				// ret, error and orderId are all required. A missing key throws JSONException,
				// which leaves the status at 100101.
				int retC = json.getInt("ret");
				String error = json.getString("error");
				String orderIDJSONString = json.getString("orderId");
				if (retC != 0) {
					aOrder.put("code", retC);
					aOrder.put("message", error);
					aOrder.put("order", orderIDJSONString);
					PTLog.info("CHO failed - %d|%s", retC, error);
					ret = 500200;
				} else {
					PTLog.info("CHO success - %d|%s|%s", retC, error,
							orderIDJSONString);
					ret = 0;
				}
			} catch (JSONException rce) {
			}
		}
		return ret;
	}

	private void notifyTradeSuccess(String order) {
		// With a listener, reports success with the stored product, then fires the billing-end
		// event with channel, order, product and activity. Without a listener, the method only
		// logs.
		PTLog.info("Caltanix.choSuccess");
		PTController controller = PTController.instance();
		PTTradeCallBack tradeListener = controller.getTradeListener();
		if (tradeListener == null) {
			PTLog.error("Caltanix.choSuccess: invalid trade listener");
		} else {
			HashMap<String, Object> reply = new HashMap<String, Object>();
			reply.put("arg.product", product);
			tradeListener.buyProductSuccess(reply);
			{
				Params bps = new Params(this, "event.platform.billing.end");
				bps.put("arg.channel", "gpextra");
				bps.put("arg.order", order);
				bps.put("arg.product", product);
				bps.put("arg.context", activity);
				controller.trigger(bps);
			}
		}
	}
	
	private void handleOrderResult(Map<String, Object> args) {
		// arg.return holds the completion status; a missing or non-Integer value is reported as a
		// failure straight away.
		Object returnObj = args.get("arg.return");
		Integer returnValue = null;
		if (returnObj != null && (returnObj instanceof Integer)) {
			returnValue = (Integer) returnObj;
		} else {
			PTLog.info("MOActivity.onCompleteOrder: invalid return");
			notifyTradeFailure("CHO: failed - return");
			return ;
		}
		int ret = returnValue.intValue();
		// A null activity only suppresses the toasts; the trade listener is still notified in
		// every case.
		Activity activity = this.activity;
		if (activity == null) {
			PTLog.info("MOActivity.onCompleteOrder: invalid activity");
		}
		switch (ret) {
		case 0:
			String order = (String) args.get("order");
			notifyTradeSuccess(order);
			break;
		case 100100:
			if (activity != null) {
				MOUtil.showErrorToast(activity, "dalnelix_str_i_network_error");
			}
			notifyTradeFailure("CHO: failed - network.");
			break;
		case 100101:
			if (activity != null) {
				MOUtil.showErrorToast(activity, "dalnelix_str_i_data_error");
			}
			notifyTradeFailure("CHO: failed - data");
			break;
		case 100103:
			if (activity != null) {
				MOUtil.showErrorToast(activity, "dalnelix_str_i_args_error");
			}
			notifyTradeFailure("CHO: failed - args.");
			break; 
		case 500200:
			// Status 500200 carries the server's code and message; for example, code 7 with
			// message x gives the text CHO: failed - 7|x.
			int retC = (Integer) args.get("code");
			String message = (String) args.get("message");
			String retA = retC + "|" + message;
			String pre = "CHO: failed - " + retA;

			if (activity != null) {
				MOUtil.showErrorCode(activity, retC);
			}
			notifyTradeFailure(pre);
			break;
		default:
			if (activity != null) {
				MOUtil.showErrorToast(activity, "dalnelix_str_i_unknown_error");
			}
			notifyTradeFailure("CHO: failed - unknown.");
			return ;
		}

	}

	/**
	 * 支付插件安装完成后继续支付
	 */
	@Override
	public void onPackageInstalled(String pluginPackage) {
		// Drops the receiver before continuing, using the same null check as pluginDestory, so the
		// receiver is unregistered at most once.
		if (installListener != null) {
			activity.unregisterReceiver(installListener);
			installListener = null;
		}
		continuePurchase();
	}
	
	private void startInBackground() {
		// Each call starts a new thread, which keeps the caller's thread free.
		new Thread(new ContinuePurchaseRunnable(this)).start();
	}

	private String getSkuSuffix() {
		// Splitting a.b.c gives c, and an identifier with no dot is returned whole. An identifier
		// made only of dots splits to an empty array; indexing it throws, the exception is caught,
		// and the method returns null.
		String pid = product.getIdentifier();
		String[] segs = pid.split("\\.");
		String suffix = null;
		
		try {
			suffix = segs[segs.length - 1];
		} catch (Exception e) {
			// Unknown exception
		}
		
		return suffix;
	}
	private void continuePurchase() {
		startInBackground();
	}
	
	/**
	 * Creates an order on the server and returns a status. It returns 100103 for null params or a
	 * null device id. It returns 0 after adding orderid to params, plus isSandbox when isTest is
	 * 1. It returns 500200 after adding code and message, and 100101 when the reply fails to
	 * parse.
	 */
	int createExtralOrder(Map<String, Object> params) {
		if (params == null) {
			return 100103;
		}

		String device = MOUtil.getDeviceIdentifier(activity);
		if(device == null){
			PTLog.info("dalnelix: createExtralPluginOrder() mDevice === nul");
			return 100103;
		}else{
	
			String appId = this.appId;
			PTController controller = PTController.instance();
			String userId = controller.getUser().getID();
			String productName = product.getIdentifier();
			String locale = this.locale;
			String serverId = gameServer;
			String roleName = gameRole;
			String callbackUrl = "";
	
			// Values are appended without encoding, and a null field is written as the text null.
			// The cburl field is always empty.
			StringBuilder body = new StringBuilder();
	
			body.append("device=");
			body.append(device);
	
			body.append("&appId=");
			body.append(appId);
	
			body.append("&userId=");
			body.append(userId);
	
			body.append("&channel=");
			body.append("gpextra");
	
			body.append("&productName=");
			body.append(productName);
	
			body.append("&locale=");
			body.append(locale);
	
			body.append("&serverId=");
			body.append(serverId);
	
			body.append("&roleName=");
			body.append(roleName);
	
			body.append("&extra1=");
			body.append(extra1);
	
			body.append("&extra2=");
			body.append(extra2);
	
			body.append("&cburl=");
			body.append(callbackUrl);
	
			String orderUrl = body.toString();
	
			{
				String host = PTController.instance().getmCaltanixHost();
				int port = PTController.instance().getmCaltanixPort();
				String respString = MOUtil.requestUrl("POST", true, host,
						port, "/platform/pay/googlePlayCreateOrder", "", orderUrl);
	
				int ret = 100101;
					try {
						
						JSONObject json = new JSONObject(respString);
						PTLog.error("JSONObject = " + json.toString());
						int error = json.getInt("ret");
						String errorDesc = json.getString("error");
						String orderId = json.getString("orderId");
						// isTest is required as well; a missing key throws JSONException and
						// leaves the status at 100101.
						int isTest = json.getInt("isTest");
						if (error != 0) {
							params.put("code", error);
							params.put("message", errorDesc);
							PTLog.info("CO failed - %d|%s|%s", error, errorDesc, orderId);
							ret = 500200;
						} else {
							params.put("orderid", orderId);
							if (1 == isTest) {
								params.put("isSandbox", isTest);
							}
							PTLog.info("CO success - %d|%s|%s", error, errorDesc,
									orderId);
							ret = 0;
						}
					} catch (JSONException rce) {
					}
				return ret;
			}
		}
	}

	/**
	 * 打开 Google Play 中的插件页面
	 */
	private void openGooglePlay(String pluginPK) {

		if(pluginPK == null || pluginPK.isEmpty() ){
			PTLog.info("dalnelix: openGooglePlay pluginPK == null");
		} else {
			String path = "market://details?id=" + pluginPK;
			Intent intent = new Intent();
			intent.setData(Uri.parse(path));
			activity.startActivity(intent);
		}
	}
	
	/**
	 * 交易失败
	 */
	private void notifyTradeFailure(String errorInfo) {

		// Every failure is reported with error code 300105 and the given text; with no listener it
		// is only logged.
		PTLog.info("Caltanix.choFailure: " + errorInfo);
		
		PTController controller = PTController.instance();
		PTTradeCallBack listener = controller.getTradeListener();
		if (listener == null) {
			PTLog.error("Caltanix.choFailure: invalid trade listener");
		} else {
			PTError dalnelixErr = new PTError(300105, errorInfo);
			listener.buyProductFailure(dalnelixErr);
		}
	}
	
	/*
	 * 处理返回结果
	 */
	public boolean handleBillingResult( Context aContext, int aRequestCode, int aResultCode, Intent aData) {

		// 38484 is the request code of the plugin's payment activity
		if(aRequestCode == 38484 && aData != null){
			if(aData != null){
				// Verification starts only when all four extras are present, and the method
				// returns false in every case.
				Bundle bundle = aData.getExtras();
				PTLog.info("dalnelix:extral plugin billingActivityResult");
				if(bundle != null){
					String customId = bundle.getString("DeveloperPayload");
					String gp_order = bundle.getString("gp_order");
					String gp_json = bundle.getString("gp_json");
					String gp_sig = bundle.getString("gp_sign");
					PTLog.info("DeveloperPayload = " + customId );
					PTLog.info("DeveloperPayload = " + gp_json);
					PTLog.info("gp_order = " + gp_order );
					PTLog.info("gp_sign = " + gp_sig);

					if (customId != null && gp_order != null
							&& gp_json != null && gp_sig != null) {
						// The keys match what verifyOrderWithServer reads: arg.channel and
						// arg.order fill the fixed part, and the gp entries become encoded extra
						// fields.
						Map<String, Object> order = new HashMap<String, Object>();

						// 支付渠道与支付单号
						order.put("arg.channel", "gpextra");
						order.put("arg.order", customId);

						// 原始数据和签名
						order.put("gpOrder", gp_order);
						order.put("gpJson", gp_json);
						order.put("gpSign", gp_sig);
						// 验证订单
						verifyOrderAsync(order);
					}
				}
			}
		}
		return false;
	}

	private boolean isPackageInstalled(Context context, String pluginPackage) {
		// Scans the installed packages ignoring case. A null pluginPackage matches nothing,
		// because equalsIgnoreCase(null) returns false.
		PackageManager pm = context.getPackageManager();
		boolean isInstalled = false;
		
		List<PackageInfo> pkgs = pm.getInstalledPackages(0);
		for (int i = 0; i < pkgs.size(); i++) {
			if (pkgs.get(i).packageName.equalsIgnoreCase(pluginPackage)) {
				isInstalled = true;
				break;
			}
		}
		return isInstalled;
	}
	
	public void verifyOrderAsync(Map<String, Object> aOrder) {
		// Verification runs on a new thread, so handleBillingResult returns without waiting for
		// the server.
		new Thread(new PluginRunnable(this, aOrder)).start();
	}
}
