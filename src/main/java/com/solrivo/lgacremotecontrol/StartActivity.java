/*
 * Shows the start screen; its start button opens Selection_Activity and finishes this activity so
 * back navigation does not return here.
 */
package com.solrivo.lgacremotecontrol;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class StartActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        findViewById(R.id.btnStart).setOnClickListener(v -> {
            Intent intent=new Intent(this, Selection_Activity.class);
            startActivity(intent);
            finish();
        });

    }
}
