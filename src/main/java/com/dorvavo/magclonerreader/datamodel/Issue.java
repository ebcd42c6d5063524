/*
 * Immutable issue record that can be passed between screens as a Parcelable. writeToParcel and
 * CREATOR must agree on field order: id, cover URL, special flag, custom file count.
 */
package com.dorvavo.magclonerreader.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

public class Issue implements Parcelable {

    public static final Creator<Issue> CREATOR = new Creator<Issue>() {
        @Override
        public Issue createFromParcel(Parcel in) {
            // The reads follow the write order exactly; any other order would assign values to the
            // wrong fields.
            return new Issue(in.readInt(), in.readString(), in.readInt() == 1, in.readInt());
        }

        @Override
        public Issue[] newArray(int size) {
            return new Issue[size];
        }
    };

    private final int id;
    private final String midCoverUrl;
    private final boolean special;
    /**
     * How many files make up the custom build of this issue.
     */
    private final int customFiles;

    public Issue(int id, String midCoverUrl, boolean special, int customFiles) {
        this.id = id;
        this.midCoverUrl = midCoverUrl;
        this.special = special;
        this.customFiles = customFiles;
    }

    public int getId() {
        return id;
    }

    public String getMidCoverUrl() {
        return midCoverUrl;
    }

    public boolean isSpecial() {
        return special;
    }

    public int getCustomFiles() {
        return customFiles;
    }

    @Override
    public int describeContents() {
        // There are no file descriptors among the fields, so the flag value is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(midCoverUrl);
        // The boolean is stored as 1 or 0 and read back with == 1.
        dest.writeInt(special ? 1 : 0);
        dest.writeInt(customFiles);
    }
}
