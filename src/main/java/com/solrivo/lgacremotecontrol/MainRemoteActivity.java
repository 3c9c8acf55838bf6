/*
 * Loads the infrared codes for the chosen air conditioner from a bundled SQLite database on a
 * background task, then lets the user send them through the phone's IR emitter. The loading task
 * reads every matching row once and sorts it by name into power codes, temperature step codes,
 * per-temperature codes, full-state mode codes and a grid of generic buttons. The button handlers
 * read those structures together with the shared progress, fan and mode fields, which also name
 * the full-state commands. Each send vibrates, transmits on a second background task and then
 * counts the click toward the ad interval.
 */
package com.solrivo.lgacremotecontrol;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.ConsumerIrManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrivo.lgacremotecontrol.adapters.RemoteButtonAdapter;
import com.solrivo.lgacremotecontrol.db.DBHelper;
import com.solrivo.lgacremotecontrol.models.ACModel;
import com.solrivo.lgacremotecontrol.models.CommandModel;
import com.solrivo.lgacremotecontrol.utils.AdsManager;
import com.solrivo.lgacremotecontrol.utils.AppPreferences;
import com.solrivo.lgacremotecontrol.utils.ItemClickSupport;
import com.solrivo.lgacremotecontrol.utils.ScreenChecker;

import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Fields filled by setupAC are written on its worker thread and only read by handlers after
 * onPostExecute has built the UI.
 */
public class MainRemoteActivity extends AppCompatActivity {
    private static final String TAG = "MainRemoteActivity";
    private DBHelper mDBHelper;
    private SQLiteDatabase mDb;
    private Cursor cursor;
    private CommandModel tempPlus;
    private CommandModel tempMinus;
    private CommandModel powerOff;
    private CommandModel powerOn;
    private ACModel acModel;
    private RecyclerView recyclerView;
    private RemoteButtonAdapter adapter;
    private SharedPreferences sharedPref;
    private Vibrator vibe;
    private TextView Temp_Value, tv_temp;
    private Toolbar toolbar;
    private NestedScrollView nested;
    private GridLayoutManager manager;
    private Button btn_minus_temp, btn_plus_temp, btn_minus_fan, btn_plus_fan;
    private ImageButton btn_on, btn_off, btn_mode;
    private CardView card_fan, card_temp;
    private ProgressDialog progressDialog;

    /**
     * Matches an uppercase prefix, an underscore and optional digits, such as "T_18"; rows like
     * this fill temps.
     */
    String pattTemp = "^([A-Z]+)_([0-9]*)";
    /**
     * Matches letters, an underscore and optional letters, such as "FAN_LOW", which become grid
     * buttons; "FAN_" with nothing after the underscore also matches.
     */
    String pattBtn = "^([A-Za-z]+)_([A-Za-z]*)";
    // Mode commands are named <temperature>_F_<fan>_<mode>
    String pattMode = "^([0-9]+)_([A-Z])_([A-Z1-9])_([A-Z])";

    /**
     * Current target temperature in °C; the plus and minus handlers keep it within min..max when
     * no step codes exist, and sendFan and sendTemp build command names from it.
     */
    private int progress = 16;
    private int min = 16;
    private int max = 30;
    private boolean On = false;
    /**
     * mode is "C" or "H" and fan is "1", "2", "3" or "A"; together with progress they fill the
     * <temperature>_F_<fan>_<mode> name, e.g. 16, "1", "C" gives "16_F_1_C".
     */
    private String mode = "C", fan = "1";

    /**
     * temps holds rows matching pattTemp, buttons holds the grid entries and modes holds the
     * full-state rows; check keeps only the first row of each name in each list.
     */
    private ArrayList<CommandModel> temps = new ArrayList<>();
    private ArrayList<Integer> temperatures = new ArrayList<>();
    private ArrayList<CommandModel> buttons = new ArrayList<>();
    private ArrayList<CommandModel> modes = new ArrayList<>();
    private RelativeLayout adsView;

    private boolean is_power_ON = false;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remote);
        // The serialized ACModel passed as "AC" supplies the fragment value used to filter the
        // database query.
        acModel = (ACModel) getIntent().getSerializableExtra("AC");
        sharedPref = getApplicationContext().getSharedPreferences("settings", MODE_PRIVATE);
        vibe = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        mDBHelper = new DBHelper(this);
        Temp_Value = findViewById(R.id.tempValue);
        TextView tv_minus_temp = findViewById(R.id.btn_minus_temp);
        recyclerView = findViewById(R.id.recyclerView);
        nested = findViewById(R.id.nested);
        card_temp = findViewById(R.id.card_temp);
        card_fan = findViewById(R.id.card_fan);

        // Opens RemoteCheckActivity with "LG" as ac_name; finishAffinity then closes this activity
        // and the ones below it in the task.
        findViewById(R.id.backbtn).setOnClickListener(v -> {
            Intent intent = new Intent(MainRemoteActivity.this, RemoteCheckActivity.class);
            intent.putExtra("ac_name", "LG");
            startActivity(intent);
            finishAffinity();
        });

        // With a step-down code loaded, the code is sent as is and progress and the display stay
        // unchanged; otherwise progress drops by one unless it is already at min, and the code for
        // the resulting value is sent even when it did not move, e.g. 16 resends 16.
        tv_minus_temp.setOnClickListener(v -> {
            if (tempMinus != null) {
                sendCommand(tempMinus.freq, tempMinus.code);
            } else {
                if (progress > min) {
                    progress--;
                    Temp_Value.setText(progress+"°C");
                }
                sendTemp(progress);
            }
        });

        TextView tv_plus_temp = findViewById(R.id.btn_plus_temp);
        // Mirrors the minus handler: at max 30 progress stays at 30 and sendTemp(30) resends that
        // code.
        tv_plus_temp.setOnClickListener(v -> {
            if (tempPlus != null) {
                sendCommand(tempPlus.freq, tempPlus.code);
            } else {
                if (progress < max) {
                    progress++;
                    Temp_Value.setText(progress+"°C");
                }
                sendTemp(progress);
            }
        });

        ImageButton fan = findViewById(R.id.fanbtn);
        // Cycles the fan level 1 → 2 → 3 → A → 1, then sends the full state, e.g. progress 24, fan
        // "3", mode "C" becomes "24_F_A_C".
        fan.setOnClickListener(v -> {
            switch (MainRemoteActivity.this.fan){
                case "1":
                    MainRemoteActivity.this.fan = "2";
                    break;
                case "2":
                    MainRemoteActivity.this.fan = "3";
                    break;
                case "3":
                    MainRemoteActivity.this.fan = "A";
                    break;
                case "A":
                    MainRemoteActivity.this.fan = "1";
                    break;
            }
            sendFan(MainRemoteActivity.this.fan, mode);
        });

        View btn_power = findViewById(R.id.powerbutton);
        // The persisted "power" flag in the "settings" preferences picks which code goes out, and
        // it flips only after a code is sent, so it survives restarts; a "Power" toggle row makes
        // both branches send the same code. The catch also absorbs the failure when no power row
        // was loaded.
        btn_power.setOnClickListener(v -> {
            try {
                if (sharedPref.getBoolean("power", false)) {
                    if (powerOn.code != null) {
                        sendCommand(powerOn.freq, powerOn.code);
                        sharedPref.edit().putBoolean("power", false).apply();
                    }
                } else {
                    if (powerOff.code != null) {
                        sendCommand(powerOff.freq, powerOff.code);
                        sharedPref.edit().putBoolean("power", true).apply();
                    }
                }
            } catch (Exception e) {
            }
        });

        btn_mode = findViewById(R.id.modebtn);
        // Toggles between cooling "C" and heating "H", swaps the icon to match, then sends the
        // full state with the current fan and temperature.
        btn_mode.setOnClickListener(v -> {
            try {
                if (mode.equals("C")) {
                    mode = "H";
                    MainRemoteActivity.this.btn_mode.setImageResource(R.drawable.i_mode_h);
                } else {
                    mode = "C";
                    MainRemoteActivity.this.btn_mode.setImageResource(R.drawable.i_mode);
                }
                sendFan(MainRemoteActivity.this.fan, mode);
            } catch (Exception e) {}
        });

        // Starts loading; adsView is assigned right after, before onResume reads it.
        new setupAC().execute();
        adsView = findViewById(R.id.rel_ads);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Premium users get the ad container hidden on every resume.
        if (AdsManager.getInstance().isPremium(this)) {
            adsView.setVisibility(View.GONE);
        }
    }

    /**
     * Sends only on an exact name match, e.g. progress 18, fan "2", mode "H" looks for "18_F_2_H".
     * With no match nothing is sent, so there is no vibration and no click count either.
     */
    public void sendFan(String fanLevel, String modeLetter) {
        String command = String.format("%s_F_%s_%s", progress, fanLevel, modeLetter);
        if (modes.size() > 0) {
            for (CommandModel model : modes) {
                if (model.command.equals(command)) {
                    sendCommand(model.freq, model.code);
                    break;
                }
            }
        }
    }

    /**
     * Uses a substring test, so progress 18 selects the first temps entry whose name contains
     * "18", such as "T_18". Without temps it falls back to the full-state table with the current
     * fan and mode, as sendFan does.
     */
    public void sendTemp(int progress) {
        if (temps.size() > 0) {
            for (CommandModel model : temps) {
                if (model.command.contains(String.valueOf(progress))) {
                    sendCommand(model.freq, model.code);
                    break;
                }
            }
        } else {
            String command = String.format("%s_F_%s_%s", progress, fan, mode);
            for (CommandModel model : modes) {
                if (model.command.equals(command)) {
                    sendCommand(model.freq, model.code);
                    break;
                }
            }
        }
    }

    /**
     * Vibrates on the calling UI thread, then wraps the frequency and pattern in a new
     * CommandModel for a fresh task. Each send needs its own task instance, because an AsyncTask
     * can run only once.
     */
    public void sendCommand(int freq, int[] code) {
        vibrate();
        CommandModel model = new CommandModel();
        model.freq = freq;
        model.code = code;
        new sendCommandAsync().execute(model);
    }

    /**
     * Vibration defaults to on when the preference has never been set; each pulse lasts 100 ms.
     */
    public void vibrate() {
        if (sharedPref.getBoolean("vibration", true))
            vibe.vibrate(100);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Finishes on the toolbar home item but still passes the item to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Strips brackets and all whitespace and splits on commas, e.g. "[9000, 4500, 560]" gives
     * {9000, 4500, 560}. A piece that fails to parse leaves 0 at its index, so the length always
     * equals the number of pieces; an empty string yields {0}.
     */
    public int[] getCommandArray(String code) {
        String[] splits = code.replaceAll("\\[", "").replaceAll("\\]", "").replaceAll("\\s", "").split(",");
        int[] array = new int[splits.length];
        for (int i = 0; i < splits.length; i++) {
            try {
                array[i] = Integer.parseInt(splits[i]);
            } catch (NumberFormatException ignore) {
            }
        }
        return array;
    }

    /**
     * Linear exact-name scan; the loader calls it before each add so that the first row with a
     * given name wins.
     */
    public boolean check(final ArrayList<CommandModel> arrayList, final String command) {
        for (CommandModel model : arrayList) {
            if (model.command.equals(command)) return true;
        }
        return false;
    }

    public void showProgress(String message) {
        // The dialog cannot be cancelled, so it stays up until hideProgress runs in onPostExecute.
        progressDialog = new ProgressDialog(MainRemoteActivity.this, R.style.AlertDialogTheme);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void hideProgress() {
        // Clearing the field makes any repeated call a no-op.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Rounds half away from zero: at density 2.0, 100 dp gives 200.5, which becomes 200; at 1.5,
     * 125 dp gives 188.
     */
    public int dipToPx(float dipValue) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return (int) (dipValue * metrics.density + (dipValue >= 0 ? 1 : -1) * 0.5f);
    }

    @Override
    public void onDestroy() {
        // mDBHelper is always created in onCreate, so it is closed without a null check, unlike
        // the cursor and database that setupAC may not have reached.
        super.onDestroy();
        // Closes the query cursor and the databases opened by setupAC.
        if (cursor != null)
            cursor.close();
        if (mDb != null)
            mDb.close();
        mDBHelper.close();
    }

    /**
     * onPreExecute shows the blocking dialog on the main thread, doInBackground fills the lists
     * and command fields, and onPostExecute builds the controls from them and dismisses the
     * dialog.
     */
    private class setupAC extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress(getString(R.string.loadingdata));
        }

        @Override
        public Void doInBackground(Void... voids) {

            try {
                // A failed copy is rethrown as an Error, so the task ends without reaching
                // onPostExecute and the progress dialog stays up.
                mDBHelper.createDataBase();
            } catch (IOException mIOException) {
                throw new Error("Unable to create database");
            }

            try {
                mDBHelper.openDataBase();
                mDb = mDBHelper.getReadableDatabase();
                // Selects rows whose fragment column is LIKE the AC's fragment. Below, column 2 is
                // the command name, column 5 the carrier frequency as text and column 6 the
                // bracketed pulse list.
                cursor = mDb.query("remote", new String[]{"_id", "fragment", "button_fragment", "device", "brand", "frequency", "main_frame"}, "fragment Like ?",
                        new String[]{acModel.fragment}, null, null, null);
                while (cursor.moveToNext()) {
                    final String command = cursor.getString(2);
                    Log.e(MainRemoteActivity.TAG, "command: " + command);

                    // The checks below are not exclusive, so one row can land in several places,
                    // e.g. "Mode" matches both its own icon check and the long name list, and
                    // check stops the second add.
                    if (command.equals("PowerOff")) {
                        powerOff = new CommandModel();
                        powerOff.image = 0;
                        powerOff.command = command;
                        powerOff.freq = Integer.parseInt(cursor.getString(5));
                        powerOff.code = getCommandArray(cursor.getString(6));

                    }
                    if (command.equals("PowerOn")) {
                        powerOn = new CommandModel();
                        powerOn.image = 0;
                        powerOn.command = command;
                        powerOn.freq = Integer.parseInt(cursor.getString(5));
                        powerOn.code = getCommandArray(cursor.getString(6));
                    }
                    // A single toggle code serves as both power on and power off
                    if (command.equals("Power")) {
                        powerOff = new CommandModel();
                        powerOn = new CommandModel();

                        powerOn.image = 0;
                        powerOn.command = command;
                        powerOn.freq = Integer.parseInt(cursor.getString(5));
                        powerOn.code = getCommandArray(cursor.getString(6));

                        powerOff.image = 0;
                        powerOff.command = command;
                        powerOff.freq = Integer.parseInt(cursor.getString(5));
                        powerOff.code = getCommandArray(cursor.getString(6));
                    }
                    // The test ignores case, so "SWING1" and "SwingVertical" are added here with
                    // the swing icon first, and the later name-list check then finds them already
                    // present.
                    if (command.toLowerCase().contains("swing")) {
                        if (!check(buttons, command))
                            buttons.add(new CommandModel(command, R.drawable.i_swing, Integer.parseInt(cursor.getString(5)), getCommandArray(cursor.getString(6))));
                    }
                    if (command.equals("Sleep")) {
                        if (!check(buttons, command))
                            buttons.add(new CommandModel(command, R.drawable.i_sleep, Integer.parseInt(cursor.getString(5)), getCommandArray(cursor.getString(6))));
                    }
                    if (command.equals("Timer")) {
                        if (!check(buttons, command))
                            buttons.add(new CommandModel(command, R.drawable.i_timer, Integer.parseInt(cursor.getString(5)), getCommandArray(cursor.getString(6))));
                    }
                    if (command.equals("Mode")) {
                        if (!check(buttons, command))
                            buttons.add(new CommandModel(command, R.drawable.i_mode, Integer.parseInt(cursor.getString(5)), getCommandArray(cursor.getString(6))));
                    }
                    // A step-up code makes the plus button send it directly instead of stepping
                    // progress and looking up a per-temperature code.
                    if (
                            command.equals("Temp+") || command.equals("TempUp") && tempPlus == null) {
                        tempPlus = new CommandModel();
                        tempPlus.image = 0;
                        tempPlus.command = command;
                        tempPlus.freq = Integer.parseInt(cursor.getString(5));
                        tempPlus.code = getCommandArray(cursor.getString(6));
                    }
                    if (
                            command.equals("Temp-") || command.equals("TempDown") && tempMinus == null) {
                        tempMinus = new CommandModel();
                        tempMinus.image = 0;
                        tempMinus.command = command;
                        tempMinus.freq = Integer.parseInt(cursor.getString(5));
                        tempMinus.code = getCommandArray(cursor.getString(6));
                    }
                    // Other recognised names go into the grid with image 0.
                    if (command.equals("Auto") ||
                            command.equals("Cancel") ||
                            command.equals("Clock") ||
                            command.equals("DEL ACay") ||
                            command.equals("Defrost") ||
                            command.equals("Display") ||
                            command.equals("Eject") ||
                            command.equals("Enter") ||
                            command.equals("Exit") ||
                            command.equals("FCool") ||
                            command.equals("FHeat") ||
                            command.equals("Fan") ||
                            command.equals("FanSpeed") ||
                            command.equals("Med") ||
                            command.equals("Menu") ||
                            command.equals("Mode") ||
                            command.equals("Mode1") ||
                            command.equals("Mode2") ||
                            command.equals("Mode3") ||
                            command.equals("Mode4") ||
                            command.equals("Mode5") ||
                            command.equals("Mute") ||
                            command.equals("Navigate_Down") ||
                            command.equals("Navigate_Left") ||
                            command.equals("Navigate_Right") ||
                            command.equals("Navigate_Up") ||
                            command.equals("Next") ||
                            command.equals("Pause") ||
                            command.equals("Play") ||
                            command.equals("Quiet") ||
                            command.equals("Rewind") ||
                            command.equals("Previous") ||
                            command.equals("Saver") ||
                            command.equals("SWING 1") ||
                            command.equals("SWING 2") ||
                            command.equals("SWING1") ||
                            command.equals("SWING2") ||
                            command.equals("Select") ||
                            command.equals("Slow") ||
                            command.equals("Stop") ||
                            command.equals("SwingHoizontal") ||
                            command.equals("SwingVertical") ||
                            command.equals("TITLE") ||
                            command.equals("TimerSet") ||
                            command.equals("Turbo") ||
                            command.equals("Volume_Down") ||
                            command.equals("Volume_Up") ||
                            command.equals("WindAuto") ||
                            command.equals("WindHigh") ||
                            command.equals("WindLow") ||
                            command.equals("WindMed")) {
                        if (!check(buttons, command))
                            buttons.add(new CommandModel(command, 0, Integer.parseInt(cursor.getString(5)), getCommandArray(cursor.getString(6))));
                    }
                    if (Pattern.compile(pattTemp).matcher(command).matches()) {
                        // For "T_22" this adds 22 to temperatures and keeps the row in temps for
                        // sendTemp.
                        temperatures.add(Integer.parseInt(command.replace("T_", "")));
                        if (!check(temps, command))
                            temps.add(new CommandModel(command, 0, Integer.parseInt(cursor.getString(5)), getCommandArray(cursor.getString(6))));
                    }
                    // Names such as "FAN_AUTO" are added here; the grid click handler maps them to
                    // fan levels when full-state codes exist.
                    if (Pattern.compile(pattBtn).matcher(command).matches()) {
                        if (!check(buttons, command))
                            buttons.add(new CommandModel(command, 0, Integer.parseInt(cursor.getString(5)), getCommandArray(cursor.getString(6))));
                    }
                    if (Pattern.compile(pattMode).matcher(command).matches()) {
                        // E.g. "24_F_2_C" splits into {"24", "F", "2", "C"}; the first part is the
                        // temperature.
                        String[] splits = command.split("_");
                        temperatures.add(Integer.parseInt(splits[0]));
                        if (!check(modes, command))
                            modes.add(new CommandModel(command, 0, Integer.parseInt(cursor.getString(5)), getCommandArray(cursor.getString(6))));
                    }
                }
                // Closed here once all rows are read; the field still refers to it, and onDestroy
                // closes it again.
                cursor.close();
            } catch (SQLException mSQLException) {
                // SQL failures propagate and end the task the same way an IOException from
                // createDataBase does.
                throw mSQLException;
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            // Grid columns: 3 on phones and 4 on tablets.
            int screenSpans = 3;
            if (ScreenChecker.tabletCheck(MainRemoteActivity.this))
                screenSpans = 4;
            // When both step codes exist, the temperature card gets a fixed height of 125 dp on
            // tablets or 100 dp on phones; otherwise the display shows the starting value, 16°C.
            if (tempMinus != null && tempPlus != null) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) card_temp.getLayoutParams();
                if (ScreenChecker.tabletCheck(MainRemoteActivity.this))
                    params.height = dipToPx(125);
                else params.height = dipToPx(100);
            } else Temp_Value.setText(progress+"°C");
            // Mode and fan controls appear only when mode commands were loaded, since sendFan has
            // nothing to match without them.
            if (modes.size() > 0) {
                btn_mode.setVisibility(View.VISIBLE);
                card_fan.setVisibility(View.VISIBLE);
            }
            hideProgress();
            // The adapter is built from buttons after the worker thread has stopped adding to it.
            manager = new GridLayoutManager(MainRemoteActivity.this, screenSpans);
            adapter = new RemoteButtonAdapter(MainRemoteActivity.this, buttons);
            recyclerView.setFocusable(false);
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(adapter);
            ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                @Override
                public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                    vibrate();
                    CommandModel model = adapter.getItem(position);
                    // Without full-state codes, each button sends its own code. With them, any
                    // name containing "FAN" sends the full state instead, using
                    // FAN_AUTO/LOW/MED/HIGH to set the fan to A/1/2/3; other FAN names leave the
                    // fan as it is.
                    if (modes.size() == 0)
                        sendCommand(model.freq, model.code);
                    else {
                        if (model.command.contains("FAN")) {
                            if (model.command.equals("FAN_AUTO"))
                                fan = "A";
                            else if (model.command.equals("FAN_LOW"))
                                fan = "1";
                            else if (model.command.equals("FAN_MED"))
                                fan = "2";
                            else if (model.command.equals("FAN_HIGH"))
                                fan = "3";
                            sendFan(fan, mode);
                        } else
                            sendCommand(model.freq, model.code);
                    }
                }
            });
            // Scrolls back to the top once the grid has been filled.
            nested.fullScroll(NestedScrollView.FOCUS_UP);
        }
    }

    public class sendCommandAsync extends AsyncTask<CommandModel, Void, Void> {
        /**
         * The private constructor limits creation to this activity, which makes one task per send
         * in sendCommand.
         */
        private sendCommandAsync() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(CommandModel... commandModels) {
            try {
                CommandModel model = commandModels[0];
                // ConsumerIrManager exists from API 19 (KitKat), so older devices skip the send
                // silently.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    ConsumerIrManager irManager = (ConsumerIrManager) getApplicationContext().getSystemService(Context.CONSUMER_IR_SERVICE);
                    if (irManager != null) {
                        try {
                            // transmit takes the carrier frequency in hertz and alternating on/off
                            // durations in microseconds; without an emitter nothing is sent.
                            if (irManager.hasIrEmitter())
                                irManager.transmit(model.freq, model.code);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception c) {
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            // Runs on the main thread after every attempt, including one where nothing was
            // transmitted.
            checkForAds();
        }
    }

    public void checkForAds() {
        // Premium users are never counted. Otherwise the persisted count rises by one per send and
        // refreshAd runs whenever the count is a multiple of the interval, e.g. with the default 3
        // at counts 3, 6, 9.
        if (!AdsManager.getInstance().isPremium(this)) {
            int clicksCount = AppPreferences.getInstance(this).getInt("buttonClicksCount", 0);
            int adsShouldShowOn = AppPreferences.getInstance(this).getInt("clicksAdsInterval", 3);
            clicksCount++;
            AppPreferences.getInstance(this).saveData("buttonClicksCount", clicksCount);
            if (clicksCount % adsShouldShowOn == 0) {
                refreshAd();
            }
        }
    }
    private void refreshAd() {

    }
}
