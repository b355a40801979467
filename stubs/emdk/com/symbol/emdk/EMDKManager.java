// Stand-in for the device SDK's EMDK manager: opens at once (onOpened posted on the main looper)
// and hands out the profile manager and the barcode manager.
package com.symbol.emdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.symbol.emdk.barcode.BarcodeManager;

import java.util.EnumMap;

public class EMDKManager {

    public enum FEATURE_TYPE { PROFILE, BARCODE }

    public interface EMDKListener {
        void onOpened(EMDKManager emdkManager);

        void onClosed();
    }

    private final Context context;
    private final EnumMap<FEATURE_TYPE, Object> features = new EnumMap<>(FEATURE_TYPE.class);

    private EMDKManager(Context context) {
        this.context = context;
    }

    public static EMDKResults getEMDKManager(Context context, final EMDKListener listener) {
        final EMDKManager emdkManager = new EMDKManager(context);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onOpened(emdkManager);
            }
        });
        return new EMDKResults(EMDKResults.STATUS_CODE.SUCCESS, "");
    }

    public synchronized Object getInstance(FEATURE_TYPE featureType) {
        if (!features.containsKey(featureType)) {
            features.put(featureType, featureType == FEATURE_TYPE.PROFILE ? new ProfileManager(context) : new BarcodeManager());
        }
        return features.get(featureType);
    }

    public synchronized void release() {
        features.clear();
    }
}
