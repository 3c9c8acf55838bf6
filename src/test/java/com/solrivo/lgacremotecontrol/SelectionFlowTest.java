/*
 * Robolectric tests that drive the launch, start and brand-selection screens and check which
 * screen each one opens next. Each test builds an activity, acts on it through views or by
 * advancing the main looper's clock, then reads the next started intent from the activity's
 * shadow. The search helper types into the search box and polls until the list's adapter settles
 * on an expected count, because filtering finishes on another thread. The brand list comes from
 * the app's database, so the expected counts and the "LG" label depend on its contents.
 */
package com.solrivo.lgacremotecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SelectionFlowTest {

    /**
     * getNextStartedActivity removes intents from the shadow's queue in order, and a missing
     * intent gives a NullPointerException rather than an assertion failure.
     */
    private static void assertOpened(Activity from, Class<?> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }

    @Test
    public void launcherOpensSelectionAfterItsDelay() {
        LogoActivity logo = Robolectric.setupActivity(LogoActivity.class);
        // Nothing has started after 5900 ms, but by 6100 ms the selection screen has, which pins
        // the logo delay between those two times.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5900));
        assertEquals(null, shadowOf(logo).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertOpened(logo, Selection_Activity.class);
        assertTrue(logo.isFinishing());
    }

    @Test
    public void startButtonOpensSelection() {
        StartActivity start = Robolectric.setupActivity(StartActivity.class);
        start.findViewById(R.id.btnStart).performClick();
        assertOpened(start, Selection_Activity.class);
        assertTrue(start.isFinishing());
    }

    /**
     * The adapter filters on a worker thread and publishes on the main looper.
     */
    private static void search(Selection_Activity selection, String text, int expectedCount) throws InterruptedException {
        ((EditText) selection.findViewById(R.id.search)).setText(text);
        RecyclerView list = selection.findViewById(R.id.list);
        // Up to 200 rounds of 10 ms, about two seconds: the sleep lets the worker thread finish
        // filtering and idle runs the result posted to the main looper.
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() != expectedCount; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(expectedCount, list.getAdapter().getItemCount());
    }

    @Test
    public void selectionListsBrandsFiltersThemAndOpensTheCheck() throws InterruptedException {
        Selection_Activity selection = Robolectric.setupActivity(Selection_Activity.class);
        RecyclerView list = selection.findViewById(R.id.list);
        // The database lists exactly one brand, so the unfiltered list has one row.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("LG", ((TextView) list.getChildAt(0).findViewById(R.id.ac_name)).getText().toString());

        search(selection, "xyz", 0);
        search(selection, "", 1);
        // The query " lG" is expected to keep the LG row, so the filter must ignore case and
        // surrounding spaces.
        search(selection, " lG", 1);

        // Runs pending layout after the last filter result, so getChildAt(0) returns a bound row
        // before it is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(0).performClick();
        Intent next = shadowOf(selection).getNextStartedActivity();
        assertEquals(RemoteCheckActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("LG", next.getStringExtra("ac_name"));
        // The row click passes the brand name and a listitem flag of true to the check screen.
        assertTrue(next.getBooleanExtra("listitem", false));

        selection.findViewById(R.id.btnModels).performClick();
        assertOpened(selection, ModelsListActivity.class);
    }
}
