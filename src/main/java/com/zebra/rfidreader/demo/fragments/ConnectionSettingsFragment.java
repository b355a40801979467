/*
 * Binds three switches to boolean keys in the default SharedPreferences. initSwitch tags each
 * switch with its key, sets it from the stored value, and only then attaches the listener.
 * onCheckedChanged writes the new state under the key held in the tag. Nothing is sent to the
 * reader.
 */
package com.zebra.rfidreader.demo.fragments;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.zebra.rfidreader.demo.R;
import com.zebra.rfidreader.demo.constants.Constants;

/**
 * Switches for the reader notifications the app raises. Each is kept at once in the default
 * SharedPreferences under its key of Constants (on until switched off).
 */
public class ConnectionSettingsFragment extends Fragment implements CompoundButton.OnCheckedChangeListener {

    public static ConnectionSettingsFragment newInstance() {
        return new ConnectionSettingsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_connection_settings, container, false);
        initSwitch(rootView, R.id.notifyReaderAvailable, Constants.NOTIFY_READER_AVAILABLE);
        initSwitch(rootView, R.id.notifyReaderConnection, Constants.NOTIFY_READER_CONNECTION);
        initSwitch(rootView, R.id.notifyBattery, Constants.NOTIFY_BATTERY);
        return rootView;
    }

    private void initSwitch(View rootView, int id, String key) {
        CompoundButton notificationSwitch = rootView.findViewById(id);
        // The key travels on the view's tag, so one listener serves all three switches.
        notificationSwitch.setTag(key);
        // A key that was never written reads as true, so each notification starts switched on.
        notificationSwitch.setChecked(PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean(key, true));
        // The listener is attached after setChecked so that loading the stored value does not
        // write it straight back.
        notificationSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // apply writes in the background without blocking the UI thread.
        PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean((String) buttonView.getTag(), isChecked).apply();
    }
}
