/*
 * As an AsyncTask, doInBackground streams urls[0] into a side file and moves it into place.
 * onPostExecute then runs on the main thread and either hands the finished file to the callback or
 * hides the progress dialog and shows the failure toast. Only the first URL given to execute is
 * used.
 */
package com.selvolor.util;

import android.content.Context;
import android.os.AsyncTask;

import com.selvolor.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one URL into localPath off the main thread and hands the file to PostDownload. The
 * file appears at localPath only once it is complete; a failed download hides the progress dialog
 * and shows the generic failure text.
 */
public class DownloadFileAsync extends AsyncTask<String, Void, File> {
    private final String localPath;
    private final Context context;
    private final PostDownload callback;

    public DownloadFileAsync(String localPath, Context context, PostDownload callback) {
        this.localPath = localPath;
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected File doInBackground(String... urls) {
        File target = new File(localPath);
        // Bytes go to localPath plus ".part", for example kit.zip.part, so a half-written file
        // never sits at localPath.
        File part = new File(localPath + ".part");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            // Any status other than 200 gives null before a .part file is created.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                Decompress.copy(in, out, new byte[8192]);
            }
            // A failed rename also counts as a failed download.
            return part.renameTo(target) ? target : null;
        } catch (IOException e) {
            e.printStackTrace();
            // Removes the partial .part file after a read or write error.
            part.delete();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(File file) {
        // The callback is called only with a finished file; failures reach the user only through
        // the toast.
        if (file != null) {
            callback.downloadDone(file);
        } else {
            Utils.hideProgressDialog();
            Utils.failureHandle(context, context.getString(R.string.something_went_wrong));
        }
    }

    public interface PostDownload {
        void downloadDone(File file);
    }
}
