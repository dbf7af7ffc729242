/*
 * Bridges a Unity WebView to the AndroidX WebView support layer. addMessageListener registers a
 * web message listener through the provider boundary when the feature is available.
 * getWebViewPackageInfo reads the loaded WebView package by reflection.
 */
package app.webview;

import android.content.pm.PackageInfo;
import android.net.Uri;

import bridge.MessageListenerBridge;

import com.unity3d.services.core.webview.WebView;

import compat.MetadataRequest;
import compat.WebFeatures;
import compat.WebViewGlue;

import java.lang.reflect.InvocationTargetException;
import java.util.Set;

import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

public abstract class WebViewCompat {
    public static final int mode;

    static {
        mode = 0;
        // Both parsed Uris are discarded; only the parsing runs.
        Uri.parse("*");
        Uri.parse("");
    }

    public static void addMessageListener(WebView webView, String name, Set allowedOriginRules, com.unity3d.services.core.webview.a_2 listener) {
        // When the WebView build lacks the feature, nothing is registered.
        if (!WebFeatures.WEB_MESSAGE_LISTENER.isSupported()) {
            androidx.fragment.app.p_2.l("This method is not supported by the current version of the framework and the current WebView APK");
            return;
        }
        WebViewProviderBoundaryInterface provider = WebViewGlue.factory.getProvider(webView);
        // The origin rules are copied into an array in the set's iteration order.
        String[] allowedOrigins = (String[]) allowedOriginRules.toArray(new String[0]);
        MetadataRequest metadataRequest = new MetadataRequest(0, false);
        metadataRequest.listener = listener;
        provider.addWebMessageListener(name, allowedOrigins, new MessageListenerBridge(metadataRequest));
    }

    public static PackageInfo getWebViewPackageInfo() throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        // WebViewFactory is a hidden framework class, so its static getLoadedPackageInfo is
        // reached by reflection with a null receiver. Lookup and call failures surface as the
        // declared checked exceptions.
        return (PackageInfo) Class.forName("android.webkit.WebViewFactory").getMethod("getLoadedPackageInfo", new Class[0]).invoke(null, new Object[0]);
    }
}
