/* Stand-in for the health band itself, on Robolectric's Bluetooth shadows: it advertises its name to
   the app's LE scans, accepts the app's GATT connection (BleManager's service and characteristics),
   and answers each command frame the app writes (format in BleSDK) with reply notifications: the
   automatic measuring intervals, the clock, and the records a test gives it, in pages of
   getPageSize() records, one record per frame, the last frame flagged as the end. Replies are posted
   to the main looper, so a test idles the looper to let them arrive. */
package com.dorranor.android.stub;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.dorranor.android.ble.BleManager;
import com.zallelin.blesdk2208a.Util.BleSDK;
import com.zallelin.blesdk2208a.model.AutoMode;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BandStandIn {

    private final String address;
    private final String name;
    private final BluetoothAdapter adapter;
    private final BluetoothDevice device;
    private final BluetoothGattService service;
    private final BluetoothGattCharacteristic notifyCharacteristic;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Map<String, List<Map<String, String>>> records = new HashMap<>();
    private final Map<String, Integer> nextRecord = new HashMap<>();
    private final int[] intervals = new int[AutoMode.values().length];
    private final boolean[] automaticEnabled = new boolean[AutoMode.values().length];
    private final List<byte[]> commands = new ArrayList<>();
    private int pageSize = 50;
    private boolean acceptConnections = true;
    private Calendar deviceTime;

    private BluetoothGatt gatt;
    private BluetoothGattCallback appCallback;

    /** A band with this hardware address and advertised name, in range and accepting connections. */
    public BandStandIn(String address, String name) {
        this.address = address;
        this.name = name;
        adapter = ((BluetoothManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // The shadowed adapter hands out one device object per address, the same one the app's
        // BleManager gets for this address.
        device = adapter.getRemoteDevice(address);
        ShadowBluetoothDevice shadowDevice = Shadow.extract(device);
        shadowDevice.setName(name);
        shadowDevice.setGattConnectionInterceptor(this::onNewGattConnection);

        service = new BluetoothGattService(BleManager.SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(BleManager.WRITE_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        notifyCharacteristic = new BluetoothGattCharacteristic(BleManager.NOTIFY_UUID,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notifyCharacteristic.addDescriptor(new BluetoothGattDescriptor(BleManager.CCC_UUID,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(write);
        service.addCharacteristic(notifyCharacteristic);
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public String getAddress() {
        return address;
    }

    /** One advertisement, as heard by every LE scan the app is running. */
    public void advertise(int rssi) {
        ShadowBluetoothAdapter shadowAdapter = Shadow.extract(adapter);
        for (BluetoothAdapter.LeScanCallback callback : new ArrayList<>(shadowAdapter.getLeScanCallbacks())) {
            callback.onLeScan(device, rssi, scanRecord());
        }
    }

    /** A record of one type (BleSDK.DATA_SPO2 ... DATA_SLEEP) with the keys the app reads. */
    public void addRecord(String dataType, Map<String, String> record) {
        records.computeIfAbsent(dataType, k -> new ArrayList<>()).add(new LinkedHashMap<>(record));
    }

    public List<Map<String, String>> getRecords(String dataType) {
        List<Map<String, String>> list = records.get(dataType);
        return list == null ? new ArrayList<>() : list;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setInterval(AutoMode mode, boolean enabled, int minutes) {
        automaticEnabled[mode.ordinal()] = enabled;
        intervals[mode.ordinal()] = minutes;
    }

    /** Minutes between automatic measurements of this kind; 0 until the band was set. */
    public int getInterval(AutoMode mode) {
        return intervals[mode.ordinal()];
    }

    public boolean isAutomaticEnabled(AutoMode mode) {
        return automaticEnabled[mode.ordinal()];
    }

    /** The clock the app set with SetDeviceTime, or null before. */
    public Calendar getDeviceTime() {
        return deviceTime;
    }

    /** Every command frame the app wrote, in order. */
    public List<byte[]> getReceivedCommands() {
        return commands;
    }

    /** False: the band is out of reach, a connection attempt never completes. */
    public void setAcceptConnections(boolean accept) {
        acceptConnections = accept;
    }

    public boolean isConnected() {
        if (gatt == null) return false;
        ShadowBluetoothGatt shadowGatt = Shadow.extract(gatt);
        return shadowGatt.isConnected() && !shadowGatt.isClosed();
    }

    /** The band drops the link (out of range, switched off). */
    public void disconnect() {
        if (gatt == null) return;
        ShadowBluetoothGatt shadowGatt = Shadow.extract(gatt);
        gatt = null;
        shadowGatt.notifyDisconnection(address);
    }

    private void onNewGattConnection(BluetoothGatt newGatt) {
        if (!acceptConnections) return;
        ShadowBluetoothGatt shadowGatt = Shadow.extract(newGatt);
        shadowGatt.addDiscoverableService(service);
        shadowGatt.allowCharacteristicNotification(notifyCharacteristic);
        appCallback = shadowGatt.getGattCallback();
        shadowGatt.setGattCallback(new Relay(appCallback));
        gatt = newGatt;
        handler.post(() -> {
            if (gatt == newGatt) shadowGatt.notifyConnection(address);
        });
    }

    /** Passes the GATT events to the app's callback and takes each written command first. */
    private class Relay extends BluetoothGattCallback {
        private final BluetoothGattCallback app;

        Relay(BluetoothGattCallback app) {
            this.app = app;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            app.onDescriptorWrite(g, descriptor, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            app.onMtuChanged(g, mtu, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            // Taken before the app hears of it: the app then writes its next command into the same
            // characteristic.
            onCommand(g, characteristic.getValue().clone());
            app.onCharacteristicWrite(g, characteristic, status);
        }
    }

    private void onCommand(BluetoothGatt g, byte[] command) {
        commands.add(command);
        String code = String.valueOf(command[0] & 0xFF);
        switch (code) {
            case BleSDK.DATA_SET_TIME:
                deviceTime = Calendar.getInstance();
                deviceTime.clear();
                deviceTime.set(((command[4] & 0xFF) << 8) | (command[5] & 0xFF), command[6] - 1, command[7],
                        command[8], command[9], command[10]);
                reply(g, code, true, new byte[0]);
                break;
            case BleSDK.DATA_SET_AUTOMATIC:
                automaticEnabled[command[4]] = command[5] == 1;
                intervals[command[4]] = ((command[6] & 0xFF) << 8) | (command[7] & 0xFF);
                reply(g, code, true, new byte[]{command[4]});
                break;
            case BleSDK.DATA_GET_AUTOMATIC: {
                int mode = command[4];
                reply(g, code, true, new byte[]{(byte) mode, (byte) (automaticEnabled[mode] ? 1 : 0),
                        (byte) (intervals[mode] >> 8), (byte) intervals[mode]});
                break;
            }
            case BleSDK.DATA_SPO2:
            case BleSDK.DATA_HEART_RATE:
            case BleSDK.DATA_STEP:
            case BleSDK.DATA_TEMPERATURE:
            case BleSDK.DATA_SLEEP:
                sendRecords(g, code, command[1]);
                break;
            default:
                break;
        }
    }

    private void sendRecords(BluetoothGatt g, String dataType, byte mode) {
        if (mode == BleSDK.MODE_DELETE) {
            records.remove(dataType);
            nextRecord.remove(dataType);
            reply(g, BleSDK.DATA_DELETE, true, new byte[]{(byte) Integer.parseInt(dataType)});
            return;
        }
        List<Map<String, String>> list = getRecords(dataType);
        int from = mode == BleSDK.MODE_START ? 0 : nextRecord.getOrDefault(dataType, 0);
        int to = Math.min(from + pageSize, list.size());
        nextRecord.put(dataType, to);
        if (from >= to) {
            // Nothing (more) stored: one empty frame that ends the reply.
            reply(g, dataType, true, new byte[0]);
            return;
        }
        for (int i = from; i < to; i++) {
            StringBuilder text = new StringBuilder();
            for (Map.Entry<String, String> field : list.get(i).entrySet()) {
                if (text.length() > 0) text.append(BleSDK.FIELD_SEPARATOR);
                text.append(field.getKey()).append('=').append(field.getValue());
            }
            reply(g, dataType, i == list.size() - 1, text.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Posts one reply frame [code][end flag][length hi][length lo][payload] as a notification. */
    private void reply(BluetoothGatt g, String code, boolean last, byte[] payload) {
        byte[] frame = new byte[4 + payload.length];
        frame[0] = (byte) Integer.parseInt(code);
        frame[1] = (byte) (last ? 1 : 0);
        frame[2] = (byte) (payload.length >> 8);
        frame[3] = (byte) payload.length;
        System.arraycopy(payload, 0, frame, 4, payload.length);
        BluetoothGattCallback callback = appCallback;
        handler.post(() -> {
            if (gatt != g || !isConnected()) return;
            notifyCharacteristic.setValue(frame);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                callback.onCharacteristicChanged(g, notifyCharacteristic, frame);
            } else {
                callback.onCharacteristicChanged(g, notifyCharacteristic);
            }
        });
    }

    /** Advertising data: flags, then the complete local name; zero-padded like a platform scan record. */
    private byte[] scanRecord() {
        byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
        byte[] record = Arrays.copyOf(new byte[]{2, 0x01, 0x06, (byte) (nameBytes.length + 1), 0x09},
                Math.max(62, 5 + nameBytes.length));
        System.arraycopy(nameBytes, 0, record, 5, nameBytes.length);
        return record;
    }
}
