/*
 * Wraps an SSLContext for protocol "TLS" and hands out sockets from that context's factory after
 * narrowing what each socket may negotiate. Both constructors only initialize the context, with
 * the supplied key managers, trust managers and randomness, or with platform defaults where these
 * are null. Every createSocket overload follows the same path: get the context's socket factory,
 * create the socket, then pass it through enableSecureProtocols. That method rewrites the socket's
 * enabled protocols and cipher suites in place.
 */
package network;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/**
 * A socket factory that enables all supported TLS protocols except TLSv1 and TLSv1.1, and the platform's default cipher suites,
 * except TLS_FALLBACK_SCSV, on the sockets it creates
 */
public class TlsSocketFactory extends SSLSocketFactory {
    private SSLContext sslContext;


    public TlsSocketFactory() throws KeyManagementException, NoSuchAlgorithmException {
        initContext(null, null, null);
    }


    /**
     * Layers TLS over an already connected socket; with autoClose, closing the returned socket
     * also closes the underlying one.
     */
    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        SSLSocketFactory socketFactory = sslContext.getSocketFactory();
        Socket sock = socketFactory.createSocket(socket, host, port, autoClose);
        return enableSecureProtocols(sock);
    }


    public TlsSocketFactory(KeyManager[] km, TrustManager[] tm, SecureRandom random) throws KeyManagementException, NoSuchAlgorithmException {
        initContext(km, tm, random);
    }


    @Override
    public Socket createSocket(InetAddress host, int port, InetAddress localHost, int localPort) throws IOException {
        SSLSocketFactory socketFactory = sslContext.getSocketFactory();
        Socket sock = socketFactory.createSocket(host, port, localHost, localPort);
        return enableSecureProtocols(sock);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        SSLSocketFactory socketFactory = sslContext.getSocketFactory();
        Socket sock = socketFactory.createSocket(host, port, localHost, localPort);
        return enableSecureProtocols(sock);
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        SSLSocketFactory socketFactory = sslContext.getSocketFactory();
        Socket sock = socketFactory.createSocket(host, port);
        return enableSecureProtocols(sock);
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        SSLSocketFactory socketFactory = sslContext.getSocketFactory();
        Socket sock = socketFactory.createSocket(host, port);
        return enableSecureProtocols(sock);
    }

    /**
     * These report the context's full lists and do not show the filtering applied to created
     * sockets.
     */
    @Override
    public String[] getDefaultCipherSuites() {
        return this.sslContext.getSocketFactory().getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return this.sslContext.getSocketFactory().getSupportedCipherSuites();
    }

    /**
     * A socket that is not an SSLSocket is returned unchanged. Protocols are picked from the
     * supported list, so a supported but disabled version such as TLSv1.3 can become enabled.
     * Cipher suites are filtered from the enabled list only, so nothing disabled by default is
     * turned on.
     */
    private Socket enableSecureProtocols(Socket socket) {
        if (socket instanceof SSLSocket) {
            SSLSocket sslSocket = (SSLSocket)socket;
            // Enables every supported protocol whose name starts with "TLS", except TLSv1 and
            // TLSv1.1. From {"SSLv3", "TLSv1", "TLSv1.2"} it keeps TLSv1.2.
            sslSocket.setEnabledProtocols(Arrays.stream(sslSocket.getSupportedProtocols()).filter(TlsSocketFactory::isTlsProtocol).toArray(TlsSocketFactory::createCipherArray));
            sslSocket.setEnabledCipherSuites(Arrays.stream(sslSocket.getEnabledCipherSuites()).filter(TlsSocketFactory::isNotScsv).toArray(TlsSocketFactory::createCipherArray));
        }

        return socket;
    }

    /**
     * Passing null for any argument makes SSLContext.init use the installed providers' default for
     * it.
     */
    private void initContext(KeyManager[] km, TrustManager[] tm, SecureRandom random) throws KeyManagementException, NoSuchAlgorithmException {
        this.sslContext = SSLContext.getInstance("TLS");
        this.sslContext.init(km, tm, random);
    }

    /**
     * "TLSv1.2" and "TLSv1.3" pass, while "SSLv3", "TLSv1" and "TLSv1.1" fail.
     */
    private static boolean isTlsProtocol(String protocol) {
        return protocol.startsWith("TLS") && !protocol.equals("TLSv1") && !protocol.equals("TLSv1.1");
    }

    private static boolean isNotScsv(String cipherSuite) {
        return !cipherSuite.equals("TLS_FALLBACK_SCSV");
    }

    /**
     * Serves as the array generator for both the protocol stream and the cipher suite stream.
     */
    private static String[] createCipherArray(int size) {
        return new String[size];
    }

}
