/*
 * Holds one folder of images: its name, path, cover image and image list. Two folders are equal
 * when their name and path match, whatever their cover and images, and the hash uses only those
 * two fields to stay consistent with equality.
 */
package com.cyronia.juju.simplepicker.bean;

import java.util.ArrayList;

public class ImageFolder {
    public String name;
    public String path;
    public ImageValue cover;
    public ArrayList<ImageValue> images;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ImageFolder that = (ImageFolder) o;

        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        return path != null ? path.equals(that.path) : that.path == null;

    }

    @Override
    public int hashCode() {
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (path != null ? path.hashCode() : 0);
        return result;
    }
}
