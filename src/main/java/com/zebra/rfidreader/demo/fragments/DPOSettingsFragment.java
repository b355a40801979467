/*
 * One checkbox, inflated as the layout root, for the enable flag of Application.dynamicPower. The
 * chosen state goes to SettingsDetailActivity.setDynamicPower. A Command_SetDynamicPower response
 * reloads the box and shownValues.
 */
package com.zebra.rfidreader.demo.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.zebra.ASCII_SDK.Command_SetDynamicPower;
import com.zebra.rfidreader.demo.R;
import com.zebra.rfidreader.demo.activities.SettingsDetailActivity;
import com.zebra.rfidreader.demo.application.Application;

/**
 * Dynamic power optimization on or off.
 */
public class DPOSettingsFragment extends SendOnBackFragment {
    private CheckBox dynamicPower;

    public static DPOSettingsFragment newInstance() {
        return new DPOSettingsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dynamicPower = (CheckBox) inflater.inflate(R.layout.fragment_dpo_settings, container, false);
        loadValues();
        return dynamicPower;
    }

    @Override
    void loadValues() {
        // The setting is null until it has been read; the box then keeps the state the layout
        // gives it.
        if (Application.dynamicPower != null) {
            dynamicPower.setChecked(Application.dynamicPower.getEnable());
        }
        shownValues = getValues();
    }

    @Override
    String getValues() {
        // The state as "true" or "false", in the same form loadValues records.
        return String.valueOf(dynamicPower.isChecked());
    }

    @Override
    void sendValues(SettingsDetailActivity activity) {
        activity.setDynamicPower(dynamicPower.isChecked());
    }

    @Override
    void showResponse(Object response) {
        if (response instanceof Command_SetDynamicPower) {
            loadValues();
        }
    }
}
