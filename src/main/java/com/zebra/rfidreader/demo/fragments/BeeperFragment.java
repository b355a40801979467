/*
 * Shows the beeper volume as a spinner position taken from Application.beeperVolume, and sends the
 * chosen position through SettingsDetailActivity.setBeeperVolume. The inflated layout root is
 * itself the Spinner. A Response_AttributeInfo reloads the selection and shownValues.
 */
package com.zebra.rfidreader.demo.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.zebra.ASCII_SDK.Response_AttributeInfo;
import com.zebra.rfidreader.demo.R;
import com.zebra.rfidreader.demo.activities.SettingsDetailActivity;
import com.zebra.rfidreader.demo.application.Application;

/**
 * The reader's beeper volume; each spinner position is a value of the reader's attribute 140.
 */
public class BeeperFragment extends SendOnBackFragment {
    private Spinner beeperVolume;

    public static BeeperFragment newInstance() {
        return new BeeperFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        beeperVolume = (Spinner) inflater.inflate(R.layout.fragment_beeper, container, false);
        loadValues();
        return beeperVolume;
    }

    @Override
    void loadValues() {
        // -1 means the volume has not been read yet; the spinner then keeps its first entry.
        if (Application.beeperVolume >= 0) {
            beeperVolume.setSelection(Application.beeperVolume);
        }
        shownValues = getValues();
    }

    @Override
    String getValues() {
        // The position as text, for example "2" for the third entry, in the same form loadValues
        // records.
        return String.valueOf(beeperVolume.getSelectedItemPosition());
    }

    @Override
    void sendValues(SettingsDetailActivity activity) {
        activity.setBeeperVolume(beeperVolume.getSelectedItemPosition());
    }

    @Override
    void showResponse(Object response) {
        // Any Response_AttributeInfo reloads the screen, whichever attribute it carries.
        if (response instanceof Response_AttributeInfo) {
            loadValues();
        }
    }
}
