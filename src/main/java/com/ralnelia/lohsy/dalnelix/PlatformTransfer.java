/*
 * Runs downloads and ad requests on their own threads and hands the results back through
 * PTController slot messages. download and requestAd allow one pending task per url or per slot
 * key, kept in a map. Each task fetches its data, clears the entry for its key and posts itself
 * under "arg.return" on slot.platform.download or slot.platform.ad, and slotHandled turns that
 * message into a DownloadListener or AdListener call. registerSlots registers this object for
 * those slots. A download is streamed into a temporary file picked by getStorageFile from a set of
 * storage flag bits, hashed with MD5 while it is written, and renamed to that digest.
 */
package com.ralnelia.lohsy.dalnelix;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;

import com.ralnelia.lohsy.dalnelix.client.AasConfig;
import com.ralnelia.lohsy.dalnelix.client.AdInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public class PlatformTransfer
implements PTConstants, SlotListener
{
    /**
     * file is null whenever no renamed file exists. digest stays empty unless the copy produced a
     * digest that MOUtil.isHexDigest32 accepts, so it can be set while file is null when the
     * rename failed.
     */
    public interface DownloadListener {
        public void downloaded(Context context, String url, File f, String digest);
    }

    public interface AdListener {
        public void adInfo(Activity activity, AdInfo info);
    }

    /**
     * nextId starts at 0, so the first download's temporary file is named dl_0.
     */
    PlatformTransfer() {
        nextId = 0;
        this.downloads = new HashMap<String, DownloadTask>();
        this.extras = new HashMap<String, Object>();
        this.ads = new HashMap<String, AdTask>();
    }

    /**
     * The same object receives all three slots, and unregisterSlots drops them in reverse order.
     */
    public void registerSlots(PTController control) {
        control.slotRegister("slot.platform.download", this);
        control.slotRegister("slot.platform.upload", this);
        control.slotRegister("slot.platform.ad", this);
    }

    public void unregisterSlots(PTController control) {
        control.slotUnregister("slot.platform.ad");
        control.slotUnregister("slot.platform.upload");
        control.slotUnregister("slot.platform.download");
    }

    /**
     * The task thread put itself under "arg.return", so the casts rely on the download slot
     * carrying a DownloadTask and the ad slot carrying an AdTask. A missing task or listener ends
     * the call without notice, and any other slot is ignored.
     */
    @Override
    public void slotHandled(String slot, Map<String, Object> out) {
        switch (slot) {
            case "slot.platform.download": {
                DownloadTask task = (DownloadTask) out.get("arg.return");
                if (null == task) {
                    break;
                }
                DownloadListener listener = task.listener;
                if (null == listener) {
                    break;
                }
                // The log shows an empty path when no file was produced, but the listener still
                // receives the null file.
                String path = "";
                if (null != task.file) {
                    path = task.file.getAbsolutePath();
                }
                PTLog.info("Transfer.downloaded: " + task.url + " " + path + " " + task.md5);
                listener.downloaded(task.context, task.url, task.file, task.md5);
                break;
            }
            case "slot.platform.ad":
            {
                AdTask task = (AdTask) out.get("arg.return");
                if (null == task) {
                    break;
                }
                if (null == task.listener) {
                    break;
                }
                task.listener.adInfo(task.activity, task.info);
                break;
            }
            default:
                break;
        }
    }

    /**
     * A url that already has a pending task is ignored, so the second caller's listener is never
     * called. The lock keeps the check and the put together with respect to cancelDownload and the
     * task's own removal.
     */
    public void download(Context context, String url, int flags, DownloadListener listener) {
        if (   ( context == null )
            || ( url == null || url.isEmpty())
            || ( listener == null)) {
            PTLog.error("Transfer.download: "
                        + ( context == null ) + " "
                        + ( url == null || url.isEmpty()) + " "
                        + ( listener == null));
            return;
        }
        synchronized (this.downloads) {
            if (this.downloads.containsKey(url)) {
                return ;
            }

            DownloadTask task = new DownloadTask();
            // nextId changes only under this lock, so each task of this instance gets a new id and
            // a distinct temporary file name.
            task.id = this.nextId++;
            task.flags = flags;
            task.context = context;
            task.url = url;
            task.listener = listener;
            this.downloads.put(url, task);
            task.start();
        }
    }

    /**
     * Removing the entry first lets download start the same url again at once. The interrupted
     * thread still posts its result when run returns.
     */
    public void cancelDownload(String url) {
        if (null == url || url.isEmpty()) {
            return;
        }
        synchronized (this.downloads) {
            DownloadTask task = this.downloads.remove(url);
            if (null == task) {
                return;
            }
            task.interrupt();
        }
    }

    /** Asks the ad service for the ad of slot key off the calling thread; listener gets it on "slot.platform.ad". */
    public void requestAd(Activity activity, String key, int width, int height, int type, AdListener listener) {
        // Only one request per key is pending at a time, and later calls with that key are dropped
        // until the entry is cleared. Unlike download, the arguments are not checked for null.
        synchronized (this.ads) {
            if (this.ads.containsKey(key)) {
                return;
            }
            AdTask task = new AdTask();
            task.owner = this;
            task.key = key;
            task.activity = activity;
            task.adWidth = width;
            task.adHeight = height;
            task.adType = type;
            task.listener = listener;
            this.ads.put(key, task);
            task.start();
        }
    }

    /**
     * Frees the key so that requestAd can run again for it, and the interrupted task still posts
     * on the ad slot.
     */
    public void cancelAd(String ad) {
        if (null == ad || ad.isEmpty()) {
            return;
        }
        synchronized (this.ads) {
            AdTask task = this.ads.remove(ad);
            if (null == task) {
                return;
            }
            task.interrupt();
        }
    }

    private int nextId;
    /**
     * Pending downloads by url. Every access in this class holds this map's lock.
     */
    private HashMap<String, DownloadTask> downloads;
    private HashMap<String, Object> extras;
    /**
     * Pending ad requests by slot key.
     */
    private HashMap<String, AdTask> ads;

    //---- storage flags

    public static boolean hasAnyFlag(int flags) {
        // Bit 0x01 enables internal storage at all, and resolvePrivateFile returns null without
        // it. The other bits mean: 0x02 external, 0x04 files directory, 0x08 cache directory, 0x10
        // try external before internal, 0x20 try files before cache, and 0x40 require writable
        // external storage.
        return 0 != ( flags & 0x01 );
    }

    public static boolean hasExternalFlag(int flags) {
        return 0 != ( flags & 0x02 );
    }
    public static boolean hasPrivateFlag(int flags) {
        return 0 != ( flags & 0x04 );
    }
    public static boolean hasCacheFlag(int flags) {
        return 0 != ( flags & 0x08 );
    }

    public static boolean hasPreferExternalFlag(int flags) {
        return 0 != ( flags & 0x10 );
    }
    public static boolean hasPreferPrivateFlag(int flags) {
        return 0 != ( flags & 0x20 );
    }
    public static boolean hasWritableFlag(int flags) {
        return 0 != ( flags & 0x40 );
    }

    /**
     * Only builds a File path, and nothing is created or checked on disk. External storage is used
     * only if 0x02 is set and the storage state allows it, which means mounted, or read-only too
     * when 0x40 is absent. Example: flags 0x56 (external, files, prefer external, writable) on
     * mounted storage give getExternalFilesDir(subdir)/name. If that is null, the internal
     * fallback also returns null because 0x01 is not set.
     */
    public static File getStorageFile(Context context, int flags, String subdir, String name) {
        File file = null;
        if ( (context == null) || (name == null || name.isEmpty()) ) {
            return file;
        }
        boolean useExternal = PlatformTransfer.hasExternalFlag(flags);
        if (useExternal) {
            if (PlatformTransfer.hasWritableFlag(flags)) {
                useExternal = PlatformTransfer.isExternalStorageWritable();
            } else {
                useExternal = PlatformTransfer.isExternalStorageAvailable();
            }
        }
        if (useExternal) {
            if (hasPreferExternalFlag(flags)) {
                file = PlatformTransfer.resolveExternalFile(context, flags, subdir, name);
                if (null == file) {
                    file = PlatformTransfer.resolvePrivateFile(context, flags, name);
                }
            } else {
                file = PlatformTransfer.resolvePrivateFile(context, flags, name);
                if (null == file) {
                    file = PlatformTransfer.resolveExternalFile(context, flags, subdir, name);
                }
            }
        } else {
            file = PlatformTransfer.resolvePrivateFile(context, flags, name);
        }
        return file;
    }

    /**
     * Mounted read-only media count here but not in isExternalStorageWritable, and getStorageFile
     * picks between the two by bit 0x40.
     */
    public static boolean isExternalStorageAvailable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state) ||
            Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            return true;
        }
        return false;
    }

    public static boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    public static File getExternalFilesFile(Context context, String subdir, String name) {
        File file = null;
        if (null == context || name == null || name.isEmpty()) {
            return file;
        }
        if (null == subdir) {
            subdir = "";
        }
        // getExternalFilesDir can return null when shared storage is unavailable, and then the
        // result is null.
        File dir = context.getExternalFilesDir(subdir);
        if (dir != null) {
            file = new File(dir, name);
        }
        return file;
    }

    public static File getFilesFile(Context context, String name) {
        File file = null;
        if (null == context || name == null || name.isEmpty()) {
            return file;
        }
        File dir = context.getFilesDir();
        if (dir != null) {
            file = new File(dir, name);
        }
        return file;
    }

    public static File getExternalCacheFile(Context context, String name) {
        File file = null;
        if (null == context || name == null || name.isEmpty()) {
            return file;
        }
        File dir = context.getExternalCacheDir();
        if (dir != null) {
            file = new File(dir, name);
        }
        return file;
    }

    public static File getCacheFile(Context context, String name) {
        File file = null;
        if (null == context || name == null || name.isEmpty()) {
            return file;
        }
        File dir = context.getCacheDir();
        if (dir != null) {
            file = new File(dir, name);

        }
        return file;
    }

    /**
     * Chooses between the app's internal files and cache directories. With 0x20 the files
     * directory is tried first, otherwise the cache directory is. Each side is tried only if its
     * bit (0x04 or 0x08) is set, and subdir plays no part here. Example: 0x0D (any, files, cache)
     * gives the cache file, while 0x2D gives the files file.
     */
    public static File resolvePrivateFile(Context context, int flags, String name) {
        File file = null;
        if ( (null == context) || (!PlatformTransfer.hasAnyFlag(flags))
             || (name == null || name.isEmpty()) ) {
            return file;
        }
        if ( PlatformTransfer.hasPreferPrivateFlag(flags) ) {
            if ( PlatformTransfer.hasPrivateFlag(flags) ) {
                file = PlatformTransfer.getFilesFile(context, name);
            }
            if ( (null == file) && (PlatformTransfer.hasCacheFlag(flags)) ) {
                file = PlatformTransfer.getCacheFile(context, name);
            }
        } else {
            if ( (PlatformTransfer.hasCacheFlag(flags)) ) {
                file = PlatformTransfer.getCacheFile(context, name);
            }
            if ( (null == file) && (PlatformTransfer.hasPrivateFlag(flags)) ) {
                file = PlatformTransfer.getFilesFile(context, name);
            }
        }
        return file;
    }

    /**
     * Uses the same order rules as resolvePrivateFile on the external files directory (with
     * subdir) and the external cache directory, but is gated by 0x02 instead of 0x01.
     */
    public static File resolveExternalFile(Context context, int flags, String subdir, String name ) {
        File file = null;
        if ( (null == context) || (!PlatformTransfer.hasExternalFlag(flags))
             || (name == null || name.isEmpty()) ) {
            return file;
        }
        if ( PlatformTransfer.hasPreferPrivateFlag(flags) ) {
            if ( (PlatformTransfer.hasPrivateFlag(flags)) ) {
                file = PlatformTransfer.getExternalFilesFile(context, subdir, name);
            }
            if ( (null == file) && (PlatformTransfer.hasCacheFlag(flags)) ) {
                file = PlatformTransfer.getExternalCacheFile(context, name);
            }
        } else {
            if ( (PlatformTransfer.hasCacheFlag(flags)) ) {
                file = PlatformTransfer.getExternalCacheFile(context, name);
            }
            if ( (null == file) && (PlatformTransfer.hasPrivateFlag(flags)) ) {
                file = PlatformTransfer.getExternalFilesFile(context, subdir, name);
            }
        }
        return file;
    }

    //---- Download

    private class DownloadTask extends Thread {
        /**
         * url and md5 start empty rather than null, and md5 stays empty, which the listener then
         * receives, when no accepted digest is produced.
         */
        DownloadTask() {
            this.url = "";
            this.md5 = "";

        }
        /**
         * Fetches by GET, writes a temporary file in the storage the flags select, then renames it
         * to its digest. Every path that reaches the end clears the map entry and posts the slot
         * message, whether the fetch worked or not.
         */
        @Override
        public void run() {
            PTController ctrl = PTController.instance();
            PlatformTransfer plat = PlatformTransfer.this;
            try {
                URL url = new URL(this.url);
                InputStream in = MOUtil.openInputStream(url, "GET", "");
                if (in != null) {
                    // The name comes from the task id, so tasks of this instance never share a
                    // temporary file.
                    String dlid = "dl_" + this.id;
                    File tmpf = getStorageFile(this.context, this.flags, "", dlid);

                    if (null != tmpf) {
                        String digest = copyStreamAndDigest(in, tmpf);
                        // Only an accepted digest leads to the rename. Otherwise file stays null
                        // and md5 stays empty.
                        if (MOUtil.isHexDigest32(digest)) {
                            // Example: .../cache/dl_3 becomes .../cache/ followed by the hex
                            // digest.
                            this.file = renameFile(tmpf, digest);
                            this.md5 = digest;
                        }
                    }
                    in.close();
                }
            } catch (IOException e) {
                // A malformed url or a failed close still ends the task below.
                e.printStackTrace();
            }
            // The entry is dropped before the message is posted, so a listener may start a new
            // download of the same url. A task cancelled and started again is left in place.
            synchronized (plat.downloads) {
                if (plat.downloads.get(this.url) == this)
                    plat.downloads.remove(this.url);
            }
            // The task itself is the payload, so the listener sees its final url, file and md5.
            Map<String, Object> out = new HashMap<String, Object>();
            out.put("arg.return", this);
            ctrl.slotMessage("slot.platform.download", out);
        }

        String url;
        int id;
        String md5;
        File file;
        int flags;
        Context context;
        DownloadListener listener;
    };

    //---- slot.platform.ad

    private class AdTask extends Thread {

        /**
         * The ad is fetched on this thread, and whatever fetchAd returns reaches AdListener.adInfo
         * unchanged.
         */
        @Override
        public void run() {
            PTController ctrl = PTController.instance();
            PlatformTransfer plat = this.owner;
            this.info = AasConfig.fetchAd(this.activity, this.key, this.adType, this.adWidth, this.adHeight);

            // The key is freed before posting, so a listener may request the same key again.
            plat.ads.remove(this.key);
            Map<String, Object> out = new HashMap<String, Object>();
            out.put("arg.return", this);
            ctrl.slotMessage("slot.platform.ad", out);
        }
        /**
         * Set by requestAd to the instance that issued the request, whose ads map run clears.
         */
        PlatformTransfer owner;
        String key;
        AdInfo info;
        Activity activity;
        int adWidth;
        int adHeight;
        int adType;
        AdListener listener;
    }

    //---- shared func

    public static File renameFile(File f, String name) {
        // Keeps f's directory and replaces only the file name, taking everything up to and
        // including the last '/' of the absolute path and appending name. Returns null when
        // renameTo fails, and f then keeps its old name.
        File df = null;
        if ( (null == f) || name == null || name.isEmpty() ) {
            return df;
        }
        String dp = f.getAbsolutePath();
        dp = dp.substring(0, dp.lastIndexOf('/') + 1);
        df = new File(dp + name);
        if (false == f.renameTo(df)) {
            df = null;
        }
        return df;
    }

    /**
     * Copies in 1024-byte chunks and feeds each chunk to both the file and an MD5 digest, so the
     * hash covers exactly the bytes written. An existing file is overwritten. Each listed failure
     * is logged and gives null. The input stream stays open, and DownloadTask.run closes it.
     */
    public static String copyStreamAndDigest(InputStream in, File file) {
        if ( (null == in) || (null == file) ) {
            return null;
        }
        // The file stream is closed on a failed copy too.
        try (FileOutputStream out = new FileOutputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] data = new byte[1024];
            while (true) {
                int n = in.read(data);
                if (-1 == n) {
                    break;
                }
                out.write(data, 0, n);
                digest.update(data, 0, n);
            }
            byte[] hash = digest.digest();
            return MOUtil.toHexString(hash);
        } catch (IllegalArgumentException e) {
            PTLog.info("Digest: " + e);
        } catch (NoSuchAlgorithmException e) {
            PTLog.info("Digest: " + e);
        } catch (FileNotFoundException e) {
            PTLog.info("File: " + e);
        } catch (IOException e) {
            PTLog.info("File: " + e);
        }
        return null;
    }

}
