// Robolectric shadow of the Bluetooth adapter whose discovery finds the reader stand-ins in range:
// ACTION_FOUND for each of them, then ACTION_DISCOVERY_FINISHED (listed in robolectric.properties).
package standin;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBluetoothAdapter;

@Implements(BluetoothAdapter.class)
public class ShadowDiscoveringBluetoothAdapter extends ShadowBluetoothAdapter {
    @RealObject
    private BluetoothAdapter realAdapter;

    @Override
    @Implementation
    protected boolean startDiscovery() {
        if (!realAdapter.isEnabled() || !super.startDiscovery()) {
            return false;
        }
        // Unlike Android, which discovers asynchronously after an ACTION_DISCOVERY_STARTED
        // broadcast, this stub sends no started broadcast and finishes discovery before returning.
        Context context = RuntimeEnvironment.getApplication();
        for (ReaderStandIn reader : ReaderStandIn.all()) {
            context.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, reader.device()));
        }
        super.cancelDiscovery();
        context.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        return true;
    }
}
