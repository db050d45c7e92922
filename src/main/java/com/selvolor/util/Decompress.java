/*
 * Extracts every entry of zipFile under the location folder on the calling thread, recreating the
 * entry paths, then calls the listener. unzip blocks until the whole archive is written out, and
 * an IOException stops extraction at the entry where it happened.
 */
package com.selvolor.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Extracts a zip into a folder, then tells the listener.
 */
public class Decompress {
    private final File zipFile;
    private final String location;
    private final OnUnZipFinishedListener listener;

    public Decompress(Context context, File zipFile, String location, OnUnZipFinishedListener listener) {
        this.zipFile = zipFile;
        this.location = location;
        this.listener = listener;
    }

    public void unzip() {
        try (ZipInputStream zin = new ZipInputStream(new FileInputStream(zipFile))) {
            ZipEntry entry;
            // One 8 KiB buffer is reused for every entry.
            byte[] buffer = new byte[8192];
            while ((entry = zin.getNextEntry()) != null) {
                File target = new File(location, entry.getName());
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // An archive may list a file without its directory entries before it, so the
                // file's parent folders are created here.
                target.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(target)) {
                    // Reading zin ends at the end of the current entry; getNextEntry then moves to
                    // the next.
                    copy(zin, out, buffer);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached both after success and after a caught IOException.
        listener.onUnZipFinished();
    }

    /**
     * Shared with DownloadFileAsync. Stops when read returns -1 and closes neither stream.
     */
    static void copy(InputStream in, OutputStream out, byte[] buffer) throws IOException {
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
    }

    public interface OnUnZipFinishedListener {
        void onUnZipFinished();
    }
}
