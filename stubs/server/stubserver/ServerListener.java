package stubserver;

import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Security;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Stand-in for the MobileFirst server: starts it (port 9080, loopback) before the tests run, and
 * the TrustVision stand-in (port 9081).
 * It also gives the host JVM, where Robolectric runs the app, two things of an Android device
 * that the MFP client SDK reads and the JVM lacks (both JVM-wide, so seen inside the sandbox):
 * the "http.agent" property (HttpClientManager reads it for its User-Agent) and a JCA provider
 * named "AndroidOpenSSL" (WLCertManager makes the client's RSA key pair with it), whose RSA key
 * pairs come from the JDK's own provider.
 */
public class ServerListener extends RunListener {
    @Override
    public void testRunStarted(Description description) {
        if (System.getProperty("http.agent") == null) {
            System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 15)");
        }
        if (Security.getProvider("AndroidOpenSSL") == null) {
            Security.addProvider(new Provider("AndroidOpenSSL", "1.0", "RSA key pairs of the JDK") {
                {
                    putService(new Service(this, "KeyPairGenerator", "RSA", KeyPairGenerator.class.getName(), null, null) {
                        @Override
                        public Object newInstance(Object parameter) throws NoSuchAlgorithmException {
                            return KeyPairGenerator.getInstance("RSA");
                        }
                    });
                }
            });
        }
        MfpServer.start(MfpServer.DEFAULT_PORT);
        try {
            // With the keys the app's TrustVisionHelper signs with.
            new TrustVisionServer(TrustVisionServer.DEFAULT_PORT, "YOUR_ACCESS_KEY", "YOUR_API_SECRET");
        } catch (java.net.BindException e) {
            // already listening in this JVM's other class loader
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
