/*
 * Builds TLS socket factories and a hostname verifier for HTTPS from one process-wide instance.
 * init2 must run first. It stores the application context, loads bundled certificates from assets
 * into an in-memory KeyStore that backs sslContext, and adds one certificate to the whitelist.
 * getSocketFactory returns a factory from that context, or null before init2. The two create
 * methods each build a new TLS context whose trust checks go to the platform default trust
 * manager; the Plus variant tries the whitelist first. Failures are logged through L.i and show up
 * as null returns.
 */
package com.jalrovik.manager;

import android.content.Context;
import android.log.L;

import com.jalrovik.common.utils.AssetUtils;

import java.io.ByteArrayInputStream;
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
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SslTrustManager {
    private static final String TAG = "XY509TrustManager";

    private Context context;
    /**
     * Built when the instance is constructed, from the platform's default trust store. It stays
     * null if that lookup throws GeneralSecurityException.
     */
    private X509TrustManager defaultTrustManager = createDefaultTrustManager();
    /**
     * Issuer certificates that the Plus factory consults; only init2 fills this list, from the
     * cfca-chain.pub asset.
     */
    private List<X509Certificate> whitelist = new ArrayList<>();
    /**
     * Assigned only inside init2; getSocketFactory returns null while this is null.
     */
    private SSLContext sslContext;
    private boolean checkWhitelist;
    private boolean trustAll; // default: false

    private SslTrustManager() {
    }

    public static SslTrustManager getInstance() {
        return TrustManagerHolder.get();
    }

    private static class TrustManagerHolder {
        private static final SslTrustManager INSTANCE = new SslTrustManager();
        static SslTrustManager get() {
            return INSTANCE;
        }
    }

    /**
     * Parses one X.509 certificate from the named asset; on any failure, such as a missing asset
     * or bad data, it logs and returns null.
     */
    private Certificate loadCertificate(String path) {
        try {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            InputStream is = null;
            ByteArrayInputStream byteArrayInputStream = null;
            Certificate certificate = null;
            // This asset is read as text through AssetUtils.readAsset and turned back into bytes
            // with the platform default charset before parsing; every other path is parsed
            // straight from the asset stream.
            if ("cfca-chain.pub".equals(path)) {
                byteArrayInputStream = new ByteArrayInputStream(AssetUtils.readAsset(context, "cfca-chain.pub").getBytes());
                certificate = factory.generateCertificate(byteArrayInputStream);
            } else {
                is = context.getAssets().open(path);
                certificate = factory.generateCertificate(is);
            }
            if (is != null) {
                is.close();
            }
            if (byteArrayInputStream != null) {
                byteArrayInputStream.close();
            }

            return certificate;
        } catch (Exception e) {
            L.i(TAG, "loadCertificate : " + path + ", failed : " + e.getMessage());
        }

        return null;
    }

    private X509TrustManager createDefaultTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);

            TrustManager[] trustManagers = factory.getTrustManagers();
            // Callers rely on exactly one X509TrustManager. Any other shape throws
            // IllegalStateException, which the GeneralSecurityException catch does not handle, so
            // it escapes construction.
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
            }
            return (X509TrustManager) trustManagers[0];
        } catch (GeneralSecurityException e) {
            L.i(TAG, e.getMessage());
        }
        return null;
    }

    public SSLSocketFactory getSocketFactory() {
        return sslContext != null ? sslContext.getSocketFactory() : null;
    }

    public SSLSocketFactory createTrustAllSocketFactory() {
        SSLSocketFactory ssf = null;
        try {
            // Each call builds a new TLS context whose trust manager forwards all three methods to
            // defaultTrustManager, so it accepts exactly what the platform trust store accepts.
            // The result is null if setting up the context throws.
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
                    defaultTrustManager.checkClientTrusted(x509Certificates, s);
                }

                @Override
                public void checkServerTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
                    defaultTrustManager.checkServerTrusted(x509Certificates, s);
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return defaultTrustManager.getAcceptedIssuers();
                }
            }}, new SecureRandom());
            ssf = sslContext.getSocketFactory();
        } catch (Exception ignore) {

        }
        return ssf;
    }

    public HostnameVerifier createHostnameVerifier() {
        return new HostnameVerifier() {
            @Override
            public boolean verify(String s, SSLSession sslSession) {
                // Looks up the default verifier on every call, so a later
                // HttpsURLConnection.setDefaultHostnameVerifier change is picked up.
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
            }
        };
    }

    public SSLSocketFactory createTrustPlusSocketFactory() {
        SSLSocketFactory ssf = null;
        try {
            // Client checks and accepted issuers go to defaultTrustManager unchanged; only server
            // checks look at the whitelist first.
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
                    defaultTrustManager.checkClientTrusted(x509Certificates, s);
                }

                @Override
                public void checkServerTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
                    // Check if the cert is issued by white-listed issuer
                    Iterator<X509Certificate> iter = whitelist.iterator();
                    // For each whitelisted certificate, it scans the presented chain. The first
                    // certificate whose issuer DN equals the whitelisted subject DN, is within its
                    // validity dates, and verifies against the whitelisted public key ends the
                    // check successfully. With an empty whitelist the loop is skipped.
                    while (iter.hasNext()) {
                        X509Certificate x509Certificate = iter.next();
                        for (X509Certificate cert : x509Certificates) {
                            try {
                                if (cert.getIssuerDN().equals(x509Certificate.getSubjectDN())) {
                                    cert.checkValidity();
                                    cert.verify(x509Certificate.getPublicKey());

                                    return;
                                }
                            } catch (Exception e) {
                                // A validity or signature failure is only logged, and the scan
                                // moves on to the next chain certificate.
                                L.i(TAG, "checkServerTrusted failed : " + e.getMessage());
                            }
                        }
                    }
                    // Reached when no whitelist entry matched; the default trust manager's
                    // verdict, including any CertificateException, then stands.
                    defaultTrustManager.checkServerTrusted(x509Certificates, s);
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return defaultTrustManager.getAcceptedIssuers();
                }
            }}, new SecureRandom());
            ssf = sslContext.getSocketFactory();
        } catch (Exception e) {
            L.i(TAG, "getTrustPlusFactory failed : " + e.getMessage());
        }

        return ssf;
    }

    /**
     * Runs only once. context is set before the try, so later calls return at once even if the
     * first attempt failed partway.
     */
    public void init2(Context context) {
        if (this.context != null) {
            return;
        }
        this.context = context.getApplicationContext();

        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");

            String storeType = KeyStore.getDefaultType();
            L.i(TAG, "storeType : " + storeType);

            KeyStore ks = KeyStore.getInstance(storeType);
            // Loading with null creates an empty store, which then holds only the bundled
            // certificates that parsed.
            ks.load(null);

            Certificate certificate = loadCertificate("jalrovik.pem");
            if (certificate != null) {
                ks.setCertificateEntry("jalrovik", certificate);
            }

            certificate = loadCertificate("third.crt");
            if (certificate != null) {
                ks.setCertificateEntry("third", certificate);
            }

            // This certificate goes to the whitelist, not the KeyStore, so sslContext does not
            // trust it; only the Plus factory consults it.
            certificate = loadCertificate("cfca-chain.pub");
            if (certificate != null) {
                X509Certificate cert = (X509Certificate) certificate;
                L.i(TAG, "whiteList, subject : " + cert.getSubjectDN().getName() + ", issuer : " +
                        cert.getIssuerDN().getName() + ", start : " + cert.getNotBefore() +
                        ", end : " + cert.getNotAfter() + ", serialNo : " + cert.getSerialNumber());

                whitelist.add(cert);
            }

            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // The KeyStore replaces the platform trust store here, so sockets from
            // getSocketFactory trust only the certificates stored above.
            factory.init(ks);
            TrustManager[] trustManagers = factory.getTrustManagers();
            sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagers, null);
        } catch (Exception e) {
            L.i(TAG, "init failure : " + e.getMessage());
        }
    }

    public boolean isCheckWhitelist() {
        return checkWhitelist;
    }

    public boolean isTrustAll() {
        return trustAll;
    }

    public void setCheckWhitelist(boolean checkWhitelist) {
        this.checkWhitelist = checkWhitelist;
    }

    public void setTrustAll(boolean trustAll) {
        this.trustAll = trustAll;
    }
}
