/*
 * Handles each request on the IntentService worker thread and re-sends it as an ordered broadcast.
 * A request carrying a Bluetooth device extra is forwarded with its action and that device. Any
 * other request is rebuilt from its intent_action and intent_data extras and tagged with a fresh
 * notification id.
 */
package com.zebra.rfidreader.demo.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Parcelable;

import com.zebra.rfidreader.demo.application.Application;

public class NotificationsService extends IntentService {

    public NotificationsService() {
        super("NotificationsService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            if (intent.getParcelableExtra("com.rfidreader.data.bluetooth.device") != null) {
                sendCustomBroadcast(intent);
            } else {
                sendCustomBroadcast(intent.getStringExtra("intent_action"), intent.getStringExtra("intent_data"));
            }
        }
    }

    private void sendCustomBroadcast(String action, String descText) {
        final Intent myIntent = new Intent(action);
        myIntent.putExtra("notifications_text", descText);
        // The post-increment hands out the shared counter and then advances it, so successive
        // broadcasts get distinct ids, for example 5 then 6.
        myIntent.putExtra("notifications_id", Application.INTENT_ID++);

        sendOrderedBroadcast(myIntent, null);
    }

    private void sendCustomBroadcast(Intent intent) {
        // Only the action and the device extra are copied, and any other extras of the request are
        // dropped.
        Intent myIntent = new Intent(intent.getAction());
        myIntent.putExtra("com.rfidreader.data.bluetooth.device", (Parcelable) intent.getParcelableExtra("com.rfidreader.data.bluetooth.device"));

        sendOrderedBroadcast(myIntent, null);
    }
}
