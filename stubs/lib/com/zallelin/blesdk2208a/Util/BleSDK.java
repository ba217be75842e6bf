/* Stand-in for the band maker's SDK class BleSDK: builds the command frames the app sends to the band
   and parses the band's reply frames into the map the app reads. The byte format is this project's
   own, shared with the band stand-in (stubs/host/.../BandStandIn.java):
     frame = [code][flag][length hi][length lo][payload...]
   code is the number of the reply's dataType ("16" -> 16); a command uses the code of its reply.
   Command flag: the read mode of a record command (0x00 start, 0x02 next page, 0x99 delete), else 0.
   Reply flag: 1 on the last frame of a reply (dataEnd), 0 while more records follow.
   Payloads: SetDeviceTime [year hi][year lo][month 1-12][day][hour][minute][second];
   SetAutomatic [mode ordinal][enabled 0/1][minutes hi][minutes lo]; GetAutomatic [mode ordinal];
   interval reply like SetAutomatic; record replies UTF-8 text: records joined by RECORD_SEPARATOR,
   fields "key=value" joined by FIELD_SEPARATOR. */
package com.zallelin.blesdk2208a.Util;

import com.zallelin.blesdk2208a.model.AutoMode;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BleSDK {

    public static final String DATA_SET_TIME = "1";
    public static final String DATA_GET_AUTOMATIC = "16";
    public static final String DATA_SET_AUTOMATIC = "17";
    public static final String DATA_SPO2 = "41";
    public static final String DATA_HEART_RATE = "42";
    public static final String DATA_STEP = "43";
    public static final String DATA_TEMPERATURE = "44";
    public static final String DATA_SLEEP = "45";
    public static final String DATA_DELETE = "46";

    public static final byte MODE_START = 0x00;
    public static final byte MODE_CONTINUE = 0x02;
    public static final byte MODE_DELETE = (byte) 0x99;

    public static final String RECORD_SEPARATOR = "\u001E";
    public static final String FIELD_SEPARATOR = "\u001F";

    public static byte[] SetDeviceTime(Calendar c) {
        int year = c.get(Calendar.YEAR);
        return frame(DATA_SET_TIME, 0, new byte[]{(byte) (year >> 8), (byte) year,
                (byte) (c.get(Calendar.MONTH) + 1), (byte) c.get(Calendar.DAY_OF_MONTH),
                (byte) c.get(Calendar.HOUR_OF_DAY), (byte) c.get(Calendar.MINUTE),
                (byte) c.get(Calendar.SECOND)});
    }

    public static byte[] SetAutomatic(boolean enabled, int minutes, AutoMode mode) {
        return frame(DATA_SET_AUTOMATIC, 0, new byte[]{(byte) mode.ordinal(), (byte) (enabled ? 1 : 0),
                (byte) (minutes >> 8), (byte) minutes});
    }

    public static byte[] GetAutomatic(AutoMode mode) {
        return frame(DATA_GET_AUTOMATIC, 0, new byte[]{(byte) mode.ordinal()});
    }

    public static byte[] GetBloodOxygen(byte mode) {
        return frame(DATA_SPO2, mode, new byte[0]);
    }

    public static byte[] GetStaticHR(byte mode) {
        return frame(DATA_HEART_RATE, mode, new byte[0]);
    }

    public static byte[] GetDetailData(byte mode) {
        return frame(DATA_STEP, mode, new byte[0]);
    }

    public static byte[] GetTemperatureData(byte mode) {
        return frame(DATA_TEMPERATURE, mode, new byte[0]);
    }

    public static byte[] GetDetailSleepData(byte mode) {
        return frame(DATA_SLEEP, mode, new byte[0]);
    }

    /**
     * One band frame to {"dataType": code, "dataEnd": last frame, "dicData": ...}: a list of record
     * maps for the record types, {"intervalTime": minutes} for the interval reply, else an empty map.
     */
    public static Map<String, Object> DataParsingWithData(byte[] frame) {
        String dataType = String.valueOf(frame[0] & 0xFF);
        int length = ((frame[2] & 0xFF) << 8) | (frame[3] & 0xFF);
        Map<String, Object> maps = new HashMap<>();
        maps.put("dataType", dataType);
        maps.put("dataEnd", frame[1] == 1);
        switch (dataType) {
            case DATA_GET_AUTOMATIC: {
                Map<String, String> dicData = new HashMap<>();
                dicData.put("intervalTime", String.valueOf(((frame[6] & 0xFF) << 8) | (frame[7] & 0xFF)));
                maps.put("dicData", dicData);
                break;
            }
            case DATA_SPO2:
            case DATA_HEART_RATE:
            case DATA_STEP:
            case DATA_TEMPERATURE:
            case DATA_SLEEP: {
                List<Map<String, String>> records = new ArrayList<>();
                String text = new String(frame, 4, length, StandardCharsets.UTF_8);
                for (String record : text.split(RECORD_SEPARATOR)) {
                    if (record.isEmpty()) continue;
                    Map<String, String> fields = new HashMap<>();
                    for (String field : record.split(FIELD_SEPARATOR)) {
                        int eq = field.indexOf('=');
                        fields.put(field.substring(0, eq), field.substring(eq + 1));
                    }
                    records.add(fields);
                }
                maps.put("dicData", records);
                break;
            }
            default:
                maps.put("dicData", new HashMap<String, String>());
        }
        return maps;
    }

    private static byte[] frame(String code, int flag, byte[] payload) {
        byte[] out = new byte[4 + payload.length];
        out[0] = (byte) Integer.parseInt(code);
        out[1] = (byte) flag;
        out[2] = (byte) (payload.length >> 8);
        out[3] = (byte) payload.length;
        System.arraycopy(payload, 0, out, 4, payload.length);
        return out;
    }
}
