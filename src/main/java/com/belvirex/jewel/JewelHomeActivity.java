/*
 * Hosts the Cocos2d-x game and serves the requests the game makes of Java: app and package facts,
 * mail, store and web links, alert, privacy and loading dialogs, local notifications and Firebase
 * Remote Config. Lifecycle calls and activity results are forwarded to the Google and Facebook
 * social helpers. Local notifications share a request-code counter in SharedPreferences with
 * LocalNotificationReceiver: scheduling takes the next code, and cancelling walks every code below
 * the counter and then resets it.
 */
package com.belvirex.jewel;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity. LDJNI_ToJavaHelper reaches it through getInstance(), set in onCreate.
 */
public class JewelHomeActivity extends Cocos2dxActivity
{
    /**
     * Only assigned in onCreate and never cleared, so it is null before the first onCreate and
     * keeps the last created activity afterwards.
     */
    private static JewelHomeActivity instance = null;

    /**
     * Outcome of the last reloadRemoteConfig; read by the game through isFirebaseRemoteSuccess.
     */
    public boolean remoteConfigSuccess = false;

    /**
     * Created lazily by showLoading and then reused, so every loading or wait dialog is the same
     * ProgressDialog.
     */
    private ProgressDialog loadingDialog = null;

    public static JewelHomeActivity getInstance()
    {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Set right after super.onCreate and before the social helpers start, so a getInstance
        // call made during their onCreate already sees this activity.
        instance = this;
        // The Facebook SDK is initialized with the application context before
        // LDSocialHelperFB.onCreate runs.
        FacebookSdk.sdkInitialize(getApplicationContext());
        LDSocialHelperGoogle.getInstance().onCreate(this);
        LDSocialHelperFB.onCreate(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        LDSocialHelperGoogle.getInstance().onPause(this);
        LDSocialHelperFB.onPause(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        LDSocialHelperGoogle.getInstance().onResume(this);
        LDSocialHelperFB.onResume(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Both helpers receive every result, whatever the request code; each one has to ignore
        // codes that are not its own.
        LDSocialHelperFB.getInstance().onActivityResult(requestCode, resultCode, data);
        LDSocialHelperGoogle.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public String getAppVersion()
    {
        try {
            // The manifest's versionName; an empty string if the package lookup fails.
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public String getAppName()
    {
        return getApplicationInfo().loadLabel(getPackageManager()).toString();
    }

    public static boolean isAppInstalled(String packageName)
    {
        try {
            // getPackageInfo throws NameNotFoundException for a package it cannot find, which
            // becomes false. Reads the static instance, so onCreate must have run first.
            instance.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The body is pre followed by content.
     */
    public void sendSupportMail(String mailTo, String title, String content, String pre)
    {
        // ACTION_SENDTO with a mailto: URI is only offered to apps that handle email.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + mailTo));
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // No separator is added: pre "Device: X\n" with content "Hi" gives "Device: X\nHi".
        intent.putExtra(Intent.EXTRA_TEXT, pre + content);
        startIntent(intent);
    }

    /**
     * Opens this app's own page in the store.
     */
    public void openRateDialog()
    {
        // The market: scheme needs a store app to handle it; without one, startIntent catches the
        // failure and nothing opens.
        openStore("market://details?id=" + getPackageName());
    }

    public void openStore(String url)
    {
        openWebUrl(url);
    }

    public void openWebUrl(String url)
    {
        startIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private void startIntent(Intent intent)
    {
        // If no app handles the intent, only a stack trace is printed and the user sees nothing.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void showDialog(String title, String msg, String buttonTitle)
    {
        // The null listener means the button only dismisses the dialog.
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(buttonTitle, null)
                .show();
    }

    /**
     * Can't be cancelled: positive closes it, negative exits the game.
     */
    public void showPrivacyDialog(String title, String msg, String positive, String negative)
    {
        // Back presses and touches outside the dialog do not close it, so the user has to pick one
        // of the two buttons.
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(positive, null)
                .setNegativeButton(negative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        exitGame();
                    }
                })
                .show();
    }

    /**
     * One loading dialog for every caller: a second show replaces the text.
     */
    public void showLoading(String msg)
    {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCancelable(false);
        }
        // The message is set on every call, so a dialog that is already showing just changes its
        // text.
        loadingDialog.setMessage(msg);
        loadingDialog.show();
    }

    public void dismissLoading()
    {
        if (loadingDialog != null) {
            // The dialog object is kept after dismissal, so the next showLoading reuses it.
            loadingDialog.dismiss();
        }
    }

    public void showWaitDialog(String msg)
    {
        showLoading(msg);
    }

    public void hideWaitDialog()
    {
        dismissLoading();
    }

    /**
     * Each alarm gets the next request code; the count is kept so that cancel can reach every
     * alarm scheduled so far, also after a restart.
     */
    public void scheduleNotification(long seconds, String msg)
    {
        SharedPreferences prefs = getSharedPreferences(LocalNotificationReceiver.PREFS, MODE_PRIVATE);
        // The stored count is the next free request code; for example, after three schedules it is
        // 3 and the next alarm gets code 3.
        int id = prefs.getInt(LocalNotificationReceiver.COUNT, 0);
        // apply writes asynchronously, but the in-memory value updates at once, so a quick second
        // call still gets the next code.
        prefs.edit().putInt(LocalNotificationReceiver.COUNT, id + 1).apply();
        Intent intent = new Intent(this, LocalNotificationReceiver.class)
                .putExtra(LocalNotificationReceiver.EXTRA_ID, id)
                .putExtra(LocalNotificationReceiver.EXTRA_MSG, msg);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // RTC_WAKEUP counts in wall-clock time and wakes the device; 60 seconds becomes 60000 ms
        // after now. Since API 19, set may deliver the alarm somewhat late.
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + seconds * 1000,
                PendingIntent.getBroadcast(this, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
    }

    public void cancelAllLocalNotifications()
    {
        SharedPreferences prefs = getSharedPreferences(LocalNotificationReceiver.PREFS, MODE_PRIVATE);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // Walks the codes from count-1 down to 0; with a count of 3 it cancels 2, 1 and 0.
        // PendingIntent matching ignores extras, so a bare intent with the same code and component
        // finds each alarm.
        for (int id = prefs.getInt(LocalNotificationReceiver.COUNT, 0) - 1; id >= 0; id--) {
            alarmManager.cancel(PendingIntent.getBroadcast(this, id, new Intent(this, LocalNotificationReceiver.class),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        // The counter restarts at 0, so new alarms reuse the codes just cancelled.
        prefs.edit().putInt(LocalNotificationReceiver.COUNT, 0).apply();
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancelAll();
    }

    public void exitGame()
    {
        // Only this activity is finished; the process is not ended.
        finish();
    }

    public void reloadRemoteConfig()
    {
        // A listener tied to the activity is removed when the activity stops, so a fetch that
        // finishes after that leaves remoteConfigSuccess unchanged.
        FirebaseRemoteConfig.getInstance().fetchAndActivate().addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                // Reflects only whether the task succeeded. The Boolean result, which tells
                // whether new values were activated, is not read.
                remoteConfigSuccess = task.isSuccessful();
            }
        });
    }

    public String getRemoteConfig(String key)
    {
        // Reads the currently activated value; values fetched by reloadRemoteConfig apply only
        // after its activation succeeds.
        return FirebaseRemoteConfig.getInstance().getString(key);
    }
}
