/*
 * Thin wrappers over java.io.File and file streams that check, create, delete, read and overwrite
 * files by path. Failures are logged or shown through the return value instead of being thrown.
 */
package com.pelnetro.quanzhouparking.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件和目录操作
 */
public class FileUtil {

    public static boolean isExist(String path) {
        return new File(path).exists();
    }

    // 删除目录（或文件）及其下所有文件
    public static void deleteFile(String path, boolean keepRoot) {
        File file = new File(path);
        // listFiles returns null for a plain file or a missing path, so the recursion stops there
        // and only the delete below runs; keepRoot true empties a directory but keeps the
        // directory itself.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child.getPath(), false);
            }
        }
        if (!keepRoot) {
            file.delete();
        }
    }

    public static void createFolder(String path, int mode) {
        new File(path).mkdirs();
    }

    public static void createFile(String path, int mode) {
        try {
            new File(path).createNewFile();
        } catch (IOException e) {
            LogUtils.e(e.toString());
        }
    }

    public static byte[] getFileData(String path) {
        File file = new File(path);
        try (FileInputStream in = new FileInputStream(file)) {
            // The buffer is sized from the file length. An empty file makes read return -1 and
            // yields an empty array, while a missing or unreadable file yields null through the
            // IOException branch.
            byte[] data = new byte[(int) file.length()];
            int read = in.read(data);
            return read < 0 ? new byte[0] : data;
        } catch (IOException e) {
            return null;
        }
    }

    public static void rewriteData(String path, byte[] data) {
        // Append false truncates any existing content, so the file ends up holding exactly data.
        try (FileOutputStream out = new FileOutputStream(path, false)) {
            out.write(data);
        } catch (IOException e) {
            LogUtils.e(e.toString());
        }
    }
}
