/*
 * Checks that the back button finishes HelpActivity and MoreAppActivity and that MoreAppActivity
 * lists its apps through an AppAdapter. It also checks that each adapter row shows its app's name
 * and description.
 */
package com.nordemex.saurj.starsave.moreapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nordemex.saurj.starsave.AppTest;
import com.nordemex.saurj.starsave.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class MoreAppTest extends AppTest {
    /**
     * imageUrl stays unset, so Glide is given no address and only the text fields are checked.
     */
    private static App app(String name) {
        App app = new App();
        app.name = name;
        app.description = "about " + name;
        return app;
    }

    @Test
    public void backFinishesHelpAndMoreApps() {
        Activity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        help.findViewById(R.id.ib_back).performClick();
        // isFinishing turns true once finish has been called, which is how the test sees that the
        // back button worked.
        assertTrue(help.isFinishing());
        Activity more = Robolectric.buildActivity(MoreAppActivity.class).setup().get();
        assertTrue(((ListView) more.findViewById(R.id.lv_apps)).getAdapter() instanceof AppAdapter);
        more.findViewById(R.id.ib_back).performClick();
        assertTrue(more.isFinishing());
    }

    @Test
    public void appAdapterShowsEachAppsNameAndDescription() {
        Activity more = Robolectric.buildActivity(MoreAppActivity.class).setup().get();
        AppAdapter adapter = new AppAdapter(more, List.of(app("Notes"), app("Tides")));
        ListView parent = new ListView(more);
        for (int i = 0; i < 2; i++) {
            // A null convertView forces a fresh row to be inflated for each position.
            View row = adapter.getView(i, null, parent);
            assertEquals(adapter.getItem(i).name, ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
            assertEquals("about " + adapter.getItem(i).name, ((TextView) row.findViewById(R.id.tv_description)).getText().toString());
        }
    }
}
