/*
 * Lists hard-coded air conditioner models in a vertical RecyclerView and, when one is tapped,
 * opens RemoteMenualActivity with that model's title as the "title" extra. The activity is its own
 * click listener, so the index the adapter reports is used here to look up the title in maintitle.
 * A separate path reads a cached ACModel list into acs through DataUtil.
 */
package com.solrivo.lgacremotecontrol;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.solrivo.lgacremotecontrol.models.ACModel;
import com.solrivo.lgacremotecontrol.utils.DataUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ModelsListActivity extends AppCompatActivity implements ModelListRecyclerView.ClickInterface {
    RecyclerView list;
    private ArrayList<ACModel> acs = new ArrayList<>();

    /**
     * Thirteen titles set the row count. subtitle has fifteen entries, of which only the first
     * thirteen are shown, and imgid has thirteen.
     */
    String[] maintitle = {"LP1419IVSM", "LGAC LW1517IVSM 15000 BTU", "LW1817IVSM 18000", "LW2217IVSM 22000 BTU", " Mega LS240HEV2", "LMU540HV",
            "LW5016", "LW1217ERSM", "LW6017R", "LW12-6ER", "LAN120HSV4", "LW15-6ER", "BTU PTAC with Inverter Technology"};
    String[] subtitle = {"LG", "LG", "LG", "LG", "LG", "LG",
            "LG", "LG", "LG", "LG", "LG", "LG", "LG", "LG", "LG"};
    Integer[] imgid = {R.drawable.download_one, R.drawable.download_two, R.drawable.download_three, R.drawable.download_four, R.drawable.download_five,
            R.drawable.download_six, R.drawable.download_seven, R.drawable.download_eight, R.drawable.download_nine, R.drawable.download_ten,
            R.drawable.download_eleven, R.drawable.download_twelve, R.drawable.download_thirteen};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_models_list);
        ModelListRecyclerView itemListDataAdapter = new ModelListRecyclerView(this, maintitle, subtitle, imgid, this);
        list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));

        list.setAdapter(itemListDataAdapter);

        findViewById(R.id.backbtn).setOnClickListener(view1 -> finish());
    }

    /**
     * Replaces acs with the cached list, substituting an empty list when the cache returns null,
     * so acs is non-null after this call.
     */
    public void recRefresh() {
        acs = getACs();
        if (acs == null)
            acs = new ArrayList<>();

    }

    public ArrayList<ACModel> getACs() {
        // An anonymous TypeToken subclass keeps the generic element type, so the cache under key
        // "acs" is read as ArrayList<ACModel>.
        Type token = new TypeToken<ArrayList<ACModel>>() {
        }.getType();
        return DataUtil.getAnyModelCache(token, "acs", this);
    }

    @Override
    public void click(int index) {
        Intent intent = new Intent(this, RemoteMenualActivity.class);
        intent.putExtra("title", maintitle[index]);
        startActivity(intent);
    }
}
