/*
 * Describes one image by path, name, date added, width, height, MIME type and size, and can be
 * sent through an Android Parcel. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them, and CREATOR rebuilds instances from that stream. Equality and the
 * hash both cover all seven fields.
 */
package com.cyronia.juju.simplepicker.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageValue implements Parcelable {
    public String path;
    public String name;
    public long dateAdded;
    public int width;
    public int height;
    public String mimeType;
    public long size;

    public ImageValue() {
    }

    /**
     * Reads in the same order as writeToParcel; reordering either side alone would shift values
     * into the wrong fields, so name would receive the path.
     */
    protected ImageValue(Parcel in) {
        path = in.readString();
        name = in.readString();
        dateAdded = in.readLong();
        width = in.readInt();
        height = in.readInt();
        mimeType = in.readString();
        size = in.readLong();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ImageValue that = (ImageValue) o;

        if (dateAdded != that.dateAdded) return false;
        if (width != that.width) return false;
        if (height != that.height) return false;
        if (size != that.size) return false;
        if (path != null ? !path.equals(that.path) : that.path != null) return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        return mimeType != null ? mimeType.equals(that.mimeType) : that.mimeType == null;

    }

    @Override
    public int hashCode() {
        int result = path != null ? path.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        // Folds the high 32 bits of the long into the low 32 before the int cast, so dates that
        // differ only in their upper bits still hash differently.
        result = 31 * result + (int) (dateAdded ^ (dateAdded >>> 32));
        result = 31 * result + width;
        result = 31 * result + height;
        result = 31 * result + (mimeType != null ? mimeType.hashCode() : 0);
        result = 31 * result + (int) (size ^ (size >>> 32));
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(name);
        dest.writeLong(dateAdded);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(mimeType);
        dest.writeLong(size);
    }

    /**
     * Parcelable requires this static CREATOR field; newArray lets the framework allocate typed
     * ImageValue arrays.
     */
    public static final Parcelable.Creator<ImageValue> CREATOR = new Parcelable.Creator<ImageValue>() {
        @Override
        public ImageValue createFromParcel(Parcel in) {
            return new ImageValue(in);
        }

        @Override
        public ImageValue[] newArray(int size) {
            return new ImageValue[size];
        }
    };
}
