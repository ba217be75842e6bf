package com.dorranor.android.models.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The profile as saved on the phone (PreferenceDataHelper keeps it as Gson JSON): the server's
 * fields plus whether the server already holds this copy. Null sync means unknown, not synced.
 */
public class LocalProfileData extends ProfileData {

    /**
     * The type is boxed, so JSON saved without "sync" reads back as null. Unboxing that null
     * throws.
     */
    @SerializedName("sync")
    @Expose
    public Boolean sync;

    public Boolean isSync() {
        return sync;
    }

    public void setSync(Boolean sync) {
        this.sync = sync;
    }
}
