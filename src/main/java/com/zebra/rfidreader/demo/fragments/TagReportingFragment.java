/*
 * Shows the cached report flags, Application.batchMode and Application.reportUniquetags, and on
 * Back sends only the parts that changed. getValues joins the five report flags, a "|" and the
 * batch mode position. It leaves beepOnUniqueTag out, so toggling the beep never makes Back send
 * anything. sendValues compares the parts before and after the "|" with shownValues separately. It
 * calls tagReportingOptionsChanged for the flags and setBatchMode for the mode.
 */
package com.zebra.rfidreader.demo.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.zebra.ASCII_SDK.Command_SetReportConfig;
import com.zebra.ASCII_SDK.Param_ReportConfig;
import com.zebra.ASCII_SDK.Response_AttributeInfo;
import com.zebra.rfidreader.demo.R;
import com.zebra.rfidreader.demo.activities.SettingsDetailActivity;
import com.zebra.rfidreader.demo.application.Application;

/**
 * The fields the reader reports with each tag, its batch mode (positions in ENUM_BATCH_MODE
 * order) and beep on unique tag. beepOnUniqueTag is sent when clicked, through the activity's
 * enableDisableBeep, which finds the checkbox in the clicked view: the checkbox itself.
 */
public class TagReportingFragment extends SendOnBackFragment {
    private CheckBox incPC;
    private CheckBox incRSSI;
    private CheckBox incPhase;
    private CheckBox incChannel;
    private CheckBox incTagSeen;
    private Spinner batchMode;
    private CheckBox beepOnUniqueTag;

    public static TagReportingFragment newInstance() {
        return new TagReportingFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tag_reporting, container, false);
        incPC = rootView.findViewById(R.id.incPC);
        incRSSI = rootView.findViewById(R.id.incRSSI);
        incPhase = rootView.findViewById(R.id.incPhase);
        incChannel = rootView.findViewById(R.id.incChannel);
        incTagSeen = rootView.findViewById(R.id.incTagSeen);
        batchMode = rootView.findViewById(R.id.batchMode);
        beepOnUniqueTag = rootView.findViewById(R.id.beepOnUniqueTag);
        loadValues();
        return rootView;
    }

    @Override
    void loadValues() {
        // Either the command or its ReportConfig may be missing, and then the checkboxes keep
        // their current state.
        if (Application.tagReportConfig != null && Application.tagReportConfig.ReportConfig != null) {
            Param_ReportConfig reportConfig = Application.tagReportConfig.ReportConfig;
            incPC.setChecked(reportConfig.getIncPC());
            incRSSI.setChecked(reportConfig.getIncRSSI());
            incPhase.setChecked(reportConfig.getIncPhase());
            incChannel.setChecked(reportConfig.getIncChannelIndex());
            incTagSeen.setChecked(reportConfig.getIncTagSeenCount());
        }
        // A negative cached mode is not a spinner position, so the spinner keeps its current item.
        if (Application.batchMode >= 0) {
            batchMode.setSelection(Application.batchMode);
        }
        // Unlike the other fields, this one is always set, from a plain boolean.
        beepOnUniqueTag.setChecked(Application.reportUniquetags);
        shownValues = getValues();
    }

    private String getReportValues() {
        // For example, with only PC and RSSI checked this gives "true,true,false,false,false|".
        return incPC.isChecked() + "," + incRSSI.isChecked() + "," + incPhase.isChecked() + "," + incChannel.isChecked() + "," + incTagSeen.isChecked() + "|";
    }

    @Override
    String getValues() {
        // With batch mode position 2, the example above becomes "true,true,false,false,false|2".
        return getReportValues() + batchMode.getSelectedItemPosition();
    }

    @Override
    void sendValues(SettingsDetailActivity activity) {
        // The flags part ends with "|", so startsWith compares all five flags and none of the
        // batch part.
        if (!shownValues.startsWith(getReportValues())) {
            activity.tagReportingOptionsChanged();
        }
        // Sent after the report options, setBatchMode shares their progress dialog.
        if (!shownValues.endsWith("|" + batchMode.getSelectedItemPosition())) {
            // The "|" prefix makes the check compare the whole batch part, so a shown "|12" would
            // not match a selected 2.
            activity.setBatchMode(batchMode.getSelectedItemPosition());
        }
    }

    @Override
    void showResponse(Object response) {
        // Both answer types reload every field, including beepOnUniqueTag, and reset shownValues.
        if (response instanceof Command_SetReportConfig || response instanceof Response_AttributeInfo) {
            loadValues();
        }
    }
}
