/*
 * Kotlin no-argument callback that, when invoked, asks the user to turn Bluetooth on through the
 * system enable-Bluetooth screen, launched from the stored run fragment.
 */
package app.running.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import co.evterix.app.running.fragment.OutdoorRunFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class BluetoothEnabler implements Function0<Unit> {


    public final OutdoorRunFragment fragment;

    public BluetoothEnabler(OutdoorRunFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Unit invoke() {
        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        // Request code 1 identifies this result in the fragment's onActivityResult.
        fragment.startActivityForResult(intent, 1);
        return Unit.INSTANCE;
    }
}
