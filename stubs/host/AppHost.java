/*
 * Stand-in for the phone that hosts the app: Robolectric plays Android, and the share-detail stub
 * runs on 127.0.0.1 with the app's setting pointed at it. It starts the launcher activity that the
 * manifest names, as the launcher does, and the service that the app asks to start, then prints the
 * screen. Given -Dlink=TEXT, it puts TEXT on the clipboard as a user copying it would and, once the
 * app has reacted, prints the toast, the queued downloads and the screen again. The README's start
 * command runs it; its name keeps it out of the test run.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.nordemex.saurj.starsave.service.MyClipboardService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;

import sharedetail.ShareDetailServer;

@RunWith(RobolectricTestRunner.class)
public class AppHost {
    @Test
    public void run() throws Exception {
        ShareDetailServer stub = new ShareDetailServer(Paths.get("stubs/recordings.json"));
        MyClipboardService.ShareDetailEndPoint = stub.endPoint();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        Intent started = shadowOf(app).getNextStartedService();
        if (started != null) {
            Robolectric.buildService(Class.forName(started.getComponent().getClassName()).asSubclass(Service.class), started)
                    .create().startCommand(0, 1);
        }
        ListView list = find(screen.getWindow().getDecorView(), ListView.class);
        await(() -> false, 20); // a second for the saved list's first load
        print(screen, list);
        String link = System.getProperty("link", "");
        if (!link.isEmpty()) {
            System.out.println("copied: " + link);
            int rows = list.getCount();
            ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("link", link));
            await(() -> ShadowToast.getTextOfLatestToast() != null
                    && (!ShadowToast.getTextOfLatestToast().startsWith("Start") || list.getCount() > rows), 200);
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
            try (Cursor cursor = downloads.query(new DownloadManager.Query())) {
                while (cursor.moveToNext()) {
                    System.out.println("queued download: " + cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI))
                            + " -> " + cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)));
                }
            }
            print(screen, list);
        }
        stub.stop();
    }

    private static void await(java.util.function.BooleanSupplier done, int rounds) throws InterruptedException {
        for (int i = 0; i < rounds && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void print(Activity screen, ListView list) {
        System.out.println("screen: " + screen.getClass().getName() + ", " + list.getCount() + " rows");
        for (int i = 0; i < list.getCount(); i++) {
            StringBuilder row = new StringBuilder();
            texts(list.getAdapter().getView(i, null, list), row);
            System.out.println("  row " + (i + 1) + ":" + row);
        }
    }

    private static void texts(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(" [").append(((TextView) view).getText()).append(']');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static <T extends View> T find(View view, Class<T> type) {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return type.isInstance(view) ? type.cast(view) : null;
    }
}
