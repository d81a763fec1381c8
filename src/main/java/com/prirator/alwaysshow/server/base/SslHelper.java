/*
 * Builds a TLS socket factory whose server checks use a KeyStore holding one X.509 certificate
 * read from an app asset. RequestQueue supplies the asset name, and the factory's trust manager is
 * a CertificateTrustManager over that store.
 */
package com.prirator.alwaysshow.server.base;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

class SslHelper {
    public static SSLSocketFactory createSslSocketFactory(Context context, String certAsset) throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException {
        return createSocketFactory(loadCertificateStore(context, certAsset));
    }

    private static SSLSocketFactory createSocketFactory(KeyStore ks) throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException {
        SSLContext sslContext = SSLContext.getInstance("TLS");
        // No key managers are given, so the client presents no certificate. SecureRandom seeds the
        // context.
        sslContext.init(null, new TrustManager[]{new CertificateTrustManager(ks)}, new SecureRandom());
        return sslContext.getSocketFactory();
    }

    private static KeyStore loadCertificateStore(Context context, String certAsset) {
        AssetManager am = context.getAssets();
        KeyStore caKs = null;
        try {
            //get server cert from assets
            InputStream caInput = am.open(certAsset);
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            Certificate certificate = cf.generateCertificate(caInput);

            //get keystore and add cert
            caKs = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null arguments creates an empty store, ready for the certificate.
            caKs.load(null, null);
            caKs.setCertificateEntry("trust", certificate);
            // The same certificate is stored under two aliases.
            caKs.setCertificateEntry("ca", certificate);

            caInput.close();
        } catch (NoSuchAlgorithmException | CertificateException | KeyStoreException | IOException e) {
            // Failures are only printed. The method then returns null, or the store as far as it
            // got before the failing step.
            e.printStackTrace();
        }
        return caKs;
    }
}
