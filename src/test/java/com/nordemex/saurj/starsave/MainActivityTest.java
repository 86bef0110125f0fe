/*
 * Builds MainActivity under Robolectric against a prefilled database, then checks the started
 * service, the list order and where the two buttons lead.
 */
package com.nordemex.saurj.starsave;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.nordemex.saurj.starsave.model.InstaEntity;
import com.nordemex.saurj.starsave.moreapp.HelpActivity;
import com.nordemex.saurj.starsave.moreapp.MoreAppActivity;
import com.nordemex.saurj.starsave.service.MyClipboardService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MainActivityTest extends AppTest {
    @Test
    public void startsTheServiceListsEntriesNewestFirstAndOpensHelpAndMoreApps() throws Exception {
        // The rows are inserted before the activity exists, so the first LiveData delivery already
        // holds both. "old" has date 100 and "new" has 200.
        io(() -> dao().insertAll(entry("old", true, 100), entry("new", false, 200)));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Robolectric records started services instead of running them, so the test reads the
        // recorded intent.
        assertEquals(MyClipboardService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        ListView list = activity.findViewById(R.id.lv_videos);
        // The query runs off the main thread, so the looper is pumped until both rows arrive.
        // "new" at row 0 shows that the list is ordered by date, newest first.
        await(() -> list.getCount() == 2);
        assertEquals("new", ((InstaEntity) list.getItemAtPosition(0)).uid);
        assertEquals("old", ((InstaEntity) list.getItemAtPosition(1)).uid);

        activity.findViewById(R.id.btn_help).performClick();
        assertEquals(HelpActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.btn_more).performClick();
        assertEquals(MoreAppActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
