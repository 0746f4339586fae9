/*
 * Groups device images by directory in one pass over a MediaStore query sorted newest first. The
 * constructor does all the work: it checks the permission, runs scan on a new thread and posts the
 * folder list to the main looper. scan builds the all-images folder and one folder per parent
 * directory, and each image goes into both.
 */
package com.cyronia.juju.simplepicker;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;

import com.cyronia.juju.simplepicker.bean.ImageFolder;
import com.cyronia.juju.simplepicker.bean.ImageValue;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：扫描媒体库中的图片，按所在目录分组
 * <p>
 * The scan runs on a worker thread and the folders are handed to the callback on the main thread.
 * The first folder holds every image, led by the capture tile (an ImageValue whose name is null).
 * Without the storage permission nothing is scanned and nothing is delivered.
 */
public class ImageScanner {

    /**
     * Order matters: scan reads the columns by index, 0 for DATA through 5 for SIZE, so reordering
     * this array changes which field gets which value.
     */
    private static final String[] PROJECTION = {
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media.WIDTH,
            MediaStore.Images.Media.HEIGHT,
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.SIZE
    };

    public interface ScanCallback {
        void setMenuItems(List<ImageFolder> items);
    }

    /**
     * @param selection MediaStore selection, null for all images
     */
    public ImageScanner(Context context, final String selection, final ScanCallback callback) {
        // Only the application context reaches the worker thread, so the thread holds no Activity.
        final Context appContext = context.getApplicationContext();
        if (ContextCompat.checkSelfPermission(appContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // The callback is never called in this case.
            return;
        }
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<ImageFolder> folders = scan(appContext, selection);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.setMenuItems(folders);
                    }
                });
            }
        }).start();
    }

    private static List<ImageFolder> scan(Context context, String selection) {
        ImageFolder all = new ImageFolder();
        all.name = "全部图片";
        all.images = new ArrayList<>();
        //拍照
        all.images.add(new ImageValue());
        // LinkedHashMap keeps folders in the order their first image is read, so with the
        // newest-first query the folder holding the newest image comes first.
        Map<String, ImageFolder> dirs = new LinkedHashMap<>();

        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                PROJECTION, selection, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves only the all-images folder holding the capture tile.
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    ImageValue image = new ImageValue();
                    // DATA is the file path, so name holds the full path and path holds its
                    // directory: "/sdcard/DCIM/Camera/a.jpg" gives path "/sdcard/DCIM/Camera" and
                    // folder name "Camera".
                    image.name = cursor.getString(0);
                    image.dateAdded = cursor.getLong(1);
                    image.width = cursor.getInt(2);
                    image.height = cursor.getInt(3);
                    image.mimeType = cursor.getString(4);
                    image.size = cursor.getLong(5);
                    File dir = new File(image.name).getParentFile();
                    image.path = dir == null ? null : dir.getAbsolutePath();

                    // Images with no parent directory share the null key, which LinkedHashMap
                    // allows.
                    ImageFolder folder = dirs.get(image.path);
                    if (folder == null) {
                        folder = new ImageFolder();
                        folder.path = image.path;
                        folder.name = dir == null ? image.name : dir.getName();
                        // The first image read into a folder is its newest, so it becomes the
                        // cover.
                        folder.cover = image;
                        folder.images = new ArrayList<>();
                        dirs.put(image.path, folder);
                    }
                    folder.images.add(image);
                    all.images.add(image);
                    // The capture tile is never the cover; the first real image read becomes it.
                    if (all.cover == null) {
                        all.cover = image;
                    }
                }
            } finally {
                cursor.close();
            }
        }

        List<ImageFolder> folders = new ArrayList<>();
        folders.add(all);
        // The all-images folder is always first, even when no images were found.
        folders.addAll(dirs.values());
        return folders;
    }
}
