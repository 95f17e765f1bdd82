/*
 * Describes one purchasable product: identifiers, a display price string, currency, and the exact
 * price in micros, plus a payment type drawn from the TYPE_ constants. Instances are filled once
 * through the constructor, and only the type can change afterwards.
 */
package com.ralnelia.lohsy.dalnelix;

public class PTGoods {
    public static final String TYPE_china = "china";
    public static final String TYPE_ONESTORE = "onestore";
    public final static String TYPE_GP = "gp";
    /**
     * TYPE_web_pay and TYPE_MOL share the value "mol", so a stored type string cannot tell them
     * apart.
     */
    public final static String TYPE_web_pay = "mol";//web pay 充值
    public final static String TYPE_MYCARD = "mycard";
    public final static String TYPE_MOL = "mol";//web pay 充值
    public final static String TYPE_wechat_pay = "wechat";//微信
    public final static String TYPE_ali_pay = "ali";//ali
    public final static String TYPE_PAYPAL = "paypal";//paypal
    public final static String TYPE_PAYSSION="payssion";
    public final static String TYPE_IOS = "ios";
    public static final String TYPE_TEST="test";

    private String mIdentifier;
    private String mName;
    private String mDescription;
    private String mPrice;
    private String mCurrencyCode;
    private String mCurrencySymbol;
    private long mPriceAmountMicros;//内购价格乘以1000000

    private String mType;
    private String mInternalNumber;
    private String mLocale;

    public PTGoods(String identifier,String type, String locale,String name, String description, String price, String currencyCode, String currencySymbol, Long priceAmountMicros,String internalNumber) {
        // A null or empty locale is replaced by "zh-Hant", so getLocale never returns null or
        // empty.
        if (null == locale || locale.isEmpty()) {
            locale = "zh-Hant";
        }

        mIdentifier = identifier;
        mType  =  type;
        mLocale = locale;
        mName = name;
        mDescription = description;
        // Display text as given; it is not derived from the micros.
        mPrice = price;
        mCurrencyCode = currencyCode;
        mCurrencySymbol = currencySymbol;
        // The Long is unboxed here, so priceAmountMicros must not be null.
        mPriceAmountMicros = priceAmountMicros;
        mInternalNumber = internalNumber;
    }
    public static final float EX_MC_PT_USD = 0.032f;

    public String getCurrencyCode() {
        return mCurrencyCode;
    }
    public String getCurrencySymbol() {
        return mCurrencySymbol;
    }
    public String getDescription() {
        return mDescription;
    }
    public float getFloatPrice() {
         // Converts micros to units, e.g. 1990000 gives 1.99; float precision can shift the last
         // digits of large prices.
         return mPriceAmountMicros / 1000000f;
    }
    public String getIdentifier() {
        return mIdentifier;
    }
    public String getInternalNumber() {
        return mInternalNumber;
    }
    public String getLocale() {
        return mLocale;
    }
    public String getName() {
        return mName;
    }
    public String getPrice() {
        return mPrice;
    }
    public long getPriceAmountMicros() {
        return mPriceAmountMicros;
    }
    public String getType() {
        return  mType;
    }
    public boolean isEnabled() {
        // Every product reports itself as enabled.
        return true;
    }
    public void setType(String type)
    {
        mType = type;
    }
}
