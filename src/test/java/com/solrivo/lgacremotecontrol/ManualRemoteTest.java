/*
 * Checks the built-in remotes that need no database. ModelsListActivity lists thirteen models and
 * opens RemoteMenualActivity for one, and that activity sends fixed codes from its Command enum.
 * The helper manual sets the consumer IR system feature before launching, so the same screen can
 * be tested with and without an emitter. assertSent rebuilds the expected capture as the command's
 * carrier frequency followed by its durations.
 */
package com.solrivo.lgacremotecontrol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowConsumerIrManager.class)
public class ManualRemoteTest {

    @Before
    public void clearSent() {
        ShadowConsumerIrManager.sent.clear();
    }

    private static RemoteMenualActivity manual(String title, boolean consumerIr) {
        // The feature is set before setup, so the activity already sees it during its first
        // create.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CONSUMER_IR, consumerIr);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RemoteMenualActivity.class).putExtra("title", title);
        return Robolectric.buildActivity(RemoteMenualActivity.class, intent).setup().get();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void assertSent(RemoteMenualActivity.Command command) {
        int[] durations = command.getCodeDuration();
        // expected is one element longer than durations: index 0 holds the frequency and the rest
        // hold the pattern, matching how sends are captured.
        int[] expected = new int[durations.length + 1];
        expected[0] = command.getCarrierFrequency();
        System.arraycopy(durations, 0, expected, 1, durations.length);
        assertArrayEquals(command.name(), expected, RemoteRows.lastSent());
    }

    @Test
    public void modelsListShowsEveryModelAndOpensItsRemote() {
        ModelsListActivity models = Robolectric.setupActivity(ModelsListActivity.class);
        RecyclerView list = models.findViewById(R.id.list);
        assertEquals(13, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertEquals("LP1419IVSM", text(first.itemView, R.id.titleText));
        assertEquals("LG", text(first.itemView, R.id.subtitleText));
        ImageView picture = first.itemView.findViewById(R.id.imageView);
        assertEquals(R.drawable.download_one, shadowOf(picture.getDrawable()).getCreatedFromResId());

        // Scrolling makes the last row attach; findViewHolderForAdapterPosition returns null for
        // rows that are not laid out.
        list.scrollToPosition(12);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder last = list.findViewHolderForAdapterPosition(12);
        ImageView lastPicture = last.itemView.findViewById(R.id.imageView);
        assertEquals(R.drawable.download_thirteen, shadowOf(lastPicture.getDrawable()).getCreatedFromResId());
        last.itemView.performClick();
        Intent next = shadowOf(models).getNextStartedActivity();
        assertEquals(RemoteMenualActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("BTU PTAC with Inverter Technology", next.getStringExtra("title"));

        models.findViewById(R.id.backbtn).performClick();
        assertTrue(models.isFinishing());
    }

    @Test
    public void eachKeySendsItsBuiltInCommand() {
        RemoteMenualActivity activity = manual("LW5016", true);
        assertEquals("LW5016", text(activity.getWindow().getDecorView(), R.id.remoteName));
        // ids and commands are parallel arrays: the key at index i must send commands[i], so
        // modebtn sends Command.mode.
        int[] ids = {R.id.powerbutton, R.id.swingbtn, R.id.modebtn, R.id.fanbtn, R.id.sleepbtn, R.id.quietbtn, R.id.autoacbtn};
        RemoteMenualActivity.Command[] commands = {RemoteMenualActivity.Command.power, RemoteMenualActivity.Command.swing,
                RemoteMenualActivity.Command.mode, RemoteMenualActivity.Command.fan, RemoteMenualActivity.Command.sleep,
                RemoteMenualActivity.Command.quiet, RemoteMenualActivity.Command.autom};
        for (int i = 0; i < ids.length; i++) {
            activity.findViewById(ids[i]).performClick();
            assertSent(commands[i]);
        }
    }

    @Test
    public void temperatureKeysStayWithinSixteenToThirtyOneAndStillSend() {
        RemoteMenualActivity activity = manual("LW5016", true);
        TextView temp = activity.findViewById(R.id.tempValue);
        assertEquals("16°C", temp.getText().toString());
        // Minus at 16 still sends but leaves the display at 16°C.
        activity.findViewById(R.id.btn_minus_temp).performClick();
        assertSent(RemoteMenualActivity.Command.minus);
        assertEquals("16°C", temp.getText().toString());
        // Sixteen plus presses, for 17 to 32, try to go past 31; every press sends Command.plus,
        // but the display stops at 31°C.
        for (int t = 17; t <= 32; t++) {
            activity.findViewById(R.id.btn_plus_temp).performClick();
            assertSent(RemoteMenualActivity.Command.plus);
        }
        // Index 0 of a capture is the carrier frequency, so this pins the plus command's frequency
        // at 38380.
        assertEquals(38380, RemoteRows.lastSent()[0]);
        assertEquals("31°C", temp.getText().toString());
        activity.findViewById(R.id.btn_minus_temp).performClick();
        assertEquals("30°C", temp.getText().toString());
        // 1 minus + 16 plus + 1 minus = 18 sends, so no press at a limit was skipped.
        assertEquals(18, ShadowConsumerIrManager.sent.size());
    }

    @Test
    public void withoutConsumerIrAKeyOnlySaysSo() {
        // An empty title falls back to "LG AC". Without the IR feature a key only shows a toast:
        // the temperature stays at 16°C and nothing is captured.
        RemoteMenualActivity activity = manual("", false);
        assertEquals("LG AC", text(activity.getWindow().getDecorView(), R.id.remoteName));
        activity.findViewById(R.id.btn_plus_temp).performClick();
        assertEquals("Your Device Does not Support IR", ShadowToast.getTextOfLatestToast());
        assertEquals("16°C", text(activity.getWindow().getDecorView(), R.id.tempValue));
        assertEquals(0, ShadowConsumerIrManager.sent.size());

        activity.findViewById(R.id.backbtn).performClick();
        assertTrue(activity.isFinishing());
    }
}
