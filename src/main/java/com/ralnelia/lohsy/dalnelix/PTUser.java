/*
 * Models a signed-in account and derives its kind from the suffix of the name: "@yk" marks a guest
 * and yields the device id, while "@google" and "@facebook" yield those account ids. Every
 * constructor runs the same suffix check after storing its arguments, and a suffix overrides what
 * was passed for guest, device, facebook or google. Bind state comes from bindAccount and
 * thirdType, which default to empty strings.
 */
package com.ralnelia.lohsy.dalnelix;

public class PTUser {
    private String mID = "";//用户ID
    private String mName = "";//用户名
    private String mToken = "";//授权token
    private String mDevice = "";//设备号
    private String mFacebook = "";//facebook账户，没有是""
    private String mGoogle = "";//google账户，没有是""
    /**
     * The first two constructors set this to name, or to an empty string when they get a null id,
     * name or token.
     */
    private String mAccount;
    private String bindAccount="";
    private String thirdType="";

    public String getBindAccount() {
        return bindAccount;
    }

    public String getThirdType() {
        return thirdType;
    }

    public boolean isGoogleAccount() {
        return mIsGoogleAccount;
    }

    private boolean mIsGuestAccount;//是否是游客账户
    private boolean mIsGoogleAccount;//是否是google账户
    private boolean mIsFacebookAccount;//是否是facebook账户
    private int mModifiers;
    public PTUser(String userId, String name, String token){
        mAccount = "";
        // With a null id, name or token, the user keeps all field defaults: empty strings and
        // false flags.
        if(userId==null||name==null||token==null){
            return;
        }
        mID = userId;
        mToken = token;
        mAccount = name;
        mName = name;

        if (name.endsWith("@yk")) {
            mIsGuestAccount = true;
            // Strips the 3-character suffix, e.g. "dev42@yk" gives the device "dev42".
            mDevice = name.substring(0, name.length() - 3);
        } else if (name.endsWith("@google")) {
            // 7 is the length of "@google", so "tom@google" gives "tom".
            mGoogle = name.substring(0, name.length() - 7);
            mIsGoogleAccount = true;
        } else if (name.endsWith("@facebook")) {
            // 9 is the length of "@facebook".
            mFacebook = name.substring(0, name.length() - 9);
            mIsFacebookAccount = true;
        }

    }
    public PTUser(String userId,
                  String name,
                  String bindAccount,
                  String thirdType,
                  String token){
        mAccount = "";
        if(userId==null||name==null||token==null){
            return;
        }
        mID = userId;
        mToken = token;
        mAccount = name;
        mName = name;
        // Null or empty values leave the empty-string defaults, so these fields stay non-null
        // here.
        if(bindAccount != null && !bindAccount.isEmpty()){
            this.bindAccount=bindAccount;
        }
        if(thirdType != null && !thirdType.isEmpty()){
            this.thirdType=thirdType;
        }

        if (name.endsWith("@yk")) {
            mIsGuestAccount = true;
            mDevice = name.substring(0, name.length() - 3);
        } else if (name.endsWith("@google")) {
            mGoogle = name.substring(0, name.length() - 7);
            mIsGoogleAccount = true;
        } else if (name.endsWith("@facebook")) {
            mFacebook = name.substring(0, name.length() - 9);
            mIsFacebookAccount = true;
        }

    }

    /**
     * Unlike the first two, these constructors have no null checks. name must be non-null for the
     * suffix test, and facebook and google must be non-null for isFacebookBound and
     * isQuickAccount.
     */
    public PTUser(String userId,
                  String name,
                  String token,
                  String device,
                  boolean isGuest,
                  String facebook,
                  String google,
                  int modifiers) {
        mID = userId;
        mName = name;
        mToken = token;
        mDevice = device;
        // The "@yk" suffix below can raise isGuest to true, but nothing lowers it.
        mIsGuestAccount = isGuest;
        mFacebook = facebook;
        // Passing a google id does not set the Google flag; only the "@google" suffix does.
        mGoogle = google;
        mModifiers = modifiers;

        bindAccount="";
        thirdType="";

        if (name.endsWith("@yk")) {
            mIsGuestAccount = true;
            mDevice = name.substring(0, name.length() - 3);
        } else if (name.endsWith("@google")) {
            mGoogle = name.substring(0, name.length() - 7);
            mIsGoogleAccount = true;
        } else if (name.endsWith("@facebook")) {
            mFacebook = name.substring(0, name.length() - 9);
            mIsFacebookAccount = true;
        }

    }
    public PTUser(String userId,
                  String name,
                  String bindAccount,
                  String thirdType,
                  String token,
                  String device,
                  boolean isGuest,
                  String facebook,
                  String google,
                  int modifiers) {
        mID = userId;
        mName = name;
        mToken = token;
        mDevice = device;
        mIsGuestAccount = isGuest;
        mFacebook = facebook;
        mGoogle = google;
        mModifiers = modifiers;

        // Stored as given, so unlike in the second constructor these may be null; the bind checks
        // test for null.
        this.bindAccount=bindAccount;
        this.thirdType=thirdType;

        if (name.endsWith("@yk")) {
            mIsGuestAccount = true;
            mDevice = name.substring(0, name.length() - 3);
        } else if (name.endsWith("@google")) {
            mGoogle = name.substring(0, name.length() - 7);
            mIsGoogleAccount = true;
        } else if (name.endsWith("@facebook")) {
            mFacebook = name.substring(0, name.length() - 9);
            mIsFacebookAccount = true;
        }

    }
    //渠道账号是否绑定
    public boolean isThirdAccountBounded(){
        // A null or empty bindAccount counts as unbound, which covers a null from setBindAccount
        // or from the last constructor.
        return bindAccount!=null&&bindAccount.length()>0;
    }
    //是否绑定第三方账号
    public boolean guestAccountHadBeenBound() {
        return ( isGuestAccount() &&
        (bindAccount!=null && bindAccount.length()>0 ));
    }
    public String getAccount() {
        return mAccount;
    }
    public String getDevice() {
        return mDevice;
    }
    public String getFacebookID() {
        return mFacebook;
    }
    public String getGoogleID() {
        return mGoogle;
    }
    public String getID() {
        return mID;
    }
    public String getName() {
        return mName;
    }
    public String getToken() {
        return mToken;
    }
    public boolean isFacebookBound() {
        return !mFacebook.isEmpty();
    }
    public boolean isGuestAccount() {
        return mIsGuestAccount;
    }
    public boolean isThirdAccount(){
        // True for any account with one of the three suffixes, or with a guest flag passed in.
        return mIsGuestAccount || mIsGoogleAccount || mIsFacebookAccount;
    }

    public boolean isQuickAccount() {
        // Guests are excluded even when they carry a Facebook or Google id; e.g. "tom@google"
        // counts and "x@yk" does not.
        return !mIsGuestAccount && (!mFacebook.isEmpty() || !mGoogle.isEmpty());//google facebook login
    }

    public int getModifiers(){
        return mModifiers;
    }
    public void setModifiers(int modifiers){
        mModifiers = modifiers;
    }
    public void setBindAccount(String bindAccount){
        this.bindAccount =bindAccount;
    }

}
