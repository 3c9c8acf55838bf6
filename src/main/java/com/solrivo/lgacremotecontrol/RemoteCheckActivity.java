/*
 * Shows the power-button codes stored for one brand as swipeable pages, alongside a native ad.
 * onCreate reads the brand, then starts an AsyncTask that turns matching rows of the "remote"
 * table into PowerModel objects off the main thread. onPostExecute wraps those objects in an
 * ACPageAdapter bound to the ViewPager and the tab strip. For launches flagged "listitem", a
 * delayed runnable then asks the visible PowerFragment to run menualAcModel.
 */
package com.solrivo.lgacremotecontrol;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.solrivo.lgacremotecontrol.adapters.ACPageAdapter;
import com.solrivo.lgacremotecontrol.db.DBHelper;
import com.solrivo.lgacremotecontrol.fragments.PowerFragment;
import com.solrivo.lgacremotecontrol.models.PowerModel;
import com.solrivo.lgacremotecontrol.utils.AdsManager;

import java.io.IOException;
import java.util.ArrayList;

public class RemoteCheckActivity extends AppCompatActivity {

    /**
     * Static, so other code can read it through the class; each onCreate reassigns it.
     */
    public static ViewPager viewPager;
    private Toolbar toolbar;
    private SmartTabLayout tabLayout;
    private Cursor cursor;
    private DBHelper mDBHelper;
    private SQLiteDatabase mDb;
    /**
     * Null until onPostExecute runs; the delayed runnable in onCreate polls on this.
     */
    private ACPageAdapter adapter;
    private String ac_name;
    private ProgressDialog progressDialog;
    private FrameLayout adsView;

    private NativeAd currentNative;
    /**
     * Copied from the "listitem" extra; the delayed runnable does nothing unless this is true.
     */
    boolean listitem = false;
    private Handler handler;

    @Override
    protected void onDestroy() {
        if (currentNative != null) {
            currentNative.destroy();
        }
        // Drops the pending list-item step, so it never runs against a finished screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Requests one native ad with its video starting muted. The result arrives asynchronously in
     * the forNativeAd callback, which may fire after the user has left the screen.
     */
    private void loadNative() {
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.adManager_native_id));
        builder.forNativeAd(
                currentNative -> {

                    // An ad delivered to a destroyed, finishing or rotating activity is destroyed
                    // at once and never attached to a view.
                    if (isDestroyed() || isFinishing() || isChangingConfigurations()) {
                        currentNative.destroy();
                        return;
                    }
                    // Only one ad is held at a time, so the previous one is destroyed before the
                    // field is replaced.
                    if (this.currentNative != null) {
                        this.currentNative.destroy();
                    }
                    this.currentNative = currentNative;
                    FrameLayout frameLayout =
                            findViewById(R.id.nativeAd);
                    frameLayout.setVisibility(View.VISIBLE);
                    findViewById(R.id.emptyLayout).setVisibility(View.GONE);
                    @SuppressLint("InflateParams") NativeAdView adView = (NativeAdView) LayoutInflater.from(RemoteCheckActivity.this).inflate(R.layout.native_ads_layout, null);
                    if (adView != null) {
                        if (this.currentNative != null)
                            populateNativeAdView(this.currentNative, adView);
                        frameLayout.removeAllViews();
                        frameLayout.addView(adView);
                    }

                });

        VideoOptions videoOptions =
                new VideoOptions.Builder().setStartMuted(true).build();

        NativeAdOptions adOptions =
                new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.build();

        adLoader.loadAd(new AdManagerAdRequest.Builder().build());

    }

    /**
     * The asset views must be registered on the NativeAdView before setNativeAd, because the SDK
     * tracks clicks and impressions on the views it knows at that point.
     */
    private void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        adView.setMediaView(adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        // Missing optional assets are set to INVISIBLE rather than GONE, so an absent body or call
        // to action still keeps its space in the layout.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        adView.setNativeAd(nativeAd);
        VideoController vc = nativeAd.getMediaContent().getVideoController();

        if (vc.hasVideoContent()) {

            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_power_check);

        Intent intent = getIntent();
        // ac_name is used unchanged as the LIKE pattern in doInBackground. It therefore matches
        // brands by SQLite LIKE rules: case-insensitive for ASCII letters, with any % or _ acting
        // as wildcards.
        ac_name = intent.getStringExtra("ac_name");
        listitem = intent.getBooleanExtra("listitem", false);
        // Started before the database task; the ad and the page list load independently, and
        // either may finish first.
        loadNative();

        findViewById(R.id.backbtn).setOnClickListener(view -> finish());
        mDBHelper = new DBHelper(this);

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewpager);

        new loadListAsync().execute();
        adsView = findViewById(R.id.rel_ads);
        boolean loadAd = AdsManager.getInstance().adsIsReady;
        // After 5000 ms, and only for listitem launches, the current page's fragment runs
        // menualAcModel. While onPostExecute has not set adapter yet, it waits another second.
        handler = new Handler(getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listitem) {
                    // For example, if onPostExecute lands at 6.5 s, the 5 s run finds adapter null
                    // and reposts, the 6 s run reposts again, and the 7 s run proceeds.
                    if (adapter == null) {
                        handler.postDelayed(this, 1000);
                        return;
                    }
                    int index = viewPager.getCurrentItem();
                    // instantiateItem returns the adapter's fragment for the visible page, so
                    // menualAcModel runs on the page the user is looking at. The fragment is given
                    // the application context rather than this activity.
                    PowerFragment fragment = (PowerFragment) adapter.instantiateItem(viewPager, index);
                    if (fragment != null) {
                        fragment.setContext(getApplicationContext());
                        fragment.menualAcModel();
                    } else {
                        Toast.makeText(getApplicationContext(), "fragment is null", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }, 5000);

    }

    @Override
    protected void onResume() {
        super.onResume();
        AdsManager instance = AdsManager.getInstance();
        // For premium users the whole ad container is hidden on every resume; for other users its
        // visibility is left as it is.
        if (instance.isPremium(this)) adsView.setVisibility(View.GONE);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button takes the same route as the system back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back does not return to the previous screen: it starts the selection screen.
        // finishAffinity then finishes this activity and those below it in the task that share its
        // affinity.
        Intent intent = new Intent(getApplicationContext(), Selection_Activity.class);
        startActivity(intent);
        finishAffinity();
    }

    /**
     * Runs in three steps: it shows a non-cancelable progress dialog on the main thread, reads the
     * database on a worker thread, then sets up the adapter back on the main thread and dismisses
     * the dialog.
     */
    public class loadListAsync extends AsyncTask<Void, Void, Void> {
        ArrayList<PowerModel> pModel;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress(getString(R.string.loadingdata));
        }

        @Override
        public Void doInBackground(Void... arg0) {
            pModel = new ArrayList<PowerModel>();
            try {
                // createDataBase must succeed before openDataBase. An IOException there is
                // rethrown as an Error rather than producing an empty list.
                mDBHelper.createDataBase();
            } catch (IOException ioe) {
                throw new Error("Unable to create database");
            }
            mDBHelper.openDataBase();
            mDb = mDBHelper.getReadableDatabase();

            // Selects every row whose brand matches ac_name; filtering by button type happens in
            // Java below, not in the query.
            cursor = mDb.query("remote", new String[]{"_id", "fragment", "button_fragment", "device", "brand", "frequency", "main_frame"}, "brand Like ?",
                    new String[]{ac_name}, null, null, null);

            // The count check guards moveToFirst. An empty result skips both branches, so pModel
            // stays empty and is still handed to onPostExecute.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();

                // Only rows whose button_fragment is exactly Power, PowerOn or PowerOff become
                // pages, and the comparison is case-sensitive. The first row is checked here and
                // the rest by the loop, so each row is checked once.
                if (cursor.getString(cursor.getColumnIndex("button_fragment")).equals("Power") || cursor.getString(cursor.getColumnIndex("button_fragment")).equals("PowerOn") || cursor.getString(cursor.getColumnIndex("button_fragment")).equals("PowerOff"))
                    pModel.add(new PowerModel(cursor.getString(cursor.getColumnIndex("brand")),
                            cursor.getString(cursor.getColumnIndex("fragment")),
                            cursor.getString(cursor.getColumnIndex("frequency")),
                            cursor.getString(cursor.getColumnIndex("main_frame")),
                            cursor.getString(cursor.getColumnIndex("button_fragment"))));

                while (cursor.moveToNext()) {

                    if (cursor.getString(cursor.getColumnIndex("button_fragment")).equals("Power") || cursor.getString(cursor.getColumnIndex("button_fragment")).equals("PowerOn") || cursor.getString(cursor.getColumnIndex("button_fragment")).equals("PowerOff"))
                        pModel.add(
                                new PowerModel(cursor.getString(cursor.getColumnIndex("brand")),
                                        cursor.getString(cursor.getColumnIndex("fragment")),
                                        cursor.getString(cursor.getColumnIndex("frequency")),
                                        cursor.getString(cursor.getColumnIndex("main_frame")),
                                        cursor.getString(cursor.getColumnIndex("button_fragment"))));
                }
            }
            // Closed on every path that returns normally, including an empty result, with the
            // helper, whose handles nothing here reads again.
            cursor.close();
            mDBHelper.close();
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            // Runs on the main thread after doInBackground; setting adapter here is what lets the
            // delayed listitem runnable go ahead.
            adapter = new ACPageAdapter(getSupportFragmentManager(), pModel);
            viewPager.setAdapter(adapter);
            // Must follow viewPager.setAdapter, because the tab strip builds its tabs from the
            // pager adapter's pages.
            tabLayout.setViewPager(viewPager);
            tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            hideProgress();
        }
    }

    public void showProgress(String message) {
        // The dialog cannot be cancelled, so the user cannot dismiss it while the database loads;
        // only hideProgress closes it.
        progressDialog = new ProgressDialog(this, R.style.AlertDialogTheme);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void hideProgress() {
        // Clearing the field makes a repeated call a no-op.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

}
