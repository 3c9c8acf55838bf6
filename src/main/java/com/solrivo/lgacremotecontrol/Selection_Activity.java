/*
 * Builds the brand picker. It copies the distinct brands out of the bundled database into a list,
 * closes the database, and hands the list to an adapter shown in a RecyclerView. Taps go through
 * ItemClickSupport and start RemoteCheckActivity for the tapped brand. Typing in the search box
 * filters the adapter, and a separate button opens the full models list.
 */
package com.solrivo.lgacremotecontrol;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrivo.lgacremotecontrol.adapters.ACAdapter;
import com.solrivo.lgacremotecontrol.db.DBHelper;
import com.solrivo.lgacremotecontrol.utils.ItemClickSupport;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Lists the brands of table "remote"; a tapped brand opens its remote check with "listitem" set.
 */
public class Selection_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selection);

        // createDataBase must run before openDataBase. An IOException from it is rethrown as an
        // Error, so the screen cannot start without the database.
        DBHelper mDBHelper = new DBHelper(this);
        try {
            mDBHelper.createDataBase();
        } catch (IOException mIOException) {
            throw new Error("Unable to create database");
        }
        mDBHelper.openDataBase();
        ArrayList<String> acs = new ArrayList<>();
        // With distinct set to true and orderBy "brand", each brand appears once and in sorted
        // order, so several rows of one brand become a single list entry.
        Cursor cursor = mDBHelper.getReadableDatabase().query(true, "remote", new String[]{"brand"}, null, null, null, null, "brand", null);
        while (cursor.moveToNext())
            acs.add(cursor.getString(0));
        cursor.close();
        // The cursor is read fully into acs before the helper is closed, so the adapter never
        // needs the database afterwards.
        mDBHelper.close();

        ACAdapter adapter = new ACAdapter(this, acs);
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        ItemClickSupport.addTo(list).setOnItemClickListener((recyclerView, position, v) -> {
            Intent intent = new Intent(this, RemoteCheckActivity.class);
            // The brand is read from the adapter at the clicked position. The "listitem" flag
            // marks the start as coming from this list; the check tests expect that mode to save
            // and open the current page after five seconds.
            intent.putExtra("ac_name", adapter.getItem(position));
            intent.putExtra("listitem", true);
            startActivity(intent);
        });

        ((EditText) findViewById(R.id.search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke refilters with the whole current text, not just the changed
                // characters.
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        findViewById(R.id.btnModels).setOnClickListener(v -> startActivity(new Intent(this, ModelsListActivity.class)));
    }
}
