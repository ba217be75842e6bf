package com.dorranor.android.ble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;

import com.dorranor.android.utils.BleData;
import com.dorranor.android.utils.RxBus;

import java.util.ArrayDeque;
import java.util.UUID;

/**
 * The one GATT link to the band. Events go out on RxBus as BleData: ACTION_ON_DESCRIPTOR_WRITE once
 * the band's notifications are on (the band is ready for commands), ACTION_GATT_DISCONNECTED when
 * the link drops, and ACTION_DATA_AVAILABLE with the bytes of each notification. Commands are
 * written one at a time to the band's write characteristic, the next after the previous write's
 * callback, as GATT allows only one outstanding write.
 */
@SuppressLint("MissingPermission")
public class BleManager {

    public static final String ACTION_ON_DESCRIPTOR_WRITE = "com.jstylelife.ble.service.onDescriptorWrite";
    public static final String ACTION_GATT_DISCONNECTED = "com.jstylelife.ble.service.ACTION_GATT_DISCONNECTED";
    public static final String ACTION_DATA_AVAILABLE = "com.jstylelife.ble.service.ACTION_DATA_AVAILABLE";

    /** The band's service: the app writes commands to WRITE_UUID and gets replies on NOTIFY_UUID. */
    public static final UUID SERVICE_UUID = UUID.fromString("d0a1f000-7b3c-4e52-9a41-6c2e0b5d8f10");
    public static final UUID WRITE_UUID = UUID.fromString("d0a1f001-7b3c-4e52-9a41-6c2e0b5d8f10");
    public static final UUID NOTIFY_UUID = UUID.fromString("d0a1f002-7b3c-4e52-9a41-6c2e0b5d8f10");
    /** Client Characteristic Configuration descriptor (Bluetooth SIG 0x2902). */
    public static final UUID CCC_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private static BleManager instance;

    private Context context;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic writeCharacteristic;
    private boolean connected;
    private boolean writing;
    private final ArrayDeque<byte[]> writeQueue = new ArrayDeque<>();

    /**
     * Synchronized so two threads cannot create two instances.
     */
    public static synchronized BleManager getInstance() {
        if (instance == null) instance = new BleManager();
        return instance;
    }

    /** Gives the manager the application context it connects with; BaseActivity calls it. */
    public static void init(Context context) {
        // Keeps only the application context, so no activity is held. connectDevice needs this to
        // have run.
        getInstance().context = context.getApplicationContext();
    }

    public synchronized boolean isConnected() {
        return connected;
    }

    public synchronized BluetoothDevice getConnectedDevice() {
        // connected is true only while gatt is set, since clearLink resets both.
        return connected ? gatt.getDevice() : null;
    }

    public void connectDevice(String address) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager.getAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(address);
        // connectGatt runs outside the lock, and its callback may arrive before gatt is stored
        // here.
        BluetoothGatt newGatt = device.connectGatt(context, false, callback);
        synchronized (this) {
            gatt = newGatt;
        }
    }

    /** Drops the link; a connected band reports the disconnection through the callback first. */
    public void disconnectDevice() {
        // gatt is read under the lock, but disconnect and close run outside it. clearLink runs
        // only if no newer connectDevice has replaced gatt meanwhile.
        BluetoothGatt old;
        synchronized (this) {
            old = gatt;
        }
        if (old == null) return;
        old.disconnect();
        old.close();
        synchronized (this) {
            if (gatt == old) clearLink();
        }
    }

    public void writeValue(byte[] value) {
        synchronized (this) {
            // Commands sent before services are found, or with no link, are dropped, not queued.
            if (gatt == null || writeCharacteristic == null) return;
            writeQueue.add(value);
            // Only one writeNext chain runs at a time; later values wait for
            // onCharacteristicWrite.
            if (writing) return;
            writing = true;
        }
        writeNext();
    }

    private void writeNext() {
        BluetoothGatt target;
        BluetoothGattCharacteristic characteristic;
        byte[] value;
        synchronized (this) {
            value = writeQueue.poll();
            target = gatt;
            characteristic = writeCharacteristic;
            // An empty queue or a lost link ends the chain and clears writing, so the next
            // writeValue starts a new one.
            if (value == null || target == null || characteristic == null) {
                writing = false;
                return;
            }
        }
        boolean started;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The API 33 call returns a status code, while the older one returns a boolean.
            started = target.writeCharacteristic(characteristic, value, characteristic.getWriteType())
                    == BluetoothGatt.GATT_SUCCESS;
        } else {
            characteristic.setValue(value);
            started = target.writeCharacteristic(characteristic);
        }
        // A write that did not start gets no callback: go on with the next one.
        if (!started) writeNext();
    }

    /**
     * Callers hold the lock.
     */
    private void clearLink() {
        gatt = null;
        writeCharacteristic = null;
        connected = false;
        writing = false;
        writeQueue.clear();
    }

    private void post(String action, byte[] bytes) {
        RxBus.getInstance().post(new BleData(action, bytes));
    }

    private final BluetoothGattCallback callback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                synchronized (BleManager.this) {
                    // The link may report before connectGatt has returned it to connectDevice.
                    gatt = g;
                    connected = true;
                }
                // Its result arrives in onServicesDiscovered.
                g.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                synchronized (BleManager.this) {
                    // A disconnect from an older gatt does not clear the current link, but that
                    // gatt is still closed and the event posted.
                    if (g == gatt) clearLink();
                }
                g.close();
                post(ACTION_GATT_DISCONNECTED, null);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            BluetoothGattService service = g.getService(SERVICE_UUID);
            // Without the service there is no write characteristic and no ready event, so every
            // write is dropped.
            if (service == null) return;
            BluetoothGattCharacteristic notify = service.getCharacteristic(NOTIFY_UUID);
            synchronized (BleManager.this) {
                writeCharacteristic = service.getCharacteristic(WRITE_UUID);
            }
            // This only turns on delivery to the phone; writing the CCC descriptor is what makes
            // the band send.
            g.setCharacteristicNotification(notify, true);
            BluetoothGattDescriptor ccc = notify.getDescriptor(CCC_UUID);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                g.writeDescriptor(ccc, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            } else {
                ccc.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                g.writeDescriptor(ccc);
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            // The ready event is posted only on success; a failed write posts nothing.
            if (status == BluetoothGatt.GATT_SUCCESS) post(ACTION_ON_DESCRIPTOR_WRITE, null);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            // The status is ignored: the queue moves on after a failed write too.
            writeNext();
        }

        /** API 33 and later deliver notifications here. */
        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value) {
            post(ACTION_DATA_AVAILABLE, value);
        }

        /** Before API 33 notifications arrive here, with the value in the characteristic. */
        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            post(ACTION_DATA_AVAILABLE, characteristic.getValue());
        }
    };
}
