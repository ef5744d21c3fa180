package com.example.kingnew.network.http;

import java.io.IOException;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.List;

/**
 * Server address and trusted certificates. The address comes from the "kingnew.server" setting
 * (scheme, host and port, no trailing slash), which the start command and the tests set.
 */
public class NetConfig {

    public static final List<Certificate> certificates = new ArrayList<>();

    public static String getServerUrl() {
        return System.getProperty("kingnew.server", "https://app.example");
    }

    /**
     * Reads one X.509 certificate from the stream and closes it.
     */
    public static void addCertificate(InputStream in) {
        try {
            certificates.add(CertificateFactory.getInstance("X.509").generateCertificate(in));
        } catch (CertificateException e) {
            e.printStackTrace();
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
