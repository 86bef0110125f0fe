/*
 * Opens each viewer with a "Uri" extra and checks what it loads. Then it drives the options dialog
 * to delete one of two stored entries.
 */
package com.nordemex.saurj.starsave;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;

import com.nordemex.saurj.starsave.player.PlayerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

public class ViewersTest extends AppTest {
    @Test
    public void playerIsGivenTheFile() {
        Intent intent = new Intent().putExtra("Uri", "/sdcard/star_marker/7001.mp4");
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        VideoView video = player.findViewById(R.id.video_view);
        // The shadow exposes the path given to setVideoPath, and no real playback happens.
        assertEquals("/sdcard/star_marker/7001.mp4", shadowOf(video).getVideoPath());
    }

    @Test
    public void photoViewerShowsTheFile() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        // Writes a real 6 by 4 red PNG so that Glide has a file to decode.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap bitmap = Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.RED);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent().putExtra("Uri", photo.getPath());
        PhotoActivity viewer = Robolectric.buildActivity(PhotoActivity.class, intent).setup().get();
        ImageView image = viewer.findViewById(R.id.iv_photo);
        // Glide decodes off the main thread and posts the result, so await pumps the looper until
        // a drawable is set.
        await(() -> image.getDrawable() != null);
        assertEquals(Color.RED, ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0));
    }

    @Test
    public void deleteRemovesTheEntry() throws Exception {
        io(() -> dao().insertAll(entry("keep", true, 100), entry("gone", true, 200)));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The dialog gets a freshly built entry rather than the stored row, which works because it
        // keeps only the uid.
        OptionDialogFragment.newInstance(entry("gone", true, 200)).show(activity.getSupportFragmentManager(), "option_fragment");
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ((OptionDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("option_fragment")).getDialog();
        assertEquals("Delete", dialog.getListView().getItemAtPosition(0));
        // Clicking position 0 chooses Delete, which runs on an RxJava io thread, so the test has
        // to wait for the result.
        dialog.getListView().performItemClick(null, 0, 0);
        // Each check queries again through value, because the delete lands at some later point.
        await(() -> value(dao().getAll()).size() == 1);
        assertEquals("keep", value(dao().getAll()).get(0).uid);
    }
}
