/*
 * Stands for the app's cloud server: its TLS side. The server's key and a self-signed certificate
 * for localhost and 127.0.0.1 are made once a run by the JDK's keytool into a temporary PKCS12
 * store, which is read and deleted at once; only the certificate stays, as a PEM file for a
 * client to trust (deleted when the run ends). No key material is kept or shipped.
 */
package server;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.Base64;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Tls {

    private static final String ALIAS = "server";

    private final SSLContext context;
    private final X509Certificate certificate;
    private final Path pemFile;

    private Tls() throws IOException, GeneralSecurityException, InterruptedException {
        Path dir = Files.createTempDirectory("cloud-server");
        dir.toFile().deleteOnExit();
        Path store = dir.resolve("server.p12");
        byte[] random = new byte[18];
        new SecureRandom().nextBytes(random);
        char[] password = Base64.getEncoder().encodeToString(random).toCharArray();
        ProcessBuilder keytool = new ProcessBuilder(
                Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-alias", ALIAS, "-keyalg", "EC", "-groupname", "secp256r1",
                "-dname", "CN=localhost", "-ext", "SAN=dns:localhost,ip:127.0.0.1", "-validity", "30",
                "-storetype", "PKCS12", "-keystore", store.toString(), "-storepass:env", "STOREPASS")
                .redirectErrorStream(true);
        keytool.environment().put("STOREPASS", new String(password));
        Process process = keytool.start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (process.waitFor() != 0) {
            throw new IOException("keytool failed: " + output);
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(store)) {
            keyStore.load(in, password);
        } finally {
            Files.delete(store);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        certificate = (X509Certificate) keyStore.getCertificate(ALIAS);

        pemFile = dir.resolve("server.pem");
        String pem = "-----BEGIN CERTIFICATE-----\n"
                + Base64.getMimeEncoder(64, "\n".getBytes(StandardCharsets.US_ASCII)).encodeToString(certificate.getEncoded())
                + "\n-----END CERTIFICATE-----\n";
        Files.write(pemFile, pem.getBytes(StandardCharsets.US_ASCII));
        pemFile.toFile().deleteOnExit();
    }

    private static class Holder {
        private static final Tls INSTANCE = create();

        private static Tls create() {
            try {
                return new Tls();
            } catch (IOException | GeneralSecurityException | InterruptedException e) {
                throw new IllegalStateException("no TLS key for the server", e);
            }
        }
    }

    /** The server side's context: its key and certificate. */
    public static SSLContext context() {
        return Holder.INSTANCE.context;
    }

    /** The certificate the server shows; a client trusts it to reach the server. */
    public static X509Certificate certificate() {
        return Holder.INSTANCE.certificate;
    }

    /** The certificate as a PEM file, for a user to trust. */
    public static Path pemFile() {
        return Holder.INSTANCE.pemFile;
    }
}
