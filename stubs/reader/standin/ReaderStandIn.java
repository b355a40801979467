// Stand-in for a handheld RFID reader in Bluetooth range, speaking the reader's command lines on
// the serial (RFCOMM) socket the app opens. It keeps its configuration, regions, link profiles,
// attributes, battery level and optional password, and answers from that state through the
// ASCII_SDK classes. Its BluetoothDevice shadow (in robolectric.properties) hands each socket to
// the reader with that address, and pairs the reader when the app asks to bond.
package standin;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;

import com.zebra.ASCII_SDK.Command;
import com.zebra.ASCII_SDK.Command_Connect;
import com.zebra.ASCII_SDK.Command_GetAttrInfo;
import com.zebra.ASCII_SDK.Command_GetRegion;
import com.zebra.ASCII_SDK.Command_SetAttr;
import com.zebra.ASCII_SDK.Command_setuniquereport;
import com.zebra.ASCII_SDK.ResponseParser;
import com.zebra.rfidreader.demo.application.Application;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PipedOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.LinkedBlockingQueue;

import static org.robolectric.Shadows.shadowOf;

public class ReaderStandIn {
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static final String LINK_PROFILE_LABELS = "RFModeIndex:,DivideRatio:,BDR:,M:,FLM:,PIE:,MinTari:,MaxTari:,StepTari:,SpectralMaskIndicator:,EPCHAGTCConformance:";
    private static final Map<String, ReaderStandIn> readers = new LinkedHashMap<>();
    private static final Set<BluetoothDevice> bondedDevices = new CopyOnWriteArraySet<>();
    // Each open link's queue of the app's lines; an empty line ends the link.
    private static final List<LinkedBlockingQueue<String>> links = new ArrayList<>();

    private final BluetoothDevice device;
    // Each configuration as the set command that sets it, by the command's name on the wire
    public final Map<String, Command> configuration = new LinkedHashMap<>();
    // Region code -> name, whether hopping can be set, channels
    public final Map<String, String[]> regions = new LinkedHashMap<>();
    // Data lines in the order of LINK_PROFILE_LABELS
    public final List<String> linkProfiles = new ArrayList<>(Arrays.asList(
            "0,1,640000,0,0,1500,6250,6250,0,1,false",
            "1,1,250000,2,0,2000,12500,25000,6250,2,false",
            "2,0,160000,3,0,2000,25000,25000,0,2,true"));
    // Attribute number -> value: 140 the beeper volume, 1500 the batch mode
    public final Map<Integer, Integer> attributes = new LinkedHashMap<>();
    // The configuration lines as last saved (changeconfig), by the command's name on the wire
    public final Map<String, String> savedConfiguration = new LinkedHashMap<>();
    // Whether each tag is reported once only (setuniquereport)
    public volatile boolean uniqueReport;
    public volatile int battery = 80;
    // null: the reader accepts a connect without password
    public volatile String password;
    // false: the reader takes the app's lines and answers none
    public volatile boolean answering = true;

    private ReaderStandIn(BluetoothDevice device) {
        this.device = device;
        for (String line : new String[]{
                "setantennaconfiguration .power 270 .linkprofileindex 1 .tari 25000",
                "setqueryparams .population 100 .querysession 1 .querytarget 0 .queryselect 0",
                "setstarttrigger .startdelay 0 .repeat .startonhandheldtrigger .triggertype 0",
                "setstoptrigger .stoponhandheldtrigger .triggertype 1 .disablestopontimeout .stoptimeout 0 .disablestopontagcount .stoptagcount 0 .disablestoponinventorycount .stopinventorycount 0",
                "setreportconfig .excfirstseentime .exclastseentime .incpc .incrssi .excphase .excchannelindex .inctagseencount",
                "setregulatory .region EU .hoppingon .enabledchannels 865700 866300 866900 867500",
                "setdynamicpower .enable"}) {
            configuration.put(line.split(" ")[0], (Command) new ResponseParser().parseLine(line));
        }
        regions.put("EU", new String[]{"Europe", "true", "865700 866300 866900 867500"});
        regions.put("US", new String[]{"United States", "false", "902750 915250 927250"});
        regions.put("JP", new String[]{"Japan", "false", "916800 918000 919200 920400"});
        attributes.put(140, 0);
        attributes.put(1500, 0);
    }

    /** A reader in range, named name; a paired one is among the adapter's bonded devices. Turns Bluetooth on. */
    public static synchronized ReaderStandIn add(String address, String name, boolean paired) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setBondedDevices(bondedDevices);
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        ReaderStandIn reader = new ReaderStandIn(device);
        readers.put(address, reader);
        if (paired) {
            shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
            bondedDevices.add(device);
        }
        return reader;
    }

    public static synchronized ReaderStandIn get(String address) {
        return readers.get(address);
    }

    public static synchronized Collection<ReaderStandIn> all() {
        return new ArrayList<>(readers.values());
    }

    public BluetoothDevice device() {
        return device;
    }

    /** Ends every link, and waits until the app has seen its connection end; forgets the readers. */
    public static void reset() {
        synchronized (ReaderStandIn.class) {
            for (LinkedBlockingQueue<String> lines : links) {
                lines.add("");
            }
            links.clear();
            readers.clear();
            bondedDevices.clear();
        }
        Host.settle(5000, () -> ((Application) RuntimeEnvironment.getApplication()).readerConnection == null);
    }

    /** Sets part of a configuration as its set command does, e.g. "setantennaconfiguration .power 150". */
    public synchronized void set(String line) {
        configuration.get(line.split(" ")[0]).FromString(line);
    }

    // The reader's answer to one line of the app, ending with the status line.
    synchronized List<String> answer(String line) {
        String name = line.split(" ")[0];
        List<String> answer = new ArrayList<>();
        String status = "OK";
        Command stored = configuration.get(name);
        if (stored != null && line.equals(name + " .current")) {
            answer.add(stored.ToString());
        } else if (stored != null) {
            set(line);
        } else if (name.equals("connect")) {
            Command_Connect connect = new Command_Connect();
            connect.FromString(line);
            if (password != null && !password.equals(connect.getpassword())) {
                status = connect.getpassword() == null ? "PasswordRequired" : "InvalidPassword";
            }
        } else if (name.equals("getallsupportedregions")) {
            answer.add("RegionCode:,Name:");
            for (Map.Entry<String, String[]> region : regions.entrySet()) {
                answer.add(region.getKey() + "," + region.getValue()[0]);
            }
        } else if (name.equals("getregion")) {
            Command_GetRegion getRegion = new Command_GetRegion();
            getRegion.FromString(line);
            String[] region = regions.get(getRegion.getregion());
            if (region == null) {
                status = "Unsupported region";
            } else {
                answer.add("RegionCode:,HoppingConfigurable:,SupportedChannels:");
                answer.add(getRegion.getregion() + "," + region[1] + "," + region[2]);
            }
        } else if (name.equals("getsupportedlinkprofiles")) {
            answer.add(LINK_PROFILE_LABELS);
            answer.addAll(linkProfiles);
        } else if (name.equals("setattr")) {
            Command_SetAttr setAttr = new Command_SetAttr();
            setAttr.FromString(line);
            if (attributes.containsKey(setAttr.getattnum())) {
                attributes.put(setAttr.getattnum(), setAttr.getattvalue());
            } else {
                status = "Unknown attribute";
            }
        } else if (name.equals("getattrinfo")) {
            Command_GetAttrInfo getAttrInfo = new Command_GetAttrInfo();
            getAttrInfo.FromString(line);
            if (attributes.containsKey(getAttrInfo.getattnum())) {
                answer.add("AttNum:,Type:,propertyVal:,Length:,Offset:,Value:");
                answer.add(getAttrInfo.getattnum() + ",B,,1,0," + attributes.get(getAttrInfo.getattnum()));
            } else {
                status = "Unknown attribute";
            }
        } else if (name.equals("getdeviceinfo")) {
            answer.add("Battery:");
            answer.add(String.valueOf(battery));
        } else if (name.equals("changeconfig")) {
            for (Map.Entry<String, Command> setting : configuration.entrySet()) {
                savedConfiguration.put(setting.getKey(), setting.getValue().ToString());
            }
        } else if (name.equals("setuniquereport")) {
            Command_setuniquereport setUniqueReport = new Command_setuniquereport();
            setUniqueReport.FromString(line);
            uniqueReport = setUniqueReport.getenable();
        } else if (!name.equals("purgetags")) {
            status = "Unknown command";
        }
        answer.add("Command:" + name + ",Status:" + status);
        return answer;
    }

    // Serves one socket the app opened: the app's lines are queued as they are written, and a
    // thread of the reader answers them on the socket's input, until the app closes its output.
    private void attach(ShadowBluetoothSocket socket) {
        final LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<>();
        synchronized (ReaderStandIn.class) {
            links.add(lines);
        }
        socket.setOutputStream(new PipedOutputStream() {
            private final StringBuilder line = new StringBuilder();

            @Override
            public synchronized void write(byte[] b, int off, int len) {
                line.append(new String(b, off, len));
                for (int end = line.indexOf("\r\n"); end >= 0; end = line.indexOf("\r\n")) {
                    lines.add(line.substring(0, end));
                    line.delete(0, end + 2);
                }
            }

            @Override
            public void close() {
                lines.add("");
            }
        });
        final OutputStream input = socket.getInputStreamFeeder();
        Thread thread = new Thread(() -> {
            try {
                for (String line = lines.take(); !line.isEmpty(); line = lines.take()) {
                    for (String answerLine : answering ? answer(line) : new ArrayList<String>()) {
                        input.write((answerLine + "\r\n").getBytes());
                    }
                }
                input.close();
            } catch (InterruptedException | IOException e) {
                // The app has gone.
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    @Implements(BluetoothDevice.class)
    public static class ShadowReaderDevice extends ShadowBluetoothDevice {
        @RealObject
        private BluetoothDevice realDevice;

        /** A socket served by the reader with this address; with no reader there, connect fails. */
        @Override
        @Implementation
        protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) throws IOException {
            BluetoothSocket socket = Shadow.newInstanceOf(BluetoothSocket.class);
            ReaderStandIn reader = get(realDevice.getAddress());
            if (reader != null && SPP_UUID.equals(uuid)) {
                reader.attach(shadowOf(socket));
            } else {
                socket.close();
            }
            return socket;
        }

        /** Pairs a reader at once (the user pressed its trigger), as the system tells it. */
        @Override
        @Implementation
        protected boolean createBond() {
            return changeBond(BluetoothDevice.BOND_BONDED);
        }

        @Override
        @Implementation
        protected boolean removeBond() {
            return changeBond(BluetoothDevice.BOND_NONE);
        }

        private boolean changeBond(int bondState) {
            if (get(realDevice.getAddress()) == null) {
                return false;
            }
            int previousBondState = getBondState();
            setBondState(bondState);
            if (bondState == BluetoothDevice.BOND_BONDED) {
                bondedDevices.add(realDevice);
            } else {
                bondedDevices.remove(realDevice);
            }
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                    .putExtra(BluetoothDevice.EXTRA_DEVICE, realDevice)
                    .putExtra(BluetoothDevice.EXTRA_BOND_STATE, bondState)
                    .putExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, previousBondState));
            return true;
        }
    }
}
