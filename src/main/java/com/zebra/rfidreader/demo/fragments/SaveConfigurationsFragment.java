/*
 * Shows a single save button whose enabled state tracks the reader connection. onCreateView reads
 * the state once from the hosting activity, and deviceConnected and deviceDisconnected then switch
 * it. Both callbacks use the view found in onCreateView, so they must not run before the view is
 * created.
 */
package com.zebra.rfidreader.demo.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zebra.rfidreader.demo.R;
import com.zebra.rfidreader.demo.activities.SettingsDetailActivity;

/**
 * One button that saves the reader's configuration through the activity's saveConfigClicked. The
 * button can be pressed only while a reader is connected.
 */
public class SaveConfigurationsFragment extends Fragment {
    private View saveConfig;

    public static SaveConfigurationsFragment newInstance() {
        return new SaveConfigurationsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_save_configurations, container, false);
        saveConfig = rootView.findViewById(R.id.saveConfig);
        // The cast requires the host to be a SettingsDetailActivity. Reading isConnected here
        // covers a reader that connected before this screen was created.
        saveConfig.setEnabled(((SettingsDetailActivity) getActivity()).isConnected());
        return rootView;
    }

    public void deviceConnected() {
        saveConfig.setEnabled(true);
    }

    public void deviceDisconnected() {
        saveConfig.setEnabled(false);
    }
}
