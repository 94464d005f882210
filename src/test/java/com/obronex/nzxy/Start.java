/*
 * A security manager turns System.exit into a SecurityException, so an exit during any call ends
 * the run with a process ended line instead of stopping the JVM. Each -Djs entry is parsed by CALL
 * and matched to a public AppActivity method by name and argument count. Its text arguments are
 * converted by parameter type, and it is invoked with a null target on one executor thread. The
 * main looper is drained before the first call and after each one, and a non-void result is
 * printed.
 */
package com.obronex.nzxy;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;
import java.security.Permission;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * README's start: launches AppActivity under Robolectric as Android does, prints the log, then makes
 * the JS calls given in -Djs ("name;name(arg,arg)") from one plain thread standing for the GL
 * thread, running the main looper after each. Its name keeps it out of `mvn test`.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /**
     * Group 1 is the name and group 2 is the text inside the outer parentheses, found greedily.
     * For example, jumpQQ(KEY1) gives jumpQQ and KEY1, while showVideoAd leaves group 2 null.
     */
    private static final Pattern CALL = Pattern.compile("(\\w+)(?:\\((.*)\\))?");

    @Test
    public void start() throws Exception {
        // Every log line is printed as it is written, not collected for later.
        ShadowLog.stream = System.out;
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission perm) { }
            @Override public void checkExit(int status) { throw new SecurityException("System.exit(" + status + ")"); }
        });
        try {
            AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
            // As on a device: an ANDROID_ID, the phone permission denied, no app for unknown intents.
            Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, Long.toHexString(new Random().nextLong()));
            shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
            // Intents that no activity resolves now throw, as they would on a device.
            shadowOf(activity.getApplication()).checkActivities(true);
            runMainLooper();
            // The single thread plays the GL thread, so every call runs on the same thread and in
            // the order given.
            ExecutorService glThread = Executors.newSingleThreadExecutor();
            // The default empty property splits to one empty entry, which CALL rejects because \w+
            // needs at least one character, so nothing is called.
            for (String call : System.getProperty("js", "").split(";")) {
                Matcher m = CALL.matcher(call.trim());
                if (!m.matches()) continue;
                // The -1 limit keeps empty fields, so juLiang_send_Event(3,,,true) gives four
                // arguments, the middle two empty.
                String[] args = m.group(2) == null || m.group(2).isEmpty() ? new String[0] : m.group(2).split(",", -1);
                Method method = null;
                for (Method candidate : AppActivity.class.getMethods()) {
                    // If two methods share a name and argument count, the last one found wins.
                    // getMethods also lists Activity's inherited public methods.
                    if (candidate.getName().equals(m.group(1)) && candidate.getParameterCount() == args.length) method = candidate;
                }
                if (method == null) throw new IllegalArgumentException("AppActivity has no static " + call.trim());
                Object[] values = new Object[args.length];
                for (int i = 0; i < args.length; i++) {
                    Class<?> type = method.getParameterTypes()[i];
                    // int parameters are parsed with Integer.valueOf, and a non-number throws
                    // NumberFormatException. Boolean parameters use Boolean.valueOf, so anything
                    // but true in any case is false. Every other parameter gets the raw text.
                    values[i] = type == int.class ? Integer.valueOf(args[i]) : type == Boolean.class ? Boolean.valueOf(args[i]) : args[i];
                }
                System.out.println("JS -> AppActivity." + call.trim());
                Method target = method;
                // get waits for the call and wraps any failure in ExecutionException, whose cause
                // chain the catch below searches.
                Object result = glThread.submit(() -> target.invoke(null, values)).get();
                if (target.getReturnType() != void.class) System.out.println("<- " + result);
                runMainLooper();
            }
        } catch (Exception e) {
            for (Throwable t = e; t != null; t = t.getCause()) {
                // A System.exit message can come wrapped in ExecutionException and
                // InvocationTargetException, so each cause is checked, not just the outer
                // exception.
                if (t instanceof SecurityException && String.valueOf(t.getMessage()).startsWith("System.exit")) {
                    System.out.println("process ended: " + t.getMessage());
                    return;
                }
            }
            throw e;
        } finally {
            System.setSecurityManager(null);
        }
    }

    /** Runs what is due on the main looper, gives the activity's own threads (splash, banner) time, and runs it again. */
    private static void runMainLooper() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
