package access;

import android.content.Context;

public final class PermissionStatus {
    /** 0 (PackageManager.PERMISSION_GRANTED) when the app holds the permission. */
    public static int check(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
