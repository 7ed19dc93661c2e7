/*
 * Builds the shared query string sent to the ad-dialog endpoints. It reads the device and
 * subscriber identifiers from the telephony service, the Android ID, the package name and the
 * default locale, and looks up channel, app and version values through PropertyUtil. These are
 * joined as key=value pairs separated by "&", and callers may append their own pre-formatted
 * pairs.
 */
package com.raldalin.server;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.raldalin.util.PropertyUtil;

import java.util.Locale;

public class RequestParams {

    public static final String REQUEST_AD_DIALOG_URL  = "https://top.adserver.example/notify/index.php/notify/params";
    public static final String COUNT_AD_DIALOG_URL = "https://top.adserver.example/notify/index.php/notify/stats";

    /**
     * Values are appended without URL encoding, so a null identifier appears as the text "null".
     * The caller's requestParams is added only when it is non-null and not blank after trimming;
     * passing "view=3&ok=1" ends the string with "...&version=<v>&view=3&ok=1".
     */
    public static String initRequestParams(Context context,String requestParams){
        StringBuilder strBd = new StringBuilder();
        String imei = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        String imsi = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
        String androidId = android.provider.Settings.System.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        String packageName = context.getPackageName();
        String language = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().getCountry();
        strBd.append("imei="+imei);
        strBd.append("&");
        strBd.append("imsi="+imsi);
        strBd.append("&");
        strBd.append("androidId="+androidId);
        strBd.append("&");
        strBd.append("packageName="+packageName);
        strBd.append("&");
        strBd.append("language="+language);
        strBd.append("&");
        strBd.append("country="+country);
        strBd.append("&");
        strBd.append("channelId="+getChannelId(context));
        strBd.append("&");
        strBd.append("appId="+getGameId(context));
        strBd.append("&");
        strBd.append("version="+getVersionCode(context));
        if(requestParams != null && !requestParams.trim().equals("")){
            strBd.append("&");
            strBd.append(requestParams);
        }
        return strBd.toString();
    }

    /**
     * The channel and game ids are read from the same "cha.txt" source with different keys, each
     * passing "-1" as the default argument.
     */
    private static String getChannelId(Context context){
        return PropertyUtil.getProperty(context,"channelId","-1","cha.txt");
    }

    private static String getGameId(Context context){
        return PropertyUtil.getProperty(context,"gameId","-1","cha.txt");
    }


    /**
     * The version uses a separate properties file and key, passing "1.0.0" as the default
     * argument.
     */
    private static String getVersionCode(Context context){
        return PropertyUtil.getProperty(context, "dialog_version", "1.0.0", "ltad/default.properties");
    }

}
