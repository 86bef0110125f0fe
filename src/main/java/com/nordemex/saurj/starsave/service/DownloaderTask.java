/*
 * Fetches a recording's share-detail JSON on a background thread, then queues the video with the
 * system download manager and records it in the local database. doInBackground builds a
 * StarMarkerDTO from the reply, attaches the copied link and checks the database for a row with
 * the same id, keeping the answer in the downloaded field. onPostExecute runs afterwards on the
 * main thread and reads that field, so the check is finished before any download decision. As an
 * AsyncTask, each instance can be executed once.
 */
package com.nordemex.saurj.starsave.service;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import com.nordemex.saurj.starsave.model.AppDatabase;
import com.nordemex.saurj.starsave.model.InstaEntity;
import com.nordemex.saurj.starsave.model.StarMarkerDTO;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.helper.StringUtil;

public class DownloaderTask extends AsyncTask<Void, Void, StarMarkerDTO> {
    private String composeUrl;
    private String originUrl;
    private Context context;
    /**
     * Written in doInBackground and read later in downloadVideoFile; it stays false unless a row
     * with the recording's id was found.
     */
    private boolean downloaded;

    public DownloaderTask(Context context, String composeUrl, String originUrl) {
        this.composeUrl = composeUrl;
        this.originUrl = originUrl;
        this.context = context;

    }


    @Override
    protected StarMarkerDTO doInBackground(Void... voids) {
        // If the fetch or parse throws, this empty object is passed on instead of null.
        StarMarkerDTO starMarkerDTO = new StarMarkerDTO();
        try {
            // The reply is JSON: it is taken as sent, not parsed as HTML.
            String raw = Jsoup.connect(composeUrl)
                    .userAgent("Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.11 (KHTML, like Gecko) Chrome/23.0.1271.95 Safari/537.11")
                    .ignoreContentType(true)
                    .execute().body();
            Gson gson = new Gson();
            starMarkerDTO = gson.fromJson(raw, StarMarkerDTO.class);
        } catch (IOException | JsonSyntaxException e) {
            e.printStackTrace();
        }
        // An empty response body makes Gson return null
        if (starMarkerDTO == null) {
            return null;
        }
        // A link copied without its scheme is kept whole.
        starMarkerDTO.originUrl = originUrl.substring(Math.max(0, originUrl.indexOf("http")));
        // Room reads off the main thread, so the check for a saved row is made here.
        if (starMarkerDTO.recording != null) {
            // Only existence matters: moveToFirst is true when at least one uid matches the
            // recording id, and the try-with-resources block closes the cursor.
            try (Cursor cursor = AppDatabase.getInstance(context).query("select uid from instaentity where uid = ?", new Object[]{starMarkerDTO.getId()})) {
                downloaded = cursor.moveToFirst();
            }
        }
        return starMarkerDTO;
    }

    @Override
    protected void onPostExecute(StarMarkerDTO starMarkerDTO) {
        // Nothing is saved or shown when the fetch gave null, the reply had no recording, or its
        // media URL is null, empty or only whitespace.
        if (starMarkerDTO == null || starMarkerDTO.recording == null
                || StringUtil.isBlank(starMarkerDTO.recording.media_url)) {
            return;
        }
        downloadVideoFile(starMarkerDTO);
    }

    private void downloadVideoFile(StarMarkerDTO starMarkerDTO) {
        String fileName = starMarkerDTO.getLocalFileName();
        // The toast must be shown on the main thread, so the check result made in the background
        // is carried here in a field.
        if (downloaded) {
            Toast.makeText(context, "This video is already downloaded.", Toast.LENGTH_LONG).show();
            return;
        }
        String folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
        // Files go to a star_marker folder inside the public Downloads directory, and mkdirs also
        // creates any missing parent folders.
        File storeDirectory = new File(folder + "/star_marker");
        if (!storeDirectory.exists()) {
            storeDirectory.mkdirs();
        }
        Uri uri = Uri.parse(starMarkerDTO.recording.media_url);
        // The destination is a file URI, and its path is also what gets stored with the database
        // row below.
        Uri uriFile = Uri.fromFile(new File(storeDirectory.getAbsolutePath(), fileName));
        Toast.makeText(context, "Start download...", Toast.LENGTH_LONG).show();
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // Both Wi-Fi and mobile data are allowed, including while roaming.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setAllowedOverRoaming(true);
        request.setTitle(starMarkerDTO.getSongTitle());
        request.setVisibleInDownloadsUi(true);
        request.setDescription("Saving");
        request.allowScanningByMediaScanner();
        // The system notification stays visible during the download and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationUri(uriFile);
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        downloadManager.enqueue(request);
        // The row is written as soon as the download is queued, not when it completes, so the next
        // copy of the same recording finds it and is refused.
        InstaEntity entity = new InstaEntity(starMarkerDTO, uriFile.getPath());
        // The insert runs on an RxJava io thread because the database is not queried on the main
        // thread.
        Observable.just(AppDatabase.getInstance(context))
                .subscribeOn(Schedulers.io())
                .subscribe(db -> db.instaDao().insert(entity));
    }
}
