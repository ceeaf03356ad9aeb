/*
 * Packs a directory tree into a zip file and unpacks a zip into a directory, using java.util.zip
 * streams. zipFolder walks the tree recursively through addFolder, which writes one entry for each
 * directory (its name ending in '/') and one for each file, so empty folders survive the round
 * trip. unzip reads entries in order and recreates them under the target. Both share copy, which
 * moves bytes in 8 KB chunks and leaves closing the streams to the caller.
 */
package cn.com.ixvolio.cmsdk.base.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipUtils {

    /**
     * Packs everything under srcDir into zipPath; entry names are relative to srcDir.
     */
    public static void zipFolder(String srcDir, String zipPath) throws IOException {
        File src = new File(srcDir);
        // isDirectory is false both for a missing path and for a plain file, so either fails
        // before any output file is created.
        if (!src.isDirectory()) {
            throw new IOException("目录不存在: " + srcDir);
        }
        File zipFile = new File(zipPath);
        File parent = zipFile.getParentFile();
        // FileOutputStream cannot create missing folders, hence mkdirs; parent is null when
        // zipPath has no folder part, such as "out.zip".
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("无法创建目录: " + parent);
        }
        // Closing the stream here writes the zip's central directory, without which the archive
        // cannot be read.
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipFile))) {
            // The empty prefix makes names relative to srcDir, so srcDir/a/b.txt is stored as
            // "a/b.txt".
            addFolder(zos, src, "");
        }
    }

    private static void addFolder(ZipOutputStream zos, File dir, String prefix) throws IOException {
        File[] files = dir.listFiles();
        // listFiles returns null on an I/O error, and such a folder is skipped without error,
        // leaving its contents out of the archive.
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = prefix + file.getName();
            if (file.isDirectory()) {
                // The directory entry has no data, so it is closed at once before recursing with
                // name + "/" as the new prefix.
                zos.putNextEntry(new ZipEntry(name + "/"));
                zos.closeEntry();
                addFolder(zos, file, name + "/");
            } else {
                zos.putNextEntry(new ZipEntry(name));
                try (InputStream in = new FileInputStream(file)) {
                    copy(in, zos);
                }
                // copy leaves zos open; closeEntry ends this entry so the next putNextEntry can
                // start.
                zos.closeEntry();
            }
        }
    }

    /**
     * Unpacks zipPath into destDir, creating folders as needed.
     */
    public static void unzip(String zipPath, String destDir) throws IOException {
        File dest = new File(destDir);
        try (ZipInputStream zis = new ZipInputStream(new FileInputStream(zipPath))) {
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                File file = new File(dest, entry.getName());
                if (entry.isDirectory()) {
                    // mkdirs returns false when the folder already exists, so the isDirectory test
                    // first keeps an existing folder from counting as a failure.
                    if (!file.isDirectory() && !file.mkdirs()) {
                        throw new IOException("无法创建目录: " + file);
                    }
                } else {
                    File parent = file.getParentFile();
                    // The parent is created here too, because a file entry may come before its
                    // folder entry or have none in the archive.
                    if (!parent.isDirectory() && !parent.mkdirs()) {
                        throw new IOException("无法创建目录: " + parent);
                    }
                    try (OutputStream out = new FileOutputStream(file)) {
                        // The zip stream reads -1 at the end of the current entry, so copy writes
                        // only this entry; out is closed but zis stays open for the next one.
                        copy(zis, out);
                    }
                }
                zis.closeEntry();
            }
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            // read may fill only part of the buffer, so only len bytes are written each time.
            out.write(buffer, 0, len);
        }
    }
}
