/*
 * An X509TrustManager that checks server chains with the default trust-manager algorithm,
 * initialised from the given KeyStore. It runs no checks on client chains.
 */
package com.prirator.alwaysshow.server.base;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class CertificateTrustManager implements X509TrustManager {

    private X509TrustManager delegate;
    public CertificateTrustManager(KeyStore keystore) throws KeyStoreException, NoSuchAlgorithmException {
        TrustManagerFactory trustFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore, which SslHelper passes when loading fails, makes the factory fall back
        // to the platform's default trust material.
        trustFactory.init(keystore);

        TrustManager[] trustManagers = trustFactory.getTrustManagers();

        // The first X509TrustManager the factory returns becomes the delegate, and any later ones
        // are ignored.
        for (int i = 0; i < trustManagers.length; i++) {
            if (trustManagers[i] instanceof X509TrustManager) {
                delegate = (X509TrustManager) trustManagers[i];
                break;
            }
        }
    }



    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) {
        //client certificates are not checked
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        delegate.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // Always returns an empty array, whatever the KeyStore holds.
        return new X509Certificate[0];
    }
}
