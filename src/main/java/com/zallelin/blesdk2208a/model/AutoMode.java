/*
 * Lists four automatic measurement modes, including heart rate and temperature; ordinals follow
 * declaration order.
 */
package com.zallelin.blesdk2208a.model;

public enum  AutoMode {
    AutoHeartRate,
    AutoSpo2,
    AutoTemp,
    AutoHrv
}
