/*
 * One page of a remote-test pager: it sends a single stored IR power pattern and lets the user
 * confirm whether the unit responded. Its five arguments come from the page adapter, and
 * onCreateView prepares the bundled database and wires three buttons. Pressing power vibrates if
 * enabled and, on a device with an IR emitter, transmits the pattern on a background task and
 * reveals the yes/no buttons. No moves RemoteCheckActivity's pager to the next page. Yes stores
 * the brand/name pair in the cached "acs" list unless it is already there, marks the app as
 * connected, and opens MainRemoteActivity with that entry.
 */
package com.solrivo.lgacremotecontrol.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.ConsumerIrManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.reflect.TypeToken;
import com.solrivo.lgacremotecontrol.MainRemoteActivity;
import com.solrivo.lgacremotecontrol.R;
import com.solrivo.lgacremotecontrol.RemoteCheckActivity;
import com.solrivo.lgacremotecontrol.db.DBHelper;
import com.solrivo.lgacremotecontrol.models.ACModel;
import com.solrivo.lgacremotecontrol.utils.AppPreferences;
import com.solrivo.lgacremotecontrol.utils.DataUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.UUID;

public class PowerFragment extends Fragment {
    private static final String TAG = "PowerFragment";
    public static final String BRAND = "brand";
    public static final String FRAGMENT = "fragment";
    public static final String FREQUENCY = "frequency";
    public static final String MAIN_FRAME = "main_frame";
    public static final String BUTTON_FRAGMENT = "button_fragment";
    private String mBrand;
    private String mFragment;
    private String mFrequency;
    private String mMain_frame;
    private String mButton_fragment;

    private TextView tv_work;
    private TextView tv_text;
    private Button btn_yes;
    private Button btn_no;
    private ImageButton btn_power;
    private LinearLayout lin_btns;

    private DBHelper mDBHelper;
    private SQLiteDatabase mDb;

    private ProgressDialog progressDialog;
    private SharedPreferences sharedPref;
    /**
     * Package-visible and set through setContext. getACs and menualAcModel fall back to it when no
     * activity is attached.
     */
    Context mContext;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments all five fields stay null. A null frequency then makes parseInt throw
        // inside the background task, where the inner catch swallows it and nothing is sent.
        if (getArguments() != null) {
            mBrand = getArguments().getString(BRAND);
            mFragment = getArguments().getString(FRAGMENT);
            mFrequency = getArguments().getString(FREQUENCY);
            mMain_frame = getArguments().getString(MAIN_FRAME);
            mButton_fragment = getArguments().getString(BUTTON_FRAGMENT);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_power, container, false);

        // Every view creation runs the copy check and opens both the helper's own read-only handle
        // and the base helper's readable handle.
        mDBHelper = new DBHelper(getActivity());
        try {
            mDBHelper.createDataBase();
        } catch (IOException mIOException) {
            throw new Error("Unable to create database");
        }
        mDBHelper.openDataBase();
        mDb = mDBHelper.getReadableDatabase();
        // The "settings" preferences hold the "vibration" flag read on each power press; a missing
        // flag means vibrate.
        sharedPref = getActivity().getApplicationContext().getSharedPreferences("settings", Context.MODE_PRIVATE);


        btn_power = view.findViewById(R.id.btn_power);
        btn_yes = view.findViewById(R.id.btn_yes);
        btn_no = view.findViewById(R.id.btn_no);
        tv_work = view.findViewById(R.id.tv_work);
        tv_text = view.findViewById(R.id.tv_text);
        lin_btns = view.findViewById(R.id.lin_btns);

        btn_power.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Vibrator vibrator = (Vibrator) getActivity().getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
                if (sharedPref.getBoolean("vibration", true))
                    vibrator.vibrate(100);
                // ConsumerIrManager exists only from API 19, so older devices go straight to the
                // no-IR message.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    ConsumerIrManager consumerIrManager = (ConsumerIrManager) getActivity().getApplicationContext().getSystemService(Context.CONSUMER_IR_SERVICE);
                    if (consumerIrManager != null) {
                        try {
                            // Any exception thrown while checking for an emitter is treated the
                            // same as having no IR.
                            if (consumerIrManager.hasIrEmitter()) {
                                new sendCommandAsync().execute();
                                // The yes/no row appears as soon as the send is queued, without
                                // waiting for the transmission to finish.
                                lin_btns.setVisibility(View.VISIBLE);
                            } else {
                                noIR();
                            }
                        } catch (Exception e) {
                            noIR();
                        }
                    } else {
                        noIR();
                    }
                } else {
                    noIR();
                }

            }
        });

        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Advances with smooth scrolling through the static pager held by
                // RemoteCheckActivity.
                RemoteCheckActivity.viewPager.setCurrentItem(RemoteCheckActivity.viewPager.getCurrentItem() + 1, true);
            }
        });

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh id is generated up front, but it is dropped if a matching entry already
                // exists.
                ACModel ac = new ACModel();
                ac.id = UUID.randomUUID().toString();
                ac.brand = mBrand;
                ac.fragment = mFragment;

                ArrayList<ACModel> acs = getACs();
                boolean is_new = true;
                if (acs != null) {
                    int i = 0;
                    for (ACModel item : acs) {
                        // A match needs both brand and name to be equal. i then indexes the match,
                        // so the stored entry with its original id is reused and passed on.
                        if (item.brand.equals(ac.brand) && item.fragment.equals(ac.fragment)) {
                            is_new = false;
                            break;
                        }
                        i++;
                    }
                    if (is_new)
                        acs.add(ac);
                    else
                        ac = acs.get(i);
                } else {
                    acs = new ArrayList<>();
                    acs.add(ac);
                }

                // The list is written back even when unchanged. The connected flag is set before
                // MainRemoteActivity starts and this activity finishes.
                DataUtil.saveAnyModelCache(acs, "acs", getActivity().getApplicationContext());
                AppPreferences appPreferences = AppPreferences.getInstance(getActivity());
                appPreferences.saveData("connectedToDevice", true);
                startActivity(new Intent(getActivity().getApplicationContext(), MainRemoteActivity.class).putExtra("AC", ac));
                getActivity().finish();
            }
        });


        return view;
    }

    @Override
    public void onDestroyView() {
        // The helper opened in onCreateView is closed with the view; a page shown again reopens it.
        mDBHelper.close();
        super.onDestroyView();
    }

    /**
     * Runs the transmit off the UI thread; onPreExecute and onPostExecute add nothing.
     */
    private class sendCommandAsync extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... params) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // If the fragment has been detached by the time this runs, getContext is null
                    // and the outer catch drops the send.
                    ConsumerIrManager irMgr = (ConsumerIrManager) getContext().getSystemService(Context.CONSUMER_IR_SERVICE);
                    if (irMgr != null) {
                        try {
                            if (irMgr.hasIrEmitter()) {
                                // transmit takes the carrier frequency in hertz and a pattern of
                                // alternating on/off durations in microseconds.
                                irMgr.transmit(Integer.parseInt(mFrequency), getCommandArray(mMain_frame));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        public void onPostExecute(Void res) {

        }

    }

    /**
     * Parses a bracketed list such as "[9000, 4500, 560]" into {9000, 4500, 560} by dropping
     * brackets and all whitespace and splitting on commas. A piece that is not an integer leaves 0
     * in its slot instead of failing, so the array length always equals the number of
     * comma-separated pieces.
     */
    public int[] getCommandArray(String command) {
        String[] data = command.replaceAll("\\[", "").replaceAll("\\]", "").replaceAll("\\s", "").split(",");
        int[] commandValue = new int[data.length];
        for (int i = 0; i < data.length; i++) {
            try {
                commandValue[i] = Integer.parseInt(data[i]);
            } catch (NumberFormatException nfe) {

            }
        }
        return commandValue;
    }

    public void noIR() {
        Toast.makeText(getContext(), "Your device does not support IR.", Toast.LENGTH_LONG).show();
    }

    /**
     * Reads the cached "acs" list through DataUtil, using setContext's context when no activity is
     * attached. Callers treat a null result as no saved list.
     */
    public ArrayList<ACModel> getACs() {
        Type typeACs = new TypeToken<ArrayList<ACModel>>() {
        }.getType();
        ArrayList<ACModel> acs;
        if (getActivity() == null)
            acs = DataUtil.getAnyModelCache(typeACs, "acs", mContext);
        else
            acs = DataUtil.getAnyModelCache(typeACs, "acs", getActivity().getApplicationContext());
        return acs;
    }

    /**
     * Saves the brand/name pair as a new entry without the duplicate check the yes button does,
     * then opens MainRemoteActivity. It starts the activity from a non-activity context, either
     * the one given to setContext or the application context, which is why the intent carries
     * FLAG_ACTIVITY_NEW_TASK.
     */
    public void menualAcModel() {
        ACModel ac = new ACModel();
        ac.id = UUID.randomUUID().toString();
        ac.brand = mBrand;
        ac.fragment = mFragment;

        ArrayList<ACModel> acs = getACs();
        if (acs == null) {
            acs = new ArrayList<>();
            acs.add(ac);
        } else {
            acs.add(ac);
        }

        if (mContext == null)
            mContext = getActivity().getApplicationContext();
        DataUtil.saveAnyModelCache(acs, "acs", mContext);
        AppPreferences.getInstance(getActivity()).saveData("connectedToDevice", true);
        Intent intent = new Intent(mContext, MainRemoteActivity.class).putExtra("AC", ac);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
        if (getActivity() != null)
            getActivity().finish();
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

}
