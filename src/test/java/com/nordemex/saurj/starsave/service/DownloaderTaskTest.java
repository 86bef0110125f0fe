/*
 * Runs DownloaderTask against a local stub of the share-detail endpoint. It checks what the task
 * queues with the system download manager and what it saves to the database. Each test starts a
 * fresh stub from the recordings fixture and reads the queued requests through Robolectric's
 * shadow, which records them without downloading.
 */
package com.nordemex.saurj.starsave.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.os.Environment;
import android.os.Looper;

import com.nordemex.saurj.starsave.AppTest;
import com.nordemex.saurj.starsave.model.InstaEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import sharedetail.ShareDetailServer;

public class DownloaderTaskTest extends AppTest {
    /**
     * The shared text a user would copy, with the recording id appended. The saved originUrl drops
     * the leading "Listen: ".
     */
    private static final String LINK = "Listen: https://m.starmakerstudios.com/d/playrecording?recordingId=";
    private ShareDetailServer stub;
    private ShadowDownloadManager downloads;

    @Before
    public void startStub() throws Exception {
        stub = new ShareDetailServer(Paths.get("stubs/recordings.json"));
        // The shadow keeps every enqueued request so that tests can count and inspect them.
        downloads = shadowOf(RuntimeEnvironment.getApplication().getSystemService(DownloadManager.class));
    }

    @After
    public void stopStub() {
        stub.stop();
    }

    /** Runs the task as the service does, up to the end of onPostExecute. */
    private void download(String id) throws Exception {
        // The stub's endpoint is a format string that takes the id.
        new DownloaderTask(RuntimeEnvironment.getApplication(), String.format(stub.endPoint(), id), LINK + id)
                .execute().get(5, TimeUnit.SECONDS);
        // get waits only for the background work. onPostExecute is posted to the main looper, so
        // idling the looper finishes the task.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static InstaEntity saved(String id) {
        // The saved row may not exist yet when the task returns, so the lookup is repeated until
        // it does.
        await(() -> value(dao().findById(id)) != null);
        return value(dao().findById(id));
    }

    @Test
    public void recordingIsQueuedAsSentAndSaved() throws Exception {
        download("7001");
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
        assertEquals("http://127.0.0.1/media/7001.mp4?sig=ab12&exp=1700000000", request.getUri().toString());
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // Files go to star_marker/<id>.mp4 under the public Downloads folder, and the saved
        // localUrl is that same path.
        assertEquals(new File(folder, "star_marker/7001.mp4").getPath(), request.getDestination().getPath());
        assertEquals("Harbor Lights", request.getTitle());
        InstaEntity entry = saved("7001");
        assertEquals("Mara Velez", entry.ownerName);
        assertEquals("https://m.starmakerstudios.com/d/playrecording?recordingId=7001", entry.originUrl);
        assertEquals(request.getDestination().getPath(), entry.localUrl);

        download("7002");
        // This stub recording yields an empty owner name rather than null.
        assertEquals("", saved("7002").ownerName);
    }

    @Test
    public void savedRecordingIsNotQueuedAgain() throws Exception {
        download("7001");
        saved("7001");
        download("7001");
        assertEquals("This video is already downloaded.", ShadowToast.getTextOfLatestToast());
        // A recording that is already saved is refused with a toast, and the request count stays
        // at one.
        assertEquals(1, downloads.getRequestCount());
    }

    @Test
    public void replyWithoutMediaOrRecordingOrJsonQueuesNothing() throws Exception {
        download("7003");
        download("404");
        // A loopback server on a port the system picks, answering every path with HTML instead of
        // JSON.
        HttpServer page = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        page.createContext("/", exchange -> {
            byte[] body = "<html><body>Busy, try later</body></html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        page.start();
        try {
            new DownloaderTask(RuntimeEnvironment.getApplication(), "http://127.0.0.1:" + page.getAddress().getPort() + "/", LINK + "7001")
                    .execute().get(5, TimeUnit.SECONDS);
        } finally {
            page.stop(0);
        }
        // None of the three replies leads to a download request or a stored row.
        assertEquals(0, downloads.getRequestCount());
        assertTrue(value(dao().getAll()).isEmpty());
    }
}
