/*
 * Static helpers that read network state and resources through ContextHolder's application
 * context, tidy TextView text, check that an activity is usable, load HTML strings into a WebView
 * and set the default TLS socket factory. The context-based methods need
 * ContextHolder.injectApplicationContext to have run first.
 */
package com.yz.base.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.yz.base.ContextHolder;

import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public final class BaseUtil {

    private BaseUtil() {
    }

    /**
     * @return true when there is no connected active network
     */
    public static boolean networkIsNotConnected() {
        ConnectivityManager manager = (ConnectivityManager) ContextHolder.applicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated like having no network, so the method reports
        // not connected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info == null || !info.isConnected();
    }

    public static String getResString(int id, Object... args) {
        return ContextHolder.applicationContext().getString(id, args);
    }

    public static int getColor(int id) {
        return ContextCompat.getColor(ContextHolder.applicationContext(), id);
    }

    /**
     * @return the trimmed text, never null
     */
    public static String getText(TextView textView) {
        return textView.getText().toString().trim();
    }

    /**
     * @return the hint, "" when there is none
     */
    public static String getHint(TextView textView) {
        CharSequence hint = textView.getHint();
        return hint == null ? "" : hint.toString();
    }

    public static boolean activityIsNotDestroy(AppCompatActivity activity) {
        // False for a null, finishing or destroyed activity, so callbacks can check this before
        // touching views.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static void loadDataWithBaseURL(WebView webView, String html) {
        // UTF-8 is passed explicitly for non-ASCII text. With a null base URL, relative links and
        // images have no base to resolve against.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    /**
     * Wraps the html in a page that fits the screen width and scales images down to it.
     */
    public static void loadDataWithBaseURLAddHead(WebView webView, String html) {
        // For example, html "<p>x</p>" becomes the body of a full page, so a wide image shrinks to
        // the screen width and keeps its ratio, and pinch-zoom is off.
        String page = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
                + "<style>img{max-width:100%;height:auto;}</style></head><body>" + html + "</body></html>";
        loadDataWithBaseURL(webView, page);
    }

    /**
     * HttpsURLConnection (Glide's URL loader, URL.openStream) uses TLS with the platform's trust
     * store, as NetWorkRequest does.
     */
    public static void handleSSLHandshake() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trusted certificates.
            factory.init((KeyStore) null);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, factory.getTrustManagers(), null);
            // Applies to every HttpsURLConnection opened afterwards, so this must run before those
            // connections are made.
            HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
        } catch (Exception e) {
            // A failure is only logged, and the previous default factory stays in place.
            KLog.e(e);
        }
    }
}
