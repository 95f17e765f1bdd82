/*
 * Loads, caches and refreshes an app configuration from a remote server, and requests single ad
 * records from an ad endpoint. initialize resolves the server link, then takes one of two paths.
 * With no cached JSON it calls authorize; otherwise it calls sync on the cached copy. Both paths
 * merge the server response through mergeAas and write it back with toJson and saveJson. fetchAd
 * builds a signed GET query through requestAd and getRequest and turns the returned record into an
 * AdInfo. Both public entry points catch MOException and only log it.
 */
package com.ralnelia.lohsy.dalnelix.client;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.util.DisplayMetrics;

import com.ralnelia.lohsy.dalnelix.MOUtil;
import com.ralnelia.lohsy.dalnelix.MOException;
import com.ralnelia.lohsy.dalnelix.PTConstants;
import com.ralnelia.lohsy.dalnelix.PTController;
import com.ralnelia.lohsy.dalnelix.PTLog;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the app configuration from the AAS server, cached as JSON in the "dalnelix" preferences under
 * "dalnelix.aas.json". A cached copy is synced on start; without one, the app authorizes from
 * scratch.
 */
public class AasConfig extends ConfigBase implements PTConstants {
	/**
	 * Timestamp string taken from the server JSON. sync sends it as "time" so the server can
	 * report that the cached copy is still current, and toJson persists it.
	 */
	private String modified = null;
	/**
	 * Set true only after a successful authorize or sync; a config loaded from the cache alone
	 * stays false.
	 */
	private boolean authorized = false;

	/**
	 * Stays -1 until mergeAas reads "initResult" from server or cached JSON.
	 */
	private int initResult = -1;
	/**
	 * Each merge adds or overwrites keys from "appVars" but never removes existing ones.
	 */
	private Hashtable<String, String> appVars = new Hashtable<>();

	/**
	 * Instances are created by mergeAas when it is given no existing config.
	 */
	protected AasConfig() { this.authorized = false; }

	/**
	 * Any MOException from URL building or requestAd is logged, and the method then returns null.
	 */
	public static AdInfo fetchAd(Context context, String slot, int mode, int w, int h) {
		Object result = null;
		try {
			URL aas_server = null;
			String resolved = "https://ad.vendor.example/api/";
			try {
				aas_server = new URL(resolved);
			}
			catch (MalformedURLException e) {
				// Wrapped so that the single MOException catch below handles a bad URL as well.
				throw new MOException(e);
			}
			result = AasConfig.requestAd(context, aas_server, slot, mode, w, h);
		}
		catch (MOException e) {
			PTLog.error(e.toString());
		}
		return (AdInfo)result;
	}

	/**
	 * Gives 0 when the "dalnelix_aas_channel" resource is missing or empty, and otherwise whatever
	 * parseIntOrDefault gives with 0 as its default.
	 */
	public static int getChannel(Context context) {
		String str_channel = MOUtil.getStringResource(context, "dalnelix_aas_channel");
		if (str_channel != null && !str_channel.isEmpty())
			return MOUtil.parseIntOrDefault(str_channel, 0);
		return 0;
	}

	/**
	 * Relies on getStoredJson turning a missing value into "", so this is true only for a
	 * non-empty cached string.
	 */
	public static boolean hasStoredConfig(Context context) {
		String aas_json = getStoredJson(context);
		boolean result = aas_json != null && aas_json.length() > 0;
		return result;
	}

	public static AasConfig initialize(Context context) {
		AasConfig result = null;
		try {
			// Resolving first also saves the link, so later runs keep using the same server.
			String resolved = AasConfig.resolveLink(context);

			String aas_json = getStoredJson(context);
			boolean from_server = aas_json == null || aas_json.isEmpty();
			if (!from_server) {
				// fromJson goes through mergeAas with no existing config, so a parseable cache
				// always yields an instance for the sync call below.
				result = AasConfig.fromJson(aas_json);
			}

			URL aas_server = null;
			try {
				aas_server = new URL(resolved);
			}
			catch (MalformedURLException e) {
				throw new MOException(e);
			}

			if (from_server) {
				result = AasConfig.authorize(context, aas_server);
				PTLog.info("dalnelix: authorize");
			}
			else {
				result.sync(context, aas_server);
				PTLog.info("dalnelix: aasSync");
			}
			// Not reached when authorize or sync throws. In that case the catch logs the error and
			// the method returns whatever was built before the failure, which is null on the
			// authorize path.
			PTLog.info("dalnelix: result.getInitResult() = " + result.getInitResult());
		}
		catch (MOException e) {
			PTLog.error(e.toString());
		}
		return result;
	}

	/**
	 * Never returns null: an absent or null preference comes back as "".
	 */
	private static String getStoredJson(Context context) {
		String result = "";
		SharedPreferences pref = context.getSharedPreferences("dalnelix", 0);
		result = pref.getString("dalnelix.aas.json", result);
		if (result == null || result.isEmpty())
			result = "";
		return result;
	}
	/**
	 * Same contract as getStoredJson, for the stored server link.
	 */
	private static String getStoredLink(Context context) {
		String result = "";
		SharedPreferences pref = context.getSharedPreferences("dalnelix", 0);
		result = pref.getString("dalnelix.aas.link", result);
		if (result == null || result.isEmpty())
			result = "";
		return result;
	}
	/**
	 * A null value is stored as "". apply updates the in-memory preferences at once and writes to
	 * disk asynchronously.
	 */
	private static void saveJson(Context context, String aas_json) {
		SharedPreferences.Editor editor = context.getSharedPreferences("dalnelix", 0).edit();
		if (aas_json == null)
			aas_json = "";
		editor.putString("dalnelix.aas.json", aas_json);
		editor.apply();
	}
	private static void saveLink(Context context, String link) {
		SharedPreferences.Editor editor = context.getSharedPreferences("dalnelix", 0).edit();
		if (link == null)
			link = "";
		editor.putString("dalnelix.aas.link", link);
		editor.apply();
	}
	/**
	 * Writes the same three keys that mergeAas reads, so the result can be read back through
	 * fromJson.
	 */
	private String toJson() throws MOException {
		String result = "";
		try {
			JSONObject json_root = new JSONObject();
			Hashtable<String, String> table = this.appVars;
			JSONObject nodeVars = new JSONObject();
			for (Map.Entry<String, String> item : table.entrySet()) {
				String item_key = item.getKey();
				String item_val = item.getValue();
				nodeVars.put(item_key, item_val);
			}
			json_root.put("appVars", nodeVars);
			json_root.put("modified", this.modified);
			json_root.put("initResult", this.initResult);
			result = json_root.toString();
		}
		catch (JSONException e) {
			PTLog.error("dalnelix:" + e.toString());
			throw new MOException(e);
		}
		return result;
	}
	/**
	 * First-run handshake. It sends a "brand,model,release,lang-COUNTRY" device string with "time"
	 * set to "0", signed with the MD5 of the app's single signing-certificate hash. For example,
	 * brand b, model m, release 13 and locale en_US give "b,m,13,en-US".
	 */
	private static AasConfig authorize(Context context, URL aas_server) throws MOException {
		String deviceId = MOUtil.getDeviceIdentifier(context);
		if (deviceId == null || deviceId.isEmpty())
			throw new MOException("Invalid device id");

		AasConfig result = null;

		StringBuilder deviceInfo = new StringBuilder();
		String manufac = android.os.Build.BRAND;
		deviceInfo.append(manufac != null ? manufac : "").append(',');
		String model = android.os.Build.MODEL;
		deviceInfo.append(model != null ? model : "").append(',');
		String version = android.os.Build.VERSION.RELEASE;
		deviceInfo.append(version != null ? version : "").append(',');
		Locale locale = java.util.Locale.getDefault();
		String lang = locale.getLanguage();
		String coun = locale.getCountry();
		deviceInfo.append(lang).append('-').append(coun);

		PackageInfo package_info = MOUtil.getPackageInfo(context);
		if (package_info == null)
			throw new MOException("Invalid package info");

		String[] cert_hashes = MOUtil.getSignatureHashes(context);
		// Apps with no signature, or with more than one signer, are rejected before any network
		// call.
		if (cert_hashes == null || 1 != cert_hashes.length)
			throw new MOException("Invalid app signature");
		String cert_hash = MOUtil.md5(cert_hashes[0]);

		Hashtable<String, String> aaspairs = new Hashtable<String, String>();
		aaspairs.put("model", deviceInfo.toString());
		aaspairs.put("time", "0");
		String locale_cue = PTController.instance().getSDKSetUpLocale(context);
		aaspairs.put("locale", locale_cue);

		String api = "/platform/config/zzzinit";
		String res = AasConfig.postRequest(aas_server, api, aaspairs, cert_hash, "");

		if (res == null || res.isEmpty())
			throw new MOException("Can't connect to AAS.");

		try {
			JSONObject jo_res = new JSONObject(res);
			// A missing "ret" or "error" key throws JSONException, which the catch below turns
			// into MOException.
			int ret_val = jo_res.getInt("ret");
			String ret_str = jo_res.getString("error");
			if (0 != ret_val)
				throw new MOException(ret_val + ":" + ret_str);
			// Passing null makes mergeAas build a fresh instance.
			result = AasConfig.mergeAas(null, jo_res);
			result.authorized = true;
		}
		catch (JSONException e) {
			throw new MOException(e);
		}

		if (result != null) {
			// Caching the result makes the next initialize take the sync path instead of
			// authorizing again.
			AasConfig.saveJson(context, result.toJson());
		}

		return result;
	}
	public static String resolveLink(Context context) throws MOException {
		String result = "";

		result = getStoredLink(context);
		if (result == null || result.isEmpty())
		{
			result = PTController.instance().getValue("dalnelix.aas.link");
			if (result == null || result.isEmpty())
				result = "https://" + PTController.instance().getmCaltanixHost() + ":" + PTController.instance().getmCaltanixPort();
		}

		AasConfig.saveLink(context, result);
		return result;
	}
	/**
	 * Builds the ad query from package version, device string, channel, slot, mode, requested size
	 * and screen metrics. The request is signed with the certificate MD5, and the one "record"
	 * object in the response is parsed.
	 */
	private static AdInfo requestAd(Context context, URL aas_server, String slot, int mode, int w, int h) throws MOException {
		String deviceId = MOUtil.getDeviceIdentifier(context);
		if (deviceId == null || deviceId.isEmpty())
			throw new MOException("Invalid device id");

		AdInfo result = null;

		StringBuilder deviceInfo = new StringBuilder();
		String manufac = android.os.Build.BRAND;
		deviceInfo.append(manufac != null ? manufac : "").append(',');
		String model = android.os.Build.MODEL;
		deviceInfo.append(model != null ? model : "").append(',');
		String version = android.os.Build.VERSION.RELEASE;
		deviceInfo.append(version != null ? version : "").append(',');
		Locale locale = java.util.Locale.getDefault();
		String lang = locale.getLanguage();
		String coun = locale.getCountry();
		deviceInfo.append(lang).append('-').append(coun);
		String device_model = deviceInfo.toString();

		// Hashtable.put rejects null values, so a null slot is sent as an empty string.
		if (slot == null)
			slot = "";

		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		PackageInfo package_info = MOUtil.getPackageInfo(context);
		if (package_info == null)
			throw new MOException("Invalid package info");

		String[] cert_hashes = MOUtil.getSignatureHashes(context);
		if (cert_hashes == null || 1 != cert_hashes.length)
			throw new MOException("Invalid app signature");
		String cert_hash = MOUtil.md5(cert_hashes[0]);
		String ver_code = Integer.toString(package_info.versionCode);
		String ver_name = package_info.versionName;

		String str_channel = Integer.toString(AasConfig.getChannel(context));

		Hashtable<String, String> reqpairs = new Hashtable<String, String>();
		reqpairs.put("c", "info");
		reqpairs.put("dt", "json");

		reqpairs.put("platform", "android");
		reqpairs.put("package", package_info.packageName);
		reqpairs.put("ver_code", ver_code);
		reqpairs.put("ver_name", ver_name);
		reqpairs.put("device", deviceId);
		reqpairs.put("model", device_model);
		reqpairs.put("channel", str_channel);

		reqpairs.put("s", slot);
		reqpairs.put("m", Integer.toString(mode));
		reqpairs.put("w", Integer.toString(w));
		reqpairs.put("h", Integer.toString(h));
		reqpairs.put("sw", Integer.toString(dm.widthPixels));
		reqpairs.put("sh", Integer.toString(dm.heightPixels));
		reqpairs.put("dpi", Integer.toString(dm.densityDpi));

		String res = AasConfig.getRequest(aas_server, reqpairs, cert_hash, "");

		if (res == null || res.isEmpty())
			throw new MOException("Can't connect to ADS.");

		try {
			JSONObject jo_res = new JSONObject(res);
			// This endpoint reports status in "result" and "desc" rather than the "ret" and
			// "error" used by the config endpoint.
			int number = jo_res.getInt("result");
			String descr = jo_res.getString("desc");
			if (0 != number)
				throw new MOException(number + ":" + descr);
			// Every record field is required; a missing one throws JSONException, which becomes
			// MOException.
			JSONObject jo_rec = jo_res.getJSONObject("record");
			int modifiers = jo_rec.getInt("modifiers");
			int durations = jo_rec.getInt("duration");
			String image = jo_rec.getString("image");
			String link = jo_rec.getString("link");
			String title = jo_rec.getString("title");
			String desc = jo_rec.getString("desc");
			int szw = jo_rec.getInt("width");
			int szh = jo_rec.getInt("height");
			int bgcolor = jo_rec.getInt("bgcolor");
			String digest = jo_rec.getString("digest");
			AdInfo adInfo = new AdInfo(modifiers, durations, image, link, title, desc, szw, szh, bgcolor, digest);
			result = adInfo;
		}
		catch (JSONException e) {
			throw new MOException(e);
		}

		return result;
	}

	/**
	 * Reads cached JSON in the same format that toJson writes.
	 */
	private static AasConfig fromJson(String json) throws MOException {
		try {
			JSONObject root_node = new JSONObject(json);
			return AasConfig.mergeAas(null, root_node);
		}
		catch (JSONException e) {
			throw new MOException(e);
		}
	}
	public boolean isAuthorized() { return this.authorized; }

	/**
	 * Refresh for an existing config. It sends the cached "modified" value as "time" and, unlike
	 * authorize, signs with an empty key. With a null server URL it does nothing and leaves
	 * authorized unchanged.
	 */
	private void sync(Context context, URL aas_server) throws MOException {
		String deviceId = MOUtil.getDeviceIdentifier(context);
		if (deviceId == null || deviceId.isEmpty())
			throw new MOException("Invalid device id");

		StringBuilder deviceInfo = new StringBuilder();
		String manufac = android.os.Build.BRAND;
		deviceInfo.append(manufac != null ? manufac : "").append(',');
		String model = android.os.Build.MODEL;
		deviceInfo.append(model != null ? model : "").append(',');
		String version = android.os.Build.VERSION.RELEASE;
		deviceInfo.append(version != null ? version : "").append(',');
		Locale locale = java.util.Locale.getDefault();
		String lang = locale.getLanguage();
		String coun = locale.getCountry();
		deviceInfo.append(lang).append('-').append(coun);

		if (aas_server != null) {
			PackageInfo package_info = MOUtil.getPackageInfo(context);
			if (package_info == null)
				throw new MOException("Invalid package info");

			Hashtable<String, String> aaspairs = new Hashtable<String, String>();
			aaspairs.put("model", deviceInfo.toString());
			aaspairs.put("time", this.modified);
			String locale_cue = PTController.instance().getSDKSetUpLocale(context);
			aaspairs.put("locale", locale_cue);

			String api = "/platform/config/zzzinit";
			String res = AasConfig.postRequest(aas_server, api, aaspairs, "", "");

			if (res == null || res.isEmpty())
				throw new MOException("Can't connect to AAS.");

			try {
				JSONObject jo_res = new JSONObject(res);
				int ret_val = jo_res.getInt("ret");
				String ret_str = jo_res.getString("error");
				// -12: stored configuration is still current
				if (0xFFFFFFF4 == ret_val) {
					this.authorized = true;
					return;
				}
				if (0 != ret_val)
					throw new MOException(ret_val + ":" + ret_str);
				// Updates this instance in place, then re-caches the merged state.
				AasConfig.mergeAas(this, jo_res);
				AasConfig.saveJson(context, this.toJson());
				this.authorized = true;
			}
			catch (JSONException e) {
				throw new MOException(e);
			}
		}
	}
	public int getInitResult() { return this.initResult; }
	/**
	 * Returns null for a null or empty key, and also when the key is absent from appVars.
	 */
	public String getValue(String key) {
		String result = null;
		if (key != null && !key.isEmpty()) {
			result = this.appVars.get(key);
		}
		return result;
	}
	/**
	 * Reads "modified", then "initResult", then the "appVars" entries. A JSONException part-way is
	 * only logged, so fields read before it keep their new values and the instance is still
	 * returned.
	 */
	private static AasConfig mergeAas(AasConfig other, JSONObject json_aas) throws MOException {
		AasConfig result = other;
		if (json_aas == null)
			throw new MOException("Invalid aas data");
		try {
			if (result == null)
				result = new AasConfig();
			result.modified = json_aas.getString("modified");
			result.initResult = json_aas.getInt("initResult");
			JSONObject nodeVars = json_aas.getJSONObject("appVars");
			Iterator<String> iter = nodeVars.keys();
			Hashtable<String, String> table = result.appVars;
			while (iter.hasNext()) {
				String key = iter.next();
				String val = nodeVars.getString(key);
				table.put(key, val);
			}
		}
		catch(JSONException e) {
			PTLog.error("dalnelix: " + e.toString());
		}
		return result;
	}
	/**
	 * The signed parameters form the request body. Host, port and scheme come from the URL, but
	 * the path comes from api, so the URL's own path is not used. getPort gives -1 when the link
	 * has no explicit port.
	 */
	private static String postRequest(URL aas_server, String api, Map<String, String> params, String api_key, String header) throws MOException {
		String postData = MOUtil.signParams(params, api_key);
		String host = aas_server.getHost();
		int port = aas_server.getPort();
		PTLog.info("dalnelix: " + postData);
		PTLog.info("dalnelix: " + host);
		PTLog.info("dalnelix: " + port);
		PTLog.info("dalnelix: " + api);
		String contentType = "";
		boolean HTTPS = aas_server.getProtocol().equals("https");
		return MOUtil.requestUrl("POST", HTTPS, host, port, api, contentType, postData);
	}
	/**
	 * Appends the signed fields to the URL path with "?", or with "&" if the path already contains
	 * '?'. For example, "/api/" becomes "/api/?" followed by the fields, and the scheme, host and
	 * port are kept.
	 */
	private static String getRequest(URL aas_server, Map<String, String> params, String api_key, String contentType) throws MOException {
		String path_info = aas_server.getPath();
		String ampchar = path_info.indexOf('?') > -1 ? "&" : "?";

		String fields = MOUtil.signParams(params, api_key);

		StringBuilder sb = new StringBuilder();
		sb.append(path_info).append(ampchar).append(fields);

		URL project_url = null;
		try {
			project_url = new URL(aas_server.getProtocol(), aas_server.getHost(), aas_server.getPort(), sb.toString());
		}
		catch (MalformedURLException e) {
			throw new MOException(e);
		}
		Boolean getresponse = true;
		return MOUtil.sendHttpRequest(project_url, "GET", contentType, getresponse);
	}
}
