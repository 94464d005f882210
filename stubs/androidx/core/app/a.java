// Stand-in for the support library's permission request (ActivityCompat.requestPermissions), under
// the obfuscated name the code calls.
package androidx.core.app;

import android.app.Activity;

public class a {
    public static void a(Activity activity, String[] permissions, int requestCode) {
        // Unlike ActivityCompat, there is no API-level or empty-name check.
        activity.requestPermissions(permissions, requestCode);
    }
}
