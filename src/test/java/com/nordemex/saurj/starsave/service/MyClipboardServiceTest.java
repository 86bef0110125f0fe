/*
 * Tests the clipboard-watching service under Robolectric against a local share-detail stub. Before
 * each test the stub is started from the data file, the service's static endpoint is pointed at
 * it, and the service is created and started. Each test then copies text onto the clipboard and
 * checks one reaction: the foreground notification, a queued download with a saved row, or a
 * toast. After each test the stub's server is stopped.
 */
package com.nordemex.saurj.starsave.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.nordemex.saurj.starsave.AppTest;
import com.nordemex.saurj.starsave.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;

import sharedetail.ShareDetailServer;

public class MyClipboardServiceTest extends AppTest {
    private ShareDetailServer stub;
    private ServiceController<MyClipboardService> controller;

    @Before
    public void startService() throws Exception {
        // The data file path is resolved from the working directory, so the tests must run from
        // the project root.
        stub = new ShareDetailServer(Paths.get("stubs/recordings.json"));
        // The endpoint is static and set before the service is built, so each test overwrites it
        // with its own stub's port.
        MyClipboardService.ShareDetailEndPoint = stub.endPoint();
        controller = Robolectric.buildService(MyClipboardService.class).create().startCommand(0, 1);
    }

    @After
    public void stopStub() {
        stub.stop();
    }

    /**
     * This mimics a user copying text: it replaces the primary clip, which is what the service
     * reacts to.
     */
    private static void copy(String text) {
        Context app = RuntimeEnvironment.getApplication();
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("copied", text));
    }

    @Test
    public void foregroundNotificationIsOnItsChannelAndOpensMainActivity() {
        Notification notification = shadowOf(controller.get()).getLastForegroundNotification();
        assertEquals(MyClipboardService.NotificationChannelId, notification.getChannelId());
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        assertNotNull(manager.getNotificationChannel(MyClipboardService.NotificationChannelId));
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void copiedRecordingLinkIsQueuedAndSaved() {
        // A scheme-less link with recordingId 7002 must still be accepted, and the download URI is
        // taken from that recording's stub detail.
        copy("m.starmakerstudios.com/d/playrecording?recordingId=7002&app=sm");
        DownloadManager downloads = RuntimeEnvironment.getApplication().getSystemService(DownloadManager.class);
        await(() -> shadowOf(downloads).getRequestCount() == 1);
        assertEquals("http://127.0.0.1/media/7002.mp4", shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
        await(() -> value(dao().getAll()).size() == 1);
        assertEquals("Paper Moon", value(dao().findById("7002")).name);
    }

    @Test
    public void otherTextsAreTurnedDownOnceEach() {
        // The link has the recordings host but no recordingId, so it gets the invalid-URL toast
        // rather than the wrong-site one.
        copy("https://m.starmakerstudios.com/d/playrecording?app=sm");
        assertEquals("Invalid Url", ShadowToast.getTextOfLatestToast());
        // Started again, as the main screen does each time it opens: still one listener.
        controller.startCommand(0, 2);
        copy("https://example.org/video/1");
        assertEquals("Only support download video from starmarkers.", ShadowToast.getTextOfLatestToast());
        // Each copy shows one toast, so a count of 2 means the restart added no duplicate
        // reaction.
        assertEquals(2, ShadowToast.shownToastCount());
        // Destroyed: the service no longer listens.
        controller.destroy();
        copy("https://example.org/video/2");
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
