/*
 * Builds the TLS pieces an HTTP client needs: a trust manager from the certificates in NetConfig,
 * a TLS socket factory wrapping that trust manager, and the platform's default hostname verifier.
 * getSslSocketFactory calls getTrustManager on every call, so each factory gets a freshly built
 * key store. Both builders turn any setup failure into an IllegalStateException.
 */
package com.example.kingnew.network.https;

import com.example.kingnew.network.http.NetConfig;

import java.security.KeyStore;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * TLS settings for OkHttp: the certificates installed through NetConfig are trusted; with none,
 * the system's trusted certificates are used.
 */
public class HttpsUtils {

    public static X509TrustManager getTrustManager() {
        try {
            KeyStore keyStore = null;
            if (!NetConfig.certificates.isEmpty()) {
                // An in-memory key store is built only when certificates exist; otherwise keyStore
                // stays null, and init(null) falls back to the platform's default trust store.
                keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                // load(null, null) initialises an empty store, which setCertificateEntry needs
                // first.
                keyStore.load(null, null);
                for (int i = 0; i < NetConfig.certificates.size(); i++) {
                    // Aliases come from the index, so three certificates become cert0, cert1 and
                    // cert2 without overwriting each other.
                    keyStore.setCertificateEntry("cert" + i, NetConfig.certificates.get(i));
                }
            }
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init(keyStore);
            // Only the first trust manager the factory returns is used, cast to X509TrustManager.
            return (X509TrustManager) factory.getTrustManagers()[0];
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static SSLSocketFactory getSslSocketFactory() {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{getTrustManager()}, null);
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static HostnameVerifier getHostnameVerifier() {
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }
}
