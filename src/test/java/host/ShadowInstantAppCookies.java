package host;

import android.app.ApplicationPackageManager;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowApplicationPackageManager;

/**
 * The host's part: Robolectric's package manager has no instant-app cookies, so this keeps one
 * cookie per package, as Android does. Registered in robolectric.properties for the tests and the
 * start.
 */
@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
public class ShadowInstantAppCookies extends ShadowApplicationPackageManager {
    private static final Map<String, byte[]> cookies = new HashMap<>();

    @Implementation
    protected byte[] getInstantAppCookie() {
        return cookies.getOrDefault(packageName(), new byte[0]).clone();
    }

    @Implementation
    protected void updateInstantAppCookie(byte[] cookie) {
        cookies.put(packageName(), cookie == null ? new byte[0] : cookie.clone());
    }

    @Implementation
    protected void clearInstantAppCookie() {
        cookies.remove(packageName());
    }

    private static String packageName() {
        return RuntimeEnvironment.getApplication().getPackageName();
    }

    @Resetter
    public static void reset() {
        cookies.clear();
    }
}
