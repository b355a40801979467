/*
 * Lists the readers that BaseReceiverActivity reports as available, and keeps the list current as
 * the activity relays pairing and connection events. Each row shows the name, the address and a
 * connected mark. The event methods find entries through ReaderDevice.equals, which compares only
 * Bluetooth addresses, so an event's object need not be the listed instance. Taps call back into
 * the activity to connect or disconnect.
 */
package com.zebra.rfidreader.demo.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zebra.rfidreader.demo.R;
import com.zebra.rfidreader.demo.activities.BaseReceiverActivity;
import com.zebra.rfidreader.demo.adapter.ReaderDevice;

import java.util.ArrayList;

/**
 * The paired readers with their name, address and whether they are connected. A tap connects a
 * reader, or disconnects the connected one. The activity passes on the Bluetooth events that
 * change the list.
 */
public class ReadersListFragment extends Fragment {
    /**
     * This list backs the adapter directly, so changes made here show once notifyDataSetChanged is
     * called.
     */
    private ArrayList<ReaderDevice> readersList = new ArrayList<ReaderDevice>();
    private ArrayAdapter<ReaderDevice> readersListAdapter;

    public static ReadersListFragment newInstance() {
        return new ReadersListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = (ListView) inflater.inflate(R.layout.fragment_readers_list, container, false);
        final BaseReceiverActivity activity = (BaseReceiverActivity) getActivity();
        // The activity is asked to reload its readers before its list is copied.
        activity.loadAvailableReaders();
        // The list is cleared first because the field outlives a recreated view and would
        // otherwise keep the old entries twice.
        readersList.clear();
        readersList.addAll(activity.getAvailableReaders());
        // simple_list_item_2 has the views text1 and text2. Passing text1 lets the base getView
        // build the row, and the override below then overwrites both texts.
        readersListAdapter = new ArrayAdapter<ReaderDevice>(activity, android.R.layout.simple_list_item_2, android.R.id.text1, readersList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                // text2 gets the address, followed by a space and the connected label when the
                // reader is connected.
                ReaderDevice readerDevice = getItem(position);
                ((TextView) view.findViewById(android.R.id.text1)).setText(readerDevice.getName());
                ((TextView) view.findViewById(android.R.id.text2)).setText(readerDevice.getBluetoothDevice().getAddress()
                        + (readerDevice.isConnected() ? " " + getString(R.string.reader_connected) : ""));
                return view;
            }
        };
        listView.setAdapter(readersListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ReaderDevice readerDevice = readersList.get(position);
                // The row's connected flag decides the action. disconnectFromBluetoothDevice takes
                // no device, so it acts on whatever reader the activity has connected.
                if (readerDevice.isConnected()) {
                    activity.disconnectFromBluetoothDevice();
                } else {
                    activity.connectToBluetoothDevice(readerDevice.getBluetoothDevice());
                }
            }
        });
        return listView;
    }

    public void bluetoothDevicePaired(ReaderDevice readerDevice) {
        // A reader already listed under the same address is not added twice, but the list still
        // redraws.
        if (!readersList.contains(readerDevice)) {
            readersList.add(readerDevice);
        }
        readersListAdapter.notifyDataSetChanged();
    }

    public void bluetoothDeviceConnected(ReaderDevice readerDevice) {
        setConnected(readerDevice, true);
    }

    public void bluetoothDeviceDisConnected(ReaderDevice readerDevice) {
        setConnected(readerDevice, false);
    }

    public void bluetoothDeviceConnFailed(ReaderDevice readerDevice) {
        // A failed connection clears the mark just as a disconnect does.
        setConnected(readerDevice, false);
    }

    public void bluetoothDeviceUnPaired(ReaderDevice readerDevice) {
        // remove uses equals, so the entry with the same address goes even when the event passes a
        // different instance.
        readersList.remove(readerDevice);
        readersListAdapter.notifyDataSetChanged();
    }

    private void setConnected(ReaderDevice readerDevice, boolean isConnected) {
        // Events for a reader that is not in the list change nothing.
        int index = readersList.indexOf(readerDevice);
        if (index >= 0) {
            readersList.get(index).setConnected(isConnected);
            readersListAdapter.notifyDataSetChanged();
        }
    }
}
