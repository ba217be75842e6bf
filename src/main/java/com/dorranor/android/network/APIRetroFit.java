/*
 * Holds a base address and two relative endpoint paths as constants for network requests.
 */
package com.dorranor.android.network;

import java.io.Serializable;

public class APIRetroFit implements Serializable {
    public static final String BASE_URL = "https://api.example";

     public static final String DATA = "test/deviceData";
     public static final String PROFILE = "test/patientDevices";
}
