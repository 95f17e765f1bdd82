/*
 * Forwards billing and statistics events from the plugin controller to the Kochava tracker.
 * pluginInit configures the tracker once with the app GUID read from the controller's values,
 * marks the plugin initialized and registers it as a listener; until then validate ignores
 * everything. A finished billing event becomes a tracker event carrying the product's identifier,
 * currency, price, description and channel. A statistics event becomes a tracker event named by
 * its argument. pluginDestory removes the listener again.
 */
package com.ralnelia.lohsy.ljsomsh.kochava;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.kochava.base.Tracker;
import com.ralnelia.lohsy.dalnelix.PTConstants;
import com.ralnelia.lohsy.dalnelix.PTController;
import com.ralnelia.lohsy.dalnelix.PTGoods;
import com.ralnelia.lohsy.dalnelix.PTLog;
import com.ralnelia.lohsy.dalnelix.PTModule;
import com.ralnelia.lohsy.dalnelix.Params;
import com.ralnelia.lohsy.dalnelix.Validator;

public class Plugin implements PTModule, PTConstants, Validator {
    private String appGuid;
    /**
     * Set only after the tracker has been configured; it guards validate and turns later
     * pluginInit calls into a log-only step.
     */
    private boolean initialized;

    @Override
    public boolean validate(Params params) {
        if (initialized && params != null) {
            String eventName = params.getName();
            if (eventName != null && !eventName.isEmpty()) {
                // 65535 means no match. The hash code picks a candidate and the equals check
                // confirms it, so a different name with the same hash stays unmatched.
                char c = 65535;
                switch (eventName.hashCode()) {
                    case -1736445240:
                        if (eventName.equals("event.platform.billing.start")) {
                            c=0;
                        }
                        break;
                    case -1306847039:
                        if (eventName.equals("event.platform.billing.end")) {
                            c=1;
                        }
                        break;
                    case 1338744510:
                        if (eventName.equals("event.platform.event.statistics")) {
                            c=2;
                        }
                        break;
                }
                switch (c) {
                    case 0:
                        // Billing start is recognised but sends nothing.
                        break;
                    case 1:
                        // The channel, product and context arguments must all be present and of
                        // the right types; if any check fails, nothing is sent.
                        Object channelObj = params.get("arg.channel");
                        if (channelObj != null && channelObj instanceof String) {
                            String channel = (String) channelObj;
                            Object productObj = params.get("arg.product");
                            if (productObj != null && productObj instanceof PTGoods) {
                                PTGoods product = (PTGoods) productObj;
                                Object contextObj = params.get("arg.context");
                                if (contextObj != null && contextObj instanceof Context) {
                                    Context context = (Context) contextObj;
                                    String productType = product.getType();
                                    boolean usdFlag = false;
                                    String currency = product.getCurrencyCode();
                                    // The defaults are the product's own currency code and float
                                    // price.
                                    float price = product.getFloatPrice();
                                    // MyCard purchases are told apart by the product type.
                                    if ("mycard".equals(productType)) {
                                        usdFlag = true;
                                    }
                                    // MyCard purchases are reported in USD
                                    if (usdFlag) {
                                        currency = "USD";
                                        // The price is derived from the micros amount instead; for
                                        // example, 1,000,000 micros gives 1,000,000 × 0.032 =
                                        // 32000.0, sent with currency USD.
                                        price = product.getPriceAmountMicros() * 0.032F;
                                    }
                                    PTLog.info("Kochava " + currency + price);
                                    Tracker.sendEvent(new Tracker.Event(6)
                                            .setName(product.getIdentifier())
                                            .setCurrency(currency)
                                            .setPrice(price)
                                            .setDescription(product.getDescription())
                                            .addCustom("channel", channel));
                                    break;
                                }
                            }
                        }
                        break;
                    case 2:
                        Object activity = params.get("arg.context");
                        if (activity != null && activity instanceof Context) {
                            Context context = (Context) activity;
                            // Only the context is type-checked; the name is cast directly from its
                            // argument.
                            String statisticsName = (String) params.get("arg.event.statistics.name");
                            PTLog.info("Kochava eventName = " + statisticsName);
                            Tracker.sendEvent(new Tracker.Event(11).setName(statisticsName));
                            break;
                        }
                        break;
                }
            }
        }
        // Returns false whatever was handled.
        return false;
    }

    @Override
    public boolean pluginActived(Context context) {
        return false;
    }

    @Override
    public boolean pluginActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        return false;
    }

    /**
     * Unregisters from the controller but leaves initialized set, so a later pluginInit only logs
     * a re-init and does not register again.
     */
    @Override
    public void pluginDestory() {
        PTController.instance().removeListener(this);
    }

    @Override
    public boolean pluginInactived(Context context) {
        return false;
    }

    @Override
    public boolean pluginInit(Context aContext) {
        // Starts true, so both a repeat call and a missing GUID return true; only a null context
        // returns false.
        boolean success = true;
        if (this.initialized) {
            PTLog.info("Kochava re-inited");
        } else if (aContext == null) {
            success = false;
            PTLog.info("Kochava: invalid context");
        } else {
            PTController control = PTController.instance();
            String appGuid = control.getValue("dalnelix_kochava_app_guid");
            // Without a GUID the tracker is left unconfigured, initialized stays false and no
            // listener is registered.
            if (appGuid == null || appGuid.isEmpty()) {
                PTLog.info("Kochava: app id is not setup");
            } else {
                this.appGuid = appGuid;
                final Tracker.Configuration trackerConf = new Tracker.Configuration(aContext).setAppGuid(this.appGuid).setLogLevel(0);
                Tracker.configure(trackerConf);
                // Set before registering so that events arriving through the listener pass the
                // initialized check in validate.
                this.initialized = true;
                success = registerListener();
            }
        }
        return success;
    }

    @Override
    public void pluginOnDestroy(Context context) {

    }

    @Override
    public String pluginId() {
        return "com.ralnelia.lohsy.ljsomsh.kochava.Plugin";
    }

    @Override
    public String pluginInVersion() {
        return null;
    }

    @Override
    public String pluginName() {
        return "kochava";
    }

    @Override
    public boolean pluginNewIntent(Activity activity, Intent intent) {
        return false;
    }

    @Override
    public String pluginVersion() {
        return null;
    }

    /**
     * Adds this plugin to the controller's listeners and always reports success.
     */
    private boolean registerListener() {
        PTController control = PTController.instance();
        control.addListener(this);
        return true;
    }
}
