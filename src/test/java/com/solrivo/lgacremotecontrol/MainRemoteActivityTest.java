/*
 * Checks MainRemoteActivity against the bundled remote table. IR output is captured by
 * ShadowConsumerIrManager, and AsyncTask work runs inline on the calling thread. The helpers start
 * the activity with an ACModel extra for brand LG and a given fragment, press views or tap grid
 * keys by their label, and compare the last capture with RemoteRows.expected for that fragment and
 * button. "LG 1" has separate step keys; on "LG 2" the temperature, fan and mode choose a named
 * row.
 */
package com.solrivo.lgacremotecontrol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrivo.lgacremotecontrol.db.DBHelper;
import com.solrivo.lgacremotecontrol.models.ACModel;
import com.solrivo.lgacremotecontrol.utils.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowVibrator;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowConsumerIrManager.class)
public class MainRemoteActivityTest {

    @Before
    public void runTasksInline() {
        // Running AsyncTask bodies inline makes database loads finish inside setup. The sent list
        // is static, so clearing it here keeps each test's send counts separate.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ShadowConsumerIrManager.sent.clear();
    }

    /**
     * setup drives create, start and resume, and the extra idle then runs whatever the activity
     * posted to the main looper during startup, so the grid and labels are filled when this
     * returns.
     */
    private static ActivityController<MainRemoteActivity> started(String fragment) {
        ACModel ac = new ACModel();
        ac.brand = "LG";
        ac.fragment = fragment;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainRemoteActivity.class).putExtra("AC", ac);
        ActivityController<MainRemoteActivity> controller = Robolectric.buildActivity(MainRemoteActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static MainRemoteActivity remote(String fragment) {
        return started(fragment).get();
    }

    /**
     * Idling after the click lets any work the click posted finish before the caller checks the
     * result.
     */
    private static void press(MainRemoteActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertSent(String fragment, String button) {
        assertArrayEquals(button, RemoteRows.expected(fragment, button), RemoteRows.lastSent());
    }

    private static String[] keys(MainRemoteActivity activity) {
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        String[] keys = new String[grid.getChildCount()];
        for (int i = 0; i < keys.length; i++)
            keys[i] = ((TextView) grid.getChildAt(i).findViewById(R.id.tv_mode)).getText().toString();
        return keys;
    }

    private static void tapKey(MainRemoteActivity activity, String key) {
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        // indexOf gives -1 for an unknown label and getChildAt(-1) returns null, so a misspelt key
        // fails with a NullPointerException rather than an assertion.
        grid.getChildAt(Arrays.asList(keys(activity)).indexOf(key)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loadsARemoteWithStepKeys() {
        MainRemoteActivity activity = remote("LG 1");
        assertArrayEquals(new String[]{"FanSpeed", "Auto", "Quiet", "Sleep", "Swing", "Mode"}, keys(activity));
        // For a step-key remote the temperature card must be exactly 100 dp tall; using the
        // activity's own dipToPx keeps the check true at any screen density.
        assertEquals(activity.dipToPx(100), activity.findViewById(R.id.card_temp).getLayoutParams().height);
        assertEquals(View.GONE, activity.findViewById(R.id.modebtn).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.card_fan).getVisibility());
        // getLatestDialog must return a dialog for this line to pass, so the test expects one to
        // have been opened during startup and closed by the time idle returns.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void loadsARemoteWithAModeTable() {
        MainRemoteActivity activity = remote("LG 2");
        assertArrayEquals(new String[]{"FAN HIGH", "FAN MED", "FAN LOW", "FAN AUTO"}, keys(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.modebtn).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.card_fan).getVisibility());
        assertEquals("16°C", ((TextView) activity.findViewById(R.id.tempValue)).getText().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void stepKeysSendTheirOwnCodes() {
        MainRemoteActivity activity = remote("LG 1");
        press(activity, R.id.powerbutton);
        assertSent("LG 1", "Power");
        // A step-key remote has a single Power row, so a second press sends the same code again.
        press(activity, R.id.powerbutton);
        assertSent("LG 1", "Power");
        press(activity, R.id.btn_plus_temp);
        assertSent("LG 1", "Temp+");
        press(activity, R.id.btn_minus_temp);
        assertSent("LG 1", "Temp-");
        for (String key : new String[]{"Mode", "Swing", "Sleep", "Quiet", "Auto", "FanSpeed"}) {
            tapKey(activity, key);
            assertSent("LG 1", key);
        }
        // Two power presses, plus, minus and six grid keys make 2 + 2 + 6 = 10, so no key sent
        // twice or not at all.
        assertEquals(10, ShadowConsumerIrManager.sent.size());
    }

    @Test
    public void powerAlternatesOffAndOn() {
        MainRemoteActivity activity = remote("LG 2");
        // The first press must send PowerOff and each later press the other row, so the power
        // state starts as on and flips on every press.
        press(activity, R.id.powerbutton);
        assertSent("LG 2", "PowerOff");
        press(activity, R.id.powerbutton);
        assertSent("LG 2", "PowerOn");
        press(activity, R.id.powerbutton);
        assertSent("LG 2", "PowerOff");
    }

    @Test
    public void temperatureStaysWithinSixteenToThirty() {
        MainRemoteActivity activity = remote("LG 2");
        TextView temp = activity.findViewById(R.id.tempValue);
        // At 16 minus cannot go lower but still resends the 16 row. Rows are named like 16_F_1_C,
        // with the temperature first; the third part follows the fan key and the fourth the mode
        // key.
        press(activity, R.id.btn_minus_temp);
        assertSent("LG 2", "16_F_1_C");
        press(activity, R.id.btn_plus_temp);
        assertSent("LG 2", "17_F_1_C");
        assertEquals("17°C", temp.getText().toString());
        for (int t = 18; t <= 30; t++) {
            press(activity, R.id.btn_plus_temp);
            assertSent("LG 2", t + "_F_1_C");
        }
        // A press at 30 repeats the 30 row instead of going to 31.
        press(activity, R.id.btn_plus_temp);
        assertSent("LG 2", "30_F_1_C");
        assertEquals("30°C", temp.getText().toString());
        // 1 minus + 1 plus to 17 + 13 presses for 18..30 + 1 more at 30 = 16 sends.
        assertEquals(16, ShadowConsumerIrManager.sent.size());
    }

    @Test
    public void stepTemperatureCodesCoverSixteenToThirty() throws Exception {
        // createDataBase runs first so the file exists. The test then adds fifteen rows, T_16 to
        // T_30, for a new fragment "LG 3", each with pattern [t, 500] at 38000.
        new DBHelper(RuntimeEnvironment.getApplication()).createDataBase();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("ACLOCAL.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        for (int t = 16; t <= 30; t++)
            db.execSQL("INSERT INTO remote (fragment, button_fragment, frequency, main_frame) VALUES ('LG 3', ?, '38000', ?)", new Object[]{"T_" + t, "[" + t + ", 500]"});
        db.close();
        MainRemoteActivity activity = remote("LG 3");
        // Minus at the lowest temperature sends T_16, and then 14 pluses send T_17 to T_30: 15
        // sends in all.
        press(activity, R.id.btn_minus_temp);
        for (int t = 17; t <= 30; t++)
            press(activity, R.id.btn_plus_temp);
        assertEquals(15, ShadowConsumerIrManager.sent.size());
        for (int t = 16; t <= 30; t++)
            assertArrayEquals(new int[]{38000, t, 500}, ShadowConsumerIrManager.sent.get(t - 16));
    }

    @Test
    public void fanAndModeKeysChangeTheSentRow() {
        MainRemoteActivity activity = remote("LG 2");
        // Starting from fan 1, the fan key cycles 2, 3, A and back to 1, and each press resends
        // the current temperature row with the new fan part.
        for (String fan : new String[]{"2", "3", "A", "1"}) {
            press(activity, R.id.fanbtn);
            assertSent("LG 2", "16_F_" + fan + "_C");
        }
        ImageButton mode = activity.findViewById(R.id.modebtn);
        // Mode toggles the row letter between C and H and swaps the button icon between i_mode_h
        // and i_mode.
        press(activity, R.id.modebtn);
        assertSent("LG 2", "16_F_1_H");
        assertEquals(R.drawable.i_mode_h, shadowOf(mode.getDrawable()).getCreatedFromResId());
        press(activity, R.id.modebtn);
        assertSent("LG 2", "16_F_1_C");
        assertEquals(R.drawable.i_mode, shadowOf(mode.getDrawable()).getCreatedFromResId());

        // Tapping FAN HIGH sets the fan part to 3, and the next temperature step keeps it:
        // 17_F_3_C.
        tapKey(activity, "FAN HIGH");
        assertSent("LG 2", "16_F_3_C");
        press(activity, R.id.btn_plus_temp);
        assertSent("LG 2", "17_F_3_C");
    }

    @Test
    public void everySendVibratesUnlessTurnedOffAndIsCounted() {
        MainRemoteActivity activity = remote("LG 1");
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        press(activity, R.id.btn_plus_temp);
        // Each send must vibrate for 100 ms and add one to "buttonClicksCount" in the same
        // settings file.
        assertEquals(100, shadowOf(vibrator).getMilliseconds());
        assertEquals(1, AppPreferences.getInstance(activity).getInt("buttonClicksCount", 0));

        // reset clears the recorded duration, so the 0 checked below proves the second press did
        // not vibrate.
        ShadowVibrator.reset();
        // commit writes synchronously, so the next press already sees vibration off; the click
        // counter still rises from 1 to 2.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit().putBoolean("vibration", false).commit();
        press(activity, R.id.btn_plus_temp);
        assertFalse(shadowOf(vibrator).isVibrating());
        assertEquals(0, shadowOf(vibrator).getMilliseconds());
        assertEquals(2, AppPreferences.getInstance(activity).getInt("buttonClicksCount", 0));
    }

    @Test
    public void backOpensTheCheckForLg() {
        MainRemoteActivity activity = remote("LG 1");
        // Back must reopen the check for the remote's brand and finish this screen.
        press(activity, R.id.backbtn);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RemoteCheckActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("LG", next.getStringExtra("ac_name"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingClosesTheDatabase() {
        // Taking the controller through pause, stop and destroy must leave no database handle
        // open, as counted by RemoteRows.openHandles.
        started("LG 2").pause().stop().destroy();
        assertEquals(0, RemoteRows.openHandles());
    }
}
