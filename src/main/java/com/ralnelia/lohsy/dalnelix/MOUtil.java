/*
 * Static Android helpers grouped in one class. They cover string format checks, a wrapping id
 * counter, resource lookup by name (with toasts built on that lookup), a device identifier with
 * fallbacks, and HTTP request building with MD5 signing. The only shared state is currentToast and
 * idCounter. In the request flow, signParams adds sign_type, builds the sorted source in
 * buildSignSource, hashes it with md5 and toHexString, stores sign and then encodes everything
 * with buildQueryString. requestUrl assembles a URL and hands it to sendHttpRequest. Most helpers
 * report failure as an empty string, 0, white, null or an empty array rather than throwing.
 */
package com.ralnelia.lohsy.dalnelix;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.Toast;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.HttpsURLConnection;

public class MOUtil implements PTConstants {
    /**
     * Holds the last toast shown so the next showToast call can cancel it first, which keeps at
     * most one toast from this class on screen for all callers together.
     */
    private static Toast currentToast = null;

    /**
     * Does nothing when context is null, in which case any earlier toast stays visible.
     */
    public static void showToast(Context context, String tag, String msg) {
        if (null != context) {
            if (null != currentToast) {
                currentToast.cancel();
            }

            currentToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
            currentToast.show();
        }
    }

    /**
     * True only for exactly 32 ASCII letters or digits; a 31- or 33-character string fails on the
     * length test before the regex runs.
     */
    public static boolean isAlphanumeric32(String text) {
        return null != text && !text.isEmpty()
                && 32 == text.length()
                && text.matches("^([0-9a-zA-Z]+)$");
    }

    /**
     * Accepts exactly 32 hexadecimal characters in either case, so both lowercase output from md5
     * and uppercase input pass.
     */
    public static boolean isHexDigest32(String text) {
        return null != text && !text.isEmpty()
                && 32 == text.length()
                && text.matches("^([0-9a-fA-F]+)$");
    }

    /**
     * Applies the same 32-character hexadecimal check as isHexDigest32.
     */
    public static boolean isHexToken32(String text) {
        return null != text && !text.isEmpty()
                && 32 == text.length()
                && text.matches("^([0-9a-fA-F]+)$");
    }

    /**
     * Any non-zero length passes, as long as every character is an ASCII letter or digit.
     */
    public static boolean isAlphanumeric(String text) {
        return null != text && !text.isEmpty()
                && text.matches("^[A-Za-z0-9]+$");
    }

    /**
     * Only checks for a non-null, non-empty string; spaces or any other characters still count as
     * a valid uid.
     */
    public static boolean isValidUid(String text) {
        return (null != text && !text.isEmpty());
    }

    public static boolean hasContent(String text) {
        return null != text && !text.isEmpty();
    }

    /**
     * Counts UTF-16 chars, so "abcdef" (6) passes and "abcde" (5) fails.
     */
    public static boolean isLengthAtLeast6(String text) {
        return null != text && !text.isEmpty()
                && 6 <= text.length();
    }

    public static boolean isValidEmail(String email) {
        return null != email && !email.isEmpty()
                && email.matches("^([0-9a-zA-Z_\\-\\.]+)@(([0-9a-zA-Z\\-]+\\.)+[a-zA-Z]{2,4})$");
    }

    /**
     * Starts at 1, so the first nextId call returns 1.
     */
    private static final AtomicInteger idCounter = new AtomicInteger(1);

    /**
     * Returns the current counter value and advances it with a compare-and-set retry loop, so
     * concurrent callers each get a different value. Results run from 1 to 0xFFFFFF and then wrap
     * back to 1, so 0 is never returned.
     */
    public static int nextId() {
        int originalId = 0;

        for(;;) {
            originalId = idCounter.get();
            int newId = originalId + 1;
            // Example: when the counter holds 0xFFFFFF, newId would be 0x1000000, so it is reset
            // to 1 while 0xFFFFFF is still returned for this call.
            if(newId > 0xFFFFFF) {
                // we reach the maximum, we need to restart
                newId = 1;
            }

            // Fails when another thread changed the counter after get, and the loop then rereads
            // and tries again.
            if (idCounter.compareAndSet(originalId, newId)) {
                break;
            }
        }

        return originalId;
    }

    /**
     * Adding 0.5 before the int cast rounds to nearest for non-negative values: 10 dp at density
     * 2.75 gives 27.5 + 0.5 = 28 px.
     */
    public static int dpToPx(Context context, float displayPixels) {
        return (int)(displayPixels * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Returns true as soon as startActivity is called; any exception thrown by startActivity
     * reaches the caller instead of producing false.
     */
    public static boolean openUrl(Context context, String url) {
        boolean success = false;

        if (null != context && null != url && !url.isEmpty()) {
            Uri uri = Uri.parse(url);
            Intent it = new Intent();
            it.setAction(Intent.ACTION_VIEW);
            it.setData(uri);

            context.startActivity(it);

            success = true;
        }

        return success;
    }

    /**
     * Creates a new instance of the class with the specified fully qualified name.
     *
     * @param clazzName Fully qualified class name.
     * @param superClazz The result object should be an instance of this class.
     * @return The new instance or null otherwise.
     */
    public static Object newInstanceOf(String clazzName, Class<?> superClazz) {
        Object instance = null;

        if (null != clazzName && !clazzName.isEmpty()) {
            try {
                Class clazz = Class.forName(clazzName);
                // A null superClazz skips the type check; a class that is not assignable leaves
                // the result null without logging anything.
                if (null == superClazz || superClazz.isAssignableFrom(clazz)) {
                    // Needs an accessible no-argument constructor; a missing class or constructor
                    // is caught below, logged, and turned into a null result.
                    instance = clazz.newInstance();
                }
            } catch (Exception e) {
                PTLog.info("MOUtil.newInstance: " + e.toString());
            }
        }// end if

        return instance;
    }

    /**
     * Flag 0 asks for no optional fields; a missing package gives null, but a null context is not
     * checked.
     */
    public static PackageInfo getPackageInfo(Context context) {
        PackageInfo packageInfo = null;
        try {
            String pkName = context.getPackageName();
            packageInfo = context.getPackageManager().getPackageInfo(pkName, 0);
        } catch (PackageManager.NameNotFoundException e) {
        }

        return packageInfo;
    }

    /**
     * Tries the sources in a fixed order (telephony device id, SIM serial, Wi-Fi MAC, random UUID)
     * and prefixes the first non-empty one, for example "mac:0A:1B:..." when neither telephony
     * value is readable. When it falls through to the UUID, every call returns a different value.
     */
    public static String getDeviceIdentifier(Context context) {
        String deviceId = "";

        deviceId = getDeviceId(context);
        if (null != deviceId && !deviceId.isEmpty()) {
            deviceId = "imei:" + deviceId;
        } else {
            deviceId = getSimSerialNumber(context);
            if (null != deviceId && !deviceId.isEmpty()) {
                deviceId = "sim:" + deviceId;
            } else {
                deviceId = getMacAddress(context);
                if (null != deviceId && !deviceId.isEmpty()) {
                    deviceId = "mac:" + deviceId;
                } else {
                    deviceId = generateUuid(context);
                    if (null != deviceId && !deviceId.isEmpty()) {
                        deviceId = "uuid:" + deviceId;
                    } else {
                        deviceId = ""; // reset to empty string.
                    }
                }
            }
        }

        return deviceId;
    }

    /**
     * The checks run in order: a bound third-party account uses its bind account name, then guest
     * accounts, then a non-empty Facebook id, then Google, then the plain user name. The first
     * match decides which format string and values are used, and a null context or user gives "".
     */
    public static String getAccountDisplayName(Context context, PTUser user) {
        String name = "";

        if (null != context && null != user) {
            String userId = user.getID();
            String userName = user.getName();
            if (user.isThirdAccount() && user.isThirdAccountBounded()) {
                name = getFormattedString(context, "dalnelix_str_account_form_name_ta", user.getBindAccount(), userId);
            } else if (user.isGuestAccount()) {
                name = getFormattedString(context, "dalnelix_str_account_form_name_guest", userId);
            } else if (!user.getFacebookID().isEmpty()) {
                name = getFormattedString(context, "dalnelix_str_account_form_name_ta", "Facebook", userId);
            } else if (!user.getGoogleID().isEmpty()) {
                name = getFormattedString(context, "dalnelix_str_account_form_name_ta", "Google", userId);
            } else {
                name = getFormattedString(context, "dalnelix_str_account_form_name_ta", userName, userId);
            }
        }

        return name;
    }

    /**
     * Returns "" unless READ_PHONE_STATE is granted and the telephony service reports a serial.
     */
    public static String getSimSerialNumber(Context context) {
        String serialNumber = "";

        if (null != context) {
            TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            if (PackageManager.PERMISSION_GRANTED == ActivityCompat.checkSelfPermission(context,
                    Manifest.permission.READ_PHONE_STATE)) {
                serialNumber = tm.getSimSerialNumber();
                if (null == serialNumber) {
                    serialNumber = ""; // null fixup.
                } else {
                    PTLog.info("device id:" + serialNumber);
                }
            }
        }

        return serialNumber;
    }

    /**
     * Uses the same permission gate and null-to-empty handling as getSimSerialNumber, but reads
     * the telephony device id instead.
     */
    public static String getDeviceId(Context context) {
        String deviceId = "";

        if (null != context) {
            TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            if (PackageManager.PERMISSION_GRANTED == ActivityCompat.checkSelfPermission(context,
                    Manifest.permission.READ_PHONE_STATE)) {
                deviceId = tm.getDeviceId();
                if (null == deviceId) {
                    deviceId = ""; // null fixup.
                } else {
                    PTLog.info("device id:" + deviceId);
                }
            }
        }

        return deviceId;
    }

    /**
     * On API 23 and later it reads the hardware address of the interface named "wlan0" from
     * NetworkInterface; older versions ask WifiManager for it. Every failure path returns "".
     */
    public static String getMacAddress(Context context) {
        String macAddress = "";

        if (null == context) {
            // doing nothing.
        } else if (Build.VERSION.SDK_INT >= 23) {
            try {
                List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
                for (NetworkInterface nif : all) {
                    if (!nif.getName().equalsIgnoreCase("wlan0")) continue;

                    byte[] macBytes = nif.getHardwareAddress();
                    // A wlan0 interface with no hardware address ends the search and leaves the
                    // result "".
                    if (macBytes == null) {
                        break;
                    }

                    StringBuilder res1 = new StringBuilder();
                    for (byte b : macBytes) {
                        // Each byte becomes two uppercase hex digits plus a colon; bytes 0x0A,
                        // 0x1B produce "0A:1B:".
                        res1.append(String.format("%02X:",b));
                    }

                    // Drops the trailing colon, turning "0A:1B:" into "0A:1B".
                    if (res1.length() > 0) {
                        res1.deleteCharAt(res1.length() - 1);
                    }

                    macAddress = res1.toString();
                    break;
                }

            } catch (SocketException e) {
                PTLog.error("dalnelix: getMacAddress error = " + e.toString());
            }
        } else {
            WifiManager wifi = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
            macAddress = wifi.getConnectionInfo().getMacAddress();
            if (null == macAddress) {
                macAddress = ""; // fix up to empty string.
            }
        }

        return macAddress;
    }

    /**
     * Produces a new random UUID on every call, in the 36-character hyphenated form.
     */
    public static String generateUuid(Context context) {
        return UUID.randomUUID().toString();
    }

    /**
     * Returns, for each signing certificate and in the package's order, the Base64 form (without
     * line breaks) of its "SHA" digest, which the Java security API maps to SHA-1. A null context
     * or a lookup failure gives an empty array.
     */
    public static String[] getSignatureHashes(Context context) {
        if (null != context) {
            try {
                PackageInfo pkginfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
                List<String> signatures = new ArrayList<String>();
                for (Signature s : pkginfo.signatures) {
                    MessageDigest md = MessageDigest.getInstance("SHA");
                    md.update(s.toByteArray());
                    String signatureHash = Base64.encodeToString(md.digest(), Base64.NO_WRAP);
                    signatures.add(signatureHash);
                }

                return signatures.toArray(new String[signatures.size()]);
            } catch (PackageManager.NameNotFoundException e) {
                // DO NOTHING!
            } catch (NoSuchAlgorithmException e) {
                // DO NOTHING!
            }
        }

        return new String[0];
    }

    /**
     * Looks the resource up by name in this app's package. Android never uses 0 as a resource id,
     * so 0 marks both a missing name and missing inputs, and callers test against it.
     */
    public static int getResourceId(Context context, String type, String name) {
        int id = 0;

        if (null != context && null != type && !type.isEmpty()
                && null != name && !name.isEmpty()) {
            id = context.getResources().getIdentifier(name, type, context.getPackageName());
        }

        return id;
    }

    public static int getLayoutId(Context context, String name) {
        return MOUtil.getResourceId(context, "layout", name);
    }

    public static int getIdResource(Context context, String name) {
        return getResourceId(context, "id", name);
    }

    /**
     * Falls back to white when no color of that name exists.
     */
    public static int getColorResource(Context context, String name) {
        int nColor = Color.WHITE;
        int colorId = getResourceId(context, "color", name);
        if (0 != colorId) {
            nColor = context.getResources().getColor(colorId);
        }

        return nColor;
    }

    /**
     * Gives "" for a missing context, a missing name or an unknown string resource.
     */
    public static String getStringResource(Context context, String name) {
        String text = "";
        if (null != context && null != name && !name.isEmpty()) {
            Resources res = context.getResources();
            int strId = res.getIdentifier(name, "string", context.getPackageName());
            if (0 != strId) {
                text = res.getString(strId);
            }
        }

        return text;
    }

    /**
     * A missing resource formats "" and yields ""; a format string with more specifiers than args
     * throws from String.format, while extra args are ignored.
     */
    public static String getFormattedString(Context context, String name, Object... args) {
        String text = getStringResource(context, name);
        return String.format(text, args);
    }

    public static int getDrawableId(Context context, String name) {
        return getResourceId(context, "drawable", name);
    }

    public static int getStyleId(Context context, String name) {
        return getResourceId(context, "style", name);
    }

    /**
     * A missing resource and a resource stored as 0 both return 0.
     */
    public static int getIntegerResource(Context context, String name) {
        int value = 0;

        if (null != context && null != name && !name.isEmpty()) {
            Resources res = context.getResources();
            int resId = res.getIdentifier(name, "integer", context.getPackageName());
            if (0 != resId) {
                value = res.getInteger(resId);
            }
        }

        return value;
    }

    public static void showInfo(Context context, String msg) {
        showToast(context, getStringResource(context, "dalnelix_str_alert_info"), msg);
    }

    public static void showInfoResource(Context context, String resName) {
        String msg = getStringResource(context, resName);
        showInfo(context, msg);
    }

    /**
     * Unlike showInfo, this takes a resource name and looks up the message text itself.
     */
    public static void showWarning(Context context, String resName) {
        String msg = getStringResource(context, resName);
        showToast(context, getStringResource(context, "dalnelix_str_alert_warning"), msg);
    }

    public static void showErrorToast(Context context, String resName) {
        showErrorMessage(context, getStringResource(context, resName));
    }

    /**
     * Builds a key from the code, so 1003 looks up "dalnelix_1003". When that is missing, empty or
     * still starts with "dalnelix_", the generic unknown-code string is used instead.
     */
    public static String getServerErrorMessage(Context context, int code) {
        StringBuffer strError = new StringBuffer();
        strError.append("dalnelix_").append(code);

        String message = getStringResource(context, strError.toString());
        if (null == message || message.isEmpty() || message.startsWith("dalnelix_")) {
            message = getStringResource(context, "dalnelix_unkown_server_error_code");
        }

        return message;
    }

    public static void showErrorMessage(Context context, String msg) {
        MOUtil.showToast(context, getStringResource(context, "dalnelix_str_alert_error"), msg);
    }

    public static void showErrorCode(Context context, int errorCode) {
        String msg = getServerErrorMessage(context, errorCode);
        showErrorMessage(context, msg);
    }

    /**
     * Keys and values are UTF-8 URL-encoded and joined with "&" in the map's iteration order. A
     * null value becomes empty, so {"a": "x y"} gives "a=x+y"; a null map throws.
     */
    public static String buildQueryString(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();

        Set<String> keys = params.keySet();
        for (String k : keys) {
            String v = params.get(k);
            if (null == v) { v = ""; }

            if (0 < sb.length()) {
                sb.append("&");
            }

            sb.append(urlEncodeUtf8(k)).append("=")
              .append(urlEncodeUtf8(v));
        }

        return sb.toString();
    }

    /**
     * Values go in raw, not URL-encoded, after the keys are sorted by String order (uppercase
     * sorts before lowercase). "sign" is skipped and the secret goes last: {b:"2", a:"1",
     * sign:"old"} with secret "k" gives "a=1&b=2&secret=k".
     */
    public static String buildSignSource(Map<String, String> params, String secretKey) {
        Set<String> keys = params.keySet();
        String[] ks = new String[keys.size()];
        // Sorting this array copy leaves the caller's map and its iteration order untouched.
        keys.toArray(ks); // copy.

        Arrays.sort(ks);
        StringBuilder ss = new StringBuilder();
        for (String key : ks) {
            if (key.equals("sign")) {
                continue;
            }

            String v = params.get(key);
            if (null == v) { v = ""; }
            ss.append(key).append("=").append(v).append("&");
        }

        ss.append("secret").append("=").append(secretKey);

        return ss.toString();
    }

    /**
     * Changes the caller's map, which must therefore be mutable. Because "sign" is left out of the
     * source, signing the same map again gives the same sign value. A null map returns "".
     */
    public static String signParams(Map<String, String> params, String secretKey) {
        if (null == params) return "";

        String sign = "";

        // Added before the source is built so that sign_type is itself covered by the signature.
        params.put("sign_type", "md5");
        String source = buildSignSource(params, secretKey);
        sign = md5(source);
        params.put("sign", sign);

        return buildQueryString(params);
    }

    public static String urlEncodeUtf8(String source) {
        return urlEncode(source, "UTF-8");
    }

    /**
     * Returns "" for null or empty input, an empty codeset or a charset the platform does not
     * support.
     */
    public static String urlEncode(String source, String codeset) {
        String result = "";

        if (null != source && !source.isEmpty()
                && null != codeset && !codeset.isEmpty()) {
            try {
                result = URLEncoder.encode(source, codeset);
            } catch (UnsupportedEncodingException e) {
            }
        }

        return result;
    }

    public static String requestUrl(String method, boolean secure, String host, int port, String urlPath, String queryString, String postData) {
        StringBuilder url = new StringBuilder();
        url.append(secure ? "https://" : "http://").append(host).append(port > 0 ? ":" + port : "");
        url.append(urlPath);
        if (null != queryString && !queryString.isEmpty()) {
            url.append("?").append(queryString);
        }
        String strUrl = "";

        try {
            strUrl = url.toString();
            return sendHttpRequest(new URL(strUrl), method, postData, true);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Sends one request and returns the whole response body as text, or "" on any IOException or
     * NullPointerException. Error statuses also end up as "", because HttpURLConnection throws
     * from getInputStream for them.
     */
    public static String sendHttpRequest(URL url, String method, String paramsData, Boolean isHeader) {
        String responseValue = "";

        if (null == url) {
        } else {
            try {
                InputStream inputStream = null;

                if (null == method || method.isEmpty()) {
                    method = "GET";
                }
                String urlPath = url.toString();
                PTLog.info("http_request urlPath = " + urlPath);

                HttpURLConnection conn = null;
                // The choice between the two cast types depends only on whether the URL string
                // begins with "https".
                if (!urlPath.startsWith("https")) {
                    conn = (HttpURLConnection) url.openConnection();
                } else {
                    try {
                        conn = (HttpsURLConnection) url.openConnection();
                    } catch (Exception e) {
                        // DO NOTHING.
                    }
                }

                conn.setDoOutput(true);
                conn.setDoInput(true);
                conn.setRequestMethod(method);
                conn.setUseCaches(false);
                conn.setInstanceFollowRedirects(true);
                conn.setRequestProperty("Content-Type",
                        "application/x-www-form-urlencoded");
                // isHeader is a Boolean; a null value throws when unboxed here, and the catch
                // below turns that into an empty result.
                if (isHeader) {
                    DeviceInfo deviceInfo = DeviceInfo.getInstance();
                    conn.setRequestProperty("device", deviceInfo.device);
                    conn.setRequestProperty("vercode", deviceInfo.buildNo);
                    conn.setRequestProperty("vername", deviceInfo.verNo);
                    conn.setRequestProperty("packagename", deviceInfo.packageName);
                    conn.setRequestProperty("devicetype", "android");
                    conn.setRequestProperty("platform", "android");
                    PTLog.info("http_request  header ="
                            + deviceInfo.toString());
                }
                conn.connect();
                // The body is written only when paramsData is non-empty, as raw bytes in the form
                // content type set above.
                if (null != paramsData && !paramsData.isEmpty()) {
                    DataOutputStream dos = new DataOutputStream(
                            conn.getOutputStream());
                    dos.writeBytes(paramsData);
                    dos.flush();
                    dos.close();
                }

                inputStream = conn.getInputStream();
                // Uses no explicit charset, so the body is decoded with the platform default.
                InputStreamReader isReader = new InputStreamReader(inputStream);
                StringBuilder strBuider = new StringBuilder();
                int bufferedSize = 128;
                char[] buffer = new char[bufferedSize];
                int readSize = 0;
                // Reads 128 chars at a time until read returns -1 at end of stream.
                while ((readSize = isReader.read(buffer)) > 0) {
                    strBuider.append(buffer, 0, readSize);
                }
                responseValue = strBuider.toString();
                PTLog.info("http_request result = " + responseValue);
                isReader.close();
                conn.disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        return responseValue;
    }

    /**
     * Uses the same connection setup as sendHttpRequest but without device headers. It returns the
     * open response stream, which the caller must read and close, or null on failure; the
     * connection is not disconnected here.
     */
    public static InputStream openInputStream(URL url, String method, String paramsData) {
        InputStream inputStream = null;

        if (null == url) {
        } else {
            try {
                if (null == method || method.isEmpty()) {
                    method = "GET";
                }

                HttpURLConnection conn = (HttpURLConnection) url.openConnection();

                conn.setDoOutput(true);
                conn.setDoInput(true);
                conn.setRequestMethod(method);
                conn.setUseCaches(false);
                conn.setInstanceFollowRedirects(true);
                conn.setRequestProperty("Content-Type",
                        "application/x-www-form-urlencoded");
                conn.connect();
                if (null != paramsData && !paramsData.isEmpty()) {
                    DataOutputStream dos = new DataOutputStream(
                            conn.getOutputStream());
                    dos.writeBytes(paramsData);
                    dos.flush();
                    dos.close();
                }

                inputStream = conn.getInputStream();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        return inputStream;
    }

    /**
     * Returns the MD5 digest of the UTF-8 bytes as 32 lowercase hex characters via toHexString. A
     * null data throws from getBytes, which is not caught.
     */
    public static String md5(String data) {
        String result = "";

        try {
            java.security.MessageDigest digest = java.security.MessageDigest
                    .getInstance("MD5");
            try {
                digest.update(data.getBytes("UTF8"));
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }

            byte s[] = digest.digest();

            result = toHexString(s);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return result;
    }

    public static void measureView(View view) {

        if (null != view) {
            // UNSPECIFIED specs on both axes let the view choose its own size, which can then be
            // read through getMeasuredWidth and getMeasuredHeight.
            view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
    }

    public static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

    /**
     * Always produces two characters per byte, high nibble first: byte -1 (0xFF) gives "ff" and
     * 0x0A gives "0a".
     */
    public static String toHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xF0 before the unsigned shift keeps the index in 0..15 even for
            // negative bytes, which would otherwise sign-extend.
            int i = (b & 0xF0) >>> 4;
            sb.append(HEX_DIGITS[i]);
            int j = b & 0x0F;
            sb.append(HEX_DIGITS[j]);
        }
        return sb.toString();
    }

    /**
     * Falls back to defaultValue for null, empty, non-numeric or out-of-range text; a leading sign
     * is accepted, so "-12" gives -12 while "3.5" gives the default.
     */
    public static int parseIntOrDefault(String text, int defaultValue) {
        int value = defaultValue;
        if (null != text && !text.isEmpty()) {
            try {
                value = Integer.parseInt(text);
            } catch (NumberFormatException e) {
                // DO NOTHING!
            }// end try catch.
        }// end if

        return value;
    }

    /**
     * True only for a non-empty string of ASCII 0-9, so "" and "-1" are false. There is no length
     * limit, so a true result may still be too large for parseIntOrDefault.
     */
    public static boolean isDigits(String text) {
        boolean yes = false;
        if (null != text && !text.isEmpty()) {
            yes = true;
            for (int i = 0, len = text.length(); i < len; ++i) {
                char c = text.charAt(i);
                if (c < '0' || c > '9') {
                    yes = false;
                    break;
                }
            }// end for
        }// end if

        return yes;
    }
}
