/*
 * Carries a media item's name, path and selected flag between Android components as a Parcelable.
 * The Parcel constructor must read fields in the same order writeToParcel writes them. The
 * framework uses CREATOR, a MediaFileCreator, to rebuild single instances and arrays.
 */
package com.solmedor.utils;

import android.os.Parcel;
import android.os.Parcelable;

public class MediaFile implements Parcelable {
    public String name;
    public String path;
    /**
     * Package-private, unlike the other fields.
     */
    boolean selected;

    public MediaFile(String name, String path, boolean selected) {
        this.name = name;
        this.path = path;
        this.selected = selected;
    }

    protected MediaFile(Parcel in) {
        name = in.readString();
        path = in.readString();
        // The flag is sent as an int, since it is written as 1 or 0 below.
        selected = in.readInt() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(path);
        dest.writeInt(selected ? 1 : 0);
    }

    /**
     * Its createFromParcel and newArray methods call helper methods that use the Parcel
     * constructor and a plain array allocation.
     */
    static class MediaFileCreator implements Creator<MediaFile> {
        public MediaFile createFromParcel(Parcel in) {
            return readFromParcel(in);
        }

        public MediaFile[] newArray(int size) {
            return createArray(size);
        }

        public MediaFile readFromParcel(Parcel in) {
            return new MediaFile(in);
        }

        public MediaFile[] createArray(int size) {
            return new MediaFile[size];
        }
    }

    public static final Creator<MediaFile> CREATOR = new MediaFileCreator();
}
