/*
 * Packs a list of files into one zip archive: the constructor stores the source paths and target
 * path, and zipFiles copies each source in 2048-byte chunks into its own entry, returning true
 * only when every file was written.
 */
package com.norlanex.core.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipArchiver {
    private String[] sourcePaths;
    private String zipPath;


    public ZipArchiver(String[] sourcePaths, String zipPath) {
        this.sourcePaths = sourcePaths;
        this.zipPath = zipPath;
    }


    public boolean zipFiles() {

        BufferedInputStream origin = null;
        ZipOutputStream out = null;
        try {

            FileOutputStream dest = new FileOutputStream(zipPath);
            out = new ZipOutputStream(
                    new BufferedOutputStream(dest));
            byte data[] = new byte[2048];

            for (int i = 0; i < sourcePaths.length; i++) {
                FileInputStream fi = new FileInputStream(sourcePaths[i]);
                origin = new BufferedInputStream(fi, 2048);

                // Entries are named by the text after the last "/", so two sources with the same
                // file name in different folders give duplicate names and putNextEntry throws
                // ZipException, making the method return false.
                ZipEntry entry = new ZipEntry(sourcePaths[i].substring(sourcePaths[i].lastIndexOf("/") + 1));
                out.putNextEntry(entry);
                int count;

                while ((count = origin.read(data, 0, 2048)) != -1) {
                    out.write(data, 0, count);
                }
                origin.close();
            }

            out.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes whatever stream is still open when a step throws; closeQuietly skips null and
            // swallows close errors.
            closeQuietly(origin);
            closeQuietly(out);
        }
        return false;
    }

    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

}
