/*
 * Wraps java.io file operations so callers get null or false instead of exceptions; IOExceptions
 * are printed and swallowed. Writers create missing parent directories through createDir, and both
 * directory-deletion entry points as well as overwriting rename share one recursive delete helper.
 */
package cn.com.ixvolio.securitycore.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

/**
 * 文件操作，失败时返回 null 或 false，不抛出受检异常
 */
public class FileUtil {

    /** 创建目录（含父目录），已存在时直接返回 */
    public static File createDir(String path) {
        File dir = new File(path);
        // isDirectory is checked first because mkdirs returns false when the directory already
        // exists; if a regular file sits at path, both fail and null is returned.
        if (dir.isDirectory() || dir.mkdirs()) {
            return dir;
        }
        return null;
    }

    /** 在 dir 下创建文件，已存在时直接返回 */
    public static File createFile(String dir, String name) {
        if (createDir(dir) == null) {
            return null;
        }
        File file = new File(dir, name);
        try {
            // A directory with this name makes both checks fail, so null is returned rather than
            // the directory.
            if (file.isFile() || file.createNewFile()) {
                return file;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /** 读取文件内容，文件不存在或读取失败时返回 null */
    public static byte[] readBinary(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        try {
            // Reads the whole file into memory in one call.
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** 写入（覆盖）文件，必要时创建父目录 */
    public static boolean writeBinary(String path, byte[] data) {
        if (data == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        // A bare file name has a null parent and is written relative to the working directory.
        if (parent != null && createDir(parent.getAbsolutePath()) == null) {
            return false;
        }
        // FileOutputStream truncates an existing file, so no old content longer than data
        // survives; try-with-resources closes the stream on success and failure.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** 写入文本，使用默认字符集（读取方用 new String(bytes)） */
    public static boolean writeFile(String path, String text) {
        if (text == null) {
            return false;
        }
        return writeBinary(path, text.getBytes());
    }

    public static boolean deleteFile(String path) {
        File file = new File(path);
        // Returns false for directories and missing paths; directories go through deleteDir.
        return file.isFile() && file.delete();
    }

    /** 删除目录及其中全部内容 */
    public static boolean deleteFolder(String path) {
        return deleteDir(path);
    }

    /** 删除目录及其中全部内容 */
    public static boolean deleteDir(String path) {
        File dir = new File(path);
        // A plain file is also accepted here, since delete removes it directly.
        return dir.exists() && delete(dir);
    }

    /**
     * 重命名文件或目录。目标已存在时，overwrite 为 true 则先删除目标，否则返回 false
     */
    public static boolean rename(String from, String to, boolean overwrite) {
        File src = new File(from);
        File dest = new File(to);
        if (!src.exists()) {
            return false;
        }
        if (dest.exists()) {
            // The target is removed, recursively if it is a directory, before renameTo runs, so if
            // renameTo then fails the target stays gone.
            if (!overwrite || !delete(dest)) {
                return false;
            }
        }
        return src.renameTo(dest);
    }

    private static boolean delete(File file) {
        // listFiles returns null for a plain file, so files skip the loop; child results are
        // ignored and only the final delete reports, which fails if any child remained.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
