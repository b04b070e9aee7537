// Stand-in for the study app's backend (a test/host stand-in, not the real service): starts it for a test run.
package stubserver;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import javax.net.ssl.SSLContext;

/**
 * Surefire's JUnit listener: runs once per test JVM before any test, outside Robolectric's sandbox.
 * It first initialises the JDK's own TLS (SunJSSE) while only the JDK's providers are installed
 * (used after Robolectric has put Conscrypt first, SunJSSE fails to initialise), then starts the
 * backend stand-in.
 */
public class BackendListener extends RunListener {
    @Override
    public void testRunStarted(Description description) throws Exception {
        SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
        tls.init(null, null, null);
        tls.createSSLEngine();
        BackendServer.startOnce();
    }
}
