/*
 * Supplies TLS trust material for the SDK's connections. init4 loads certificates from the app
 * assets: two go into a keystore behind the SSLContext returned by getSslSocketFactory. One
 * becomes the white list that the trust-plus manager consults before falling back to the platform
 * default trust manager. The other factories build a fresh TLS context on each call, around either
 * that trust-plus manager or the default one. A single instance is created lazily through a holder
 * class.
 */
package io.jalrovik.rtc.internal.manager;

import android.content.Context;

import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * SslContextManager, Provide X509TrustManager and SSLContext
 */
public class SslContextManager {

    private static final String TAG = "XY509TrustManager";
    /**
     * Both flags are only stored and returned by their setters and getters; nothing in this class
     * branches on them.
     */
    private boolean nativeTrustEnabled;
    private boolean trustPlusEnabled;

    private final Logger logger = Logger.getLogger(TAG);
    /**
     * Filled by init4 with at most one certificate; while empty, the trust-plus server check goes
     * straight to the default trust manager.
     */
    private List<X509Certificate> whiteList = new ArrayList<>();
    /**
     * Built during construction from the platform trust store; null if the factory throws a
     * GeneralSecurityException.
     */
    private X509TrustManager defaultTrustManager = createDefaultTrustManager();
    private SSLContext sslContext;
    private Context appContext;
    /**
     * Trusts the white list first, then the default trust manager. The sockets of
     * createTrustPlusSocketFactory use it, and OkHttp is given it along with them.
     */
    private final X509TrustManager trustPlusTrustManager = new X509TrustManager() {

        @Override
        public void checkClientTrusted(final X509Certificate[] chain, final String authType) throws CertificateException {
            defaultTrustManager.checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(final X509Certificate[] certChain, final String authType) throws CertificateException {
            // Tries every white-list entry against every position of the presented chain and
            // returns at the first anchor that verifies.
            for (X509Certificate trustItem : whiteList) {
                for (int i = 0; i < certChain.length; i++) {
                    X509Certificate item = certChain[i];
                    try {
                        // A match needs this chain certificate's issuer name to equal the
                        // white-list subject name; the certificate must then be within its
                        // validity dates and signed by the white-list key.
                        if (item.getIssuerDN().equals(trustItem.getSubjectDN())) {
                            item.checkValidity();
                            item.verify(trustItem.getPublicKey());
                            // Walks from the leaf up to the matched position: each certificate at
                            // j + 1 must be a CA by basic constraints and must have signed the
                            // still valid certificate at j. For [leaf, intermediate] matched at i
                            // = 1, one pass checks that the intermediate is a CA and that it
                            // signed the leaf.
                            for (int j = 0; j < i; j++) {
                                if (certChain[j + 1].getBasicConstraints() < 0) {
                                    throw new CertificateException("issuer in chain is not a CA");
                                }
                                certChain[j].checkValidity();
                                certChain[j].verify(certChain[j + 1].getPublicKey());
                            }
                            return;
                        }
                    } catch (Exception e) {
                        logger.info("checkServerTrusted failed : " + e.getMessage());
                    }
                }
            }
            // Reached when no white-list anchor verified, including for an empty chain or white
            // list; the default trust manager then accepts or throws.
            defaultTrustManager.checkServerTrusted(certChain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            // Advertises only the default issuers; the white-list certificate is not included.
            return defaultTrustManager.getAcceptedIssuers();
        }
    };

    private SslContextManager() {
    }

    public static SslContextManager getInstance() {
        // The holder class is initialized on first access, and JVM class initialization creates
        // the instance once even under concurrent calls.
        return SingletonHolder.getInstance();
    }


    /**
     * Reads an X.509 certificate from the app assets through appContext, so it works only after
     * init4 has stored it. Any failure, such as a missing asset, is logged and returns null, which
     * init4 treats as nothing to add.
     */
    private Certificate loadCertificate(String certPath) {
        try {
            final CertificateFactory certFact = CertificateFactory.getInstance("X.509");
            final InputStream rootCaIn = appContext.getAssets().open(certPath);
            final Certificate cert = certFact.generateCertificate(rootCaIn);
            rootCaIn.close();
            return cert;
        } catch (final Exception e) {
            logger.info("loadCertificate : " + certPath + ", failed : " + e.getMessage());
            return null;
        }
    }


    /**
     * A null KeyStore selects the platform's default trust store. Exactly one X509TrustManager is
     * expected; anything else throws IllegalStateException, which the GeneralSecurityException
     * catch does not handle.
     */
    private X509TrustManager createDefaultTrustManager() {
        X509TrustManager x509TrustManager = null;
        try {
            final TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            TrustManager trustManagers[] = trustManagerFactory.getTrustManagers();
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:"
                        + Arrays.toString(trustManagers));
            }
            x509TrustManager = (X509TrustManager) trustManagers[0];
        } catch (GeneralSecurityException e) {
            logger.info(e.getMessage());
        }
        return x509TrustManager;
    }

    /**
     * return native SSLSocketFactory instance
     */
    public SSLSocketFactory getSslSocketFactory() {
        // Null until init4 has built the context.
        return (sslContext != null) ? sslContext.getSocketFactory() : null;
    }

    /**
     * return a SSLSocketFactory that checks certificates with the default trust manager
     */
    public SSLSocketFactory createTrustAllSocketFactory() {
        // Each check in the trust manager below delegates to the default trust manager, so sockets
        // from this factory get the platform's usual certificate validation. A new context is
        // built per call, and null is returned if creating or initializing it fails.
        SSLSocketFactory ssf = null;
        try {
            final SSLContext sc = SSLContext.getInstance("TLS");
            // Create a trust manager that validates certificate chains as the default trust manager does
            sc.init(null, new TrustManager[]{new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    defaultTrustManager.checkClientTrusted(chain, authType);
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    defaultTrustManager.checkServerTrusted(chain, authType);
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return defaultTrustManager.getAcceptedIssuers();
                }
            }}, new SecureRandom());
            ssf = sc.getSocketFactory();
        } catch (Exception e) {
        }
        return ssf;
    }

    public HostnameVerifier createDefaultHostnameVerifier() {
        return new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                // Looks up the default verifier on every call, so a default installed later also
                // applies to verifiers created earlier.
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
        };
    }

    /**
     * return SSLSocketFactory instance that trusts the white list, then the default trust manager
     */
    public SSLSocketFactory createTrustPlusSocketFactory() {
        // Builds a new TLS context around the trust-plus manager on each call; logs and returns
        // null if setup fails.
        SSLSocketFactory ssf = null;
        try {
            final SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[]{trustPlusTrustManager}, new SecureRandom());
            ssf = context.getSocketFactory();
        } catch (final Exception e) {
            logger.info("getTrustPlusFactory failed : " + e.getMessage());
        }
        return ssf;
    }

    /**
     * A non-null appContext makes later calls return at once, so only the first call loads
     * anything. appContext is set before the try block, so later calls also return at once after a
     * failed load. The application context is kept, not the caller's context.
     */
    public void init4(final Context context) {
        if (this.appContext != null) {
            return;
        }
        this.appContext = context.getApplicationContext();
        try {
// Create a KeyStore containing our trusted CAs
            final CertificateFactory certFact = CertificateFactory.getInstance("X.509");
            String storeType = KeyStore.getDefaultType();
            logger.info("storeType : " + storeType);

            final KeyStore keyStore = KeyStore.getInstance(storeType);
            // Loading with null creates an empty keystore, so it ends up holding only the asset
            // certificates added below.
            keyStore.load(null);

            Certificate certLocal = loadCertificate("jalrovik.pem");
            if (certLocal != null) {
                keyStore.setCertificateEntry("jalrovik", certLocal);
            }

            Certificate certLocal2 = loadCertificate("third.crt");
            if (certLocal2 != null) {
                keyStore.setCertificateEntry("third", certLocal2);
            }

            // This asset goes only to the white list, not into the keystore; the cast holds
            // because the X.509 factory produces X509Certificate instances.
            X509Certificate certWhiteList = (X509Certificate) loadCertificate("cfca-chain.pem");
            if (certWhiteList != null) {
                logger.info("whiteList" +
                        ", subject : " + certWhiteList.getSubjectDN().getName() +
                        ", issuer : " + certWhiteList.getIssuerDN().getName() +
                        ", start : " + certWhiteList.getNotBefore() +
                        ", end : " + certWhiteList.getNotAfter() +
                        ", serialNo : " + certWhiteList.getSerialNumber()
                );
                whiteList.add(certWhiteList);
            }
// Create a TrustManager that trusts the CAs in our KeyStore
            final TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A factory initialized with this keystore trusts only its entries, so sslContext
            // trusts the asset certificates and not the platform's system CAs; with both assets
            // missing the keystore is empty.
            tmf.init(keyStore);
            final TrustManager[] trustManagers = tmf.getTrustManagers();
            sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagers, null);
        } catch (final Exception e) {
            logger.info("init failure : " + e.getMessage());
        }
    }

    public X509TrustManager getTrustPlusTrustManager() {
        return trustPlusTrustManager;
    }

    public boolean getNativeTrustEnabled() {
        return nativeTrustEnabled;
    }

    public boolean getTrustPlusEnabled() {
        return trustPlusEnabled;
    }

    public void setNativeTrustEnabled(final boolean trust) {
        this.nativeTrustEnabled = trust;
    }

    public void setTrustPlusEnabled(final boolean trustPlus) {
        this.trustPlusEnabled = trustPlus;
    }

    private static class SingletonHolder {
        private static final SslContextManager INSTANCE = new SslContextManager();

        static SslContextManager getInstance() {
            return SingletonHolder.INSTANCE;
        }
    }
}
