/*
 * Calls VideoAdapter.getView directly with a video entry and a photo entry, reusing one row for
 * both. It checks the text shown, the play icon and which viewer a tap starts.
 */
package com.nordemex.saurj.starsave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nordemex.saurj.starsave.adapter.VideoAdapter;
import com.nordemex.saurj.starsave.player.PlayerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class VideoAdapterTest extends AppTest {
    /**
     * Reads the next started activity intent and checks both its target class and its "Uri" extra.
     */
    private static void assertOpens(MainActivity activity, Class<?> viewer, String uri) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(viewer.getName(), intent.getComponent().getClassName());
        assertEquals(uri, intent.getStringExtra("Uri"));
    }

    @Test
    public void rowShowsItsEntryOpensItsViewerAndItsOptions() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The items go straight into the adapter, so no database is involved and positions follow
        // this list.
        VideoAdapter adapter = new VideoAdapter(activity, List.of(entry("v", true, 2), entry("p", false, 1)));
        ListView parent = new ListView(activity);

        View row = adapter.getView(0, null, parent);
        assertEquals("name v", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("owner v", ((TextView) row.findViewById(R.id.tvOwner)).getText().toString());
        // The play icon is visible for the video entry.
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_play).getVisibility());
        row.findViewById(R.id.main_content).performClick();
        assertOpens(activity, PlayerActivity.class, "/sdcard/v.mp4");

        // The row is recycled for the photo: it now shows and opens the photo.
        assertSame(row, adapter.getView(1, row, parent));
        assertEquals("name p", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.iv_play).getVisibility());
        row.findViewById(R.id.main_content).performClick();
        // The photo opens PhotoActivity with its localUrl, which the entry helper always ends in
        // .mp4.
        assertOpens(activity, PhotoActivity.class, "/sdcard/p.mp4");

        row.findViewById(R.id.ib_options).performClick();
        // Showing the dialog fragment is a posted transaction, so the looper must idle before the
        // fragment can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("option_fragment"));
    }
}
