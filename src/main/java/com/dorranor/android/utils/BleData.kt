package com.dorranor.android.utils

/**
 * One event from BleManager on RxBus: the action names what happened; bytes carry a notification's
 * frame for ACTION_DATA_AVAILABLE and are null otherwise.
 */
class BleData(val action: String?, val bytes: ByteArray?)
