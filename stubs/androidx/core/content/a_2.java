// Stand-in for the support library's permission check (ContextCompat.checkSelfPermission), under
// the obfuscated name the code calls.
package androidx.core.content;

import android.content.Context;
import android.os.Process;

public class a_2 {
    public static int b(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
