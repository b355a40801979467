/*
 * Edits the reader's region, frequency hopping and enabled channels. loadValues fills the spinner
 * from Application.supportedRegions and selects the reader's region. showRegionDetails draws the
 * channel list and the hopping box from the details last fetched and the reader's own settings.
 * Selecting a region redraws at once and, when the cached details belong to another region, asks
 * SettingsDetailActivity.getRegionDetails for them; the Response_RegulatoryConfig answer comes
 * back through showResponse and redraws again.
 */
package com.zebra.rfidreader.demo.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;

import com.zebra.ASCII_SDK.Command_SetRegulatory;
import com.zebra.ASCII_SDK.Response_RegulatoryConfig;
import com.zebra.ASCII_SDK.Response_SupportedRegions;
import com.zebra.rfidreader.demo.R;
import com.zebra.rfidreader.demo.activities.SettingsDetailActivity;
import com.zebra.rfidreader.demo.application.Application;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The reader's region (the codes of Application.supportedRegions), frequency hopping and enabled
 * channels. Choosing a region asks the reader for its details (getRegionDetails); the answer,
 * Application.regionDetails, gives the channels to choose from and whether hopping can be set.
 */
public class RegulatorySettingsFragment extends SendOnBackFragment {
    private Spinner currentRegionSpinner;
    private CheckBox hopping;
    private ListView channels;

    public static RegulatorySettingsFragment newInstance() {
        return new RegulatorySettingsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_regulatory_settings, container, false);
        currentRegionSpinner = rootView.findViewById(R.id.currentRegionSpinner);
        hopping = rootView.findViewById(R.id.hopping);
        channels = rootView.findViewById(R.id.channels);
        currentRegionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each item is a region code string.
                String region = parent.getItemAtPosition(position).toString();
                // The screen is redrawn before the request so that an old region's channels do not
                // stay on screen; with details for another region, the list empties until the
                // answer comes.
                showRegionDetails();
                // A request goes out only when the details are missing or belong to another code,
                // so picking the region whose details are cached sends nothing.
                if (Application.regionDetails == null || !region.equals(Application.regionDetails.RegionCode)) {
                    ((SettingsDetailActivity) getActivity()).getRegionDetails(region);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        loadValues();
        return rootView;
    }

    @Override
    void loadValues() {
        ArrayList<String> regions = new ArrayList<String>();
        // Codes keep the order of the reader's list; an empty supportedRegions leaves the spinner
        // empty.
        for (Response_SupportedRegions supportedRegion : Application.supportedRegions) {
            regions.add(supportedRegion.RegionCode);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, regions);
        currentRegionSpinner.setAdapter(adapter);
        // A region that is not among the supported codes leaves the first entry selected.
        if (Application.regulatoryConfig != null && adapter.getPosition(Application.regulatoryConfig.getregion()) >= 0) {
            currentRegionSpinner.setSelection(adapter.getPosition(Application.regulatoryConfig.getregion()));
        }
        // shownValues is cleared so that showRegionDetails records the values afresh for the newly
        // built spinner.
        shownValues = null;
        showRegionDetails();
    }

    /**
     * Shows the channels and hopping of the chosen region once its details are in; until then
     * there are none. The reader's own region shows the reader's settings, another one every
     * channel enabled.
     */
    private void showRegionDetails() {
        Response_RegulatoryConfig regionDetails = Application.regionDetails;
        Command_SetRegulatory regulatoryConfig = Application.regulatoryConfig;
        Object region = currentRegionSpinner.getSelectedItem();
        // Details count only when their code matches the selected item; details for any other
        // region are ignored.
        boolean isDetailsIn = regionDetails != null && regionDetails.RegionCode.equals(region);
        boolean isReaderRegion = regulatoryConfig != null && regulatoryConfig.getregion().equals(region);
        // Channel lists are separated by spaces, so "a b c" gives three rows.
        List<String> supportedChannels = isDetailsIn ? Arrays.asList(regionDetails.SupportedChannels.split(" ")) : new ArrayList<String>();
        // The reader's own region shows its enabled channels. For any other region, or when none
        // are stored, every supported channel is checked.
        List<String> enabledChannels = isReaderRegion && regulatoryConfig.getenabledchannels() != null
                ? Arrays.asList(regulatoryConfig.getenabledchannels().split(" ")) : supportedChannels;
        channels.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_multiple_choice, supportedChannels));
        for (int i = 0; i < supportedChannels.size(); i++) {
            // Channels are matched by text: a channel the reader has enabled but that is not
            // supported gets no row, and a supported channel missing from the reader's list stays
            // unchecked.
            channels.setItemChecked(i, enabledChannels.contains(supportedChannels.get(i)));
        }
        // Hopping can be toggled only when the details are in and say that it is configurable.
        hopping.setEnabled(isDetailsIn && regionDetails.HoppingConfigurable);
        // For another region the box copies isEnabled, so it is checked exactly when hopping is
        // configurable.
        hopping.setChecked(isReaderRegion ? regulatoryConfig.gethoppingon() : hopping.isEnabled());
        // The reader's values are shown in full once its own region's details are in.
        if (isReaderRegion || shownValues == null) {
            // While another region is on screen, shownValues keeps the reader's values. The first
            // draw after loadValues records whatever shows, even before any details arrive.
            shownValues = getValues();
        }
    }

    private String getEnabledChannels() {
        // The checked channels are joined by single spaces in list order, the form the reader's
        // lists are split from; with none checked, the result is an empty string.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < channels.getCount(); i++) {
            if (channels.isItemChecked(i)) {
                sb.append(sb.length() > 0 ? " " : "").append(channels.getItemAtPosition(i));
            }
        }
        return sb.toString();
    }

    @Override
    String getValues() {
        // For example, region R with hopping on and channels a and c gives "R,true,a c".
        return currentRegionSpinner.getSelectedItem() + "," + hopping.isChecked() + "," + getEnabledChannels();
    }

    @Override
    void sendValues(SettingsDetailActivity activity) {
        activity.sendRegulatoryCommand(hopping.isChecked(), getEnabledChannels());
    }

    @Override
    void showResponse(Object response) {
        // A new regulatory setting or a new region list rebuilds the spinner; fresh region details
        // only redraw the channels and hopping, keeping the selected region.
        if (response instanceof Command_SetRegulatory || response instanceof Response_SupportedRegions) {
            loadValues();
        } else if (response instanceof Response_RegulatoryConfig) {
            showRegionDetails();
        }
    }
}
