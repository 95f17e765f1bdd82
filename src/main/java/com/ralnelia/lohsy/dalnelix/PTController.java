/*
 * Singleton hub that lets an Android app drive a set of plugin modules. init(Application) records
 * the launch activity and package data and loads the game-control module. init(AasConfig,
 * SyncState) then sets the locale and log flag and loads and initializes the configured plugins
 * while reporting progress. Most public calls wrap a named event and its arguments in Params and
 * hand it to trigger, which offers it to Validator listeners in order until one claims it.
 * Plugins, auths, share handlers, billing channels and named slots live in maps on the one shared
 * instance.
 */
package com.ralnelia.lohsy.dalnelix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.LocaleList;
import android.os.Message;
import android.util.DisplayMetrics;

import com.ralnelia.lohsy.ljsomsh.gamecontrol.PTGameControlCallBack;
import com.ralnelia.lohsy.ljsomsh.gamecontrol.Plugin;
import com.ralnelia.lohsy.ljsomsh.base.AccountPrefs;
import com.ralnelia.lohsy.dalnelix.client.AasConfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

/**
 * Only one instance ever exists: it is created eagerly in gInstance, and the private constructor
 * keeps any other from being built.
 */
public class PTController implements PTConstants
{
  /**
   * Built when the class is loaded, so its field initializers, including mSlotHandler, run on
   * whichever thread first touches PTController.
   */
  private static PTController gInstance = new PTController();
  public static PTController instance()
  {
    return gInstance;
  }

  /**
   * The suppressed lint hint refers to the Integer-keyed HashMap kept in mSlotsByIndex.
   */
  @SuppressLint("UseSparseArrays")
  private PTController()
  {
  }

  /**
   * Second init phase; it reads the context from app, so init(Application) must have run first.
   * Progress units are added in steps: one here for the locale, one plus one per list entry in
   * loadPlugins, and one per plugin in initPlugins. Returns true only when every plugin both
   * loaded and initialized.
   */
  boolean init(AasConfig aasConfig, SyncState syncState)
  {
    boolean rc = false;
    Context context = app.getApplicationContext();
    syncState.addProgress(1);
    syncState.setMessage("set locale");
    String locale = getSystemlanguage(context);
    String lan = AccountPrefs.getLanguage(context);
    // The stored language is only seeded when nothing is stored yet; the setLocale call below
    // always uses the system language, not the stored one.
    if (lan == null || lan.length() == 0)
    {
      AccountPrefs.setLanguage(context, locale);
    }
    PTLog.info("client.getValue(ARG_DALNELIX_LOCALE)" + locale);
    if ((locale != null) && (!(locale.isEmpty())))
    {
      PTLog.info("CentralController.init: locale - " + locale);
      setLocale(locale);
    }
    else
    {
      PTLog.info("CentralController.init: default locale");
      setLocale("zh-Hant");
    }
    syncState.addReadyProgress(1);

    setLogStatus(aasConfig);

    // The configured list comes first and the three fixed names are always appended, so a
    // configured value "x" gives "x;" followed by the fixed names. The separator is only added
    // when a configured value exists, so no empty entry appears at the front.
    String plugins = aasConfig.getValue("dalnelix_plugins");
    StringBuffer pluginBuffer = new StringBuffer();
    if (plugins != null && plugins.length() > 0)
    {
      pluginBuffer.append(plugins);
      pluginBuffer.append(";");

    }
    pluginBuffer.append("wyzf").append(";").append("floatwindow").append(";").append("kochava");
    plugins = pluginBuffer.toString();
    PTLog.info("client.getValue(ARG_DALNELIX_PLUGINS) = " + plugins);
    if (plugins == null || plugins.isEmpty())
    {
      syncState.setMessage("Invalid plugins");
    }
    else
    {
      // The IP status event is triggered after every plugin has been loaded and before any of them
      // is initialized.
      if (loadPlugins(plugins, syncState))
      {
        getIpStatus(app.getApplicationContext());
        rc = initPlugins(context, syncState);
      }
    }

    return rc;
  }


  /**
   * dalnelix_log_enable is a comma-separated list of version names, for example "1.2,1.3". A match
   * must equal packageInfo.versionName exactly.
   */
  private void setLogStatus(AasConfig aasConfig)
  {
    String log_verno = aasConfig.getValue("dalnelix_log_enable");
    String version = DeviceInfo.getInstance().verNo;
    if (log_verno == null || log_verno.isEmpty())
    {
      // An absent or empty list switches logging off, even if it was on before.
      isSdkLogEnable = false;
    }
    else
    {
      // Only switch logging on for the listed versions; otherwise leave the flag untouched
      String[] infos = log_verno.split("\\,");
      for (String info : infos)
      {
        if (version.equals(info))
        {
          isSdkLogEnable = true;
          break;
        }

      }

    }


  }

  /**
   * Walks mPlugins in HashMap order, not load order, and stops at the first plugin whose
   * pluginInit returns false, which leaves later plugins uninitialized. An empty map gives true.
   */
  private boolean initPlugins(Context context, SyncState syncState)
  {
    boolean rc = false;
    HashMap<String, PTModule> plugins = mPlugins;
    Iterator<String> iter = plugins.keySet().iterator();
    syncState.addProgress(plugins.size());
    while (iter.hasNext())
    {
      String id = iter.next();
      syncState.setMessage("Init plugin: " + id);
      if (!plugins.get(id).pluginInit(context))
      {
        syncState.setMessage("Init plugin failed: " + id);
        return rc;
      }
      syncState.addReadyProgress(1);
    }
    if (iter.hasNext() == false)
    {
      syncState.setMessage("");
      rc = true;
    }
    return rc;
  }

  /**
   * Any failing entry returns false at once; plugins already added stay in mPlugins. An empty
   * middle entry, as in "a;;b", builds a class name that does not exist and so fails the load.
   */
  public boolean loadPlugins(String plugins, SyncState syncState)
  {
    boolean rc = false;
    syncState.addProgress(1);
    syncState.setMessage("Load plugin: " + "caltanix");
    // "caltanix" is always loaded first and is skipped in the list below. Loading it twice would be
    // refused by addPlugin and would fail the whole load.
    if (loadPlugin("caltanix") == false)
    {
      syncState.setMessage("Invalid plugin: " + "caltanix");
    }
    else
    {
      syncState.addReadyProgress(1);

      String[] item_plugins = plugins.split(";");
      syncState.addProgress(item_plugins.length);
      for (String plugin : item_plugins)
      {
        if ("caltanix".equals(plugin) == false)
        {
          syncState.setMessage("Load plugin: " + plugin);
          if (loadPlugin(plugin) == false)
          {
            syncState.setMessage("Invalid plugin: " + plugin);
            return rc;
          }
          syncState.addReadyProgress(1);
        }
      }
      syncState.setMessage("");
      rc = true;
    }
    return rc;
  }

  /**
   * The class to load for a plugin's short name; a name with no class gives null.
   */
  private String getPluginIdWithPluginName(String plugin)
  {
    String id = null;
    switch (plugin)
    {
      case "caltanix":
        id = "com.ralnelia.lohsy.ljsomsh.base.Plugin";
        break;
      case "wyzf":
        id = "com.ralnelia.lohsy.ljsomsh.webpay.Plugin";
        break;
      case "floatwindow":
        id = "com.dalnelix.floatwindow.Plugin";
        break;
      case "facebook":
        id = "com.caltanix.facebook.Plugin";
        break;
      default:
        // Any other name is placed into a fixed package pattern; "gamecontrol" gives
        // "com.ralnelia.lohsy.ljsomsh.gamecontrol.Plugin", the same string init(Application) and
        // buyProduct pass to getPlugin.
        id = "com.ralnelia.lohsy.ljsomsh." + plugin + ".Plugin";
        break;
    }
    // Class.forName loads the class up front, so a missing class yields null here and loadPlugin
    // returns false instead of throwing.
    try
    {
      Class.forName(id);
    }
    catch (ClassNotFoundException e)
    {
      id = null;
    }
    return id;
  }

  /**
   * Returns false for an unknown class, a failed instantiation, or a pluginId that is already
   * registered, because addPlugin refuses duplicates.
   */
  private boolean loadPlugin(String name)
  {
    boolean rc = false;
    String id = getPluginIdWithPluginName(name);
    if (id != null && id.isEmpty() == false)
    {
      PTModule plugin = (PTModule) MOUtil.newInstanceOf(id, PTModule.class);
      if (plugin != null)
      {
        rc = addPlugin(plugin);
      }
    }
    return rc;
  }

  /**
   * The listener is read once into a local; if none is set, success is only logged.
   */
  void initSuccess()
  {
    PTLog.info("CentralController.initSuccess");
    PTInitCallBack listener = mInitListener;
    if (listener != null)
    {
      listener.initSuccess(this);
    }
  }

  /**
   * A null description becomes an empty string, so the reported PTError always carries a string.
   */
  void initFailure(String desc)
  {
    if (desc == null)
    {
      desc = "";
    }
    PTLog.info("CentralController.initFailure: " + desc);
    PTInitCallBack listener = mInitListener;
    if (listener != null)
    {
      listener.initFailure(new PTError(PTError.MOERROR_INTERNAL_ERROR, desc));
    }
  }

  /**
   * First init phase. Each failed check reports through initFailure and stops, leaving app unset,
   * so setInitListener must be called beforehand for these failures to reach anyone. The
   * game-control module is loaded and initialized here, ahead of the configured plugins.
   */
  public void init(Application application)
  {
    PTLog.info("CentralController.init");
    if (application == null)
    {
      initFailure("Invalid application");
    }
    else
    {
      Context context = application.getApplicationContext();
      if (context == null)
      {
        initFailure("Invalid application context");
      }
      else
      {
        PackageManager pm = application.getPackageManager();
        String mainActivityName;
        // PackageManager returns null when the package has no launcher activity.
        Intent intent = pm.getLaunchIntentForPackage(application.getPackageName());
        if (intent == null)
        {
          initFailure("Failed to get the launch intent");
        }
        else
        {
          ComponentName componentName = intent.getComponent();
          if (componentName == null)
          {
            initFailure("Failed to get the intent component name");
          }
          else
          {
            mainActivityName = componentName.getClassName();
            if (mainActivityName == null || mainActivityName.isEmpty())
            {
              initFailure("Invalid main activity name");
            }
            else
            {
              activityName = mainActivityName;
              PTLog.info("Main activity: " + mainActivityName);
              app = application;
              PlatformTransfer transfer = getTransfer();
              transfer.registerSlots(this);
              alCallbacks.register(this);
              DeviceInfo info = DeviceInfo.getInstance();
              String pn = application.getPackageName();
              info.packageName = pn;
              info.device = MOUtil.getDeviceIdentifier(application.getApplicationContext());
              PackageInfo packageInfo = null;
              // A failed lookup is swallowed; buildNo and verNo then keep whatever values they
              // already had.
              try
              {
                packageInfo = pm.getPackageInfo(pn, 0);
              }
              catch (Exception e)
              {
              }
              if (packageInfo != null)
              {
                info.buildNo = String.valueOf((packageInfo.versionCode));
                info.verNo = packageInfo.versionName;
              }

              if (loadPlugin("gamecontrol") == true) {
                 getPlugin("com.ralnelia.lohsy.ljsomsh.gamecontrol.Plugin").pluginInit(context);
              }else{
                PTLog.info("dalnelix:PLUGIN_ID_GameControl 加载失败");
              }

              PTLog.info("dalnelix:httpheader = " + info.toString());
              // Host and port come from app resources looked up by name and are only returned by
              // getmCaltanixHost and getmCaltanixPort.
              mCaltanixHost = MOUtil.getStringResource(application.getApplicationContext(), "dalnelix_caltanix_host");
              mCaltanixPort = MOUtil.getIntegerResource(application.getApplicationContext(), "dalnelix_caltanix_port");

              PTLog.info("dalnelix: host - %s", mCaltanixHost);
              PTLog.info("dalnelix: prot - %s", mCaltanixPort);
            }
          }
        }
      }

    }

  }

  /**
   * Vector synchronizes each add and remove, and duplicates are allowed, so a listener added twice
   * is offered each event twice unless its first call claims it. removeListener drops only the
   * first occurrence.
   */
  public void addListener(Validator listener)
  {
    if (listener != null)
    {
      mEventListeners.addElement(listener);
    }
  }

  public void removeListener(Validator listener)
  {
    if (listener != null)
    {
      mEventListeners.removeElement(listener);
    }
  }

  /**
   * Listeners are asked in registration order, and the first whose validate returns true consumes
   * the event. The count is taken once, so a listener added during dispatch does not see the
   * current event. Results travel back inside params, as getUser shows.
   */
  public void trigger(Params params)
  {
    if (params != null)
    {
      final Vector<Validator> listeners = mEventListeners;
      final int count = listeners.size();
      for (int i = 0; i < count; ++i)
      {
        if (listeners.elementAt(i).validate(params))
        {
          break;
        }
      }
    }
  }

  /**
   * Stops at the first plugin that reports it handled activation; the order is HashMap order.
   */
  public void active(Context context)
  {
    final HashMap<String, PTModule> plugins = mPlugins;
    final Iterator<String> iterator = plugins.keySet().iterator();
    while (iterator.hasNext())
    {
      final String pluginId = iterator.next();
      if (plugins.get(pluginId).pluginActived(context))
      {
        break;
      }
    }
  }

  /**
   * Same early stop as active, using pluginInactived.
   */
  public void inactive(Context context)
  {
    final HashMap<String, PTModule> plugins = mPlugins;
    final Iterator<String> iterator = plugins.keySet().iterator();
    while (iterator.hasNext())
    {
      final String pluginId = iterator.next();
      if (plugins.get(pluginId).pluginInactived(context))
      {
        break;
      }
    }
  }

  /**
   * Unlike active and inactive, every plugin is called and no return value stops the walk.
   */
  public void onDestroy(Context context)
  {
    final HashMap<String, PTModule> plugins = mPlugins;
    final Iterator iterator = plugins.keySet().iterator();
    while (iterator.hasNext())
    {
      plugins.get(iterator.next()).pluginOnDestroy(context);
    }
  }

  /**
   * Undoes the two registrations made in init(Application); plugins, listeners and slots are left
   * in place.
   */
  public void destroy()
  {
    alCallbacks.unregister(this);
    PlatformTransfer transfer = getTransfer();
    transfer.unregisterSlots(this);
  }

  /**
   * newConfig is ignored; the system language is read again, and on API 24 and later setLocale
   * recreates the main activity.
   */
  public void onConfigurationChanged(Configuration newConfig, Context context)
  {
    String locale = getSystemlanguage(context);
    setLocale(locale);
  }

  /**
   * Keyed by the module's own pluginId; the first module registered under an id wins, and later
   * ones are refused with false.
   */
  public boolean addPlugin(PTModule module)
  {
    boolean rc = false;
    if (module != null)
    {
      HashMap<String, PTModule> map = mPlugins;
      String id = module.pluginId();
      if (map.containsKey(id))
      {
        PTLog.info("CentralController.addPlugin: plugin exists - " + id);
      }
      else
      {
        map.put(id, module);
        rc = true;
      }
    }
    return rc;
  }

  /**
   * Only fires the IP status event with the given context; any result is left to whichever
   * listener claims it.
   */
  private void getIpStatus(Context context)
  {
    Params params = new Params(this, "event.platform.ip.status");
    params.put("arg.context", context);
    trigger(params);
  }

  /**
   * Removing an id that is not present does nothing.
   */
  public void removePlugin(String identifier)
  {
    if (identifier != null && identifier.isEmpty() == false)
    {
      mPlugins.remove(identifier);
    }
  }

  public void removePlugin(PTModule module)
  {
    if (module != null) {
      removePlugin(module.pluginId());
    }
  }

  public PTModule getPlugin(String identifier)
  {
    return mPlugins.get(identifier);
  }

  public boolean hasPlugin(String identifier)
  {
    return mPlugins.containsKey(identifier);
  }

  public int getPluginsCount()
  {
    return mPlugins.size();
  }

  /**
   * The array is sized to the map so toArray fills it in place; the order of ids is hash order.
   */
  public String[] getPluginIds()
  {
    HashMap<String, PTModule> map = mPlugins;
    String[] ids = new String[map.size()];
    return map.keySet().toArray(ids);
  }

  /**
   * Unlike addPlugin, an auth with an existing app id replaces the old one. A null app id is
   * stored under the null key, which getAuth and hasAuth can never reach because they reject null.
   */
  public boolean addAuth(MOAuth auth)
  {
    boolean rc = false;
    if (auth != null)
    {
      mAuths.put(auth.getAppId(), auth);
      rc = true;
    }
    return rc;
  }

  public void removeAuth(MOAuth auth)
  {
    if (auth != null)
    {
      removeAuth(auth.getAppId());
    }
  }

  public void removeAuth(String auth)
  {
    if (auth != null && auth.isEmpty() == false)
    {
      mAuths.remove(auth);
    }
  }

  /**
   * A null or empty id gives false without consulting the map.
   */
  public boolean hasAuth(String auth)
  {
    boolean rc = false;
    if (auth != null && auth.isEmpty() == false)
    {
      rc = mAuths.containsKey(auth);
    }
    return rc;
  }

  public MOAuth getAuth(String auth)
  {
    MOAuth rc = null;
    if (auth != null && auth.isEmpty() == false)
    {
      rc = mAuths.get(auth);
    }
    return rc;
  }

  public int getAuthsCount()
  {
    return mAuths.size();
  }

  public String[] getAuthIds()
  {
    HashMap<String, MOAuth> map = mAuths;
    String[] ids = new String[map.size()];
    return map.keySet().toArray(ids);
  }

  public String getMainActivityName()
  {
    return activityName;
  }

  public Application getApplication()
  {
    return app;
  }

  public PTInitCallBack getInitListener()
  {
    return mInitListener;
  }

  /**
   * Must be set before init(Application) for failures there to be reported.
   */
  public void setInitListener(PTInitCallBack listener)
  {
    mInitListener = listener;
  }

  public PTLoginCallBack getLoginListener()
  {
    return mLoginListener;
  }

  public void setLoginListener(PTLoginCallBack listener)
  {
    mLoginListener = listener;
  }

  public PTLogoutCallBack getLogoutListener()
  {
    return mLogoutListener;
  }

  public void setLogoutListener(PTLogoutCallBack listener)
  {
    mLogoutListener = listener;
  }

  public PTTradeCallBack getTradeListener()
  {
    return mTradeListener;
  }

  public void setTradeListener(PTTradeCallBack listener)
  {
    mTradeListener = listener;
  }

  public PTShareCallBack getShareListener()
  {
    return mShareListener;
  }

  public void setShareListener(PTShareCallBack listener)
  {
    mShareListener = listener;
  }

  public String[] getLocales()
  {
    return mLocales;
  }

  /**
   * Reads the configuration value, not mLocale as written by setLocale; gives "en" when the value
   * is absent or aasClient is unset.
   */
  public String getLocale()
  {
    String locale = getValue("dalnelix_locale");
    if (locale == null)
    {
      locale = "en";
    }
    return locale;
  }

  /**
   * Accepts only codes that getLocaleWithMoLanguageCode maps, and does nothing until app is set.
   * It changes the process-wide default Locale. On API 24 and later it relies on recreating the
   * main activity so the new default is picked up; below that it updates the application's
   * resource configuration in place.
   */
  public void setLocale(String locale)
  {
    if (locale != null && locale.isEmpty() == false)
    {
      Locale newLocale = getLocaleWithMoLanguageCode(locale);
      if (newLocale == null)
      {
        PTLog.info("CentralController.setLocale: invalid - " + locale);
      }
      else
      {
        Application app = this.app;
        if (app != null)
        {
          Locale oldLocale = Locale.getDefault();
          // Language and country joined for the log, for example "en-US"; an empty country leaves
          // a trailing dash.
          String oldLocaleName = oldLocale.getLanguage() + "-" + oldLocale.getCountry();
          PTLog.info("CentralController.setLocale: " + oldLocaleName + " > " + locale);
          Locale.setDefault(newLocale);
          mLocale = locale;
          if (Build.VERSION.SDK_INT >= 24)
          {
            Activity activity = alCallbacks.getMainActivity();
            if (activity != null)
            {
              activity.recreate();
            }
          }
          else
          {
            Resources resources = app.getResources();
            Configuration config = resources.getConfiguration();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            // Configuration.setLocale exists from API 17; older releases set the public locale
            // field instead.
            if (Build.VERSION.SDK_INT >= 17)
            {
              config.setLocale(newLocale);
            }
            else
            {
              config.locale = newLocale;
            }
            resources.updateConfiguration(config, displayMetrics);
          }
        }
      }
    }
  }

  /**
   * A fixed string for this controller, unrelated to the app's verNo and buildNo.
   */
  public String getVersion()
  {
    return "1.0.20021";
  }

  /**
   * The first handler registered for a type is kept and later ones are refused; a null handler is
   * also refused, so the map never holds null values.
   */
  public boolean setShare(PTShareType share, PTShare sharePlugin)
  {
    boolean rc = false;
    if (mShares.containsKey(share))
    {
      PTLog.info("CentralController.setShare: share exists - " + share);
    }
    else
    {
      if (sharePlugin == null)
      {
        PTLog.info("CentralController.setShare: share object is null");
      }
      else
      {
        mShares.put(share, sharePlugin);
        rc = true;
      }
    }
    return rc;
  }

  public PTShare getShare(PTShareType type)
  {
    return mShares.containsKey(type) ? mShares.get(type) : null;
  }

  /**
   * The answer comes back through params: a listener must put a PTUser under "arg.user", and
   * anything else, or no answer at all, gives null. Each call fires a new event, and logined
   * relies on this.
   */
  public PTUser getUser()
  {
    PTUser rc = null;
    Params params = new Params(this, "event.platform.user");
    trigger(params);
    Object ref = params.get("arg.user");
    if (ref != null && ref instanceof PTUser)
    {
      rc = (PTUser) ref;
    }
    return rc;
  }

  /**
   * Argument errors go to the trade listener's buyProductFailure; with no trade listener they are
   * only logged. Optional map entries that are null or empty keep the default "", so
   * {"server":"s1","role":""} gives server "s1" and role "".
   */
  public void buyProduct(Activity activity, PTGoods product, Map<String, String> paramsMap)
  {
    PTTradeCallBack listener = getTradeListener();
    if (listener == null)
    {
      PTLog.info("CentralController.buyProduct: invalid trade listener");
    }
    else if (activity == null)
    {
      listener.buyProductFailure(new PTError(100103, "Activity is null"));
    }
    else if (product == null)
    {
      listener.buyProductFailure(new PTError(300100, "MOProduct is null"));
    }
    else
    {
      String server = "";
      String role = "";
      String extra1 = "";
      String extra2 = "";
      String number = "";
      if (paramsMap != null) {
         String tempServer = paramsMap.get("server");
          if (tempServer != null && !tempServer.isEmpty()) {
              server = tempServer;
          }

          String tempRole = paramsMap.get("role");
          if (tempRole != null && !tempRole.isEmpty()) {
              role = tempRole;
          }

          String tempExtra1 = paramsMap.get("extra1");
          if (tempExtra1 != null && !tempExtra1.isEmpty()) {
              extra1 = tempExtra1;
          }

          String tempExtra2 = paramsMap.get("extra2");
          if (tempExtra2 != null && !tempExtra2.isEmpty()) {
              extra2 = tempExtra2;
          }

          String tempNumer = paramsMap.get("number");
          if (tempNumer != null && !tempNumer.isEmpty()) {
              number = tempNumer;
          }
      }


      Params params;
        String isEnable = getValue("dalnelix_gppackage_thirdpay_enable");
        Plugin gamePlugin = (Plugin) getPlugin("com.ralnelia.lohsy.ljsomsh.gamecontrol.Plugin");
        // Routing order: a game control plugin under control takes precedence, then the third-party pay
        // flag "Y", then the server pay-record check, then plain purchase.
        if (gamePlugin.isUnderControl())
        {
          params = new Params(this, "event.platform.purcharse");
        }else if (isEnable != null && isEnable.equals("Y")) {
          params = new Params(this, "event.platform.wyzf.start");
        } else {
            // The pay-record branch takes the current user from the plugin registered as the ptkj
            // Plugin and asks AccountPrefs about that user's id: yes sends the purchase-record
            // event, no sends the wyzf start event.
            String isSupport = getValue("dalnelix_platform_should_get_pay_record_from_server");
            if (isSupport != null && "Y".equals(isSupport)) {

                //获取guid;
                PTUser user = ((com.ralnelia.lohsy.ljsomsh.base.Plugin) getPlugin("com.ralnelia.lohsy.ljsomsh.ptkj.Plugin")).getCurrentUser();
                String guid = user.getID();
                if (AccountPrefs.shouldGetPayRecordFromServer(activity.getApplicationContext(),guid)) {
                    params = new Params(this, "event.platform.purcharse.record");
                } else {
                    params = new Params(this, "event.platform.wyzf.start");
                }
            } else {
                params = new Params(this, "event.platform.purcharse");
            }

        }


      // The same arguments are attached whichever event was chosen above.
      params.put("arg.activity", activity);
      params.put("arg.product", product);
      params.put("arg.product.number", number);
      params.put("arg.server", server);
      params.put("arg.role", role);
      params.put("arg.extra.1", extra1);
      params.put("arg.extra.2", extra2);

      trigger(params);
    }
  }
  public void submitPlayerInfo(Map<String, String> playerInfo)
  {
  }

  public void showUserCenter(Activity activity)
  {
    Params params = new Params(this, "event.platform.uc");
    params.put("arg.activity", activity);
    trigger(params);
  }

  public void showUserCenterLogo(Activity activity, MOLogoPlace place)
  {
    Params params = new Params(this, "event.platform.uc.logo");
    params.put("arg.activity", activity);
    params.put("arg.place", place);
    trigger(params);
  }


  public void startSyncRequest(Activity activity)
  {
    alCallbacks.beginInit(activity);
  }

  /**
   * With no handler for the type the call is only logged, and the bundle is dropped.
   */
  public void share(Activity activity, PTShareType type, Bundle bundle)
  {
    if (mShares.containsKey(type))
    {
      PTShare share = mShares.get(type);
      share.share(activity, bundle);
    }
    else
    {
      PTLog.info("CentralController.share: share not exists - " + type);
    }
  }


  /**
   * Returns null when no channel is stored for the type.
   */
  public PayChannel getBilling(MOBillingType billingType)
  {
    return mBillings.containsKey(billingType) ? mBillings.get(billingType) : null;
  }

  /**
   * Returns the live map, so changes the caller makes affect the controller.
   */
  public HashMap<MOBillingType, PayChannel> getBillings()
  {
    return mBillings;
  }

  /**
   * Overwrites any channel already stored for the type, unlike setShare.
   */
  public void setBillings(MOBillingType billingType, PayChannel billing)
  {
    mBillings.put(billingType, billing);
  }


  /**
   * mBilling is separate from the mBillings map; canProcessPayments and isProcessPayments consult
   * only mBilling.
   */
  public PayChannel getBilling()
  {
    return mBilling;
  }

  public void setBilling(PayChannel billing)
  {
    mBilling = billing;
  }

  public boolean isBillingSet()
  {
    return mBilling != null;
  }

  /**
   * MATCH_UNINSTALLED_PACKAGES also matches a package that was uninstalled while its data was
   * kept. A null context or a missing package gives false.
   */
  public boolean isMOInstalled(Context context)
  {
    boolean installed = false;
    if (context != null)
    {
      try
      {
        context.getPackageManager().getApplicationInfo("com.caltanix.mo", PackageManager.MATCH_UNINSTALLED_PACKAGES);
        installed = true;
      }
      catch (PackageManager.NameNotFoundException e)
      {
      }
    }
    return installed;
  }

  public void requestProducts(Activity activity)
  {
    Params params = new Params(this, "event.platform.products");
    params.put("arg.activity", activity);
    trigger(params);
  }



  /**
   * The parameter map is passed whole under "arg.params", not unpacked as buyProduct does.
   */
  public void showPaymentList(Activity activity, PTGoods product, Map<String,String> paramsMap)
  {
    Params params = new Params(this, "event.platform.paymentlist");
    params.put("arg.activity", activity);
    params.put("arg.product", product);
    params.put("arg.params",paramsMap);
    trigger(params);
  }

  public void applicationShouldGoToServer0(Activity activity)
  {
    Params params = new Params(this, "event.platform.should.goto.server0");
    params.put("arg.activity", activity);
    trigger(params);
  }

  /**
   * With no login listener the call is only logged; a null context is reported as loginFailure
   * with an argument error.
   */
  public void launchAutomaticLoginFlow(Context context)
  {
    PTLoginCallBack listener = mLoginListener;
    if (listener == null)
    {
      PTLog.info("CentralController.login: invalid listener");
    }
    else if (context == null)
    {
      PTLog.info("CentralController.login: invalid context");
      listener.loginFailure(new PTError(PTError.MOERROR_ARGS_ERROR, "Invalid context"));
    }
    else
    {
      Params params = new Params(this, "event.platform.launch.automatic.login.flow");
      params.put("arg.context", context);
      trigger(params);
    }
  }
  public void login(Context context)
  {
    PTLoginCallBack listener = mLoginListener;
    if (listener == null)
    {
      PTLog.info("CentralController.login: invalid listener");
    }
    else if (context == null)
    {
      PTLog.info("CentralController.login: invalid context");
      listener.loginFailure(new PTError(PTError.MOERROR_ARGS_ERROR, "Invalid context"));
    }
    else
    {
      Params params = new Params(this, "event.platform.login");
      params.put("arg.context", context);
      trigger(params);
    }
  }

  /**
   * Checks and reports through the login listener, not mLogoutListener, and fails with
   * loginFailure.
   */
  public void logout(Context context)
  {
    PTLoginCallBack listener = mLoginListener;
    if (listener == null)
    {
      PTLog.info("CentralController.logout: invalid listener");
    }
    else if (context == null)
    {
      PTLog.info("CentralController.logout: invalid context");
      listener.loginFailure(new PTError(PTError.MOERROR_ARGS_ERROR, "Invalid context"));
    }
    else
    {
      Params params = new Params(this, "event.platform.logout");
      params.put("arg.context", context);
      trigger(params);
    }
  }

  /**
   * Returns true as soon as one plugin handles the intent; later plugins are not asked.
   */
  public boolean onNewIntent(Activity activity, Intent intent)
  {
    boolean rc = false;
    for (Map.Entry<String, PTModule> item : mPlugins.entrySet())
    {
      if (item.getValue().pluginNewIntent(activity, intent))
      {
        rc = true;
        break;
      }
    }
    return rc;
  }

  /**
   * Same first-claim rule as onNewIntent, applied to activity results.
   */
  public boolean onActivityResult(Activity context, int requestCode, int resultCode, Intent data)
  {
    boolean rc = false;
    for (Map.Entry<String, PTModule> item : mPlugins.entrySet())
    {
      if (item.getValue().pluginActivityResult(context, requestCode, resultCode, data))
      {
        rc = true;
        break;
      }
    }
    return rc;
  }

  public void gameFlowIsWithoutControl(Activity activity)
  {
    Params params = new Params(this, "event.platform.game.flow.without.control");
    params.put("arg.activity", activity);
    trigger(params);
  }

  public void gameFlowIsUnderControl(Activity activity)
  {
    Params params = new Params(this, "event.platform.game.flow.under.control");
    params.put("arg.activity", activity);
    trigger(params);
  }

  /**
   * Only logs; unlike the other two game-flow calls, no event is triggered.
   */
  public void gameFlowHasError(Activity activity)
  {
    PTLog.error("dalnelix:gameFlowHasError");
  }

  /**
   * True only when mBilling is set and reports it is logged in; isProcessPayments checks
   * isInitialized instead.
   */
  public boolean canProcessPayments()
  {
    boolean rc = false;
    PayChannel billing = mBilling;
    if (billing == null) {
   PTLog.info("canProcessPayments: invalid billing");
    } else {
      rc = billing.isLoggedIn();
    }
    return rc;
  }

  public boolean isProcessPayments()
  {
    boolean rc = false;
    PayChannel billing = mBilling;
    if (billing == null)
    {
   PTLog.info("isProcessPayments: invalid billing");
    } else {
      rc = billing.isInitialized();
    }
    return rc;
  }

  /**
   * Null for a null or empty name, and null until aasClient is assigned.
   */
  public String getValue(String name)
  {
    String rc = null;
    if (name != null && name.isEmpty() == false)
    {
      AasConfig client = aasClient;
      if (client != null)
      {
        rc = client.getValue(name);
      }
    }
    return rc;
  }

  /**
   * A missing or empty value gives defVal; otherwise parsing is delegated to MOUtil with defVal as
   * the fallback.
   */
  public int getInt(String name, int defVal)
  {
    int rc = defVal;
    String value = getValue(name);
    if (value != null && value.isEmpty() == false)
    {
      rc = MOUtil.parseIntOrDefault(value, defVal);
    }
    return rc;
  }

  /**
   * Only an exact "Y" is true; any other non-empty value, even "y", gives false regardless of
   * defVal, and only a missing or empty value gives defVal.
   */
  public boolean getBoolean(String name, boolean defVal)
  {
    boolean rc = defVal;
    String value = getValue(name);
    if (value != null && value.isEmpty() == false)
    {
      rc = "Y".equals(value);
    }
    return rc;
  }

  public boolean slotExists(String slot)
  {
    boolean rc = false;
    if (slot != null && slot.isEmpty() == false)
    {
      rc = mSlots.containsKey(slot);
    }
    return rc;
  }

  /**
   * Re-registering an existing name keeps its index and only swaps the callback. New names take
   * indexes from mSlotIndex, which starts at 1000 and only increases: the first slot gets 1000,
   * the second 1001.
   */
  public boolean slotRegister(String slot, SlotListener listener)
  {
    boolean rc = false;
    if (slot != null && slot.isEmpty() == false && listener != null)
    {
      HashMap<String, Slot> mapSlot = mSlots;
      if (mapSlot.containsKey(slot))
      {
        mapSlot.get(slot).callback = listener;
      }
      else
      {
        final int index = mSlotIndex;
        mSlotIndex = index + 1;
        Slot item = new Slot();
        item.slotIndex = index;
        item.slotName = slot;
        item.callback = listener;
        mapSlot.put(slot, item);
        mSlotsByIndex.put(index, item);
      }
      rc = true;
    }
    return rc;
  }

  /**
   * A true result means the message was queued, not that the listener has run.
   */
  public boolean slotMessage(String slot, Map<String, Object> map)
  {
    boolean rc = false;
    if (slot != null && slot.isEmpty() == false)
    {
      Slot item = mSlots.get(slot);
      if (item == null)
      {
        PTLog.info("CentralController.slotSend: invalid slot id - " + slot);
      }
      else
      {
        rc = true;
        // Delivery is asynchronous, on mSlotHandler's thread. The message carries the slot index
        // rather than the name, and the handler resolves it through mSlotsByIndex when the message
        // arrives.
        Message msg = Message.obtain(mSlotHandler);
        msg.what = item.slotIndex;
        msg.obj = map;
        msg.sendToTarget();
      }
    }
    return rc;
  }

  /**
   * Removes the slot from both maps. Messages already queued for it are dropped when handled,
   * because the index lookup then gives null, and indexes are never reused, so a stale message
   * cannot reach a later slot.
   */
  public void slotUnregister(String slot)
  {
    if (slot != null && slot.isEmpty() == false)
    {
      HashMap<Integer, Slot> mapSlotsByIndex = mSlotsByIndex;
      HashMap<String, Slot> mapSlot = mSlots;
      Slot item = mapSlot.get(slot);
      if (item != null)
      {
        mapSlot.remove(item.slotName);
        mapSlotsByIndex.remove(item.slotIndex);
      }
    }
  }

  /**
   * Builds a new dialog on each call, bound to the given activity.
   */
  public void showAnnouncement(Activity activity)
  {
    AnnouncementDialog dialog = new AnnouncementDialog(activity);
    dialog.show();
  }

  /**
   * Uses the application context saved by init(Application) instead of a caller's context.
   */
  public void customEventStatistics(String eventName)
  {
    Context context = getApplication().getApplicationContext();
    if (context == null) {
    PTLog.info("dalnelix: customEventStatistics context == null");
    } else {
      Params params = new Params(this, "event.platform.event.statistics");
      params.put("arg.context", context);
      params.put("arg.event.statistics.name",eventName);
      trigger(params);
    }
  }

  public void customEventStatistics(Context context, String eventName)
  {
    if (context == null)
    {
    PTLog.info("dalnelix: customEventStatistics context == null");
    }
    else
    {
      Params params = new Params(this, "event.platform.event.statistics");
      params.put("arg.context", context);
      params.put("arg.event.statistics.name",eventName);
      trigger(params);
    }
  }

  /**
   * createRole, throughTheNoviceTutorial and selectGameServer each send the statistics event with
   * a fixed event name.
   */
  public void createRole(Context context)
  {
    customEventStatistics(context, "role");
  }
  public void throughTheNoviceTutorial(Context context)
  {
    customEventStatistics(context, "novicetutorial");
  }


  public void selectGameServer(Context context)
  {
    customEventStatistics(context, "gameserver");
  }

  public boolean logined()
  {
    return getUser() != null;
  }
  /**
   * The Locale of a code that getSystemlanguage or mLocales gives, e.g. "zh-Hant"; null for any
   * other code.
   */
  public Locale getLocaleWithMoLanguageCode(String code)
  {
    Locale rc = null;
    if (code != null)
    {
      switch (code)
      {
        case "en":
          rc = Locale.ENGLISH;
          break;
        case "zh-Hans":
          rc = Locale.SIMPLIFIED_CHINESE;
          break;
        case "zh-Hant":
          rc = Locale.TRADITIONAL_CHINESE;
          break;
        case "ko-KR":
          rc = Locale.KOREA;
          break;
        case "ja-JP":
          rc = Locale.JAPAN;
          break;
      }
    }
    return rc;
  }

  /**
   * Intended for an activity's attachBaseContext: it wraps the context in the system-language
   * Locale and falls back to the original context when the wrapper gives null.
   */
  public Context attachBaseContext(Context context)
  {
    String locale = getSystemlanguage(context);
    Locale newLocale = getLocaleWithMoLanguageCode(locale);
    Context newContext = LocaleContextWrapper.wrap(context, newLocale);
    return newContext != null ? newContext : context;
  }

  /**
   * A stored language takes precedence; the system language is used only when none is stored.
   */
  public String getSDKSetUpLocale(Context context)
  {
    String lan = AccountPrefs.getLanguage(context);
    return lan == null || lan.length() == 0 ? getSystemlanguage(context) : lan;
  }

  /**
   * On API 24 and later the first entry of the user's preferred locale list is used. Examples:
   * zh-TW gives "zh-Hant", zh-CN gives "zh-Hans", en-GB gives "en", and ko-KR gives "ko-KR".
   * Korean only matches with country KR, so plain "ko" falls through to the default resource, and
   * "en" is used when that resource is missing.
   */
  private String getSystemlanguage(Context context)
  {
    Locale locale;
    if (Build.VERSION.SDK_INT >= 24)
    {
      locale = LocaleList.getDefault().get(0);
    }
    else
    {
      locale = Locale.getDefault();
    }
    if (locale == null)
    {
      String rc = MOUtil.getStringResource(context, "dalnelix_default_locale");
      if (rc == null)
      {
        rc = "en";
      }
      return rc;
    }
    String language = locale.getLanguage();
    String country = locale.getCountry();
    PTLog.info("dalnelix locale %s %s", language, country);
    String rc = null;
    if ("zh".equals(language))
    {
      // The listed regions share the default branch, so any Chinese country other than CN,
      // including an empty one, gives "zh-Hant".
      switch (country)
      {
        case "CN":
          rc = "zh-Hans";
          break;
        case "MO":
        case "HK":
        case "TW":
        case "SG":
        default:
          rc = "zh-Hant";
          break;
      }
    }
    else if (language.equals(Locale.ENGLISH.getLanguage()))
    {
      rc = "en";
    }
    else if (locale.equals(Locale.KOREA))
    {
      rc = "ko-KR";
    }
    else
    {
      rc = MOUtil.getStringResource(context, "dalnelix_default_locale");
    }
    if (rc == null)
    {
      rc = "en";
    }
    return rc;
  }

  public void showConversation(Activity activity)
  {
    Params params = new Params(this, "event.platform.helpshft.showConversation");
    params.put("arg_helpshft_activity",activity);
    trigger(params);
  }
  public void showFAQs(Activity activity)
  {
    Params params = new Params(this, "event.platform.helpshdt.showFAQs");
    params.put("arg_helpshft_activity",activity);
    trigger(params);
  }

  public void setmGameControlListener(PTGameControlCallBack mGameControlListener) {
    this.mGameControlListener = mGameControlListener;
  }

  public PTGameControlCallBack getmGameControlListener() {
    return mGameControlListener;
  }
  /**
   * Nothing happens unless the configuration value is exactly "Y".
   */
  public void showFloatWindow(Activity activity, PTGameUser user )
  {
    String isEnable = getValue("dalnelix_fw_enable");
    if("Y".equals(isEnable))
    {
      Params params = new Params(this,"event.platform.floatwindow.showfloatwindow");
      params.put("arg_floatwindow_activity",activity);
      params.put("arg_floatwindow_gameuser",user);
      trigger(params);
    }
  }
  /**
   * Unlike showFloatWindow, no configuration check is made before the event is sent.
   */
  public void dismisFloatWindow(Activity activity)
  {
    Params params = new Params(this,"EVENT_floatwindow_dismissfloatwindow");
    params.put("arg_floatwindow_activity",activity);
    trigger(params);

  }

  /**
   * Created with the controller; init(Application) registers slots on it and destroy unregisters
   * them.
   */
  private PlatformTransfer transfer = new PlatformTransfer();
  public PlatformTransfer getTransfer()
  {
    return transfer;
  }
  public void getStatusInforFromServer(Activity activity){
    Params params = new Params(this,"event.platform.get.server.status");
    params.put("arg.activity",activity);
    trigger(params);
  }


  /**
   * Only a flag; the three methods below ignore their context, and floatWindowExpaned reports its
   * inverse.
   */
  private boolean floatwindowItemCanBeShown = true;
  public void disableFloatWondowToShow(Context mContext){
    floatwindowItemCanBeShown = false;
  }
  public void enableFloatWondowToShow(Context mContext){
    floatwindowItemCanBeShown = true;
  }

  public boolean floatWindowExpaned(Context mContext){
    return !floatwindowItemCanBeShown;
  }

  public String getmCaltanixHost() {
    return mCaltanixHost;
  }

  public int getmCaltanixPort() {
    return mCaltanixPort;
  }
  /* 保护数据 */
  private SyncController alCallbacks = new SyncController();
  private PayChannel mBilling;
  private HashMap<PTShareType, PTShare> mShares = new HashMap<PTShareType, PTShare>();


  /**
   * Set by setLogStatus during the second init phase.
   */
  public boolean isSdkLogEnable;
  public boolean isAuthorize = false;
  private HashMap<String, String> playerInfo = new HashMap<String, String>();
  private PTInitCallBack mInitListener;
  private PTLoginCallBack mLoginListener;
  private PTLogoutCallBack mLogoutListener;
  private PTTradeCallBack mTradeListener;
  private PTShareCallBack mShareListener;
  private PTGameControlCallBack mGameControlListener;

  private HashMap<MOBillingType, PayChannel> mBillings = new HashMap<MOBillingType, PayChannel>();
  /**
   * Every code here is one that getLocaleWithMoLanguageCode maps to a Locale.
   */
  private String[] mLocales = {"en", "zh-Hans", "zh-Hant", "ko-KR"};
  /**
   * Written by setLocale; getLocale reads configuration instead.
   */
  private String mLocale = "";
  private HashMap<String, PTModule> mPlugins = new HashMap<String, PTModule>();
  private Vector<Validator> mEventListeners = new Vector<Validator>();
  private String activityName = "";
  private Application app;
  /**
   * Handler's no-argument constructor binds to the Looper of the creating thread, so the class
   * must first be used on a thread that has a Looper, and slot callbacks run on that thread.
   */
  private SlotHandler mSlotHandler = new SlotHandler();
  private HashMap<String, Slot> mSlots = new HashMap<String, Slot>();
  private HashMap<Integer, Slot> mSlotsByIndex = new HashMap<Integer, Slot>();
  /**
   * Next slot index; it only increases, so an index is never reused.
   */
  private int mSlotIndex = 1000;


  private HashMap<String, MOAuth> mAuths = new HashMap<String, MOAuth>();
  private String mCaltanixHost;
  private int mCaltanixPort;
  /**
   * Configuration source read by getValue, getInt and getBoolean; it stays null until assigned.
   */
  AasConfig aasClient;
  /**
   * One object per slot is shared by both maps, so a callback replaced in slotRegister is seen by
   * the handler at once.
   */
  private class Slot
  {
    public SlotListener callback;
    public String slotName;
    public int slotIndex;
  }

  /**
   * Static, so it reaches the slot maps through the singleton and resolves the index only when the
   * message is handled.
   */
  private static class SlotHandler extends Handler
  {
    SlotHandler()
    {
    }

    @Override
    public void handleMessage(Message msg)
    {
      PTController controller = PTController.instance();
      Slot slot = controller.mSlotsByIndex.get(msg.what);
      if (slot != null)
      {
        Map<String, Object> map = (Map<String, Object>) msg.obj;
        slot.callback.slotHandled(slot.slotName, map);
      }
      // Handler's own handleMessage does nothing, so this call has no effect on delivery.
      super.handleMessage(msg);
    }
  }



}
