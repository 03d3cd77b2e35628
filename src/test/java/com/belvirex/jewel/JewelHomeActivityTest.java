/*
 * Exercises the activity-facing helpers of LDJNI_ToJavaHelper against a JewelHomeActivity started
 * in setUp: outgoing intents, dialogs, scheduled notifications, remote config, package queries,
 * haptics, network, Wi-Fi and audio state. Each test arranges platform state through Robolectric
 * shadows, calls one or more static helpers and reads the outcome back from the activity, the
 * shadow dialogs or the system services. Dialog checks idle the main looper after a click before
 * asserting that the dialog is gone.
 */
package com.belvirex.jewel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.HapticFeedbackConstants;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JewelHomeActivityTest {
    private JewelHomeActivity activity;

    @Before
    public void setUp() {
        ShadowLDJNI_ToCppHelper.reset();
        activity = Robolectric.buildActivity(JewelHomeActivity.class).setup().get();
    }

    private Intent started() {
        // Pops the next intent the activity started, so successive calls consume launches in
        // order.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void openSupportMailPutsPreBeforeContent() {
        LDJNI_ToJavaHelper.openSupportMail("help@example.com", "Title", "content", "pre ");
        Intent mail = started();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:help@example.com", mail.getDataString());
        assertEquals("Title", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The fourth argument is prepended as given: "pre " plus "content" gives "pre content", so
        // any separator must be part of it.
        assertEquals("pre content", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateStoreAndWebLinksOpenTheirUrl() {
        LDJNI_ToJavaHelper.openRateUrl();
        // The rate link uses the app's own package name.
        assertEquals("market://details?id=com.belvirex.jewel", started().getDataString());
        // A given store URL is opened unchanged.
        LDJNI_ToJavaHelper.openAppStore("market://details?id=other");
        assertEquals("market://details?id=other", started().getDataString());
        LDJNI_ToJavaHelper.openUrl("https://example.com/privacy");
        Intent web = started();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://example.com/privacy", web.getDataString());
    }

    @Test
    public void showAlertHasOneButtonThatClosesIt() {
        LDJNI_ToJavaHelper.showAlert("Title", "Message", "OK");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Title", shadowOf(dialog).getTitle());
        assertEquals("Message", shadowOf(dialog).getMessage());
        assertEquals("OK", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        // Clicking the single positive button closes the dialog once the looper runs.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void privacyAlertCannotBeCancelledAndDeclineExits() {
        LDJNI_ToJavaHelper.showPrivacyAlert("Privacy", "Policy", "Agree", "Decline");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Not cancelable, so back or an outside tap cannot skip the choice.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Agreeing only closes the dialog; the activity keeps running.
        assertFalse(activity.isFinishing());

        LDJNI_ToJavaHelper.showPrivacyAlert("Privacy", "Policy", "Agree", "Decline");
        // A fresh alert is shown for the decline path, and declining finishes the activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void waitingScreenAndIapLoadingShareOneDialog() {
        // showWaitingScreen and IapMgrShowLoading share one ProgressDialog; the second call only
        // replaces its message.
        LDJNI_ToJavaHelper.showWaitingScreen("Loading");
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        LDJNI_ToJavaHelper.IapMgrShowLoading("Purchasing");
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        assertEquals("Purchasing", shadowOf(dialog).getMessage());
        // Either dismiss method hides that shared dialog: dismissWaitingScreen here,
        // IapMgrDismissLoading below.
        LDJNI_ToJavaHelper.dismissWaitingScreen();
        assertFalse(dialog.isShowing());

        // The dismissed dialog is shown again rather than replaced.
        LDJNI_ToJavaHelper.IapMgrShowLoading("Again");
        assertTrue(dialog.isShowing());
        LDJNI_ToJavaHelper.IapMgrDismissLoading();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void scheduledNotificationShowsWhenTheAlarmFiresAndCancelRemovesAll() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        long before = System.currentTimeMillis();
        // Delays are in seconds: 60 and 3600 become trigger times about 60000 and 3600000 ms after
        // now.
        LDJNI_ToJavaHelper.scheduleLocalNotification(60, "Your lives are full");
        LDJNI_ToJavaHelper.scheduleLocalNotification(3600, "Come back");
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(2, scheduled.size());
        ShadowAlarmManager.ScheduledAlarm first = alarms.peekNextScheduledAlarm();
        // The earliest alarm must be the 60 s one: at least 60000 ms after the start and before
        // the 3600000 ms mark.
        assertTrue(first.getTriggerAtMs() >= before + 60000 && first.getTriggerAtMs() < before + 3600000);

        // Firing delivers the alarm's intent; idling lets the resulting notification be posted.
        alarms.fireAlarm(first);
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> shown = shadowOf(notifications).getAllNotifications();
        assertEquals(1, shown.size());
        // The title is the app name and the text is the scheduled message.
        assertEquals("Jewel", shadowOf(shown.get(0)).getContentTitle());
        assertEquals("Your lives are full", shadowOf(shown.get(0)).getContentText());
        // Tapping the notification opens JewelHomeActivity.
        Intent open = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(JewelHomeActivity.class.getName(), open.getComponent().getClassName());

        // One call removes both the remaining alarm and the notification already shown.
        LDJNI_ToJavaHelper.cancelAllLocalNotifications();
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    @Test
    public void gameExitFinishesTheActivity() {
        LDJNI_ToJavaHelper.gameExit();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void remoteConfigValuesArriveAfterReload() {
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        // With the server reachable, reload brings in the value, success turns true and inter_gap
        // reads 45.
        config.setServerReachable(true);
        config.setServerValue("inter_gap", "45");
        LDJNI_ToJavaHelper.reloadFireBaseRemoteConfig();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(LDJNI_ToJavaHelper.isFirebaseRemoteSuccess());
        assertEquals("45", LDJNI_ToJavaHelper.getFireBaseRemoteConfig("inter_gap"));
        // An unknown key reads as an empty string, not null.
        assertEquals("", LDJNI_ToJavaHelper.getFireBaseRemoteConfig("unknown"));

        // When a later fetch fails, success reports false and the earlier value 45 is kept instead
        // of the new server value 90.
        config.setServerReachable(false);
        config.setServerValue("inter_gap", "90");
        LDJNI_ToJavaHelper.reloadFireBaseRemoteConfig();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(LDJNI_ToJavaHelper.isFirebaseRemoteSuccess());
        assertEquals("45", LDJNI_ToJavaHelper.getFireBaseRemoteConfig("inter_gap"));
    }

    @Test
    public void appFactsComeFromTheManifest() {
        // These come from the app's manifest and resources, so they change with the build.
        assertEquals("1.0.0", LDJNI_ToJavaHelper.getAppVersion());
        assertEquals("Jewel", LDJNI_ToJavaHelper.getAppName());
        assertEquals("com.belvirex.jewel", LDJNI_ToJavaHelper.getAppPackageName());
    }

    @Test
    public void installedAppsAndSplitInstalls() {
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.other";
        // A package known to the package manager is reported installed; an unknown name is not.
        shadowOf(activity.getPackageManager()).installPackage(other);
        assertTrue(LDJNI_ToJavaHelper.isInstalledApp("com.example.other"));
        assertFalse(LDJNI_ToJavaHelper.isInstalledApp("com.example.missing"));

        // Without split names on the app's own package, the install counts as a plain APK.
        assertTrue(LDJNI_ToJavaHelper.isInstallByAPK());
        PackageInfo self = new PackageInfo();
        self.packageName = activity.getPackageName();
        self.splitNames = new String[] {"config.arm64_v8a"};
        // Once the app's own package lists a split, it no longer counts as an APK install.
        shadowOf(activity.getPackageManager()).installPackage(self);
        assertFalse(LDJNI_ToJavaHelper.isInstallByAPK());
    }

    @Test
    public void vibrationIsHapticFeedbackOnTheGameView() {
        LDJNI_ToJavaHelper.playVibrationEffect();
        // Vibration shows up as KEYBOARD_TAP haptic feedback on the GL surface view.
        assertEquals(HapticFeedbackConstants.KEYBOARD_TAP, activity.getGLSurfaceView().getLastHapticFeedback());
    }

    @Test
    public void networkAndWifiAvailability() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null and ethernet-only capabilities both count as unavailable; of these cases only the
        // Wi-Fi transport makes the network available.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), null);
        assertFalse(LDJNI_ToJavaHelper.isNetworkAvailable());
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(),
                shadowOf(ShadowNetworkCapabilities.newInstance()).addTransportType(android.net.NetworkCapabilities.TRANSPORT_ETHERNET));
        assertFalse(LDJNI_ToJavaHelper.isNetworkAvailable());
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(),
                shadowOf(ShadowNetworkCapabilities.newInstance()).addTransportType(android.net.NetworkCapabilities.TRANSPORT_WIFI));
        assertTrue(LDJNI_ToJavaHelper.isNetworkAvailable());

        WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        // Enabled Wi-Fi without an address is not enough; a connection info carrying an address,
        // loopback here, is.
        WifiInfo noAddress = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setConnectionInfo(noAddress);
        assertFalse(LDJNI_ToJavaHelper.isWiFiAvailable());
        WifiInfo connected = ShadowWifiInfo.newInstance();
        shadowOf(connected).setInetAddress(InetAddress.getLoopbackAddress());
        shadowOf(wifi).setConnectionInfo(connected);
        assertTrue(LDJNI_ToJavaHelper.isWiFiAvailable());
        // Disabling Wi-Fi makes it unavailable even with that connection info still set.
        wifi.setWifiEnabled(false);
        assertFalse(LDJNI_ToJavaHelper.isWiFiAvailable());
    }

    @Test
    public void otherAudioPlaying() {
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Other audio is detected from AudioManager's music-active flag.
        assertFalse(LDJNI_ToJavaHelper.isOtherAudioPlaying());
        shadowOf(audio).setIsMusicActive(true);
        assertTrue(LDJNI_ToJavaHelper.isOtherAudioPlaying());
    }
}
