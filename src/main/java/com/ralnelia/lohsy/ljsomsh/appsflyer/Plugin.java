/*
 * Plugin module that reports install attribution, purchases and named statistics events to the
 * AppsFlyer SDK. pluginInit reads the app id and key from PTController configuration, starts
 * AppsFlyer tracking once, and registers this object as a PTController listener. validate receives
 * platform Params events; once initialization has succeeded it reports a finished billing or a
 * statistics event to AppsFlyer. The conversion-listener callbacks only log, and pluginDestory
 * removes the listener again.
 */
package com.ralnelia.lohsy.ljsomsh.appsflyer;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AFInAppEventType;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.ralnelia.lohsy.dalnelix.PTConstants;
import com.ralnelia.lohsy.dalnelix.PTController;
import com.ralnelia.lohsy.dalnelix.PTGoods;
import com.ralnelia.lohsy.dalnelix.PTLog;
import com.ralnelia.lohsy.dalnelix.PTModule;
import com.ralnelia.lohsy.dalnelix.Params;
import com.ralnelia.lohsy.dalnelix.Validator;

import java.util.HashMap;
import java.util.Map;

public class Plugin implements PTConstants, PTModule, Validator, AppsFlyerConversionListener {

    /**
     * These are set only after the SDK has been initialized successfully.
     */
    private String appId;
    private String appKey;

    /**
     * Guards against a second initialization and keeps validate from tracking anything before the
     * SDK has started.
     */
    private boolean initialized;

    @Override
    public String pluginInVersion() {
        return "1.0.10003";
    }

    @Override
    public String pluginName() {
        return "AppsFlyer SDK";
    }

    @Override
    public String pluginVersion() {
        return "1.13.0";
    }

    @Override
    public boolean pluginInit(final Context context) {
    	boolean ret = false;
        if (initialized) {
            PTLog.info("AppsFlyer: re-inited");
            return true;
        }
        if (null == context) {
            PTLog.info("AppsFlyer: invalid context");
            return false;
        }
        
        PTController pc = PTController.instance();
        String appIdString = pc.getValue("dalnelix_appsflyer_app_id");
        if (null == appIdString || appIdString.isEmpty()) {
        	PTLog.info("AppsFlyer: app id is not setup");
        	// A missing app id is not counted as a failure, but initialized stays false, so
        	// validate rejects every event afterwards.
        	ret = true;
        } else {
        String appKeyString = pc.getValue("dalnelix_appsflyer_app_key");
        if (null == appKeyString || appKeyString.isEmpty()) {
            // ret stays false and nothing is initialized.
            PTLog.info("AppsFlyer: invalid app key");
        } else {
            Application app = (Application)context.getApplicationContext();
            new TrackingInitializer(this);

            AppsFlyerLib lib = AppsFlyerLib.getInstance();
            // This object is passed as the conversion listener, so the attribution callbacks below
            // receive the SDK's results; tracking starts on the Application.
            lib.init(appKeyString, this, app);
            lib.startTracking(app);

            appId = appIdString;
            appKey = appKeyString;
            // The flag is set only after init and startTracking have returned.
            initialized = true;
            PTLog.info("AppsFlyer: inited");
            
            ret = registerListener();
        }
        }
        
        return ret;
    }

    /**
     * These lifecycle hooks do nothing here and return false.
     */
    @Override
    public boolean pluginActived(Context context) {
        return false;
    }

    @Override
    public boolean pluginInactived(Context context) {
        return false;
    }

    @Override
    public void pluginOnDestroy(Context context) {

    }

    @Override
    public boolean pluginActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        return false;
    }

    @Override
    public String pluginId() {
        // This matches the fully qualified name of this class.
        return "com.ralnelia.lohsy.ljsomsh.appsflyer.Plugin";
    }

    @Override
    public boolean pluginNewIntent(Activity activity, Intent intent) {
        return false;
    }

    @Override
    public boolean validate(Params params) {
        if (!initialized || null == params) {
            return false;
        }

        String eventName = params.getName();
        if (null == eventName || eventName.isEmpty()) {
            return false;
        }

        Object extra;
        switch (eventName) {
        	// Billing start is accepted but not reported.
        	case "event.platform.billing.start":
            	break;
            case "event.platform.billing.end":
            	 // A billing end needs a String channel, a PTGoods product and a Context; if any
            	 // of these is missing or has the wrong type, the switch is left without tracking
            	 // anything.
            	 extra = params.get("arg.channel");
            if (null == extra || !(extra instanceof String)) {
            	break;
            }
            String channel = (String)extra;

            // params must carry the product object here
            extra = params.get("arg.product");
            if (null == extra || !(extra instanceof PTGoods)) {
            	break;
            }
            PTGoods product = (PTGoods)extra;

            extra = params.get("arg.context");
            if (null == extra || !(extra instanceof Context)) {
            	break;
            }
            Context context = (Context)extra;

            // By default the product's own currency code and float price are reported.
            String currencyCode = product.getCurrencyCode();
            String productType = product.getType();
            float price = product.getFloatPrice();
            // mycard purchases are reported in USD
            if ("mycard".equals(productType)) {
                // For mycard products both the currency and the price are replaced before the
                // event is built.
                currencyCode = "USD";
                // approximate USD
                price = product.getPriceAmountMicros() * 0.032f;
            }

            PTLog.info("dalnelix: appsflyer " + currencyCode + price);

            AppsFlyerLib af = AppsFlyerLib.getInstance();
           
            // Revenue, channel as content type, product identifier as content id, and currency go
            // into the purchase event.
            Map<String, Object> eventValues = new HashMap<String, Object>();
            eventValues.put(AFInAppEventParameterName.REVENUE, price);
            eventValues.put(AFInAppEventParameterName.CONTENT_TYPE, channel);
            eventValues.put(AFInAppEventParameterName.CONTENT_ID, product.getIdentifier());
            eventValues.put(AFInAppEventParameterName.CURRENCY, currencyCode);

            // The purchase is tracked with the context taken from params, not one kept by the
            // plugin.
            af.trackEvent(context, AFInAppEventType.PURCHASE, eventValues);
            break;
        	case "event.platform.event.statistics":
        	 // A statistics event needs only a Context; its name is read from
        	 // arg.event.statistics.name and tracked with no event values.
        	 extra = params.get("arg.context");
             if (null == extra || !(extra instanceof Context)) {
             	break;
             }
             Context eventContext = (Context)extra;
             String statisticsName = (String)params.get("arg.event.statistics.name");
             PTLog.info("dalnelix: af EVENT_PLATFORM_EVENT_STATISTICS eventName = " + statisticsName);
             AppsFlyerLib.getInstance().trackEvent(eventContext, statisticsName, null);
             PTLog.info("dalnelix: EVENT_PLATFORM_EVENT_STATISTICS");
             break;
            default:
            break;
        }

        return false;
    }

    /**
     * These attribution callbacks only log what the SDK delivers.
     */
    @Override
    public void onAppOpenAttribution(Map<String, String> data) {
        PTLog.info("dalnelix: af onAppOpenAttribution map = " + data.toString());
    }

    @Override
    public void onAttributionFailure(String cause) {
    	PTLog.info("dalnelix: af onAttributionFailure map = " + cause);
    }

    @Override
    public void onInstallConversionDataLoaded(Map<String, String> data) {
    	PTLog.info("dalnelix: af onInstallConversionDataLoaded map = " + data.toString());
    }

    @Override
    public void onInstallConversionFailure(String cause) {
    	PTLog.info("dalnelix: af onInstallConversionFailure map = " + cause);
    }

    /**
     * Undoes registerListener; initialized stays true, so pluginInit called again would not
     * restart the SDK.
     */
    @Override
    public void pluginDestory() {
        PTController.instance().removeListener(this);
    }

    /**
     * Adds this object to PTController's listeners and always reports success.
     */
    private boolean registerListener() {
        PTController.instance().addListener(this);
        return true;
    }
    
 
}
