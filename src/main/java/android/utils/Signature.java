package android.utils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.util.Locale;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Signs API requests. The key comes from the app's own package file: init reads the certificate
 * the package is signed with, and sign digests the request with it.
 */
public class Signature {
    private static volatile String signKey = "";

    /**
     * The key is the SHA-256 of the signing certificate, as lowercase hex. A package that cannot be
     * read or carries no JAR signature leaves the key empty.
     */
    public static void init(String packagePath) {
        try (JarFile jar = new JarFile(packagePath)) {
            JarEntry entry = jar.getJarEntry("AndroidManifest.xml");
            if (entry == null) {
                return;
            }
            // An entry's certificates are known only after it has been read to the end.
            try (InputStream in = jar.getInputStream(entry)) {
                byte[] buffer = new byte[8192];
                while (in.read(buffer) != -1) {
                    // read through
                }
            }
            Certificate[] certificates = entry.getCertificates();
            if (certificates != null && certificates.length > 0) {
                signKey = hex(sha256().digest(certificates[0].getEncoded()));
            }
        } catch (IOException | SecurityException | CertificateEncodingException e) {
            signKey = "";
        }
    }

    /**
     * SHA-256 over the uri bytes, the key and the body bytes, in that order.
     */
    public static byte[] sign(byte[] uri, byte[] body) {
        MessageDigest md = sha256();
        md.update(uri);
        md.update(signKey.getBytes(StandardCharsets.UTF_8));
        md.update(body);
        return md.digest();
    }

    private static MessageDigest sha256() {
        try {
            return MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format(Locale.US, "%02x", b));
        }
        return sb.toString();
    }
}
