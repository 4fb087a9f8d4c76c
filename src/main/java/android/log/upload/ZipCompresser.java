package android.log.upload;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Writes a zip archive: the constructor creates (or truncates) the zip file, each push adds one
 * file as an entry under its own name, and finish completes and closes the archive.
 */
public class ZipCompresser {
    private final ZipOutputStream zipOut;

    public ZipCompresser(File zipFile) throws IOException {
        zipOut = new ZipOutputStream(new FileOutputStream(zipFile));
    }

    public void push(File file) throws IOException {
        zipOut.putNextEntry(new ZipEntry(file.getName()));
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                zipOut.write(buffer, 0, len);
            }
        }
        zipOut.closeEntry();
    }

    public void finish() throws IOException {
        zipOut.close();
    }
}
