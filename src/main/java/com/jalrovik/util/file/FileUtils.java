/*
 * Static helpers that read a file into bytes, write bytes to a file, recreate an empty file,
 * delete files and directory trees, and copy streams into files. Other helpers build a Uri for a
 * file and compare a file's MD5 with an expected value. Most failures are logged or printed and
 * become null, false or a silent return instead of an exception.
 */
package com.jalrovik.util.file;

import android.content.Context;
import android.log.L;
import android.net.Uri;
import android.os.Build;
import android.utils.DpUtils;
import android.utils.StreamUtil;

import androidx.core.content.FileProvider;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.logging.Logger;

import com.valvirex.android.utils.StringUtils;

public class FileUtils {
    private static final String TAG = "FileUtils";

    private static final Logger LOGGER = Logger.getLogger(FileUtils.class.getName());

    public static final String DATA_PATH = "/data/data/";
    public static final String DATABASES = "/databases/";

    /**
     * Reads the file in 1024-byte chunks into a growing buffer and returns null if the file is
     * missing or a read fails. Example: a 2500-byte file takes reads of 1024, 1024 and 452 bytes
     * before read returns -1.
     */
    public static byte[] File2byte(String filePath) {

        byte[] buffer = null;
        try {
            File file = new File(filePath);
            FileInputStream fis = new FileInputStream(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            int n;
            while ((n = fis.read(b)) != -1) {
                bos.write(b, 0, n);
            }
            fis.close();
            bos.close();
            // ByteArrayOutputStream.close has no effect, so toByteArray still returns all the
            // collected bytes.
            buffer = bos.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return buffer;
    }

    /**
     * Creates the directory chain first, then writes buffer to filePath plus separator plus
     * fileName, overwriting any existing file.
     */
    public static void byte2File(byte[] buffer, String filePath, String fileName) {

        BufferedOutputStream bos = null;
        FileOutputStream fos = null;
        try {
            File dir = new File(filePath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(filePath + File.separator + fileName);
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bos.write(buffer);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Closing bos has already closed fos, and a second close on a FileOutputStream does
            // nothing.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }


    /**
     * Returns true only when a new empty file was created. It returns false for an empty path, a
     * directory path, or an IOException.
     */
    public static boolean createFileWithDeleteExists(String filePath) {
        if (StringUtils.isEmpty(filePath)) return false;
        File file = new File(filePath);
        if (file.isDirectory()) {
            L.e(TAG, "path is dir!!!!");
            return false;
        }
        // If the delete fails, createNewFile below finds the file still present and returns false.
        if (file.exists()) {
            file.delete();
        }
        // A bare name such as "a.txt" has no parent, so no directory is created and the file lands
        // in the working directory.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Recurses depth first and makes each entry executable, readable and writable for all users
     * before deleting it.
     */
    public static void deleteDbFile(File file) {
        if (file.exists()) {
            if (file.isFile()) {
                file.setExecutable(true, false);
                file.setReadable(true, false);
                file.setWritable(true, false);
                file.delete();
            } else if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteDbFile(files[i]);
                }
            }
            // For a directory, this second delete removes it now that its children are gone. For a
            // file it runs after the file is already deleted.
            file.setExecutable(true, false);
            file.setReadable(true, false);
            file.setWritable(true, false);
            file.delete();
            L.i("deleteFile", file.getName() + "成功删除！！");
        } else {
            L.i("deleteFile", file.getName() + "不存在！！！");
        }
    }

    /**
     * null returns true and a missing path returns false. A file returns delete's own result, and
     * a directory returns true after deleteFolder has run.
     */
    public static boolean deleteFile(File dir) {
        if (dir == null) return true;
        if (!dir.exists()) return false;
        if (dir.isFile()) {
            return dir.delete();
        } else {
            deleteFolder(dir);
            return true;
        }
    }

    public static boolean deleteFile(String path) {
        if (StringUtils.isEmpty(path)) return false;
        File deleteFolder = new File(path);
        return deleteFile(deleteFolder);
    }

    public static void deleteFolder(String path) {
        if (StringUtils.isEmpty(path)) return;
        File deleteFolder = new File(path);
        deleteFolder(deleteFolder);
    }

    /**
     * Recursively deletes every regular file under the tree but never removes a directory.
     * Example: with a/b/c.txt and a/d.txt, both files go while a and a/b remain.
     */
    public static void deleteFolder(File deleteFolder) {
        if (deleteFolder.exists() == false) {
            return;
        }
        if (deleteFolder.isFile()) {
            // A plain file passed in is deleted through deleteFile.
            deleteFile(deleteFolder);
        } else {
            File[] allContents = deleteFolder.listFiles();
            for (File file : allContents) {
                if (file.isFile()) {
                    deleteFile(file);
                } else {
                    deleteFolder(file);
                }
            }
        }

    }

    public static boolean copyFile(FileInputStream fin, FileOutputStream fos) {
        return StreamUtil.copyFileStream(fin, fos);
    }

    /**
     * A missing source or an unopenable target throws FileNotFoundException, which is logged and
     * turned into false.
     */
    public static boolean copyFile(File fileSource, File fileTarget) {
        FileInputStream fin = null;
        FileOutputStream fos = null;
        try {
            fin = new FileInputStream(fileSource);
            fos = new FileOutputStream(fileTarget);
            return StreamUtil.copyFileStream(fin, fos);
        } catch (FileNotFoundException e) {
            LOGGER.severe(e.getMessage());

        } finally {
            // The finally block runs after the return value is computed, so both streams are
            // closed on success and on failure alike.
            StreamUtil.closeQuietly(fin, fos);
        }
        return false;
    }

    /**
     * Unlike the stream-to-stream overload, this one closes the caller's fin in its finally block.
     */
    public static boolean copyFile(FileInputStream fin, File fileTarget) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(fileTarget);
            return StreamUtil.copyFileStream(fin, fos);
        } catch (FileNotFoundException e) {
            LOGGER.severe(e.getMessage());

        } finally {
            StreamUtil.closeQuietly(fin, fos);
        }
        return false;
    }

    /**
     * 获取文件uri
     *
     * @param file    文件
     */
    public static Uri getFileUri(Context context, File file) {
        // Returns null for a null or nonexistent file.
        if (file == null || !file.exists()) {
            return null;
        }
        Uri apkUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            apkUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } else {
            apkUri = Uri.fromFile(file);
        }
        return apkUri;
    }

    /**
     * String.equals is case-sensitive, so md5 must use the same letter case that
     * DpUtils.getFileMd5 produces. A null md5 always yields false.
     */
    public static boolean isValidateFile(String md5, String filePath) {
        L.i(TAG, "md5=" + md5);
        File file = new File(filePath);
        String fileMd5 = DpUtils.getFileMd5(file);
        L.i(TAG, "fileMd5:" + fileMd5);

        return md5 != null && md5.equals(fileMd5);
    }
}
