/*
 * Shows the reader's battery level, or "unknown", reading only Application.batteryLevel. Each
 * onResume asks SettingsDetailActivity for a fresh status. A Response_DeviceInfo passed to
 * handleResponse redraws the text. deviceDisconnected sets the text to unknown without touching
 * the stored level.
 */
package com.zebra.rfidreader.demo.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zebra.ASCII_SDK.Response_DeviceInfo;
import com.zebra.rfidreader.demo.R;
import com.zebra.rfidreader.demo.activities.SettingsDetailActivity;
import com.zebra.rfidreader.demo.application.Application;

/**
 * Asks the reader for its battery level whenever the screen shows, and shows
 * Application.batteryLevel when the answer comes.
 */
public class BatteryFragment extends Fragment implements ResponseHandlerFragment {
    private TextView batteryLevel;

    public static BatteryFragment newInstance() {
        return new BatteryFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_battery, container, false);
        batteryLevel = rootView.findViewById(R.id.batteryLevel);
        showBatteryLevel();
        return rootView;
    }

    @Override
    public void onResume() {
        // Sending on every resume, not only at creation, refreshes the level each time the user
        // comes back to this screen.
        super.onResume();
        ((SettingsDetailActivity) getActivity()).sendBatteryStatusCommand();
    }

    private void showBatteryLevel() {
        // -1 is the start value before any level has been read, so a negative value shows as
        // unknown, while 0 shows as a real level.
        if (Application.batteryLevel >= 0) {
            batteryLevel.setText(getString(R.string.battery_level, Application.batteryLevel));
        } else {
            batteryLevel.setText(R.string.battery_level_unknown);
        }
    }

    public void deviceDisconnected() {
        // Only the text changes: Application.batteryLevel keeps its last value, so a later
        // showBatteryLevel would show it again.
        batteryLevel.setText(R.string.battery_level_unknown);
    }

    @Override
    public void handleResponse(Object response) {
        if (response instanceof Response_DeviceInfo) {
            showBatteryLevel();
        }
    }
}
