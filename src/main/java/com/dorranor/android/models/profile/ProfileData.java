/*
 * A plain data holder that Gson reads from and writes to JSON, one field per key. Each getter and
 * setter reads or writes its field directly, so either route makes the same change. Height, weight
 * and date of birth, like every other value here, are kept as strings, and a key absent from the
 * JSON leaves its field null.
 */
package com.dorranor.android.models.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The user's profile as the server holds it under test/patientDevices. Kotlin callers use both the
 * fields (data.DOB = ...) and the accessors (setDOB(...)), so both are public.
 */
public class ProfileData implements Serializable {

    @SerializedName("uuid")
    @Expose
    public String uuid;

    @SerializedName("deviceId")
    @Expose
    public String deviceId;

    @SerializedName("name")
    @Expose
    public String name;

    @SerializedName("email")
    @Expose
    public String email;

    @SerializedName("DOB")
    @Expose
    public String DOB;

    @SerializedName("gender")
    @Expose
    public String gender;

    @SerializedName("height")
    @Expose
    public String height;

    @SerializedName("weight")
    @Expose
    public String weight;

    /**
     * Serializable lets a profile go into a Bundle or Intent extra; Java serialization of a
     * profile whose list holds devices also needs ConnectedDevices to be Serializable.
     */
    @SerializedName("connectedDevices")
    @Expose
    public ArrayList<ConnectedDevices> connectedDevices;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDOB() {
        return DOB;
    }

    public void setDOB(String DOB) {
        this.DOB = DOB;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    /**
     * Returns the stored list itself, so adding to it changes this profile.
     */
    public ArrayList<ConnectedDevices> getConnectedDevices() {
        return connectedDevices;
    }

    public void setConnectedDevices(ArrayList<ConnectedDevices> connectedDevices) {
        this.connectedDevices = connectedDevices;
    }
}
