/*
 * Shows the antenna's power level, link profile and tari from Application.antennaConfig, using the
 * texts of Application.linkedProfileswithIndex for the profile choices, and rebuilds them when the
 * reader answers. loadValues fills the fields and records their joined text in shownValues.
 * getValues builds that same text from what is on screen. sendValues leaves building the command
 * to SettingsDetailActivity.sendAntennaConfigCommand.
 */
package com.zebra.rfidreader.demo.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.zebra.ASCII_SDK.Command_SetAntennaConfiguration;
import com.zebra.ASCII_SDK.Response_SupportedLinkProfiles;
import com.zebra.rfidreader.demo.R;
import com.zebra.rfidreader.demo.activities.SettingsDetailActivity;
import com.zebra.rfidreader.demo.application.Application;

import java.util.ArrayList;
import java.util.Map;

/**
 * Power level, link profile (the texts of Application.linkedProfileswithIndex) and tari of the
 * reader's antenna.
 */
public class AntennaSettingsFragment extends SendOnBackFragment {
    private EditText powerLevel;
    private Spinner linkProfile;
    private EditText tari;

    public static AntennaSettingsFragment newInstance() {
        return new AntennaSettingsFragment();
    }

    /**
     * Returns the first key whose value equals value, or null when there is none.
     */
    public static Object getKeyFromValue(Map map, Object value) {
        // Keys are scanned in the map's iteration order, so when several keys share the value, the
        // first one is returned.
        for (Object key : map.keySet()) {
            if (map.get(key).equals(value)) {
                return key;
            }
        }
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_antenna_settings, container, false);
        powerLevel = rootView.findViewById(R.id.powerLevel);
        linkProfile = rootView.findViewById(R.id.linkProfile);
        tari = rootView.findViewById(R.id.tari);
        loadValues();
        return rootView;
    }

    @Override
    void loadValues() {
        // The spinner lists the profile texts in the map's insertion order; while no profiles have
        // been read, the list is empty.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item,
                new ArrayList<String>(Application.linkedProfileswithIndex.values()));
        linkProfile.setAdapter(adapter);
        Command_SetAntennaConfiguration antennaConfig = Application.antennaConfig;
        if (antennaConfig != null) {
            powerLevel.setText(String.valueOf(antennaConfig.getPower()));
            tari.setText(String.valueOf(antennaConfig.getTari()));
            // Until the link profiles are read, the selection stays at the top.
            int position = adapter.getPosition(Application.linkedProfileswithIndex.get((int) antennaConfig.getLinkProfileIndex()));
            if (position >= 0) {
                linkProfile.setSelection(position);
            }
        }
        // It is recorded after the fields are filled, so it matches getValues until the user edits
        // something.
        shownValues = getValues();
    }

    @Override
    String getValues() {
        // For example, power 270, profile text P and tari 0 give "270,P,0"; the profile part is
        // null while the spinner is empty.
        return powerLevel.getText() + "," + linkProfile.getSelectedItem() + "," + tari.getText();
    }

    @Override
    void sendValues(SettingsDetailActivity activity) {
        activity.sendAntennaConfigCommand();
    }

    @Override
    void showResponse(Object response) {
        // A new list of link profiles also rebuilds the screen, because the spinner's entries come
        // from linkedProfileswithIndex.
        if (response instanceof Command_SetAntennaConfiguration || response instanceof Response_SupportedLinkProfiles) {
            loadValues();
        }
    }
}
