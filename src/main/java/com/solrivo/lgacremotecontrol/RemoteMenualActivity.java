/*
 * Drives an infrared air-conditioner remote screen: onCreate checks for the consumer IR feature
 * and, when it is present, SetUpIrApp fetches the ConsumerIrManager and fills irData, mapping
 * button view ids to Command constants. Clicks reach sendKey, which steps the displayed
 * temperature for the plus and minus buttons, looks up the Command for the clicked view and hands
 * it to transmit. The Command enum holds each signal as a carrier frequency plus a pattern of
 * carrier-cycle counts and precomputes a microsecond pattern from them. irSupported, irManager and
 * irData are set during onCreate and read by later clicks.
 */
package com.solrivo.lgacremotecontrol;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.ConsumerIrManager;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Arrays;

public class RemoteMenualActivity extends AppCompatActivity {
    protected ConsumerIrManager irManager;
    /**
     * Keyed by view id; stays null on devices without IR, since initIrData runs only from
     * SetUpIrApp.
     */
    protected SparseArray<Command> irData;
    boolean irSupported = false;
    /**
     * Target temperature shown in tempTv, kept between 16 and 31 by sendKey; it is display state
     * only and is not encoded into the fixed Command patterns.
     */
    int progress = 16;


    TextView tempTv;


    @SuppressLint("ServiceCast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_ac_activity);

        Bundle extras = getIntent().getExtras();
        // Falls back to "No name" only when the key is absent; an empty title leaves the layout's
        // own text in place.
        String title = extras.getString("title", "No name");
        if (!title.isEmpty()) {
            TextView titletv = findViewById(R.id.remoteName);
            titletv.setText(title);
        }

        tempTv = findViewById(R.id.tempValue);
        tempTv.setText(progress + "°C");
        findViewById(R.id.backbtn).setOnClickListener(v -> {
            finish();
        });


        // The feature check comes before any IR setup so that devices without an emitter never
        // build irManager or irData; sendKey and transmit repeat the check through irSupported.
        irSupported = getApplicationContext()
                .getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CONSUMER_IR);
        if(irSupported){
            SetUpIrApp();
        }


    }


    /**
     * Shared click handler for the remote's buttons: the temperature buttons first step progress,
     * then the clicked button, including those two, sends the Command mapped to its id. At a
     * limit, e.g. progress 31 with plus pressed, the display stays at 31 but the plus command is
     * still transmitted. Ids absent from irData give null, which transmit rejects.
     */
    public void sendKey(View v) {
        if (irSupported) {
            boolean plusPressed, minusPressed;
            plusPressed = v.getId() == R.id.btn_plus_temp;
            minusPressed = v.getId() == R.id.btn_minus_temp;

            if (plusPressed | minusPressed) {
                if (v.getId() == R.id.btn_plus_temp) {
                    if (progress < 31) {
                        progress += 1;
                    }
                    tempTv.setText(progress + "°C");
                } else {
                    if (progress > 16) {
                        progress -= 1;
                    }
                    tempTv.setText(progress + "°C");
                }
            }
            v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

            // irData is only touched inside the irSupported branch, because it is null when IR
            // setup was skipped.
            transmit(irData.get(v.getId()));

        } else {
            Toast.makeText(getApplicationContext(), "Your Device Does not Support IR", Toast.LENGTH_SHORT).show();

        }

    }


    /**
     * Sends one Command through the emitter, lazily fetching the ConsumerIrManager if SetUpIrApp
     * left it null; a null command is only printed to standard output and dropped without a toast.
     */
    public void transmit(Command cmd) {
        if (irSupported) {

            if (cmd == null) {
                System.out.println("Command is null");
                return;
            }

            if (irManager == null) {
                irManager = (ConsumerIrManager) getApplicationContext().getSystemService(Context.CONSUMER_IR_SERVICE);
            }

            // This second null check covers getSystemService still returning null after the lazy
            // retry.
            if (irManager == null) {
                Toast.makeText(getApplicationContext(), "Your device does not support IR", Toast.LENGTH_LONG).show();
            } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                // last component of the release string, e.g. "3" in "4.4.3"
                String vers = Build.VERSION.RELEASE.substring(Build.VERSION.RELEASE.lastIndexOf(".") + 1);
                // "4.4.3" parses to 3 and a two-part release such as "4.4" parses to 4, while a
                // non-numeric last component throws NumberFormatException.
                int version = Integer.parseInt(vers);
                // Releases whose last component is below 3 receive the raw cycle counts; later
                // ones receive the precomputed durations.
                if (version < 3) {
                    irManager.transmit(cmd.getCarrierFrequency(), cmd.getCodeCount());
                } else {
                    irManager.transmit(cmd.getCarrierFrequency(), cmd.getCodeDuration());
                }

            } else {
                // Anything newer than KitKat always gets the duration pattern.
                irManager.transmit(cmd.getCarrierFrequency(), cmd.getCodeDuration());
            }

        } else {
            Toast.makeText(getApplicationContext(), "Your device does not support IR", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Runs only when the IR feature is present, and must complete before sendKey reads irData.
     */
    public void SetUpIrApp() {
        irManager = (ConsumerIrManager) getApplicationContext()
        .getSystemService(Context.CONSUMER_IR_SERVICE);


    initIrData();
}
    private void initIrData() {

        // A SparseArray keys directly on the int view ids without boxing; each put below binds one
        // button to its signal.
        irData = new SparseArray<Command>();

        // map button ids to their commands
        irData.put(R.id.powerbutton, Command.power);
        irData.put(R.id.btn_plus_temp, Command.plus);
        irData.put(R.id.btn_minus_temp, Command.minus);
        irData.put(R.id.swingbtn, Command.swing);
        irData.put(R.id.modebtn, Command.mode);
        irData.put(R.id.fanbtn, Command.fan);
        irData.put(R.id.sleepbtn, Command.sleep);
        irData.put(R.id.quietbtn, Command.quiet);
        irData.put(R.id.autoacbtn, Command.autom);
    }

    /**
     * Stores each signal as a carrier frequency in hertz and an alternating on/off pattern counted
     * in carrier cycles; the constructor derives the microsecond pattern that
     * ConsumerIrManager.transmit takes.
     */
    @SuppressLint("InlinedApi")
    protected enum Command {

        power(38380, 345, 173, 22, 22, 22, 65, 22, 22, 22, 65, 22, 22, 22, 65, 22, 65, 22, 65, 22, 22, 22, 65, 22, 22,
                22, 22, 22, 22, 22, 22, 22, 65, 22, 65, 22, 65, 22, 65, 22, 22, 22, 22, 22, 22, 22, 22, 22, 22, 22, 22,
                22, 22, 22, 22, 22, 65, 22, 65, 22, 65, 22, 65, 22, 65, 22, 65, 22, 1512, 345, 173, 22, 22, 22, 65, 22,
                22, 22, 65, 22, 22, 22, 65, 22, 65, 22, 65, 22, 22, 22, 65, 22, 22, 22, 22, 22, 22, 22, 22, 22, 65, 22,
                65, 22, 65, 22, 65, 22, 22, 22, 22, 22, 22, 22, 22, 22, 22, 22, 65, 22, 22, 22, 22, 22, 65, 22, 65, 22,
                65, 22, 65, 22, 65, 22, 22, 22, 1512),
        plus(38380, 345, 173, 22, 22, 22, 65, 22, 22, 22, 65, 22, 22, 22, 65, 22, 65, 22, 65, 22, 22, 22, 65, 22, 22,
                22, 22, 22, 22, 22, 22, 22, 65, 22, 65, 22, 65, 22, 22, 22, 22, 22, 65, 22, 65, 22, 22, 22, 22, 22, 22,
                22, 22, 22, 65, 22, 65, 22, 22, 22, 22, 22, 65, 22, 65, 22, 65, 22, 1513, 345, 173, 22, 22, 22, 65, 22,
                22, 22, 65, 22, 22, 22, 65, 22, 65, 22, 65, 22, 22, 22, 65, 22, 22, 22, 22, 22, 22, 22, 22, 22, 65, 22,
                65, 22, 65, 22, 22, 22, 22, 22, 65, 22, 65, 22, 22, 22, 22, 22, 65, 22, 22, 22, 65, 22, 65, 22, 22, 22,
                22, 22, 65, 22, 65, 22, 22, 22, 1513),
        minus(38380, 345, 173, 22, 22, 22, 65, 22, 22, 22, 65, 22, 22, 22, 65, 22, 65, 22, 65, 22, 22, 22, 65, 22, 22,
                22, 22, 22, 22, 22, 22, 22, 65, 22, 65, 22, 65, 22, 65, 22, 22, 22, 22, 22, 65, 22, 65, 22, 22, 22, 22,
                22, 22, 22, 22, 22, 65, 22, 65, 22, 22, 22, 22, 22, 65, 22, 65, 22, 1515, 345, 173, 22, 22, 22, 65, 22,
                22, 22, 65, 22, 22, 22, 65, 22, 65, 22, 65, 22, 22, 22, 65, 22, 22, 22, 22, 22, 22, 22, 22, 22, 65, 22,
                65, 22, 65, 22, 65, 22, 22, 22, 22, 22, 65, 22, 65, 22, 22, 22, 65, 22, 22, 22, 22, 22, 65, 22, 65, 22,
                22, 22, 22, 22, 65, 22, 22, 22, 1515),
        mode(38380, 345, 173, 22, 22, 22, 65, 22, 22, 22, 65, 22, 22, 22, 65, 22, 65, 22, 65, 22, 22, 22, 65, 22, 22,
                22, 22, 22, 22, 22, 22, 22, 65, 22, 65, 22, 22, 22, 65, 22, 22, 22, 65, 22, 22, 22, 65, 22, 22, 22, 22,
                22, 65, 22, 22, 22, 65, 22, 22, 22, 65, 22, 22, 22, 65, 22, 65, 22, 1513, 345, 173, 22, 22, 22, 65, 22,
                22, 22, 65, 22, 22, 22, 65, 22, 65, 22, 65, 22, 22, 22, 65, 22, 22, 22, 22, 22, 22, 22, 22, 22, 65, 22,
                65, 22, 22, 22, 65, 22, 22, 22, 65, 22, 22, 22, 65, 22, 22, 22, 65, 22, 65, 22, 22, 22, 65, 22, 22, 22,
                65, 22, 22, 22, 65, 22, 22, 22, 1513),
        fan(38028, 343, 172, 22, 22, 22, 64, 22, 22, 22, 65, 22, 22, 22, 64, 22, 64, 22, 65, 22, 22, 22, 64, 22, 22, 22,
                22, 22, 22, 22, 22, 22, 64, 22, 65, 22, 64, 22, 22, 22, 64, 22, 65, 22, 22, 22, 64, 22, 22, 22, 22, 22,
                22, 22, 64, 22, 22, 22, 22, 22, 64, 22, 22, 22, 64, 22, 65, 22, 1508, 343, 172, 22, 22, 22, 64, 22, 22,
                22, 65, 22, 22, 22, 64, 22, 64, 22, 65, 22, 22, 22, 64, 22, 22, 22, 22, 22, 22, 22, 22, 22, 64, 22, 65,
                22, 64, 22, 22, 22, 64, 22, 65, 22, 22, 22, 64, 22, 22, 22, 65, 22, 22, 22, 64, 22, 22, 22, 22, 22, 64,
                22, 22, 22, 64, 22, 22, 22, 1506),
        swing(38028, 342, 171, 22, 21, 22, 64, 22, 21, 22, 64, 22, 21, 22, 64, 22, 64, 22, 64, 22, 21, 22, 64, 22, 21,
                22, 22, 22, 21, 22, 21, 22, 64, 22, 64, 22, 21, 22, 64, 22, 64, 22, 64, 22, 64, 22, 21, 22, 21, 22, 22,
                22, 64, 22, 21, 22, 21, 22, 22, 22, 21, 22, 64, 22, 64, 22, 64, 22, 1497, 342, 171, 22, 21, 22, 64, 22,
                21, 22, 64, 22, 21, 22, 64, 22, 64, 22, 64, 22, 21, 22, 64, 22, 21, 22, 22, 22, 21, 22, 21, 22, 64, 22,
                64, 22, 21, 22, 64, 22, 64, 22, 64, 22, 64, 22, 21, 22, 21, 22, 64, 22, 64, 22, 21, 22, 21, 22, 22, 22,
                21, 22, 64, 22, 64, 22, 22, 22, 1497),
        quiet(38028, 343, 172, 22, 22, 22, 64, 22, 22, 22, 65, 22, 22, 22, 64, 22, 64, 22, 65, 22, 22, 22, 64, 22, 22,
                22, 22, 22, 22, 22, 22, 22, 64, 22, 65, 22, 22, 22, 64, 22, 64, 22, 22, 22, 22, 22, 64, 22, 64, 22, 22,
                22, 64, 22, 22, 22, 22, 22, 65, 22, 64, 22, 22, 22, 22, 22, 65, 22, 1504, 343, 172, 22, 22, 22, 64, 22,
                22, 22, 65, 22, 22, 22, 64, 22, 64, 22, 65, 22, 22, 22, 64, 22, 22, 22, 22, 22, 22, 22, 22, 22, 64, 22,
                65, 22, 22, 22, 64, 22, 64, 22, 22, 22, 22, 22, 64, 22, 64, 22, 65, 22, 64, 22, 22, 22, 22, 22, 65, 22,
                64, 22, 22, 22, 22, 22, 22, 22, 1504),
        sleep(38028, 343, 172, 22, 22, 22, 64, 22, 22, 22, 65, 22, 22, 22, 64, 22, 64, 22, 65, 22, 22, 22, 64, 22, 22,
                22, 22, 22, 22, 22, 22, 22, 64, 22, 65, 22, 22, 22, 64, 22, 64, 22, 22, 22, 22, 22, 64, 22, 64, 22, 22,
                22, 64, 22, 22, 22, 22, 22, 65, 22, 64, 22, 22, 22, 22, 22, 65, 22, 1504, 343, 172, 22, 22, 22, 64, 22,
                22, 22, 65, 22, 22, 22, 64, 22, 64, 22, 65, 22, 22, 22, 64, 22, 22, 22, 22, 22, 22, 22, 22, 22, 64, 22,
                65, 22, 22, 22, 64, 22, 64, 22, 22, 22, 22, 22, 64, 22, 64, 22, 65, 22, 64, 22, 22, 22, 22, 22, 65, 22,
                64, 22, 22, 22, 22, 22, 22, 22, 1504),
        autom(38028, 342, 171, 22, 21, 22, 64, 22, 21, 22, 64, 22, 21, 22, 64, 22, 64, 22, 64, 22, 21, 22, 64, 22, 21,
                22, 22, 22, 21, 22, 21, 22, 64, 22, 64, 22, 21, 22, 64, 22, 64, 22, 64, 22, 64, 22, 21, 22, 21, 22, 22,
                22, 64, 22, 21, 22, 21, 22, 22, 22, 21, 22, 64, 22, 64, 22, 64, 22, 1497, 342, 171, 22, 21, 22, 64, 22,
                21, 22, 64, 22, 21, 22, 64, 22, 64, 22, 64, 22, 21, 22, 64, 22, 21, 22, 22, 22, 21, 22, 21, 22, 64, 22,
                64, 22, 21, 22, 64, 22, 64, 22, 64, 22, 64, 22, 21, 22, 21, 22, 64, 22, 64, 22, 21, 22, 21, 22, 22, 22,
                21, 22, 64, 22, 64, 22, 22, 22, 1497);

        private int carrierFrequency;
        private int[] codeCount;
        private int[] codeDuration;

        /**
         * Comma-joined frequency and counts, built once and returned by toString.
         */
        private String codeString;

        /**
         * Worked example for power: getPulsesPerSecond gives 1000000/38380 = 26 after integer
         * division, so the count 345 becomes 8970 and 173 becomes 4498. The 38028 Hz constants
         * also divide to 26, so all constants here use the same 26 µs factor.
         */
        Command(int frequency, int... data) {
            carrierFrequency = frequency;
            codeCount = data;
            codeDuration = new int[data.length];
            // convert item counts to durations
            double p = getPulsesPerSecond();

            for (int i = 0; i < data.length; i++) {
                codeDuration[i] = (int) (data[i] * p);
            }
            String arr = Arrays.toString(data);
            // Arrays.toString yields "[345, 173, ...]"; cutting the brackets and removing spaces
            // gives "38380,345,173,...".
            codeString = carrierFrequency + "," + arr.substring(1, arr.length()-1).replaceAll( " ", "");
        }

        public int getCarrierFrequency() {
            return carrierFrequency;
        }

        /**
         * Returns the stored array itself, so a caller that writes to it changes the constant's
         * pattern.
         */
        public int[] getCodeCount() {
            return codeCount;
        }

        public int[] getCodeDuration() {
            return codeDuration;
        }
        public String toString() {
            return codeString;
        }

        /**
         * Yields microseconds per carrier cycle; the division is done on ints, so the fraction is
         * dropped before the result widens to double.
         */
        private double getPulsesPerSecond() {
            return 1000000/carrierFrequency;
        }
    }
}
