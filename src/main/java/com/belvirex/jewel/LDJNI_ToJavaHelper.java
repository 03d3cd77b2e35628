/*
 * Static entry points that give a caller device, locale, network and install facts, and pass its
 * UI, purchase, ad, notification, analytics and file requests on to JewelHomeActivity, IapFacade,
 * AdManager and helper classes. Query methods answer at once on the calling thread. Most request
 * methods wrap their work in a Runnable handed to the activity's runOnUiThread, which queues it
 * when called from another thread and runs it at once when already on the UI thread. Every path
 * goes through JewelHomeActivity.getInstance(), so the activity must exist before any of these is
 * called. The show methods read an ad's ready flag first, post the show, and return that earlier
 * flag.
 */
package com.belvirex.jewel;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.View;

import com.appsflyer.AppsFlyerLib;
import com.belvirex.jewel.Common.Util.DeviceU;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import unnamed.AdManager;
import unnamed.AdTypeUtil;
import unnamed.CacheCleaner;
import unnamed.DeviceAdCapability;
import unnamed.IapFacade;

public class LDJNI_ToJavaHelper
{

    /**
     * Language codes 0 to 22. getDeviceLanguageType returns them and getDeviceLanguageTypeName
     * turns them back into text. Both compare against these fields at run time, and the fields are
     * not final, so reassigning one changes both methods. getDeviceLanguageType never returns
     * None.
     */
    public static int kDeviceLanguageType_None = 0;
    public static int kDeviceLanguageType_English = 1;
    public static int kDeviceLanguageType_Russian = 2;
    public static int kDeviceLanguageType_French = 3;
    public static int kDeviceLanguageType_Italian = 4;
    public static int kDeviceLanguageType_India= 5;
    public static int kDeviceLanguageType_India_En = 6;
    public static int kDeviceLanguageType_India_Hi = 7;
    public static int kDeviceLanguageType_Indonesia = 8;
    public static int kDeviceLanguageType_Indonesia_En = 9;
    public static int kDeviceLanguageType_German = 10;
    public static int kDeviceLanguageType_Spanish = 11;
    public static int kDeviceLanguageType_Dutch = 12;
    public static int kDeviceLanguageType_Korean = 13;
    public static int kDeviceLanguageType_Japanese = 14;
    public static int kDeviceLanguageType_Hungarian = 15;
    public static int kDeviceLanguageType_Portuguese = 16;
    public static int kDeviceLanguageType_Chinese = 17;
    public static int kDeviceLanguageType_Chinese_TW = 18;
    public static int kDeviceLanguageType_Arabic = 19;
    public static int kDeviceLanguageType_Poland = 20;
    public static int kDeviceLanguageType_Vietnam = 21;
    public static int kDeviceLanguageType_Other = 22;


    public static void androidTest1() {

    }

    public static void androidTest2() {

    }

    public static void androidTest3() {

    }

    public static int GetAndroidVersion_Code()
    {
        return DeviceU.GetAndroidVersion_Code();
    }

    public static String GetAndroidVersion_Str()
    {
        return DeviceU.GetAndroidVersion_Str();
    }

    public static String getDeviceName()
    {
        return DeviceU.getDeviceName();
    }

    /**
     * Every message gets the same tag and a fixed prefix, so filtering logcat on that tag shows
     * everything sent through here.
     */
    public static void logDebug(String msg)
    {
        Log.d("Jewel___", "[___]:" + msg);
    }

    /**
     * Answers from the activity's ConnectivityManager; a missing service gives false rather than
     * an exception.
     */
    public static boolean isNetworkAvailable()
    {
        ConnectivityManager cm = (ConnectivityManager) JewelHomeActivity.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null)
            return false;

        // From API 29 the capabilities of the active network decide; earlier versions fall back to
        // the older NetworkInfo check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android 10 (API level 29+): Use NetworkCapabilities
            Network activeNetwork = cm.getActiveNetwork();
            // With no active network, getActiveNetwork yields null and the capability lookup then
            // yields null, so the next check covers that case too. Only Wi-Fi and cellular
            // transports count, so a network carried only over Ethernet, for example, gives false.
            NetworkCapabilities capabilities = cm.getNetworkCapabilities(activeNetwork);
            if (capabilities == null) {
                return false; // Not connected
            }

            // Check for Wi-Fi or Cellular connectivity
            return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
        } else {
            // Android 9 (API level 28) and below: Use NetworkInfo
            @SuppressWarnings("deprecation")
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            // Both isConnected and the CONNECTED state must hold; a null NetworkInfo, meaning no
            // active network, gives false before either is read.
            return netInfo != null && netInfo.isConnected() && netInfo.getState() == NetworkInfo.State.CONNECTED;
        }
    }

    /**
     * Counts Wi-Fi as usable only when the radio is on and the current connection has an IPv4
     * address assigned.
     */
    public static boolean isWiFiAvailable() {
        WifiManager wifiManager = (WifiManager) JewelHomeActivity.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wi = wifiManager.getConnectionInfo();
        // getIpAddress packs the IPv4 address into an int, and 0 means none is assigned. A null
        // WifiInfo is mapped to 0 as well, so Wi-Fi that is switched on but not associated gives
        // false.
        int ipAddress = wi == null ? 0 : wi.getIpAddress();
        return wifiManager.isWifiEnabled() && ipAddress != 0;
    }




    /**
     * Asks AudioManager whether any music stream is active on the device; the answer does not say
     * which app is playing.
     */
    public static boolean isOtherAudioPlaying(){
        AudioManager audioManager = (AudioManager) JewelHomeActivity.getInstance().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        return audioManager.isMusicActive();
    }



    public static boolean isHighANRDevice(){
        return DeviceU.isHighANRDevice();
    }

    /**
     * Read at once from IapFacade on the calling thread, unlike the purchase calls below, which
     * are posted to the UI thread.
     */
    public static boolean isIapSubActive(){
        return IapFacade.INSTANCE.isSubActive();
    }

    public static String getAppVersion(){
        return JewelHomeActivity.getInstance().getAppVersion();
    }

    public static String getAppName(){
        return JewelHomeActivity.getInstance().getAppName();
    }

    public static String getAppPackageName(){
        return JewelHomeActivity.getInstance().getPackageName();
    }

    public static int getChannel() {
        return 21;
    }

    public static boolean isAndroid_Amazon(){
        return false;
    }

    public static boolean isAndroid_Google(){
        return true;
    }

    public static boolean isAndroid_HuaWei(){
        return false;
    }

    public static boolean isAndroid_ChuanYin(){
        return false;
    }

    /**
     * Reports a single-APK install: true only when the installed package lists no split APKs.
     */
    public static boolean isInstallByAPK(){
        boolean isAPKInstalled = false;
        try {
            PackageInfo installedPackageInfo = JewelHomeActivity.getInstance().getPackageManager().getPackageInfo(JewelHomeActivity.getInstance().getPackageName(), 0);
            String[] splitNames = installedPackageInfo.splitNames;
            // A null or empty splitNames means no splits, so a package installed with config
            // splits gives false. A failed package lookup leaves the initial false in place.
            if(splitNames == null || splitNames.length == 0){
                isAPKInstalled = true;
            }
        } catch (Exception e) {
        }
        return isAPKInstalled;
    }



    /**
     * The final parameters are captured by the Runnable and read later on the UI thread, so this
     * returns before the mail screen is opened.
     */
    public static void openSupportMail(final String inMailTo, final String inEmailTitle, final String inEmailContent, final String inPre) {
        JewelHomeActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JewelHomeActivity.getInstance().sendSupportMail(inMailTo, inEmailTitle, inEmailContent, inPre);
            }
        });
    }

    public static void openRateUrl() {
        JewelHomeActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JewelHomeActivity.getInstance().openRateDialog();
            }
        });
    }

    public static void openAppStore(final String inUrl) {
        JewelHomeActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JewelHomeActivity.getInstance().openStore(inUrl);
            }
        });
    }

    public static void openUrl(final String inUrl) {
        JewelHomeActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JewelHomeActivity.getInstance().openWebUrl(inUrl);
            }
        });
    }

    /**
     * The purchase starts on the UI thread after this returns, so nothing about its outcome comes
     * back through this call.
     */
    public static void purchaseProduct(final String inCode) {
        JewelHomeActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IapFacade.INSTANCE.purchase(inCode);
            }
        });
    }

    public static void purchaseSubsProduct(final String inCode) {
        JewelHomeActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IapFacade.INSTANCE.purchaseSubs(inCode);
            }
        });
    }

    /**
     * The array is handed to the Runnable as is, not copied. If the caller changes it before the
     * Runnable runs, a different set of codes is queried.
     */
    public static void queryIapLocalPriceNormal(final String[] inCodeArr) {
        JewelHomeActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IapFacade.INSTANCE.queryPriceNormal(inCodeArr);
            }
        });
    }

    public static void queryIapLocalPriceSub(final String[] inCodeArr) {
        JewelHomeActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IapFacade.INSTANCE.queryPriceSub(inCodeArr);
            }
        });
    }

    /**
     * runOnUiThread queues in call order. A purchase or price query requested after this from the
     * same non-UI thread therefore runs after IapFacade.init.
     */
    public static void initIAP() {
        JewelHomeActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IapFacade.INSTANCE.init();
            }
        });
    }

    public static void showAlert(final String inTitle, final String inMsg, final String inBtnTitle) {
        JewelHomeActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JewelHomeActivity.getInstance().showDialog(inTitle, inMsg, inBtnTitle);
            }
        });
    }

    public static void showPrivacyAlert(final String inTitle, final String inMsg, final String positiveMsg, final String negativeMsg) {
        JewelHomeActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JewelHomeActivity.getInstance().showPrivacyDialog(inTitle, inMsg, positiveMsg, negativeMsg);
            }
        });
    }

    /**
     * True only for a Chinese-language locale whose region is TW, HK or MO. For example, zh_HK
     * gives true, while zh_CN and en_TW give false, because language and region must both match.
     */
    public static boolean alertPrivacyPolicy(){
        try {
            String country = Locale.getDefault().getCountry();
            String language = Locale.getDefault().getLanguage();
            // Any exception thrown while reading the locale falls through to false.
            if(language != null && language.equals("zh") && country != null){
                if(country.equals("TW")){
                    return true;
                }
                if(country.equals("HK")){
                    return true;
                }
                if(country.equals("MO")){
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Decides only from the default locale's region and ignores the language. UA or MX gives true;
     * any other region, including an empty one, gives false.
     */
    public static boolean isAdNeedLessInterCountry(){
        try {
            String country = Locale.getDefault().getCountry();
            // Logs the region code at error level on every call.
            Log.e("Jewel___", country);
            if(country == null){
                return false;
            }
            if(country.equals("UA")){
                return true;
            }
            if(country.equals("MX")){
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Gives the same answers as alertPrivacyPolicy for the same locale, but the two are separate
     * copies, so editing one leaves the other unchanged.
     */
    public static boolean isTraditionalChineseLanguage(){
        try {
            String country = Locale.getDefault().getCountry();
            String language = Locale.getDefault().getLanguage();
            if(language != null && language.equals("zh")){
                if(country == null){
                    return false;
                }
                if(country.equals("TW")){
                    return true;
                }
                if(country.equals("HK")){
                    return true;
                }
                if(country.equals("MO")){
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Maps the default locale to one of the language codes above. Language is checked first;
     * region is consulted only for English, Chinese and languages not listed. The first matching
     * branch wins.
     */
    public static int getDeviceLanguageType()
    {
        try {
            final String country = Locale.getDefault().getCountry();
            final String language = Locale.getDefault().getLanguage();
            Log.e("Language", "Country:" + country + ",Language:" + language);
            // A null language or region gives Other; an empty region is not null and goes on to
            // the language checks.
            if(language == null || country == null){
                return kDeviceLanguageType_Other;
            }

            // English is split by region: en_IN gives India_En (6), en_ID gives Indonesia_En (9),
            // and en_US or en_GB gives English (1).
            if(language.equals("en")){
                if(country.equals("IN")){
                    return kDeviceLanguageType_India_En;
                }
                else if(country.equals("ID")){
                    return kDeviceLanguageType_Indonesia_En;
                }else{
                    return kDeviceLanguageType_English;
                }
            }
            else if(language.equals("in")){
                // Matches the legacy code "in", which Android's Locale.getLanguage reports for
                // Indonesian.
                return kDeviceLanguageType_Indonesia;
            }
            else if(language.equals("fr")){
                return kDeviceLanguageType_French;
            }
            else if(language.equals("it")){
                return kDeviceLanguageType_Italian;
            }
            else if(language.equals("de")){
                return kDeviceLanguageType_German;
            }
            else if(language.equals("es")){
                return kDeviceLanguageType_Spanish;
            }
            else if(language.equals("nl")){
                return kDeviceLanguageType_Dutch;
            }
            else if(language.equals("ru")){
                return kDeviceLanguageType_Russian;
            }
            else if(language.equals("ko")){
                return kDeviceLanguageType_Korean;
            }
            else if(language.equals("ja")){
                return kDeviceLanguageType_Japanese;
            }
            else if(language.equals("hu")){
                return kDeviceLanguageType_Hungarian;
            }
            else if(language.equals("pt")){
                return kDeviceLanguageType_Portuguese;
            }
            else if(language.equals("ar")){
                return kDeviceLanguageType_Arabic;
            }
            else if(language.equals("pl")){
                return kDeviceLanguageType_Poland;
            }
            else if(language.equals("vi")){
                return kDeviceLanguageType_Vietnam;
            }
            else if(language.equals("zh")){
                // Compares the whole locale string, so only exactly zh_TW or zh_HK gives
                // Chinese_TW (18). zh_CN, zh_MO, and any locale string carrying a script or
                // variant suffix give Chinese (17).
                if(Locale.getDefault().toString().equals("zh_TW") || Locale.getDefault().toString().equals("zh_HK")){
                    return kDeviceLanguageType_Chinese_TW;
                }else{
                    return kDeviceLanguageType_Chinese;
                }

            }
            else{
                // Unlisted languages are grouped by region: hi_IN gives India_Hi (7), another
                // language in IN such as ta_IN gives India (5), and the same language elsewhere
                // gives Other (22).
                if(country.equals("IN")){
                    if(language.equals("hi")){
                        return kDeviceLanguageType_India_Hi;
                    }
                    return kDeviceLanguageType_India;
                }
                return kDeviceLanguageType_Other;
            }
        } catch (Exception e) {
        }
        // Reached only when an exception is caught, since every branch above returns.
        return kDeviceLanguageType_Other;
    }


    /**
     * Calls getDeviceLanguageType again on each call, so the name reflects the locale at this
     * moment rather than a stored result. Every code that method can return matches one of the
     * branches below.
     */
    public static String getDeviceLanguageTypeName()
    {
        try {
            int languageType = getDeviceLanguageType();
            if (languageType == kDeviceLanguageType_English) {
                return "English";
            } else if (languageType == kDeviceLanguageType_Russian) {
                return "Russian";
            } else if (languageType == kDeviceLanguageType_French) {
                return "French";
            } else if (languageType == kDeviceLanguageType_Italian) {
                return "Italian";
            } else if (languageType == kDeviceLanguageType_India) {
                return "India";
            } else if (languageType == kDeviceLanguageType_India_En) {
                return "India_En";
            } else if (languageType == kDeviceLanguageType_India_Hi) {
                return "India_Hi";
            } else if (languageType == kDeviceLanguageType_Indonesia) {
                return "Indonesia";
            } else if (languageType == kDeviceLanguageType_Indonesia_En) {
                return "Indonesia_En";
            } else if (languageType == kDeviceLanguageType_German) {
                return "German";
            } else if (languageType == kDeviceLanguageType_Spanish) {
                return "Spanish";
            } else if (languageType == kDeviceLanguageType_Dutch) {
                return "Dutch";
            } else if (languageType == kDeviceLanguageType_Korean) {
                return "Korean";
            } else if (languageType == kDeviceLanguageType_Japanese) {
                return "Japanese";
            } else if (languageType == kDeviceLanguageType_Hungarian) {
                return "Hungarian";
            } else if (languageType == kDeviceLanguageType_Portuguese) {
                return "Portuguese";
            } else if (languageType == kDeviceLanguageType_Chinese) {
                return "Chinese";
            } else if (languageType == kDeviceLanguageType_Chinese_TW) {
                return "Chinese_TW";
            } else if (languageType == kDeviceLanguageType_Arabic) {
                return "Arabic";
            } else if (languageType == kDeviceLanguageType_Poland) {
                return "Poland";
            } else if (languageType == kDeviceLanguageType_Vietnam) {
                return "Vietnam";
            } else if (languageType == kDeviceLanguageType_Other) {
                return "Other";
            } else {
                return "None";
            }
        } catch (Exception e) {
        }
        return "None";
    }

    public static void cancelAllLocalNotifications() {
        JewelHomeActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JewelHomeActivity.getInstance().cancelAllLocalNotifications();
            }
        });
    }

    /**
     * Logs the delay and text on the calling thread before queuing, so the log line appears even
     * if the Runnable has not run yet.
     */
    public static void scheduleLocalNotification(final long inSeconds, final String inMsg) {
        Log.e("Jewel___", "msg:" + inSeconds + "_" + inMsg);
        JewelHomeActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JewelHomeActivity.getInstance().scheduleNotification(inSeconds, inMsg);
            }
        });
    }

    /**
     * Reaches the same activity showLoading and dismissLoading calls as showWaitingScreen and
     * dismissWaitingScreen. A view opened by either show method is closed by either dismiss
     * method.
     */
    public static void IapMgrShowLoading(final String inMsg) {
        JewelHomeActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JewelHomeActivity.getInstance().showLoading(inMsg);
            }
        });
    }

    public static void IapMgrDismissLoading() {
        JewelHomeActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JewelHomeActivity.getInstance().dismissLoading();
            }
        });
    }

    public static boolean isCountry_CN(){
        return AdTypeUtil.isCountryCN();
    }

    public static boolean isCountry_RU(){
        return AdTypeUtil.isCountryRU();
    }

    /**
     * Empty private method with no effect. The methods from here down to _____AD_End_____ pass ad
     * requests on to AdManager.
     */
    private static void _____AD_____Init_____(){}

    /**
     * Both parameters are captured by the Runnable, which Java allows because they are effectively
     * final.
     */
    public static void initAds(boolean isOpenPrivacyPolicy, String networkId) {
        JewelHomeActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManager.INSTANCE.init(isOpenPrivacyPolicy, networkId);
            }
        });
    }

    /**
     * Read synchronously on the calling thread, unlike the queued ad requests around it.
     */
    public static boolean isGDPRCountry() {
        return AdTypeUtil.isGDPRCountry();
    }

    private static void _____Inter_____Normal_____(){}

    public static void loadInterAd(final int inReason) {
        JewelHomeActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManager.INSTANCE.loadInter(inReason);
            }
        });
    }

    public static void loadInterAd2(final int inReason) {
        JewelHomeActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManager.INSTANCE.loadInter2(inReason);
            }
        });
    }

    /**
     * Reads the ready flag on the calling thread, then posts showInter whatever that flag was. The
     * return value is the flag from before the post, so the ad state may have changed by the time
     * the show runs.
     */
    public static boolean showInterAd() {
        final boolean flag = AdManager.INSTANCE.isInterLoaded();
        JewelHomeActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManager.INSTANCE.showInter();
            }
        });
        return flag;
    }

    /**
     * Same pattern as showInterAd, but for the second interstitial slot, using isInter2Loaded and
     * showInter2.
     */
    public static boolean showInterAd2() {
        final boolean flag = AdManager.INSTANCE.isInter2Loaded();
        JewelHomeActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManager.INSTANCE.showInter2();
            }
        });
        return flag;
    }

    /**
     * Catches any exception from AdManager and reports not loaded. isInterAdLoaded2 below has no
     * such guard, so an exception there reaches the caller.
     */
    public static boolean isInterAdLoaded() {
        try {
            return AdManager.INSTANCE.isInterLoaded();
        } catch (Exception e) {
        }
        return false;
    }

    public static boolean isInterAdLoaded2() {
        return AdManager.INSTANCE.isInter2Loaded();
    }

    public static void resetInterAd() {
        JewelHomeActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManager.INSTANCE.resetInter();
            }
        });
    }

    public static void resetInterAd2() {
        JewelHomeActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManager.INSTANCE.resetInter2();
            }
        });
    }

    private static void _____Inter_____Native_____(){}

    public static void loadNativeInterAd(final int reason) {
        JewelHomeActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManager.INSTANCE.loadNativeInter(reason);
            }
        });
    }

    /**
     * Reads the flag with no exception guard, so a failure in isNativeInterLoaded propagates
     * before the show is posted.
     */
    public static boolean showNativeInterAd() {
        boolean isLoaded = AdManager.INSTANCE.isNativeInterLoaded();
        JewelHomeActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManager.INSTANCE.showNativeInter();
            }
        });
        return isLoaded;
    }

    /**
     * Prints the stack trace of any failure and reports false.
     */
    public static boolean isNativeInterAdLoaded() {
        try {
            return AdManager.INSTANCE.isNativeInterLoaded();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void resetNativeInterAd() {
        JewelHomeActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManager.INSTANCE.resetNativeInter();
            }
        });
    }

    private static void _____Banner_____(){}

    /**
     * Posts AdManager.loadBanner with both arguments; no position value is passed from here.
     */
    public static void showBannerAdOnBottom(final int inReason, final boolean isAlwaysShowBanner) {
        JewelHomeActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManager.INSTANCE.loadBanner(inReason, isAlwaysShowBanner);
            }
        });
    }


    /**
     * Read on the calling thread, so it can disagree with a banner request that is still queued
     * for the UI thread.
     */
    public static boolean isDisplayingBannerAd() {
        return AdManager.INSTANCE.isBannerShowing();
    }


    /**
     * dismissBannerAd posts resetBanner, while removeBannerAd posts destroyAllBanners; the two
     * reach different AdManager calls.
     */
    public static void dismissBannerAd() {
        JewelHomeActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManager.INSTANCE.resetBanner();
            }
        });
    }

    public static void removeBannerAd() {
        JewelHomeActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManager.INSTANCE.destroyAllBanners();
            }
        });
    }
    /**
     * Stopping and starting refresh are queued like the other banner calls, so a stop followed by
     * a start from the same thread runs in that order.
     */
    public static void stopBannerAutoRefresh() {
        JewelHomeActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManager.INSTANCE.stopBannerRefresh();
            }
        });
    }

    public static void startBannerAutoRefresh() {
        JewelHomeActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManager.INSTANCE.startBannerRefresh();
            }
        });
    }

    private static void _____RV_____Normal_____(){}

    public static void loadRVAd(final int inReason) {
        JewelHomeActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManager.INSTANCE.loadRv(inReason);
            }
        });
    }

    public static void loadRVAd2(final int inReason) {
        JewelHomeActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManager.INSTANCE.loadRv2(inReason);
            }
        });
    }

    /**
     * Uses the guarded isRVAdLoaded, so an exception while checking gives false and the show is
     * still posted. showRVAd2 calls isRv2Ready directly, and such an exception escapes there
     * before posting.
     */
    public static boolean showRVAd() {
        final boolean flag = isRVAdLoaded();
        JewelHomeActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManager.INSTANCE.showRv();
            }
        });
        return flag;
    }

    public static boolean showRVAd2() {
        final boolean flag = AdManager.INSTANCE.isRv2Ready();
        JewelHomeActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManager.INSTANCE.showRv2();
            }
        });
        return flag;
    }

    public static boolean isRVAdLoaded() {
        try {
            return AdManager.INSTANCE.isRvReady();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isRVAdLoaded2() {
        return AdManager.INSTANCE.isRv2Ready();
    }

    /**
     * Posts AdManager.resetVideo for the first RV slot; the second slot goes through resetRv2
     * below.
     */
    public static void resetRVAd() {
        JewelHomeActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManager.INSTANCE.resetVideo();
            }
        });
    }

    public static void resetRVAd2() {
        JewelHomeActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManager.INSTANCE.resetRv2();
            }
        });
    }

    private static void _____RV_____Native_____(){}

    public static void loadNativeRVAd(final int reason) {
        JewelHomeActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManager.INSTANCE.loadNativeRv(reason);
            }
        });
    }

    /**
     * Uses the guarded isNativeRVAdLoaded, so a failure reads as not loaded and the show is still
     * posted.
     */
    public static boolean showNativeRVAd() {
        boolean isLoaded = isNativeRVAdLoaded();
        JewelHomeActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManager.INSTANCE.showNativeRv();
            }
        });
        return isLoaded;
    }

    /**
     * Swallows any exception silently and gives false; isNativeInterAdLoaded also prints the stack
     * trace.
     */
    public static boolean isNativeRVAdLoaded() {
        try {
            return AdManager.INSTANCE.isNativeRvReady();
        } catch (Exception e) {
        }
        return false;
    }

    public static void resetNativeRVAd() {
        JewelHomeActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManager.INSTANCE.resetNativeVideo();
            }
        });
    }

    private static void _____AD_End_____(){}

    /**
     * Applied directly on the calling thread and logged first; unlike the ad requests above, it is
     * not posted to the UI thread.
     */
    public static void setAppMuted(final boolean isMuted)
    {
        Log.d("AppMuted", "setAppMuted:" + isMuted);
        AdManager.INSTANCE.setMuted(isMuted);
    }

    public static void showWaitingScreen(final String inMsg) {
        JewelHomeActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JewelHomeActivity.getInstance().showLoading(inMsg);
            }
        });
    }

    public static void dismissWaitingScreen() {
        JewelHomeActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JewelHomeActivity.getInstance().dismissLoading();
            }
        });
    }

    /**
     * Posts deletion of the internal and external cache directories to the UI thread, then runs
     * CacheCleaner on the calling thread. From a non-UI thread, CacheCleaner can start before the
     * posted deletes; from the UI thread, the Runnable runs first.
     */
    public static void clearAppCache() {
        JewelHomeActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The boolean result of each delete is not checked.
                JewelHomeActivity.getInstance().getApplicationContext().getCacheDir().delete();
                // External storage may be unavailable, in which case there is no external cache dir
                File externalCacheDir = JewelHomeActivity.getInstance().getApplicationContext().getExternalCacheDir();
                if (externalCacheDir != null) {
                    externalCacheDir.delete();
                }
            }
        });
        // Failures from CacheCleaner are printed and swallowed, so the caller gets no signal.
        try {
            CacheCleaner.clearCache(JewelHomeActivity.getInstance().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void gameExit()
    {
        JewelHomeActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JewelHomeActivity.getInstance().exitGame();
            }
        });
    }

    public static void debugAction1()
    {

    }


    /**
     * Logs the named event with an empty value map through the AppsFlyer SDK instance, on the UI
     * thread.
     */
    public static void afEvent(final String eventName) {
        JewelHomeActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> eventValues = new HashMap<String, Object>();
                AppsFlyerLib.getInstance().logEvent(JewelHomeActivity.getInstance().getApplicationContext(), eventName, eventValues);
            }
        });
    }

    /**
     * The level is used twice. For level "12", the event name becomes af_level_achieved_12 and the
     * map holds af_level "12" and af_score 0 as an Integer.
     */
    public static void afEventLevelAchievedCustom(final String level) {
        JewelHomeActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> eventValues = new HashMap<String, Object>();
                eventValues.put("af_level", level);
                eventValues.put("af_score", 0);
                AppsFlyerLib.getInstance().logEvent(JewelHomeActivity.getInstance().getApplicationContext(), "af_level_achieved_" + level, eventValues);
            }
        });
    }

    /**
     * price goes into af_content_id, and value, boxed as a Float, into af_revenue. The currency is
     * always USD and the content type always category_a. For price "pack_1" and value 1.99, the
     * event carries revenue 1.99 USD with id pack_1.
     */
    public static void afEventPurchase(final String price, final float value) {
        JewelHomeActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> eventValue = new HashMap<String, Object>();
                eventValue.put("af_revenue", value);
                eventValue.put("af_content_type", "category_a");
                eventValue.put("af_content_id", price);
                eventValue.put("af_currency", "USD");
                AppsFlyerLib.getInstance().logEvent(JewelHomeActivity.getInstance().getApplicationContext(), "af_purchase", eventValue);
            }
        });
    }

    public static void umengReportEvent(final String eventName)
    {

    }

    /**
     * Queues the activity's reload. isFirebaseRemoteSuccess and getFireBaseRemoteConfig read
     * activity state directly on the calling thread, so a read right after this call can still see
     * the earlier state.
     */
    public static void reloadFireBaseRemoteConfig()
    {
        JewelHomeActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JewelHomeActivity.getInstance().reloadRemoteConfig();
            }
        });
    }

    public static boolean isFirebaseRemoteSuccess()
    {
        // Reads the activity's public field directly on the calling thread.
        return JewelHomeActivity.getInstance().remoteConfigSuccess;
    }

    public static String getFireBaseRemoteConfig(String key)
    {
        return JewelHomeActivity.getInstance().getRemoteConfig(key);
    }

    public static String createUUID()
    {
        return DeviceU.createUUID();
    }

    public static boolean isCanShowAdDevice() {
        return DeviceAdCapability.canShowAd();
    }

    public static int getAndroidPNotchHeight()
    {
        return DeviceU.getNotchSizeInAndroidP();
    }

    /**
     * Copies a file character by character: both streams use the default charset, so the source
     * must be text in that charset for the copy to match. Returns false for a missing, non-regular
     * or unreadable source or for any I/O error, and true once the whole file is written.
     */
    public static boolean keyedArchiverCopyFile(String sourcePath, String destinationPath)
    {
        try {
            File sourceFile = new File(sourcePath);
            File destinationFile = new File(destinationPath);
            // Check that the source file exists and is readable
            if (!sourceFile.exists() || !sourceFile.isFile() || !sourceFile.canRead()) {
                return false;
            }

            // If the destination file already exists, delete it
            if(destinationFile.exists()){
                // The old destination is removed first and the result is ignored; FileWriter would
                // truncate a file that remained anyway.
                destinationFile.delete();
            }
            // Try-with-resources closes the writer, then the reader, even on error. A failure
            // after the writer opens can leave a partial destination while the method returns
            // false.
            try (FileReader inStream = new FileReader(sourceFile);
                 FileWriter fileWriter = new FileWriter(destinationFile)) {
                char[] buffer= new char[1024];
                int len = 0;
                // read returns -1 at the end of input, which ends the loop. An empty source writes
                // nothing and still returns true, with an empty destination.
                while((len = inStream.read(buffer)) > 0) {
                    fileWriter.write(buffer,0,len);
                }
                fileWriter.flush();
            }
            return true;
        } catch (Exception exception) {
            return false;
        }
    }

    /**
     * Deletes one file or empty directory and ignores both the result and any exception, so a
     * missing path is not reported.
     */
    public static void deleteFile(String path)
    {
        try {
            File destinationFile = new File(path);
            destinationFile.delete();
        } catch (Exception e) {
        }
    }

    public static String getDeviceCountryCode()
    {
        return AdTypeUtil.getCountryCode();
    }

    public static void showInterstitialAfterLoad(boolean isAlwaysShowInter) {
        JewelHomeActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Asks AdManager for the consent form on the UI thread. isUMPPrivacyOptionsRequired below
     * reads AdManager state synchronously, so it reflects only what has completed by then.
     */
    public static void initGDPRUMP() {
        JewelHomeActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManager.INSTANCE.requestConsentForm();
            }
        });
    }

    public static boolean isUMPPrivacyOptionsRequired() {
        return AdManager.INSTANCE.isPrivacyOptionsRequired();
    }

    public static void showUMPPrivacyOptionsForm() {
        JewelHomeActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdManager.INSTANCE.showPrivacyOptionsForm();
            }
        });
    }

    /**
     * Runs on the calling thread, not posted. A missing view or any exception means no feedback,
     * with the error printed.
     */
    public static void playVibrationEffect()
    {
        try {
            View v = JewelHomeActivity.getInstance().getGLSurfaceView();
            if (v != null) {
                // KEYBOARD_TAP with FLAG_IGNORE_GLOBAL_SETTING asks for the tap even when haptic
                // feedback is switched off in system settings.
                v.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isCanShowBannerAdDevice()
    {
        return DeviceAdCapability.canShowBannerAd();
    }

    public static boolean isCanShowInterAdDevice()
    {
        return DeviceAdCapability.canShowInterAd();
    }

    public static boolean isLowCpuDevice()
    {
        return DeviceAdCapability.isLowCpuDevice();
    }

    /**
     * Any exception from the activity's installed-app check becomes false.
     */
    public static boolean isInstalledApp(String appPackName)
    {
        try {
            return JewelHomeActivity.isAppInstalled(appPackName);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns early inside the Runnable when isGDPRCountry is true, so AdManager.initAds is only
     * ever reached with false from here.
     */
    public static void initAdmobSDK(final boolean isGDPRCountry)
    {
        JewelHomeActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(isGDPRCountry){
                    return;
                }
                AdManager.INSTANCE.initAds(isGDPRCountry);
            }
        });
    }

    public static String getCPUName()
    {
        return DeviceU.getCpuName();
    }
    public static String getDeviceIdentifier()
    {
        return DeviceU.getDeviceIdentifier();
    }
    public static String getSystemVersion()
    {
        return DeviceU.getSystemVersion();
    }
    public static String getSimpleDeviceName()
    {
        return DeviceU.getSimpleDeviceName();
    }
    public static String getSimpleSystemVersion()
    {
        return DeviceU.getSimpleSystemVersion();
    }
    /**
     * The free figure comes from DeviceU.getMemoryAvailableSize, and the total from
     * getMemoryTotalSize below.
     */
    public static int getMemoryFreeSizeM()
    {
        return DeviceU.getMemoryAvailableSize();
    }
    public static int getMemoryTotalSizeM()
    {
        return DeviceU.getMemoryTotalSize();
    }



}
