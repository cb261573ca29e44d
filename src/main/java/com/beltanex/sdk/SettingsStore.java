package com.beltanex.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps SDK settings in one private SharedPreferences file through static getters and setters.
 * Every accessor catches its own exceptions, logs them and falls back to a fixed default, so
 * callers never see a failure. Setters use commit(), which writes synchronously before returning.
 * The endpoint URL builders at the end append fixed action paths to one of two stored base URLs:
 * the SDK server or the IP server. The matching host names are stored as separate entries, and
 * request tasks set them on each HTTP request.
 */
public final class SettingsStore
{
    /**
     * Every key below lives in this one file, opened in MODE_PRIVATE.
     */
    private static String PREFS_NAME = "feiyu_lib_preferences";

    /**
     * Stores the offset between a supplied clock and the device clock, e.g. currentTime 1,000,500
     * with the device at 1,000,000 stores 500; adding the stored value to
     * System.currentTimeMillis() reproduces the supplied clock.
     */
    public static void setGapNumber(Context context, long currentTime){
        try{
            SharedPreferences.Editor e = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
            e.putLong("feiyu_gap_number", (currentTime - System.currentTimeMillis()));
            e.commit();
        }catch(Exception e){
            SdkLogger.error("setTiGap error", e);
        }
    }

    /**
     * Returns 0 both when no offset was ever stored and when reading fails.
     */
    public static long getGapNumber(Context context){
        try{
            return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getLong("feiyu_gap_number", 0);
        }catch(Exception e){
            SdkLogger.error("getTiGap error", e);
        }
        return 0;
    }

    public static void setRing(Context context, String ring) {
        try {
            SharedPreferences.Editor e = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
            e.putString("feiyu_ring", ring);
            e.commit();
        } catch (Exception e) {
            SdkLogger.error("setRing error", e);
        }
    }

    /**
     * With nothing stored, the system default ringtone URI is returned; a stored "no_ring" in any
     * letter case yields null, while a read error yields the default URI, not null.
     */
    public static String getRing(Context context) {
        String defaultValue = android.provider.Settings.System.DEFAULT_RINGTONE_URI.toString();
        try {
            String ring = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString("feiyu_ring", defaultValue);
            String message = "getRing == ring:" + ring;
            SdkLogger.debug();

            if("no_ring".equalsIgnoreCase(ring)){
                return null;
            }else{
                return ring;
            }
        } catch (Exception e) {
            SdkLogger.error("setRing error", e);
        }
        return defaultValue;
    }

    public static void setVibratorEnabled(Context context, boolean enable) {
        try {
            SharedPreferences.Editor e = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
            e.putBoolean("feiyu_vibrator_enabled", enable);
            e.commit();
        } catch (Exception e) {
            SdkLogger.error("setVibratorEnabled error", e);
        }
    }

    /**
     * Vibration is on unless it was explicitly stored as false.
     */
    public static boolean isVibratorEnabled(Context context) {
        boolean vibrator_default = true;
        try {
            return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean("feiyu_vibrator_enabled", vibrator_default);
        } catch (Exception e) {
            SdkLogger.error("getVibratorEnabled error", e);
        }
        return vibrator_default;
    }

    /**
     * The stored value is an absolute expiry in epoch milliseconds: with 10,000 stored, time 9,000
     * or 10,000 gives false and 10,001 gives true. Nothing stored (0) or a read error always gives
     * true.
     */
    static boolean isUrlOverCacheTime(Context context) {
        boolean overCacheTime = true;
        try {
            long cache_time = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getLong("feiyu_url_cache_time", 0);
            long current_time = System.currentTimeMillis();

            if(current_time <= cache_time){
                overCacheTime = false;
            }
        } catch (Exception e) {
            SdkLogger.error("isUrlOverCacheTime error", e);
        }

        return overCacheTime;
    }

    /**
     * Expects an absolute timestamp, not a duration, because isUrlOverCacheTime compares it
     * directly with System.currentTimeMillis().
     */
    static void setUrlCacheTime(Context context, long cache_time) {
        try {
            SharedPreferences.Editor e = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
            e.putLong("feiyu_url_cache_time", cache_time);
            e.commit();
        } catch (Exception e) {
            SdkLogger.error("setUrlCacheTime error", e);
        }
    }

    /**
     * Base URL for every SDK endpoint builder below; it is stored without a trailing slash so the
     * appended paths produce a single "/".
     */
    private static String getServerUrl(Context context) {
        String defaultValue = "http://sdk.vendor.example";

        try {
            return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString("feiyu_url_server_sdk", defaultValue);
        } catch (Exception e) {
            SdkLogger.error("getServerIp error", e);
        }

        return defaultValue;
    }

    static void setServerUrl(Context context, String serverUrl) {
        try {
            if(serverUrl.endsWith("/")){
                serverUrl = serverUrl.substring(0, serverUrl.length() - 1);
            }

            SharedPreferences.Editor e = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
            e.putString("feiyu_url_server_sdk", serverUrl);
            e.commit();
        } catch (Exception e) {
            SdkLogger.error("setServerIp error", e);
        }
    }

    /**
     * Stored apart from the base URL so the request's host can differ from the host in the URL.
     */
    static String getServerSdkHost(Context context) {
        String defaultValue = "sdk.vendor.example";

        try {
            return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString("feiyu_url_server_sdk_host", defaultValue);
        } catch (Exception e) {
            SdkLogger.error("getServerSDKHost error", e);
        }

        return defaultValue;
    }

    static void setServerSdkHost(Context context, String serverSdkHost) {
        try {
            SharedPreferences.Editor e = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
            e.putString("feiyu_url_server_sdk_host", serverSdkHost);
            e.commit();
        } catch (Exception e) {
            SdkLogger.error("setServerSDKHost error", e);
        }
    }

    /**
     * Base URL for getIpInfoUrl only, kept separate from the SDK server base.
     */
    private static String getServerIpUrl(Context context) {
        String defaultValue = "http://ip.vendor.example";

        try {
            return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString("feiyu_url_server_ip", defaultValue);
        } catch (Exception e) {
            SdkLogger.error("getServerIp error", e);
        }

        return defaultValue;
    }

    static void setServerIpUrl(Context context, String serverIpUrl) {
        try {
            // Same single-slash trimming and null handling as setServerUrl.
            if(serverIpUrl.endsWith("/")){
                serverIpUrl = serverIpUrl.substring(0, serverIpUrl.length() - 1);
            }

            SharedPreferences.Editor e = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
            e.putString("feiyu_url_server_ip", serverIpUrl);
            e.commit();
        } catch (Exception e) {
            SdkLogger.error("setServerIp error", e);
        }
    }

    static String getServerIpHost(Context context) {
        String defaultValue = "ip.vendor.example";

        try {
            return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString("feiyu_url_server_ip_host", defaultValue);
        } catch (Exception e) {
            SdkLogger.error("getServerIpHost error", e);
        }

        return defaultValue;
    }

    static void setServerIpHost(Context context, String serverIpHost) {
        try {
            SharedPreferences.Editor e = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
            e.putString("feiyu_url_server_ip_host", serverIpHost);
            e.commit();
        } catch (Exception e) {
            SdkLogger.error("setServerIpHost error", e);
        }
    }

    /**
     * A timeout in seconds, 2 unless a value was stored.
     */
    static int getUrlIpTimeoutSecond(Context context) {
        int defaultValue = 2;

        try {
            return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getInt("feiyu_url_get_ip_timeout", defaultValue);
        } catch (Exception e) {
            SdkLogger.error("getUrlIpTimeOutSecond error", e);
        }

        return defaultValue;
    }

    static void setUrlIpTimeoutSecond(Context context, int second_value) {
        try {
            SharedPreferences.Editor e = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
            e.putInt("feiyu_url_get_ip_timeout", second_value);
            e.commit();
        } catch (Exception e) {
            SdkLogger.error("setUrlIpTimeOutSecond error", e);
        }
    }

    /**
     * Each builder reads the base URL on every call, so a new setServerUrl value applies to the
     * next request built.
     */
    static String getLogUploadUrl(Context context) {
        return getServerUrl(context) + "/log!upload.action";
    }

    static String getInitClientInfoUrl(Context context) {
        return getServerUrl(context) + "/info!initClientInfo.action";
    }

    static String getConnectInfoUrl(Context context) {
        return getServerUrl(context) + "/accountau/auth!getConnectInfo.action";
    }

    static String getNetworkCallUrl(Context context) {
        return getServerUrl(context) + "/accountau/auth!networkcall.action";
    }

    static String getCallbackUrl(Context context) {
        return getServerUrl(context) + "/accountau/auth!cb.action";
    }

    static String getAccountOnlineStatusUrl(Context context) {
        return getServerUrl(context) + "/accountau/accountstatus!getAccountOnlineStatus.action";
    }

    static String getOfflineUrl(Context context) {
        return getServerUrl(context) + "/accountau/accountstatus!offline.action";
    }

    /**
     * This is the only endpoint built on the IP server base instead of the SDK server base.
     */
    static String getIpInfoUrl(Context context) {
        return getServerIpUrl(context) + "/info!getIpInfo.action";
    }
}
