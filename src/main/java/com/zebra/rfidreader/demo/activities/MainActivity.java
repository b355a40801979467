package com.zebra.rfidreader.demo.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zebra.rfidreader.demo.R;
import com.zebra.rfidreader.demo.application.Application;

/**
 * The launcher: the list of settings screens. A tap opens SettingsDetailActivity with the
 * screen's settingItemId, 1 for the first item. An intent whose settingItemId is above 0 (a
 * tapped battery notification) opens that screen at once.
 */
public class MainActivity extends BaseReceiverActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ListView settingsList = findViewById(R.id.settings_list);
        settingsList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.settings_items)));
        settingsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startSettingsDetail(position + 1);
            }
        });
        if (savedInstanceState == null) {
            startNotifiedScreen(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        startNotifiedScreen(intent);
    }

    private void startNotifiedScreen(Intent intent) {
        int settingItemId = intent.getIntExtra("settingItemId", 0);
        if (settingItemId > 0) {
            startSettingsDetail(settingItemId);
        }
    }

    private void startSettingsDetail(int settingItemId) {
        Intent intent = new Intent(this, SettingsDetailActivity.class);
        intent.putExtra("settingItemId", settingItemId);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared NfcBT goes with the launcher.
        if (Application.nfcBT != null) {
            Application.nfcBT.onDestroy();
            Application.nfcBT = null;
        }
    }
}
