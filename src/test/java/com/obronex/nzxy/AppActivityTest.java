/*
 * Launches AppActivity under Robolectric and checks what it shows, starts and logs. The stubbed
 * SDKs record their calls as log lines, so most assertions read ShadowLog by tag: JS holds the
 * script strings sent to the game, and AppLog, Analytics and college hold SDK events. Tests launch
 * through launch(), which also drains the main looper, because the stubbed ad loads answer only
 * there. onGlThread stands in for calls from the game thread. exits turns System.exit into a
 * caught SecurityException, so exit paths can run without ending the JVM.
 */
package com.obronex.nzxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.lang.reflect.Field;
import java.security.Permission;
import java.util.List;
import java.util.stream.Collectors;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The statics a new process starts without. */
    @Before
    public void newProcess() throws Exception {
        // Robolectric reuses the loaded AppActivity class between tests, so these statics would
        // otherwise carry over from the previous test.
        AppActivity.launcherView = null;
        for (String name : new String[] {"mTTBanner", "mttRewardVideoAd"}) {
            // The null target works because both fields are static. They are private, which is why
            // they are reached through field().
            field(name).set(null, null);
        }
    }

    @Test
    public void launchShowsEngineSplashAndHiddenBannerAsksPermissionsAndPreloadsRewardVideo() {
        AppActivity activity = launch();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Content's first child is the engine's frame, whose first child is the GL view, and the
        // splash must be content's second child, above it.
        ViewGroup frame = (ViewGroup) content.getChildAt(0);
        assertTrue(frame.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        assertTrue(content.getChildAt(1) == AppActivity.launcherView);
        assertEquals(View.GONE, AppActivity.mBannerContainer.getVisibility());
        // Robolectric records the last permission request; 321 is the request code the test
        // expects AppActivity to use.
        assertEquals(321, shadowOf(activity).getLastRequestedPermission().requestCode);
        // This line appears only after the preload started at launch has been answered, which
        // happens in the idle() inside launch().
        assertTrue(logs("college").contains("rewardVideoAd loaded"));
        assertTrue(logs("AppLog").get(0).startsWith("init"));
        assertTrue(logs("Analytics").get(0).startsWith("init"));
    }

    /**
     * Each part checks one launch condition: not task root, split screen, and all four permissions
     * already granted.
     */
    @Test
    public void launchFinishesSecondInstanceAndMultiWindowAndSkipsGrantedPermissions() {
        ActivityController<AppActivity> second = Robolectric.buildActivity(AppActivity.class);
        // When the activity is not the root of its task, setup must end with it finishing.
        shadowOf(second.get()).setIsTaskRoot(false);
        assertTrue(second.setup().get().isFinishing());

        PackageInfo systemUi = new PackageInfo();
        systemUi.packageName = "com.android.systemui";
        shadowOf(app.getPackageManager()).installPackage(systemUi);
        ActivityController<AppActivity> split = Robolectric.buildActivity(AppActivity.class);
        // isInMultiWindowMode now reports true, and with the systemui package installed, setup
        // must finish the activity.
        shadowOf(split.get()).setInMultiWindowMode(true);
        assertTrue(split.setup().get().isFinishing());

        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        // With all four permissions granted, launch requests nothing, so the last requested
        // permission stays null.
        assertNull(shadowOf(launch()).getLastRequestedPermission());
    }

    @Test
    public void hideLauncherRemovesSplashAndShowLauncherBringsItBack() throws Exception {
        AppActivity activity = launch();
        View splash = AppActivity.launcherView;
        // The call is made off the main thread, as the game makes it, so its effect reaches the
        // views only through the main looper.
        onGlThread(AppActivity::hideLauncher);
        // The splash is removed by a delayed post from another thread, so the test waits before
        // draining the looper.
        Thread.sleep(400);
        idle();
        assertNull(splash.getParent());
        onGlThread(AppActivity::showLauncher);
        idle();
        // The check uses == against the current launcherView, because showLauncher may have
        // created a new view.
        assertTrue(AppActivity.launcherView.getParent() == activity.findViewById(android.R.id.content));
    }

    @Test
    public void offlineDialogRepeatsWhileOfflineRelaunchesOnlineAndCancelExits() {
        AppActivity activity = launch();
        // The returned mobile info is kept so the network can be restored later in the test.
        NetworkInfo mobile = setNetwork(null);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("网络错误，请检查网络情况后重试", shadowOf(first).getMessage().toString());
        // Retrying while still offline must show a new dialog, not reuse the old one, which
        // assertNotSame checks.
        first.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(first, second);
        assertTrue(second.isShowing());

        setNetwork(mobile);
        assertTrue(AppActivity.checkNet(activity));
        // Once online, retry must relaunch AppActivity with CLEAR_TASK and end the process.
        assertTrue(exits(() -> {
            second.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
        }));
        Intent relaunch = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), relaunch.getComponent().getClassName());
        assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        setNetwork(null);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        // Offline again, the negative button must end the process instead.
        assertTrue(exits(() -> {
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            idle();
        }));
    }

    @Test
    public void backTwiceWithinASecondExitsAndLaterCountsAgain() throws Exception {
        AppActivity activity = launch();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first press only shows the toast.
        assertFalse(exits(() -> activity.dispatchKeyEvent(back)));
        assertEquals("再次点击退出", ShadowToast.getTextOfLatestToast());
        // 1200 ms is past the one-second window, so the next press counts as a first press again
        // and shows a second toast.
        Thread.sleep(1200);
        assertFalse(exits(() -> activity.dispatchKeyEvent(back)));
        assertEquals(2, ShadowToast.shownToastCount());
        // The third press comes within a second of the second one, so it exits and finishes the
        // activity.
        assertTrue(exits(() -> activity.dispatchKeyEvent(back)));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nativeUuidSendsAndroidIdAndEmptyImeiToJs() {
        AppActivity activity = launch();
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        // With the phone permission denied, getDeviceId throws, so the IMEI sent to JS is the
        // empty second argument.
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        onGlThread(AppActivity::getnativeUUID);
        idle();
        // The uid is the ANDROID_ID, then _college_, then digits; for example, a1b2_college_
        // followed by any number passes.
        assertTrue(js().get(0).matches("NativeJS.uidCall && NativeJS.uidCall\\('a1b2_college_\\d+',''\\)\\s*"));
        assertTrue(logs("AppLog").contains("event register {\"method\":\"Juliang\",\"is_success\":true}"));
        assertTrue(logs("Analytics").stream().anyMatch(m -> m.startsWith("deviceId=a1b2_college_")));
    }

    @Test
    public void bannerShowsAtBottomOrTopHidesAndRotatesAfter6000() throws Exception {
        launch();
        RelativeLayout container = AppActivity.mBannerContainer;
        AppActivity.showBannerAd();
        idle();
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(1, container.getChildCount());
        assertTrue(bottomRule(container));
        AppActivity.hideBannerAd();
        assertEquals(View.GONE, container.getVisibility());
        long start = System.nanoTime();
        // The 400_000_000 ns bound checks that loadBanner returns in under 0.4 s instead of
        // blocking the caller.
        AppActivity.loadBanner("up");
        assertTrue(System.nanoTime() - start < 400_000_000L);
        assertFalse(bottomRule(container));
        AppActivity.hideBannerAd();
        // Hiding keeps the banner view as the container's child; only visibility changes.
        assertEquals(1, container.getChildCount());

        // Setting count to 6000 by reflection makes the next hideBannerAd load a replacement
        // banner; count must fall back to 0, with still one child.
        field("count").setInt(null, 6000);
        AppActivity.hideBannerAd();
        idle();
        assertEquals(1, container.getChildCount());
        assertEquals(0, field("count").getInt(null));
    }

    @Test
    public void insertAdIsShownOnceRendered() {
        launch();
        AppActivity.showInsertAd();
        idle();
        // The exact one-item list proves onAdShow fired once.
        assertEquals(List.of("onAdShow"), logs("插屏广告显示"));
    }

    @Test
    public void fullVideoTellsJsWhenClosed() {
        launch();
        AppActivity.showFullAd();
        idle();
        assertEquals(List.of("NativeJS.fullvideo_play_succ()"), js());
    }

    @Test
    public void rewardVideoPlaysPreloadedAdRewardsAndPreloadsNext() {
        launch();
        AppActivity.showVideoAd();
        idle();
        // The order matters: play success, then reward, then close.
        assertEquals(List.of("NativeJS.video_play_succ()", "NativeJS.rewardedAdCallback()", "NativeJS.video_close()"), js());
        // Two loads are expected, the launch preload and the next preload started after playing.
        assertEquals(2, logs("college").stream().filter("rewardVideoAd loaded"::equals).count());
    }

    @Test
    public void rewardVideoLoadErrorThenLoadsOnDemandAndSkipFails() {
        // Going offline before launch makes the launch preload fail, which is reported to JS as
        // VIDEO_PULL_FAIL.
        NetworkInfo mobile = setNetwork(null);
        launch();
        assertEquals(List.of("NativeJS.video_fail('VIDEO_PULL_FAIL')"), js());
        setNetwork(mobile);
        // With no ad preloaded, showVideoAd must load one on demand.
        AppActivity.showVideoAd();
        idle();
        assertTrue(js().contains("NativeJS.video_play_succ()"));

        TTRewardVideoAd.viewerSkips = true;
        try {
            AppActivity.showVideoAd();
            idle();
        } finally {
            // viewerSkips is static, so the finally block resets it even when the call throws, and
            // other tests keep the default.
            TTRewardVideoAd.viewerSkips = false;
        }
        assertTrue(js().contains("NativeJS.video_fail('VIDEO_CLOSE')"));
    }

    @Test
    public void sendEventReportsStepToAnalyticsAndAppLog() {
        // No launch is needed; send_event joins pram and its value, so lvl and 3 give step lvl3.
        AppActivity.send_event("lvl_Event", "lvl", "3");
        assertEquals(List.of("event lvl_Event {\"step\":\"lvl3\"}"), logs("Analytics"));
        assertEquals(List.of("event lvl_Event {\"step\":\"lvl3\"}"), logs("AppLog"));
    }

    @Test
    public void eventsRouteLoginsSkipEmptyPramAndReportFixedTypes() {
        // An empty third argument sends nothing to Analytics, but AppLog still gets log_in with
        // method wx.
        AppActivity.send_event("a_nlogin_Event", "wx", "");
        assertTrue(logs("Analytics").isEmpty());
        AppActivity.juLiang_send_Event(3, "", "", false);
        AppActivity.juLiang_send_Event(4, "", "", true);
        AppActivity.juLiang_send_Event(5, "quiet", "", true);
        List<String> appLog = logs("AppLog");
        // The three juLiang calls add only two events, quest then purchase, after the log_in line
        // from send_event.
        assertEquals(3, appLog.size());
        assertEquals("event log_in {\"method\":\"wx\",\"is_success\":true}", appLog.get(0));
        assertTrue(appLog.get(1).startsWith("event quest "));
        assertTrue(appLog.get(2).startsWith("event purchase "));
    }

    @Test
    public void jumpQqStartsGroupIntentAndTellsJsWhenNothingHandlesIt() {
        AppActivity activity = launch();
        AppActivity.jumpQQ("KEY1");
        // %26 and %3D are the URL encodings of & and =, so the data ends with &k=KEY1.
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("%26k%3DKEY1"));
        assertTrue(js().isEmpty());
        // checkActivities(true) makes startActivity throw when no activity resolves the intent,
        // which is the path that must send jumpQQfail.
        shadowOf(app).checkActivities(true);
        AppActivity.jumpQQ("KEY1");
        assertEquals(List.of("NativeJS.jumpQQfail()"), js());
    }

    @Test
    public void copyToClipboardFromGlThread() {
        launch();
        onGlThread(() -> AppActivity.copyToClipboard("房间号 42"));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("房间号 42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void downloadApkEnqueuesAndOpensInstallerWhenComplete() {
        launch();
        AppActivity.downloadAPK("http://localhost/game.apk", "game.apk");
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = shadowOf(manager).getRequest(0);
        assertEquals("http://localhost/game.apk", shadowOf(request).getUri().toString());
        assertTrue(shadowOf(request).getDestination().getPath().endsWith("/game.apk"));
        // Id 0 is the id the first enqueued request is expected to get; DownLoadUtils's receiver
        // would ignore any other id.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        idle();
        // The installer is started through the application context, so it is read from the
        // application's shadow.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void exitFinishesActivityAndEndsProcess() {
        AppActivity activity = launch();
        assertTrue(exits(() -> {
            AppActivity.exit();
            idle();
        }));
        assertTrue(activity.isFinishing());
    }

    private static AppActivity launch() {
        // setup drives create, start, post-create, resume and visible, and idle then runs what
        // those steps posted.
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A call from the game's JS: on a plain thread without a Looper. */
    private static void onGlThread(Runnable call) {
        Thread gl = new Thread(call);
        gl.start();
        try {
            // join makes the call finish before any assertion. An exception thrown by call ends
            // only that thread, and join still returns normally.
            gl.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static List<String> logs(String tag) {
        // This returns messages only, in logged order, covering just the current test, since
        // Robolectric clears ShadowLog between tests.
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    private static List<String> js() {
        return logs("JS");
    }

    private static Field field(String name) throws NoSuchFieldException {
        // getDeclaredField reaches private fields, but reading or writing them still needs
        // setAccessible.
        Field field = AppActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private static boolean bottomRule(RelativeLayout container) {
        // getRule gives 0 when ALIGN_PARENT_BOTTOM is unset, so any nonzero value means the banner
        // sits at the bottom.
        return ((RelativeLayout.LayoutParams) container.getLayoutParams()).getRule(RelativeLayout.ALIGN_PARENT_BOTTOM) != 0;
    }

    /** Sets mobile as the only network (null: offline) and returns the one it replaces. */
    private NetworkInfo setNetwork(NetworkInfo mobile) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo old = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Both the active network and the TYPE_MOBILE entry are set, so checks through
        // getActiveNetworkInfo and through getNetworkInfo agree.
        shadowOf(manager).setActiveNetworkInfo(mobile);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        return old;
    }

    /** Runs the code and tells whether it called System.exit, which is stopped. */
    private static boolean exits(Runnable code) {
        // The empty checkPermission lets every other check pass, including the later
        // setSecurityManager(null); only checkExit throws.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit");
            }
        });
        try {
            code.run();
            return false;
        } catch (RuntimeException e) {
            // The exit may arrive wrapped in another RuntimeException, so the whole cause chain is
            // searched for the message.
            for (Throwable t = e; t != null; t = t.getCause()) {
                if ("exit".equals(t.getMessage())) return true;
            }
            // Any other failure is rethrown so that the test reports it.
            throw e;
        } finally {
            System.setSecurityManager(null);
        }
    }
}
