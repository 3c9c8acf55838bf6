/*
 * Checks RemoteCheckActivity, where each page sends one power row and then asks yes or no. The
 * helpers start it with the "ac_name" and "listitem" extras. page moves the static viewPager
 * without animation and finds the page's fragment by the tag FragmentPagerAdapter gives it. Saved
 * remotes are read back from the "acs" JSON cache with a TypeToken, so the list keeps its ACModel
 * elements.
 */
package com.solrivo.lgacremotecontrol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.reflect.TypeToken;
import com.solrivo.lgacremotecontrol.models.ACModel;
import com.solrivo.lgacremotecontrol.utils.DataUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RemoteCheckActivityTest {

    @Before
    public void runTasksInline() {
        // Inline AsyncTask execution makes each page's load finish during setup; one test replaces
        // it with a queue to imitate slow loads.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ShadowConsumerIrManager.sent.clear();
    }

    static ActivityController<RemoteCheckActivity> started(String acName, boolean listitem) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RemoteCheckActivity.class)
                .putExtra("ac_name", acName).putExtra("listitem", listitem);
        ActivityController<RemoteCheckActivity> controller = Robolectric.buildActivity(RemoteCheckActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    static RemoteCheckActivity check(String acName, boolean listitem) {
        return started(acName, listitem).get();
    }

    static View page(RemoteCheckActivity activity, int position) {
        // Passing false switches pages without animation, and the idle then lets the pager create
        // that page's fragment.
        RemoteCheckActivity.viewPager.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position).getView();
    }

    private static ArrayList<ACModel> savedRemotes() {
        // The anonymous TypeToken subclass keeps the generic type ArrayList<ACModel>, which
        // erasure would otherwise lose.
        return DataUtil.getAnyModelCache(new TypeToken<ArrayList<ACModel>>() {
        }.getType(), "acs", RuntimeEnvironment.getApplication());
    }

    private static ACModel openedRemote(Intent intent) {
        assertEquals(MainRemoteActivity.class.getName(), intent.getComponent().getClassName());
        return (ACModel) intent.getSerializableExtra("AC");
    }

    @Test
    public void showsOnePagePerPowerRowAndNoAd() {
        RemoteCheckActivity activity = check("LG", false);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // LG has three power rows: one for LG 1 and two for LG 2 (PowerOn and PowerOff), and each
        // row gets its own page.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("LG 1", pager.getAdapter().getPageTitle(0));
        assertEquals("LG 2", pager.getAdapter().getPageTitle(1));
        assertEquals("LG 2", pager.getAdapter().getPageTitle(2));
        // With no ad, the native ad view must be gone and the empty layout visible.
        assertEquals(View.GONE, activity.findViewById(R.id.nativeAd).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyLayout).getVisibility());

        activity.onBackPressed();
        assertEquals(Selection_Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A brand with no rows still gets an adapter, just with zero pages.
        ViewPager empty = check("Samsung", false).findViewById(R.id.viewpager);
        assertEquals(0, empty.getAdapter().getCount());
    }

    @Test
    @Config(shadows = ShadowConsumerIrManager.class)
    public void powerSendsEachPagesCodeAndNoMovesOn() {
        RemoteCheckActivity activity = check("LG", false);
        String[][] rows = {{"LG 1", "Power"}, {"LG 2", "PowerOn"}, {"LG 2", "PowerOff"}};
        for (int i = 0; i < rows.length; i++) {
            View page = page(activity, i);
            // The yes and no buttons stay hidden until power is pressed on that page.
            assertEquals(View.GONE, page.findViewById(R.id.lin_btns).getVisibility());
            page.findViewById(R.id.btn_power).performClick();
            assertArrayEquals(RemoteRows.expected(rows[i][0], rows[i][1]), RemoteRows.lastSent());
            assertEquals(View.VISIBLE, page.findViewById(R.id.lin_btns).getVisibility());
        }
        assertEquals(3, ShadowConsumerIrManager.sent.size());
        // The two LG 2 pages must send different codes, so each page sends its own row rather than
        // the first row of its fragment.
        assertFalse(Arrays.equals(ShadowConsumerIrManager.sent.get(1), ShadowConsumerIrManager.sent.get(2)));

        // Pressing no on page 0 must move the pager on to page 1.
        page(activity, 0).findViewById(R.id.btn_no).performClick();
        assertEquals(1, RemoteCheckActivity.viewPager.getCurrentItem());
    }

    /**
     * This method has no ShadowConsumerIrManager, so the test expects the device to count as
     * having no emitter: power shows a toast and the buttons stay hidden.
     */
    @Test
    public void powerWithoutAnEmitterSaysSo() {
        View page = page(check("LG", false), 0);
        page.findViewById(R.id.btn_power).performClick();
        assertEquals("Your device does not support IR.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, page.findViewById(R.id.lin_btns).getVisibility());
    }

    @Test
    public void yesSavesTheRemoteOnceAndOpensIt() {
        ACModel[] opened = new ACModel[2];
        // Confirming the same page twice must store one entry and reuse its id, so a repeated yes
        // does not add to the cache.
        for (int i = 0; i < 2; i++) {
            RemoteCheckActivity activity = check("LG", false);
            View page = page(activity, 1);
            page.findViewById(R.id.btn_yes).performClick();
            opened[i] = openedRemote(shadowOf(activity).getNextStartedActivity());
            assertEquals("LG", opened[i].brand);
            assertEquals("LG 2", opened[i].fragment);
            assertTrue(activity.isFinishing());
        }
        assertEquals(1, savedRemotes().size());
        // The stored entry, with its first id, is the one opened again.
        assertEquals(savedRemotes().get(0).id, opened[0].id);
        assertEquals(opened[0].id, opened[1].id);
        // Confirming also sets "connectedToDevice" in settings.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).getBoolean("connectedToDevice", false));
    }

    @Test
    public void listItemSavesAndOpensTheCurrentPageAfterFiveSeconds() {
        RemoteCheckActivity activity = check("LG", true);
        page(activity, 1);
        // With listitem true, five idle seconds on page 1 must save and open LG 2 without any tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        ACModel opened = openedRemote(shadowOf(activity.getApplication()).getNextStartedActivity());
        assertEquals("LG", opened.brand);
        assertEquals("LG 2", opened.fragment);
        assertEquals("LG 2", savedRemotes().get(0).fragment);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void listItemWaitsForPagesThatLoadSlowly() {
        ArrayList<Runnable> loads = new ArrayList<>();
        // Queuing the loads instead of running them keeps the pages unloaded, so five seconds pass
        // and nothing opens. Running the loads and idling one more second then opens page 0, LG 1.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        RemoteCheckActivity activity = check("LG", true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());

        loads.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("LG 1", openedRemote(shadowOf(activity.getApplication()).getNextStartedActivity()).fragment);
    }

    @Test
    public void pagesCloseTheirDatabaseWithTheirView() {
        ActivityController<RemoteCheckActivity> controller = started("LG", false);
        page(controller.get(), 2);
        // Page 2 is shown first so several page fragments exist, and destroying the activity must
        // close every database handle they opened.
        controller.pause().stop().destroy();
        assertEquals(0, RemoteRows.openHandles());
    }
}
