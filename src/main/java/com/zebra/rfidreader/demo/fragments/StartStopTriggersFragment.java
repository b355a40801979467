/*
 * Loads the cached Application.startTrigger and Application.stopTrigger into spinners and text
 * fields, and on Back sends only the half that changed. getValues joins a start part ending in "|"
 * with a stop part starting with "|". That lets sendValues test each half against shownValues with
 * startsWith and endsWith. All needed numbers are parsed before anything is sent, so one bad
 * number sends neither trigger and only shows a toast.
 */
package com.zebra.rfidreader.demo.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.zebra.ASCII_SDK.Command_SetStartTrigger;
import com.zebra.ASCII_SDK.Command_SetStopTrigger;
import com.zebra.ASCII_SDK.ENUM_TRIGGER_ID;
import com.zebra.rfidreader.demo.R;
import com.zebra.rfidreader.demo.activities.SettingsDetailActivity;
import com.zebra.rfidreader.demo.application.Application;

/**
 * The start trigger (immediate, handheld press/release, periodic with a delay) and the stop
 * trigger (immediate, handheld press/release with a timeout, duration, tag observation with a
 * count and period, N attempts with a count and timeout). Each changed trigger is sent through
 * its send...Command variant.
 */
public class StartStopTriggersFragment extends SendOnBackFragment {
    // Positions of the start_trigger and stop_trigger items; 0 is immediate in both.
    private static final int START_HANDHELD = 1, START_PERIODIC = 2;
    /**
     * Positions above STOP_DURATION (tag observation and N attempts) are the ones that use
     * stopCount; sendValues relies on this order with its stop > STOP_DURATION test.
     */
    private static final int STOP_HANDHELD = 1, STOP_DURATION = 2, STOP_TAG_OBSERVATION = 3, STOP_N_ATTEMPTS = 4;

    private Spinner startTrigger;
    private Spinner startTriggerType;
    private EditText startDelay;
    private Spinner stopTrigger;
    private Spinner stopTriggerType;
    private EditText stopTimeout;
    private EditText stopCount;

    public static StartStopTriggersFragment newInstance() {
        return new StartStopTriggersFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_start_stop_triggers, container, false);
        startTrigger = rootView.findViewById(R.id.startTrigger);
        startTriggerType = rootView.findViewById(R.id.startTriggerType);
        startDelay = rootView.findViewById(R.id.startDelay);
        stopTrigger = rootView.findViewById(R.id.stopTrigger);
        stopTriggerType = rootView.findViewById(R.id.stopTriggerType);
        stopTimeout = rootView.findViewById(R.id.stopTimeout);
        stopCount = rootView.findViewById(R.id.stopCount);
        loadValues();
        return rootView;
    }

    @Override
    void loadValues() {
        Command_SetStartTrigger start = Application.startTrigger;
        if (start != null) {
            if (start.getStartOnHandHeldTrigger()) {
                startTrigger.setSelection(START_HANDHELD);
                // Position 1 of the type spinner means release and position 0 means press;
                // sendValues reads the spinner back the same way.
                startTriggerType.setSelection(start.getTriggerType() == ENUM_TRIGGER_ID.TRIGGER_RELEASE ? 1 : 0);
            } else {
                // Without the handheld trigger, a repeating start trigger is shown as periodic and
                // any other as immediate.
                startTrigger.setSelection(start.getRepeat() ? START_PERIODIC : 0);
            }
            // The delay is filled in for every start variant, so switching to periodic later
            // starts from the cached value.
            startDelay.setText(String.valueOf(start.getStartDelay()));
        }
        Command_SetStopTrigger stop = Application.stopTrigger;
        if (stop != null) {
            if (stop.getStopOnHandHeldTrigger()) {
                stopTrigger.setSelection(STOP_HANDHELD);
                stopTriggerType.setSelection(stop.getTriggerType() == ENUM_TRIGGER_ID.TRIGGER_RELEASE ? 1 : 0);
            } else if (stop.getEnableStopOntagcount()) {
                stopTrigger.setSelection(STOP_TAG_OBSERVATION);
                stopCount.setText(String.valueOf(stop.getStopTagCount()));
            } else if (stop.getEnableStopOnInventoryCount()) {
                stopTrigger.setSelection(STOP_N_ATTEMPTS);
                stopCount.setText(String.valueOf(stop.getStopInventoryCount()));
            } else {
                stopTrigger.setSelection(stop.getEnableStopOnTimeout() ? STOP_DURATION : 0);
            }
            // The timeout is always filled in, because every stop variant except immediate sends
            // it.
            stopTimeout.setText(String.valueOf(stop.getStopTimeout()));
        }
        shownValues = getValues();
    }

    private String getStartValues() {
        // For example, handheld release with delay 500 gives "1,1,500|". The type and delay are
        // included even when the chosen variant ignores them, so editing an unused field still
        // counts as a change.
        return startTrigger.getSelectedItemPosition() + "," + startTriggerType.getSelectedItemPosition() + "," + startDelay.getText() + "|";
    }

    private String getStopValues() {
        // The leading "|" anchors the endsWith check in sendValues at the boundary between the two
        // halves.
        return "|" + stopTrigger.getSelectedItemPosition() + "," + stopTriggerType.getSelectedItemPosition() + ","
                + stopTimeout.getText() + "," + stopCount.getText();
    }

    @Override
    String getValues() {
        return getStartValues() + getStopValues();
    }

    @Override
    void sendValues(SettingsDetailActivity activity) {
        int start = startTrigger.getSelectedItemPosition();
        int stop = stopTrigger.getSelectedItemPosition();
        long delay, timeout, count;
        try {
            // Only the numbers the chosen variants use are read.
            delay = start == START_PERIODIC ? Long.parseLong(startDelay.getText().toString()) : 0;
            // Stop positions 1 to 4 all send a timeout, so only immediate (0) skips parsing it.
            timeout = stop != 0 ? Long.parseLong(stopTimeout.getText().toString()) : 0;
            // For example, positions 3 and 4 parse stopCount, while for 2 (duration) the count
            // field may hold anything, even text.
            count = stop > STOP_DURATION ? Long.parseLong(stopCount.getText().toString()) : 0;
        } catch (NumberFormatException ex) {
            Toast.makeText(activity.getApplicationContext(), getString(R.string.error_invalid_value), Toast.LENGTH_LONG).show();
            // Returning here sends nothing for either trigger, even when only the half with valid
            // numbers changed.
            return;
        }
        boolean isPress = startTriggerType.getSelectedItemPosition() == 0;
        // If the current start part equals the prefix of shownValues, the reader's start trigger
        // is left as it is.
        if (!shownValues.startsWith(getStartValues())) {
            if (start == START_HANDHELD) {
                // Position 0 passes (true, false) and position 1 passes (false, true), so exactly
                // one of the two flags is set.
                activity.sendStartTriggerCommand(isPress, !isPress);
            } else if (start == START_PERIODIC) {
                activity.sendStartTriggerCommand(delay);
            } else {
                activity.sendStartTriggerCommand();
            }
        }
        // isPress is recomputed from the stop spinner; the start value above served only the start
        // command.
        isPress = stopTriggerType.getSelectedItemPosition() == 0;
        if (!shownValues.endsWith(getStopValues())) {
            if (stop == STOP_HANDHELD) {
                // The handheld stop also carries the parsed timeout, so a blank timeout field
                // blocks it too.
                activity.sendStopTriggerCommand(isPress, !isPress, timeout);
            } else if (stop == STOP_DURATION) {
                activity.sendStopTriggerCommand(timeout);
            } else if (stop == STOP_TAG_OBSERVATION) {
                activity.sendStopTriggerTagObserveCommand(count, timeout);
            } else if (stop == STOP_N_ATTEMPTS) {
                activity.sendStopTriggerNAttemptsCommand(count, timeout);
            } else {
                activity.sendStopTriggerCommand();
            }
        }
    }

    @Override
    void showResponse(Object response) {
        // An answer for either trigger reloads both halves from the cache and resets shownValues.
        if (response instanceof Command_SetStartTrigger || response instanceof Command_SetStopTrigger) {
            loadValues();
        }
    }
}
