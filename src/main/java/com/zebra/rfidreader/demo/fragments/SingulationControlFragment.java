/*
 * Mirrors the cached Application.singulationControl onto four spinners and, through
 * SendOnBackFragment, sends them when Back is pressed after a change. loadValues runs when the
 * view is created, on reconnect and on every Command_SetQueryParams answer. Each run resets
 * shownValues, so the screen then counts as unchanged. getValues joins the four selected positions
 * into one string, and that string is the only thing compared to decide whether anything is sent.
 */
package com.zebra.rfidreader.demo.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.zebra.ASCII_SDK.Command_SetQueryParams;
import com.zebra.rfidreader.demo.R;
import com.zebra.rfidreader.demo.activities.SettingsDetailActivity;
import com.zebra.rfidreader.demo.application.Application;

import java.util.Arrays;

/**
 * Tag population, session, inventory state and SL flag of the reader's query, listed in the
 * orders sendSingulationControlCommand maps back.
 */
public class SingulationControlFragment extends SendOnBackFragment {
    private Spinner tagPopulation;
    private Spinner session;
    private Spinner inventoryState;
    private Spinner slFlag;

    public static SingulationControlFragment newInstance() {
        return new SingulationControlFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_singulation_control, container, false);
        tagPopulation = rootView.findViewById(R.id.tagPopulation);
        session = rootView.findViewById(R.id.session);
        inventoryState = rootView.findViewById(R.id.inventoryState);
        slFlag = rootView.findViewById(R.id.slFlag);
        loadValues();
        return rootView;
    }

    @Override
    void loadValues() {
        Command_SetQueryParams singulationControl = Application.singulationControl;
        if (singulationControl != null) {
            // A population that is not among the items leaves the selection where it is.
            int position = Arrays.asList(getResources().getStringArray(R.array.tag_population)).indexOf(String.valueOf(singulationControl.getPopulation()));
            // indexOf returns -1 for a missing item, which is why only non-negative positions are
            // applied.
            if (position >= 0) {
                tagPopulation.setSelection(position);
            }
            // Session and inventory state are selected directly by enum value, so the spinner
            // items must follow the same order as those enums.
            session.setSelection(singulationControl.getQuerySession().getEnumValue());
            inventoryState.setSelection(singulationControl.getQueryTarget().getEnumValue());
            // SL flag values 0, 2 and 3 sit at positions 0, 1 and 2.
            int slFlagValue = singulationControl.getQuerySelect().getEnumValue();
            // A value of 1 would also land on position 0, the same as 0.
            slFlag.setSelection(slFlagValue == 0 ? 0 : slFlagValue - 1);
        }
        // This is taken after the selections are set, so with a null cache it records whatever the
        // spinners show, and Back with no edits leaves at once.
        shownValues = getValues();
    }

    @Override
    String getValues() {
        // For example, positions 1, 0, 2 and 1 give "1,0,2,1"; only equality with shownValues
        // matters, not the format.
        return tagPopulation.getSelectedItemPosition() + "," + session.getSelectedItemPosition() + ","
                + inventoryState.getSelectedItemPosition() + "," + slFlag.getSelectedItemPosition();
    }

    @Override
    void sendValues(SettingsDetailActivity activity) {
        activity.sendSingulationControlCommand();
    }

    @Override
    void showResponse(Object response) {
        // Any other non-status answer leaves the spinners untouched.
        if (response instanceof Command_SetQueryParams) {
            loadValues();
        }
    }
}
