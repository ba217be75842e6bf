/*
 * Declares an empty model class with no fields, methods or constructors.
 */
package com.zallelin.blesdk2208a.model;

public class SendData {
}
