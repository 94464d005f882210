/*
 * Runs the Cocos2d-x game as its single activity and links its script layer to native services. On
 * creation it shows a splash view over the GL surface, starts crash reporting and analytics, sets
 * up the ad client, preloads a rewarded video, asks for runtime permissions and registers a
 * connectivity receiver that shows a blocking network dialog. Public static methods work through
 * the static activity field to show or hide the splash, banner, interstitial, full-screen and
 * rewarded ads, report events, copy text and open links. Ad results flow back to the script
 * through Cocos2dxJavascriptJavaBridge.evalString on the GL thread. onCreate must finish its setup
 * of the shared static fields (activity, mTTAdNative, mBannerContainer) before any static entry
 * point runs.
 */
package com.obronex.nzxy;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.a_2;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.InitConfig;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.obronex.nzxy.ad.AdConstants;
import com.obronex.nzxy.ad.TTAdManagerHolder;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends Cocos2dxActivity, which supplies mFrameLayout, getGLSurfaceView, runOnGLThread and
 * onCreateView. createView and the ad methods build on these.
 */
public class AppActivity extends Cocos2dxActivity {
    private static String TAG="college";
    /**
     * Joined with the fixed suffix "_202001225" to form the channel string given to crash
     * reporting, the analytics call and AppLog. getnativeUUID passes it alone as the register
     * event parameter.
     */
    private static String Channel = "Juliang";
    /**
     * Set in onCreate, but only by the task-root instance. Most static methods dereference it, so
     * calling one before that assignment throws NullPointerException.
     */
    private static AppActivity activity;
    /**
     * Created on the first back press. It is cancelled either by the exit timer task or by a
     * second press.
     */
    private Toast toast;// 提示框，连续按两次退出键的消息框
    /**
     * Guards show_dialog so that only one network dialog is on screen at a time. Only the dialog's
     * confirm button sets it back to false.
     */
    public boolean has_show=false;
    /**
     * A new Timer is made for each first back press, because its own task cancels it.
     */
    private Timer mExitTimer;
    /**
     * Kept so that onDestroy can unregister the same receiver instance.
     */
    private BroadcastReceiver netReceiver;
    /**
     * Created once in onCreate. Every rewarded, banner, interstitial and full-screen load goes
     * through it.
     */
    private static TTAdNative mTTAdNative;
    //展示广告view
    private static TTNativeExpressAd mTTBanner;

    /**
     * loadBanner cancels and replaces this timer and closeBanner cancels whichever one is current.
     */
    private static Timer mBannerTimer = new Timer(true);
    /**
     * Number of 1 ms banner ticks. scheduleTime1 adds to it and closeBanner reads and resets it,
     * and both hold the class lock while doing so.
     */
    private static int count=0;


    /**
     * Non-null while the splash is attached. showLauncher sets it and hideLauncher clears it after
     * removing the view.
     */
    public static View launcherView;
    /**
     * Found by id in createView after the banner layout is added. loadBanner and closeBanner
     * switch its visibility, and a rendered banner view is placed inside it.
     */
    public static RelativeLayout mBannerContainer;
    //插屏广告
    private static TTNativeExpressAd mInsertAd;
    private static boolean mHasShowDownloadActive = false;
    //全屏
    private static TTFullScreenVideoAd mttFullVideoAd;
    /**
     * Holds a loaded rewarded ad until it is shown. showVideoAd clears it right after showing, so
     * no ad is shown twice.
     */
    private static TTRewardVideoAd mttRewardVideoAd;
    /**
     * Looper.prepare throws when the current thread already has a Looper, so copyToClipboard uses
     * this static flag to call it at most once per process.
     */
    public static boolean isLooper = false;



    /**
     * onCreate checks indexes 0 to 4 one by one, and the whole array goes into the permission
     * request. Indexes 2 and 4 name the same permission, so their checks always agree.
     */
    private String[] permissions = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Ignores the argument and always passes true, so the whole task moves back even when this
     * activity is not its root.
     */
    @Override
    public boolean moveTaskToBack(boolean nonRoot) {
        return super.moveTaskToBack(true);
    }
    /**
     * Setup runs only in the task-root instance. Any other instance finishes and returns before
     * touching static state, whether or not FLAG_ACTIVITY_BROUGHT_TO_FRONT is set, so activity
     * keeps pointing at the root instance.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //判断并解决栈中多个activity的问题
        super.onCreate(savedInstanceState);
        //根据返回值是否为takeRoot判断
        if (!isTaskRoot()) {
            //从后台带到前台时直接结束当前页面
            if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
                this.finish();
                return;
            }
            this.finish();
            return;
        }

        // Must come before showLauncher and the other static calls below, because they read
        // activity.
        activity = this;
        activity.showLauncher();

        DeviceModule.setContext(this);
        //监听网络变化
        scheduleTime();
        //保持屏幕不暗
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // SDKWrapper is set up here and then receives each lifecycle callback that the overrides
        // below forward to it.
        SDKWrapper.getInstance().init(this);
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(getApplicationContext()); // 获取context方式一
        strategy.setAppChannel(Channel+"_202001225");     //设置渠道
        strategy.setAppVersion("1.0.7");      //App的版本
        strategy.setAppPackageName("com.obronex.nzxy");  //App的包名
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true, strategy);
        com.b.b.a.a(this, "YOUR_ANALYTICS_APP_ID", Channel+"_202001225", "");
        //穿山甲广告
        TTAdManagerHolder.init(this);
        chuanShanJiaInitBanner();
        // Must run before any banner call, because it sets mBannerContainer and adds the layout
        // that holds it.
        activity.createView();

        TTAdManagerHolder.get().requestPermissionIfNecessary(this);
        // mTTAdNative must exist before loadAd, which uses it at once. The first rewarded video is
        // loaded with isNeedShow false, so a later showVideoAd can play it without waiting.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        loadAd("YOUR_REWARD_CODE_ID", TTAdConstant.VERTICAL, false);

        //字节事件分析
        InitConfig config = new InitConfig("YOUR_APPLOG_APP_ID", Channel + "_202001225");
        config.setUriConfig(0);//设置上传的地址所在的区域（中国、新加坡、美国等）
        AppLog.setEnableLog(false);
        config.setEnablePlay(true);
        AppLog.init(this, config);//应用运行期间，至多调用一次

        // Runtime checks apply only from API 23. One request covers all five permissions if any
        // single check is not PERMISSION_GRANTED.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            int hasReadPermission = a_2.b(getApplicationContext(), permissions[0]);
            int hasCoarsePermission = a_2.b(getApplicationContext(), permissions[1]);
            int hasFilePermission = a_2.b(getApplicationContext(), permissions[2]);
            int hasFineLocation = a_2.b(getApplicationContext(), permissions[3]);
            int hasExternalStorage=a_2.b(getApplicationContext(), permissions[4]);
            if (hasReadPermission!= PackageManager.PERMISSION_GRANTED||hasCoarsePermission!=PackageManager.PERMISSION_GRANTED||hasFilePermission!=PackageManager.PERMISSION_GRANTED||hasFineLocation!=PackageManager.PERMISSION_GRANTED||hasExternalStorage!=PackageManager.PERMISSION_GRANTED) {
                startRequestPermission(); //第一次向用户请求权限
            }
        }

        //分屏模式下提示不支持并退出
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInMultiWindowMode()) {
            // 先获取context
            try {
                // Reads the toast text by name from the system UI package's resources. If the name
                // is missing, getIdentifier returns 0 and getString(0) throws
                // Resources.NotFoundException, which is caught and logged, so no toast shows. The
                // activity finishes in both cases.
                Context context = this.createPackageContext("com.android.systemui", Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
                int resid = context.getResources()
                        .getIdentifier("dock_non_resizeble_failed_to_dock_text", "string",
                                context.getPackageName());
                Toast.makeText(this, context.getResources().getString(resid), Toast.LENGTH_SHORT).show();
            } catch (PackageManager.NameNotFoundException | Resources.NotFoundException e) {
                Log.e(TAG, "[onCreate] NameNotFoundException ", e);
            }
            finish();
        }

    }

    /**
     * Asks by legacy network type. A null NetworkInfo, meaning the device has no such interface,
     * counts as not connected.
     */
    public static boolean isMobileConnection(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mobNetInfo != null) {
            return mobNetInfo.isConnected();
        }
        return false;
    }

    //判断WiFi是否连接
    public static boolean isWIFIConnection(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
        // Same pattern as isMobileConnection, applied to the Wi-Fi type.
        NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiNetInfo != null) {
            return wifiNetInfo.isConnected();
        }
        return false;
    }

    //判断是否有网络
     public static boolean checkNet(Context context) {
        // Only mobile and Wi-Fi are checked, so a device that is online through another transport
        // counts as offline here.
        return isMobileConnection(context) || isWIFIConnection(context);
    }
    /**
     * Builds a non-cancelable dialog on every call but shows it only while has_show is false.
     * Cancel calls gameExit. Confirm re-checks the network: if it is still offline a new dialog is
     * shown; if it is online the app relaunches through its launch intent with NEW_TASK, CLEAR_TOP
     * and CLEAR_TASK and then kills this process.
     */
    public void show_dialog(){
        AlertDialog mDialog = new AlertDialog.Builder(this)
                .setTitle("温馨提示")
                .setMessage("网络错误，请检查网络情况后重试")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        gameExit();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cleared before the re-check so that the recursive show_dialog call below
                        // is not suppressed.
                        has_show=false;
                        if (!checkNet(AppActivity.this)){
                            show_dialog();
                        }else {
                            PackageManager packageManager = getPackageManager();
                            if (packageManager == null)
                            {
                                return;
                            }
                            Intent launchIntent = packageManager.getLaunchIntentForPackage(getPackageName());
                            if (launchIntent != null)
                            {
                                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(launchIntent);
                                // Killing the process drops all static fields, so the relaunched
                                // activity rebuilds them from onCreate.
                                android.os.Process.killProcess(android.os.Process.myPid());
                                System.exit(0);
                            }

                        }
                    }
                }).setCancelable(false)
                .create();
         // The dialog is built even when it will not be shown. Only a call made while has_show is
         // false puts one on screen.
         if (!has_show){
             mDialog.show();
             has_show=true;
         }

    }

    /**
     * The receiver is registered at runtime, which still gets this broadcast on API 24+, where
     * manifest receivers do not. It stays registered for the life of the activity. Each broadcast
     * that finds no network shows the dialog unless one is already showing.
     */
    public void scheduleTime() {

        IntentFilter mFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        // The receiver is assigned inside the call so that netReceiver holds the exact instance
        // that onDestroy later unregisters.
        registerReceiver(netReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (!checkNet(AppActivity.this)) {
                    show_dialog();

                }           }
        }, mFilter);


    }



    /**
     * Counts back-key presses in the current one-second window. The exit timer task resets it to
     * 0.
     */
    private int tap_time=0;
    /**
     * The first back press starts a 1000 ms window and shows a centred toast. A second press
     * before the window ends cancels both and calls gameExit. Back presses return true, so they
     * are treated as handled here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            tap_time +=1;
            if (tap_time==1) {
                // A fresh Timer is needed because the previous one was cancelled, and a cancelled
                // Timer cannot schedule again.
                mExitTimer = new Timer();
                setExitTimerTask();
                toast=Toast.makeText(this, "再次点击退出", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER,0,200);

                toast.show();

            } else {

                // Any exception thrown while cancelling is printed, and the exit still goes ahead.
                try {
                    mExitTimer.cancel();
                    toast.cancel();
                }catch (Exception e){
                    e.printStackTrace();
                }
                gameExit();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    /**
     * Runs once, 1000 ms later, on the timer's own thread. It cancels the timer and toast and
     * resets tap_time, so the next press counts as a first press again. Example: presses at 0 ms
     * and 600 ms exit; presses at 0 ms and 1200 ms show the toast twice.
     */
    private void setExitTimerTask() {
        mExitTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    mExitTimer.cancel();
                    toast.cancel();

                }catch (Exception e){
                    e.printStackTrace();
                }
                tap_time = 0;
            }
        }, 1000);

    }



    /**
     * Exits only when a launch intent for this package exists; otherwise it returns and does
     * nothing. On API 21+ it finishes and removes each task that getAppTasks lists, then finishes
     * this activity, kills the process and calls System.exit.
     */
    public void gameExit(){
        Log.d(TAG,"gameExit: ");
        PackageManager packageManager = getPackageManager();

        if (packageManager == null)
        {
            return;
        }

        //get intent with LAUNCH category
        Intent launchIntent = packageManager.getLaunchIntentForPackage(getPackageName());
        if (launchIntent != null)
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                ActivityManager activityManager = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
                // 获取任务列表
                for (ActivityManager.AppTask appTask : activityManager.getAppTasks()) {
                    appTask.finishAndRemoveTask();
                }
            }

            this.finish();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }

    }


    //显示启动图的方法
    public static void showLauncher() {
        // Posts to the UI thread, so it can be called from any thread. The null check makes
        // repeated calls add the splash only once, and addContentView places it above the views
        // already in the window, the GL surface included.
        Log.d("LAUNCHER", "SHOW");
        // 创建一个全屏布局，弹出到Cocos层面，处于它的上层

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if(launcherView == null) {
                    launcherView = LayoutInflater.from(activity).inflate(R.layout.activity_splash, null);
                    FrameLayout.LayoutParams fillParent = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    fillParent.gravity = Gravity.CENTER;
                    activity.addContentView(launcherView, fillParent);
                }

            }
        });


    }

    //消失启动图的方法
    public static void hideLauncher() {
        // Fades the splash from alpha 1 to 0 over 200 ms, and fillAfter keeps it invisible
        // afterwards. A background thread then waits 250 ms, 50 ms longer than the fade, before
        // removing the view on the UI thread. If the sleep is interrupted, the view is removed at
        // once.
        Log.d("LAUNCHER", "HIDE");

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if(launcherView != null) {
                    AlphaAnimation anim = new AlphaAnimation(1.0f,0.0f);
                    anim.setDuration(200);
                    anim.setFillAfter(true);
                    launcherView.startAnimation(anim);
                }

            }
        });

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    Thread.sleep(250);

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again on the UI thread so that a second pending removal
                            // finds null and does nothing.
                            if(launcherView != null) {
                                ((ViewGroup)launcherView.getParent()).removeView(launcherView);
                                launcherView = null;
                            }
                        }
                    });

                } catch (InterruptedException e) {

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(launcherView != null) {
                                ((ViewGroup)launcherView.getParent()).removeView(launcherView);
                                launcherView = null;
                            }
                        }
                    });

                }
            }
        }).start();

    }

    private void startRequestPermission() {
        //请求权限
        androidx.core.app.a.a(this, permissions, 321);
    }



    /**
     * Reads the device id and the IMEI. If the first call throws, both stay empty; if only the
     * IMEI call throws, the id is kept. The id is then suffixed, e.g. "abc" at time 1600000000000
     * becomes "abc_college_1600000000000", so each call gives a new value. It then sends a
     * register event (type 1) with Channel and passes both values to the script through
     * setUseruuid.
     */
    public static void getnativeUUID() {
        String DEVICE_ID="";
        String IMEI="";
        try {
            DEVICE_ID = DeviceIdUtil.getDeviceId(activity);
            IMEI = DeviceIdUtil.getIMEI(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        DEVICE_ID = DEVICE_ID + "_college" + "_" + (new Date()).getTime();
        Log.e("获取设备id", "" + DEVICE_ID);
        Log.e("获取设备imei", "" + IMEI);
        juLiang_send_Event(1, "", Channel,true);
        setUseruuid(DEVICE_ID, IMEI);
        com.b.b.a.a(DEVICE_ID);
    }

    /**
     * Only adds window flags that let the activity show over the lock screen and turn the screen
     * on.
     */
    public void chuanShanJiaInitBanner() {
        //锁屏时显示并点亮屏幕
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

    }
    /**
     * The banner layout must be added to mFrameLayout before findViewById can find
     * express_container. The GL surface is then made translucent.
     */
    public void createView(){
        View view = LayoutInflater.from(this).inflate(R.layout.activity_banner, null);
        mFrameLayout.addView(view);
        mBannerContainer = findViewById(R.id.express_container);
        getGLSurfaceView().getHolder().setFormat(PixelFormat.TRANSLUCENT);

    }

    /**
     * Asks for an RGB565 colour buffer with no alpha, a 16-bit depth buffer and an 8-bit stencil
     * buffer, then hands the view to SDKWrapper.
     */
    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView view = new Cocos2dxGLSurfaceView(this);
        view.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        SDKWrapper.getInstance().setGLSurfaceView(view, this);
        return view;
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKWrapper.getInstance().onResume();
        com.b.b.a.a(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKWrapper.getInstance().onPause();
    }

    /**
     * Mirrors onCreate: a duplicate that is not the task root returns here without unregistering,
     * because it never reached scheduleTime.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!isTaskRoot()) {
            return;
        }
        unregisterReceiver(netReceiver);
        SDKWrapper.getInstance().onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKWrapper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKWrapper.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKWrapper.getInstance().onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKWrapper.getInstance().onStop();
        com.b.b.a.b(this);
    }

    @Override
    public void onBackPressed() {
        SDKWrapper.getInstance().onBackPressed();
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        SDKWrapper.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        SDKWrapper.getInstance().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        SDKWrapper.getInstance().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        SDKWrapper.getInstance().onStart();
        super.onStart();
    }

    /**
     * Posts gameExit to the main looper, so a caller on the GL thread or any other thread still
     * exits on the UI thread. The callback ignores the message's what and obj.
     */
    public static void exit(){
        Message msg = new Message();
        msg.what = 1;
        msg.obj = "exit";
        new Handler(Looper.getMainLooper(), m -> { activity.gameExit(); return true; }).sendMessage(msg);
    }

    /**
     * Joins category and pram into one step value. When pram is non-empty, that step map is also
     * passed on as JSON. Every call then reports to AppLog: an event name containing
     * "nlogin_Event" becomes a login event (type 2), and any other name a custom event (type 5).
     * Example: event "lv_Event", category "lv" and pram "3" send step "lv3" under the name
     * "lv_Event".
     */
    public static void send_event(String event,String category,String pram) {
        Log.e("send_event",pram);
        Map<String,String> eventData = new HashMap<>();

        if (pram.length() > 0){
            eventData.put("step", category+pram);
            com.b.b.a.a(event, new JSONObject(eventData));
            Log.d("send_event",eventData.toString());
        }

        if (event.contains("nlogin_Event")){
            juLiang_send_Event(2,event, category+pram,true);
        }else {

            juLiang_send_Event(5,event, category+pram,true);
        }

    }
    /**
     * Runs the script on the GL thread, where evalString must be called. Both values are escaped
     * so that quotes and backslashes stay inside the literals. The "NativeJS.uidCall &&" guard
     * skips the call when the script has not defined that function.
     */
    public static void setUseruuid( String uuid,String IMEI) {
        Cocos2dxActivity activity = ((Cocos2dxActivity) Cocos2dxActivity.getContext());
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(
                        "NativeJS.uidCall && NativeJS.uidCall('" + escapeJsString(uuid) + "','" + escapeJsString(IMEI) + "')  ");

            }
        });

    }

    private static String escapeJsString(String value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                default:
                    if (c < 0x20) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.toString();
    }

    //显示视频
    public static void showVideoAd() {
        // If a loaded ad is waiting, it is shown and the field is cleared. Otherwise a load starts
        // with isNeedShow true, so onRewardVideoAdLoad calls back into this method, which then
        // finds the ad and shows it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mttRewardVideoAd != null) {
                    mttRewardVideoAd.showRewardVideoAd(activity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                    mttRewardVideoAd = null;
                } else {
                    Log.e(TAG, "请先加载广告");
                    loadAd("YOUR_REWARD_CODE_ID", TTAdConstant.VERTICAL, true);
                }

            }
        });

    }

    //发送获取游戏奖励的消息
    public static void sendReward(){
        // Called from onRewardVerify.
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(
                        "NativeJS.rewardedAdCallback()");
                Log.e(TAG, "rewardVideoAd evalString");
            }
        });

    }

    //没有完整看完视频
    public static void video_fail(String res){
        // Receives "VIDEO_PULL_FAIL" when a load or playback fails and "VIDEO_CLOSE" when the user
        // skips the video.
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(
                        "NativeJS.video_fail('"+escapeJsString(res)+"')");
                Log.e(TAG, "rewardVideoAd video_fail :  "+res);
            }

        });

    }

    //视频开始播放
    public static void video_play(){
        // Called from the rewarded ad's onAdShow.
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(
                        "NativeJS.video_play_succ()");
            }

        });

    }

    //视频关闭
    public static void video_close(){
        // Called from onAdClose, just before the next ad is preloaded.
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(
                        "NativeJS.video_close()");
            }

        });

    }

    /**
     * Requests a rewarded video asynchronously. When it loads, it replaces mttRewardVideoAd and
     * gets a listener that maps show, close, error, skip and reward callbacks onto the script
     * callbacks above. A load error only reports VIDEO_PULL_FAIL, and no retry follows.
     */
    private static void loadAd(final String codeId, int orientation, boolean isNeedShow) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("videoReward") //奖励的名称
                .setRewardAmount(1) //奖励的数量
                .setUserID("")//用户id,必传参数
                .setOrientation(orientation) //必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                .build();


        //请求广告，调用激励视频广告异步请求接口
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "请求广告报错" + message);
                video_fail("VIDEO_PULL_FAIL");
            }

            //视频广告加载后，视频资源缓存到本地的回调，在此回调后，播放本地视频，流畅不阻塞。
            @Override
            public void onRewardVideoCached() {
                Log.e(TAG, "rewardVideoAd video cached");
            }

            //视频广告的素材加载完毕，比如视频url等，在此回调后，可以播放在线视频，网络不好可能出现加载缓冲，影响体验。
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.e(TAG, "rewardVideoAd loaded");
                // Assigned before showVideoAd is called below, because showVideoAd reads this
                // field.
                mttRewardVideoAd = ad;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        Log.e(TAG, "rewardVideoAd show");
                        video_play();
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.e(TAG, "rewardVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        Log.e(TAG, "rewardVideoAd close");
                        video_close();
                        //加载下一个广告
                        loadAd(codeId, TTAdConstant.VERTICAL, false);

                    }

                    @Override
                    public void onVideoComplete() {
                        Log.e(TAG, "rewardVideoAd complete");
                    }

                    @Override
                    public void onVideoError() {
                        Log.e(TAG, "rewardVideoAd error");
                        video_fail("VIDEO_PULL_FAIL");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        Log.e(TAG, "rewardVideoAd rewardVerify");
                        // sendReward runs on every verification callback, whatever rewardVerify
                        // and rewardAmount hold.
                        sendReward();
                    }

                    @Override
                    public void onSkippedVideo() {
                        video_fail("VIDEO_CLOSE");
                    }
                });

                if (isNeedShow) {
                    showVideoAd();
                }
            }
        });
    }


    /**
     * Restarts the banner tick: the old timer is cancelled and a new one runs scheduleTime1 every
     * 1 ms from now on. The container is positioned on the UI thread. A banner is requested only
     * when none is held, so later calls only make the existing rendered view visible again.
     */
    public static void loadBanner(String param){
        Log.e("andoird调用加载banner广告","loadBanner");
        // Cancel comes first, and a new instance follows because a cancelled Timer rejects new
        // tasks.
        mBannerTimer.cancel();
        mBannerTimer= new Timer();
        mBannerTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                scheduleTime1();
            }
        },0,1);

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                mBannerContainer.setVisibility(View.VISIBLE);
                Log.e(TAG,param);
                // "up" removes ALIGN_PARENT_BOTTOM and leaves the container's other layout rules
                // in force. Any other value, including the "" that showBannerAd sends, aligns the
                // container to the bottom.
                if (param.equals("up")){
                    RelativeLayout.LayoutParams layoutPs = (RelativeLayout.LayoutParams) mBannerContainer.getLayoutParams();
                    layoutPs.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    mBannerContainer.setLayoutParams(layoutPs);
                }else {
                    RelativeLayout.LayoutParams layoutPs = (RelativeLayout.LayoutParams) mBannerContainer.getLayoutParams();
                    layoutPs.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    mBannerContainer.setLayoutParams(layoutPs);

                }





            }
        });

        // Skipped while a banner is held, so repeated show calls reuse one banner until
        // closeBanner clears mTTBanner.
        if (mTTBanner == null) {
            AdSlot slot = new AdSlot.Builder()
                            .setCodeId("YOUR_BANNER_CODE_ID")
                            .setSupportDeepLink(true)
                            .setAdCount(1)
                            .setExpressViewAcceptedSize(600,150)
                            .setImageAcceptedSize(600, 150)//px
                            .build();
            mTTAdNative.loadBannerExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int i, String s) {
                    Log.e("加载banner出现错误", s);
                }


                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    // An empty result leaves mTTBanner null, so the next loadBanner requests
                    // again.
                    if (ads == null || ads.size() == 0){
                        return;
                    }

                    mTTBanner = ads.get(0);
                    bindBannerListener(mTTBanner);
                    // The view reaches the container only through onRenderSuccess in
                    // bindBannerListener.
                    mTTBanner.render();
                }
            });
        }


    }

    /**
     * The rendered view replaces the container's views only in onRenderSuccess, so a banner that
     * fails to render never appears. The download listener is attached only to ads whose interaction
     * type is 4.
     */
    private static void bindBannerListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Log.e("Banner被点击","点击");
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.e("广告Banner展示成功","successful");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e("广告Banner渲染失败","Fail");
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.e("广告Banner渲染成功","successful");
                // Clearing first keeps exactly one banner view in the container.
                mBannerContainer.removeAllViews();
                mBannerContainer.addView(view);
            }
        });

        if(ad.getInteractionType() != 4) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle(){
            }
            @Override
            public void onDownloadActive(long totalBytes, long currBytes,String fileName, String appName){
                Log.e("下载中", appName);
            }
            @Override
            public void onDownloadPaused(long totalBytes, long currBytes,
                                         String fileName, String appName) {
            }
            @Override
            public void onDownloadFailed(long totalBytes, long currBytes,
                                         String fileName, String appName) {
            }
            @Override
            public void onInstalled(String fileName, String appName) {
            }
            @Override
            public void onDownloadFinished(long totalBytes, String fileName,
                                           String appName) {
            }
        });

    }

    /**
     * Hides the banner and stops the tick timer. A cancelled Timer cannot be reused, so loadBanner
     * always creates a new one. Ticks build up in count across show/hide cycles. Once count
     * reaches 6000 (about 6 s at one tick per ms), the current banner is destroyed, a new one is
     * requested and count starts again from 0.
     */
    public static synchronized void closeBanner(){
        Log.e(TAG,"隐藏banner");

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBannerContainer.setVisibility(View.GONE);
            }
        });
        mBannerTimer.cancel();
        // Integer division logs whole thousands of ticks; count 6543 logs 6.
        Log.e(TAG,"累计时间:"+count/1000);
        // Checked while the class lock is held, and scheduleTime1 takes the same lock, so no tick
        // can land between this check and the reset below. Example: three shows of 2500 ticks each
        // reach 7500 and swap the banner on the third close.
        if (count>=6000){
            Log.e(TAG,"切换banner");
            // destroy is posted to the UI thread while the field is cleared at once, so the
            // replacement request below does not wait for it.
            if (mTTBanner != null) activity.runOnUiThread(mTTBanner::destroy);
            mTTBanner=null;
            if (mTTBanner == null) {
                AdSlot slot = new AdSlot.Builder()
                        .setCodeId("YOUR_BANNER_CODE_ID")
                        .setSupportDeepLink(true)
                        .setAdCount(1)
                        .setExpressViewAcceptedSize(600,150)
                        .setImageAcceptedSize(600, 150)//px
                        .build();
                // Same listener as in loadBanner. The new banner renders into the container while
                // it is GONE, and the next loadBanner makes it visible.
                mTTAdNative.loadBannerExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int i, String s) {
                        Log.e("加载banner出现错误", s);
                    }


                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        if (ads == null || ads.size() == 0){
                            return;
                        }
                        mTTBanner = ads.get(0);
                        bindBannerListener(mTTBanner);
                        mTTBanner.render();
                    }
                });
            }
            // Reset only after a swap; below 6000 the ticks carry over to the next show.
            count=0;
        }

    }
    //广告播放时间运算，时间6000ms后，切换下一条广告，并清零
    public static synchronized void scheduleTime1() {
        // Runs on the banner Timer thread every 1 ms while a banner is shown.
        count+=1;
    }

    /**
     * Always passes "", which loadBanner treats as bottom alignment.
     */
    public static void showBannerAd(){
        Log.e(TAG,"显示banner");
        loadBanner("");

    }

    public static void hideBannerAd(){

        closeBanner();
    }

    public static void showInsertAd(){
        Log.e(TAG,"显示InsertAd");

        loadInsertAd();

    }

    /**
     * Requests a new interstitial on every call and keeps only the latest in mInsertAd. The ad is
     * shown from onRenderSuccess, not when it loads.
     */
    public static void loadInsertAd(){
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(AdConstants.ad_chaping)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(350,500)
                .setImageAcceptedSize(350, 500)//px
                .build();

        mTTAdNative.loadInteractionExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                Log.e("插屏广告请求错误",s);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result shows nothing and leaves the previous mInsertAd in place.
                if (ads == null || ads.size() == 0){
                    return;
                }
                mInsertAd = ads.get(0);
                bindAdListener(mInsertAd);
                mInsertAd.render();
            }
        });

    }

    /**
     * The interstitial is shown from onRenderSuccess by calling showInteractionExpressAd on
     * mInsertAd, the most recently loaded ad, rather than on the ad parameter. The download
     * listener is attached only when the interaction type is 4.
     */
    private static void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }
            @Override
            public void onAdShow(View view, int type) {
                Log.e("插屏广告显示","onAdShow");
            }

            @Override
            public void onAdDismiss() {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {

            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {

                Log.e("插屏广告渲染成功","successful");

                mInsertAd.showInteractionExpressAd(activity);
            }
        });
        if(ad.getInteractionType() != 4) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle(){
            }
            @Override
            public void onDownloadActive(long totalBytes, long currBytes,String fileName, String appName){
                if(!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                }
            }
            @Override
            public void onDownloadPaused(long totalBytes, long currBytes,String fileName, String appName){
            }
            @Override
            public void onDownloadFailed(long totalBytes, long currBytes,String fileName, String appName){
            }
            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName){
            }
            @Override
            public void onInstalled(String fileName, String appName){
            }
        });
    }

    public static void showFullAd(){
        Log.e(TAG,"显示FullAd");

        loadFullAd();

    }

    /**
     * Requests a vertical full-screen video on each call. onFullScreenVideoAdLoad stores it, with
     * null results ignored, and onFullScreenVideoCached shows it. On close the field is cleared
     * and fullvideo_play_succ runs in the script.
     */
    public static void loadFullAd(){
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(AdConstants.ad_full)
                .setSupportDeepLink(true)
                .setOrientation(TTAdConstant.VERTICAL)
                .build();
        mTTAdNative.loadFullScreenVideoAd(slot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                Log.e(TAG,"全屏广告请求错误"+s);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                Log.e(TAG,"全屏广告加载");
                if (ttFullScreenVideoAd == null) {
                    return;
                }
                mttFullVideoAd = ttFullScreenVideoAd;
                mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdVideoBarClick() {

                    }

                    @Override
                    public void onAdClose() {
                        if (mttFullVideoAd != null) {
                            mttFullVideoAd = null;
                        }
                        // Script callbacks go through the GL thread, as the other NativeJS calls
                        // in this class do.
                        activity.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString(
                                        "NativeJS.fullvideo_play_succ()");
                            }

                        });

                    }

                    @Override
                    public void onVideoComplete() {

                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });
            }

            @Override
            public void onFullScreenVideoCached() {
                Log.e(TAG,"全屏广告成功");
                // Reads the field set in onFullScreenVideoAdLoad, so a cache callback that comes
                // before any stored ad shows nothing.
                if (mttFullVideoAd != null) {
                    mttFullVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
                }
            }
        });
    }

    public static String[] getTestDeviceInfo(Context context){
        String[] deviceInfo = new String[2];
        return deviceInfo;
    }


    /**
     * Chooses a GameReportHelper call by eventType: 1 register (param as first argument, result
     * true), 2 login with loginResultState, 3 a quest with empty fields, 4 a fixed purchase
     * record. Any other type sends a custom onEventV3 named eventName carrying {"step": param},
     * but only when param is non-empty.
     */
    public static void juLiang_send_Event(int eventType,String eventName,String param,Boolean loginResultState){
        Log.d("巨量事件上传", "EventType ===" + eventType);
        switch (eventType){
            case 1:
                //注册
                Log.d("巨量注册","pram:"+param);
                GameReportHelper.onEventRegister(param, true);
                break;
            case 2:
                //登录
                GameReportHelper.onEventLogin(param,loginResultState);
                break;
            case 3:
                //任务
                GameReportHelper.onEventQuest("", "", "", 0, loginResultState, "");
                break;
            case 4:
                //充值
                GameReportHelper.onEventPurchase("gift", "flower", "008", 1, "wechat", "¥", true, 1);
                break;
            default:
                if (param.length() > 0){
                    JSONObject eventData = new JSONObject();
                    try {
                        eventData.put("step", param);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    AppLog.onEventV3(eventName, eventData);
                    Log.d("巨量自定义事件上报", "paramsObj：" + eventData);
                }
                break;


        }
    }

    /**
     * Notifies the script through jumpQQfail only when joinQQGroup reports that startActivity
     * threw.
     */
    public static void jumpQQ(final String data){
        boolean isJoinSuccess = activity.joinQQGroup(data);
        Log.e(TAG,"跳转QQ-添加QQ群-状态:"+isJoinSuccess);
        if (!isJoinSuccess){
            Cocos2dxJavascriptJavaBridge.evalString("NativeJS.jumpQQfail()");
        }

    }


    /**
     * Appends key as-is to a fixed URI and starts an intent that has data but no action. Returns
     * false when startActivity throws, for example ActivityNotFoundException when no installed app
     * handles the scheme.
     */
    public boolean joinQQGroup(String key){
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + key));
        try{
            startActivity(intent);
            return true;
        }catch (Exception e){
            return false;
        }
    }

    /**
     * Looper.prepare on the first call gives that calling thread a Looper. The static flag means
     * no later call prepares one, whatever thread it comes from. The text is copied as plain text
     * with the label "text".
     */
    public static void copyToClipboard(String copy){
        Log.e("copyToClipboard",copy);

        if (!isLooper){
            Looper.prepare();  //定义一个线程，拥有一个Looper实例，这时候就可以使用Handler了
            isLooper = !isLooper;
        }
        ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("text", copy);
        clipboardManager.setPrimaryClip(clipData);
    }
    /**
     * The DownLoadUtils instance is not kept, so any work it does must begin in its constructor.
     */
    public static void downloadAPK(String url,String name){
        DownLoadUtils downLoadUtils = new DownLoadUtils(activity.getApplicationContext(),url,name);

    }


}
