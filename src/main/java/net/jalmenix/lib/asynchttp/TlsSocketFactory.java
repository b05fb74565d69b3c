/*
 * Subclass of Apache's SSLSocketFactory whose sockets come from its own TLS SSLContext, set up
 * with the platform's default key and trust managers rather than the key store given to the
 * superclass. Layered sockets get the target host written into the underlying socket's address and
 * must pass the configured hostname verifier before they are returned.
 */
package net.jalmenix.lib.asynchttp;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import net.jalmenix.lib.log.LogUtils;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class TlsSocketFactory extends SSLSocketFactory {

    /**
     * Field initializers run after super(truststore) returns, so this context exists by the time
     * the constructor calls init.
     */
    SSLContext sslContext = SSLContext.getInstance("TLS");

    public TlsSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException,
            KeyStoreException, UnrecoverableKeyException {
        super(truststore);

        // 使用系统默认的证书校验
        sslContext.init(null, null, null);
    }

    /**
     * 设置Host
     */
    private void setHostName(Socket socket, String domainName) {
        try {
            // Writes the private hostName field of the socket's remote InetAddress by reflection;
            // any failure is logged and the socket is still wrapped.
            Field f = InetAddress.class.getDeclaredField("hostName");
            f.setAccessible(true);
            f.set(socket.getInetAddress(), domainName);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    @Override
    public Socket createSocket() throws IOException {
        return sslContext.getSocketFactory().createSocket();
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        setHostName(socket, host);
        SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
        // The verifier throws on a host mismatch, so createSocket fails instead of returning the
        // socket.
        getHostnameVerifier().verify(host, sslSocket);
        return sslSocket;
    }

}
