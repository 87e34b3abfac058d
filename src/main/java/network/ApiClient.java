/*
 * Holds the connection settings for one backend: the base URL, optional HTTP Basic credentials, a
 * user-agent version, and one TLS socket factory. The factory is built in the constructor, either
 * from platform trust or from only the supplied certificates, and every connection the client
 * opens shares it. ApiRequest calls back into openConnection, addAuthHeader, addUserAgent and
 * getBaseUrl to assemble each POST. post starts a request and routes its Outcome onto the handler
 * given to the constructor. A trust setup failure surfaces from the constructor as a
 * ServiceException.
 */
package network;

import android.os.Handler;
import android.util.Base64;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import callback.ResponseCallback;
import errors.ErrorCode;
import result.CommandOutcome;
import result.ErrorDetail;
import tracing.TraceSection;
import com.legic.mobile.sdk.exception.ServiceException;

import org.json.JSONObject;

/**
 * A class to establish an API connection with the Trusted Service
 */
public class ApiClient {

    private final String baseUrl;
    private final boolean useCustomCertificates;
    private final Certificate[] certificates;
    private TlsSocketFactory sslSocketFactory = null;
    private String authHeader;
    private boolean authenticated = false;
    private final String userAgentVersion;
    private final Handler handler;

    /**
     * The certificate array is copied, so later changes to the caller's array do not change the
     * trust set, and a null array becomes empty. Credentials are kept only when both user and pass
     * are non-null and non-empty. For example, user "a" and pass "b" give "a:b", which encodes to
     * "YTpi"; NO_WRAP keeps any line break out of the header.
     */
    public ApiClient(Handler mainThreadHandler, String baseUrl, String user, String pass, boolean useCustomCertificates, Certificate[] certificates, String userAgentVersion) throws ServiceException {
        this.handler = mainThreadHandler;
        this.baseUrl = baseUrl;
        this.userAgentVersion = userAgentVersion;
        this.useCustomCertificates = useCustomCertificates;
        if (certificates != null) {
            this.certificates = (Certificate[]) certificates.clone();
        } else {
            this.certificates = new Certificate[0];
        }
        if (user != null && !"".equals(user) && pass != null && !"".equals(pass)) {
            this.authenticated = true;
            String userPass = String.format("%s:%s", user, pass);
            this.authHeader = Base64.encodeToString(userPass.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        }
        setUpSslFactory();
    }

    private static void deliver(ResponseCallback callback, Outcome result) {
        callback.onResult(result);
    }

    /**
     * With custom certificates, an empty BKS keystore gets each certificate under its subject DN
     * as alias. Two certificates with the same subject leave only the last one, and one that is
     * not an X509Certificate is skipped by the inner catch. Trust managers built over that
     * keystore accept only chains that end in those certificates; otherwise the default factory
     * uses the platform's trust. Any failure is rethrown through ApiUtils.wrapThrowable.
     */
    private void setUpSslFactory() throws ServiceException {
        try {
            // Create custom keyStore without any system certificates
            if (this.useCustomCertificates) {
                KeyStore keyStore = KeyStore.getInstance("BKS");
                keyStore.load(null);
                if (this.certificates != null) {
                    for (Certificate customCertificate : this.certificates) {
                        try {
                            keyStore.setCertificateEntry(((X509Certificate) customCertificate).getSubjectDN().getName(), customCertificate);
                        } catch (Exception ignored) {

                        }
                    }
                }
                // Custom keystore only
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmf.init(keyStore);
                TrustManager[] trustManagers = tmf.getTrustManagers();
                // With no key manager or secure random data
                this.sslSocketFactory = new TlsSocketFactory(null, trustManagers, null);
            } else {
                this.sslSocketFactory = new TlsSocketFactory();
            }
        } catch (Exception t) {
            throw ApiUtils.wrapThrowable(t);
        }
    }

    private void postOnHandler(ResponseCallback callback, Outcome result) {
        handler.post(() -> deliver(callback, result));
    }


    public String getBaseUrl() {
        return baseUrl;
    }


    /**
     * destination must be an https URL, because the connection is cast to HttpsURLConnection.
     * Connect and read timeouts are 60 seconds each. An IOException becomes a ServiceException of
     * type BACKEND_HTTP_ERROR with code HTTP_NETWORK_PROBLEM.
     */
    public HttpsURLConnection openConnection(String destination) throws ServiceException {
        try {
            URL url = new URL(destination);
            URLConnection connection = url.openConnection();
            TraceSection.onConnectionOpened(connection);
            HttpsURLConnection httpsConnection = (HttpsURLConnection) connection;
            httpsConnection.setConnectTimeout(60000);
            httpsConnection.setReadTimeout(60000);
            // Builds the shared factory on demand if it is absent, so every connection gets the
            // trust setup chosen at construction.
            if (sslSocketFactory == null) {
                this.setUpSslFactory();
            }
            httpsConnection.setSSLSocketFactory(sslSocketFactory);
            return httpsConnection;
        } catch (IOException ex) {
            String msg = String.format("Problem opening URL connection: %s", ex.getLocalizedMessage());
            ErrorDetail detail = new ErrorDetail(ErrorCode.HTTP_NETWORK_PROBLEM.getCode(), msg);
            CommandOutcome outcome = new CommandOutcome(CommandOutcome.SdkErrorType.BACKEND_HTTP_ERROR, detail);
            throw new ServiceException(outcome);
        }
    }


    /**
     * ApiRequest already delivers its Outcome on the main looper. The lambda then posts it again
     * onto this client's handler, so the callback runs on that handler's thread.
     */
    public void post(String destination, JSONObject obj, ResponseCallback callback) {
        ApiRequest req = new ApiRequest(this, (x) -> {postOnHandler(callback, x);});
        req.send(destination, obj);
    }


    /**
     * Adds nothing when the constructor did not accept credentials.
     */
    public void addAuthHeader(HttpsURLConnection connection) {
        if (authenticated) {
            String auth = "Basic " + authHeader;
            connection.setRequestProperty("Authorization", auth);
        }
    }


    public void addUserAgent(HttpsURLConnection connection) {
        String userAgent = "LegicMobileSdk/V" + userAgentVersion;
        connection.setRequestProperty("User-Agent", userAgent);
    }
}
