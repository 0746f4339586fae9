/*
 * Drives picking, camera capture, cropping with uCrop and compression with Luban, then reports the
 * outcome to the fragment that started the pick. One shared instance keeps the requesting fragment
 * or activity. The crop flag, size, ratio and every file path passed between steps are stored
 * through PickerSettings with a Context. A pick method stores the crop settings and starts
 * PickActivity; cropImage crops the stored source into the compress path. compressImage compresses
 * the cropped or source file, saves the result path, calls onResultOk or onResultCancel and
 * finishes the activity.
 */
package com.cyronia.juju.simplepicker;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;

import com.cyronia.juju.R;
import com.cyronia.juju.simplepicker.ui.PickActivity;
import com.cyronia.juju.simplepicker.util.PickerSettings;
import com.cyronia.juju.simplepicker.util.PickerUtils;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * 功能描述：图片选择器的具体实现方法
 */
public class ImagePicker {

    /**
     * Results from onResultOk and onResultCancel always carry REQUEST_CODE_PICK, whichever step
     * came before.
     */
    public static final int REQUEST_CODE_PICK = 9527;
    public static final int REQUEST_CODE_CROP = 9528;
    public static final int REQUEST_CODE_CAMERA = 9529;

    private static ImagePicker instance;

    /**
     * Lazily creates the shared instance, checking again inside a lock on the class.
     */
    public static final ImagePicker getInstance() {
        if (instance == null) {
            synchronized (ImagePicker.class) {
                if (instance == null) {
                    instance = new ImagePicker();
                }
            }
        }
        return instance;
    }

    private ImagePicker() {
    }

    /**
     * The last activity or fragment to start a pick. Each pick method sets only its own field, so
     * one set earlier stays set.
     */
    private Activity activity;

    private Fragment fragment;

    /**
     * 从相册中选择图片
     *
     * @param fragment Fragment
     */
    public void pickImage(Fragment fragment) {
        //初始化为非裁剪
        PickerSettings.setCropable(fragment.getContext(), false);
        // Zero size and rate undo values left by an earlier sized or ratio pick, since cropImage
        // reads them back from PickerSettings.
        PickerSettings.setSize(fragment.getContext(),0,0);
        PickerSettings.setRate(fragment.getContext(),0);
        final Intent intent = new Intent(fragment.getContext(), PickActivity.class);
        fragment.startActivityForResult(intent, REQUEST_CODE_PICK);
        this.fragment = fragment;
    }

    /**
     * 从相册中选择指定Size的图片(图片的宽和高)
     *
     * @param fragment
     * @param w
     * @param h
     */
    public void pickImageWithSize(Fragment fragment,int w,int h) {
        PickerSettings.setSize(fragment.getContext(),w,h);
        // A rate of 0 makes cropImage use this width and height.
        PickerSettings.setRate(fragment.getContext(),0);
        PickerSettings.setCropable(fragment.getContext(), true);
        final Intent intent = new Intent(fragment.getContext(), PickActivity.class);
        fragment.startActivityForResult(intent, REQUEST_CODE_PICK);
        this.fragment = fragment;
    }

    /**
     * 从相册中选择指定单位设备密度大小的图片（*.75 *1 *1.5 *3）
     *
     * @param fragment
     * @param w
     */
    public void pickImageWithRatio(Fragment fragment,float w) {
        // The size is left as it was; a nonzero rate makes cropImage ignore it.
        PickerSettings.setRate(fragment.getContext(),w);
        PickerSettings.setCropable(fragment.getContext(), true);
        final Intent intent = new Intent(fragment.getContext(), PickActivity.class);
        fragment.startActivityForResult(intent, REQUEST_CODE_PICK);
        this.fragment = fragment;
    }

    /**
     * 从相册中选择指定单位设备密度大小的图片（*.75 *1 *1.5 *3）
     *
     * @param activity
     * @param w
     */
    public void pickImageWithRatio(Activity activity,float w) {
        PickerSettings.setRate(activity,w);
        PickerSettings.setCropable(activity, true);
        final Intent intent = new Intent(activity, PickActivity.class);
        activity.startActivityForResult(intent, REQUEST_CODE_PICK);
        this.activity = activity;
    }

    /**
     * 拍照
     *
     * @param activity AppCompatActivity
     */
    public void takePhoto(AppCompatActivity activity) {
        final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        Uri uri;
        // The output file is prepared, and the camera started, only when a camera app resolves the
        // intent.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            File fileDir = null;
            if (PickerUtils.isSdCardMounted()) {
                fileDir = new File(Environment.getExternalStorageDirectory(),
                        "/DCIM/camera/");
            } else {
                fileDir = Environment.getDataDirectory();
            }
            File file = PickerUtils.createImageFile(fileDir,"IMG_", ".jpg");

            // If no file could be made, the camera still starts but without EXTRA_OUTPUT, and the
            // stored crop source keeps its earlier value.
            if (file != null) {
                uri = Uri.fromFile(file);
                // Stored as the crop source so that cropImage or compressImage can find the
                // captured photo later.
                getInstance().setCropPath(activity, file.getAbsolutePath());
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            }
            activity.startActivityForResult(intent, REQUEST_CODE_CAMERA);
        }
    }

    /**
     * 裁剪图片
     *
     * @param activity   AppCompatActivity
     * @param fragment   Fragment
     * @param sourcePath 要裁剪的原图路径
     */
    public void cropImage(AppCompatActivity activity, Fragment fragment, String sourcePath) {

        // This is the source for uCrop; its output goes to the path that getCompressPath returns.
        getInstance().setCropPath(activity, sourcePath);

        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(ContextCompat.getColor(activity, R.color.colorPrimary));
        options.setCompressionQuality(90);
        options.setHideBottomControls(false);
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);
        int[] sz = PickerSettings.getSize(activity);
        // A rate within 0.001 of zero counts as unset. In that case the stored size caps the
        // result and sets the aspect ratio, e.g. 400 by 300 gives 1.33:1. Otherwise the rate is
        // the aspect ratio against 1, e.g. 1.5 gives 1.5:1 with no size cap.
        if (Math.abs(0 - PickerSettings.getRate(activity)) < 0.001) {
            options.withMaxResultSize(sz[0], sz[1]);
            options.withAspectRatio(sz[0] * 1.0f / sz[1], 1.0f);
        } else {
            options.withAspectRatio(PickerSettings.getRate(activity), 1.0f);
        }
        options.setCropFrameColor(ContextCompat.getColor(activity, R.color.colorAccent));
        options.setStatusBarColor(ContextCompat.getColor(activity, R.color.colorPrimary));
        options.setShowCropGrid(true);
        // Crops the stored source into the compress path; uCrop delivers the result with
        // REQUEST_CODE_CROP to the given fragment.
        UCrop.of(getInstance().getCropUri(activity), getInstance().getCompressUri(activity))
                .withOptions(options)
                .start(activity, fragment, REQUEST_CODE_CROP);
    }

    /**
     * 修改图片的尺寸和质量：
     * 压缩图片
     *
     * @param activity
     */
    public void compressImage(AppCompatActivity activity) {
        File file;
        // A croppable pick compresses uCrop's output; otherwise the stored source file is
        // compressed as picked.
        if (PickerSettings.isCropable(activity)) {
            file = new File(getInstance().getCompressPath(activity));
        } else {
            file = new File(getInstance().getCropPath(activity));
        }
        final ProgressDialog dialog = new ProgressDialog(activity, R.style.ThemeOverlay_AppCompat_Dialog_Alert);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("\u6b63\u5728\u538b\u7f29\u56fe\u7247\uff0c\u8bf7\u7a0d\u540e...");
        // Not cancelable, so the spinner stays until Luban reports success or error.
        dialog.setCancelable(false);
        top.zibin.luban.Luban.get(activity)
                .load(file)
                .putGear(3)
                .setCompressListener(new top.zibin.luban.OnCompressListener() {
                    @Override
                    public void onStart() {
                        dialog.show();
                    }

                    @Override
                    public void onSuccess(File file) {
                        dialog.dismiss();
                        // Saves the compressed file's path where getTakePhotoPath reads it, before
                        // the fragment is told of the result.
                        getInstance().setTakePhotoPath(activity,file.getAbsolutePath());
                        getInstance().onResultOk();
                        activity.finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dialog.dismiss();
                        // Failure is reported as a cancel, and the activity is finished either
                        // way.
                        getInstance().onResultCancel();
                        activity.finish();
                    }
                })
                .launch();
    }

    /**
     * Re-encodes the image as JPEG at quality 100 and returns it as Base64 with line breaks, per
     * Base64.DEFAULT. It returns null only if closing the stream fails.
     */
    public String encodeBase64(File file)
    {
        Bitmap bm = BitmapFactory.decodeFile(file.getAbsolutePath());
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] b = baos.toByteArray();
        try {
            baos.close();
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return Base64.encodeToString(b,  Base64.DEFAULT);
    }

    public Uri getCropUri(Context context) {
        return Uri.fromFile(new File(getCropPath(context)));
    }

    public Uri getCompressUri(Context context) {
        return Uri.fromFile(new File(getCompressPath(context)));
    }

    /**
     * Stored as PickerSettings' ori path: the crop source, whether picked or captured.
     */
    public String getCropPath(Context context) {
        return PickerSettings.getOriPath(context);
    }

    public void setCropPath(Context context, String path) {
        PickerSettings.setOriPath(context, path);
    }

    /**
     * Stored as PickerSettings' crop path: uCrop's output file.
     */
    public String getCompressPath(Context context) {
        return PickerSettings.getCropPath(context);
    }

    public void setCompressPath(Context context, String path) {
        PickerSettings.setCropPath(context, path);
    }

    /**
     * Stored as PickerSettings' zip path: the compressed result set by compressImage.
     */
    public String getTakePhotoPath(Context context) {
        return PickerSettings.getZipPath(context);
    }

    public void setTakePhotoPath(Context context, String path) {
        PickerSettings.setZipPath(context, path);
    }

    /**
     * Calls the fragment's onActivityResult directly with null data, so the result path has to be
     * read through getTakePhotoPath.
     */
    public void onResultOk() {
        if (fragment != null) {
            fragment.onActivityResult(REQUEST_CODE_PICK, Activity.RESULT_OK, null);
        }
        if (activity != null) {
        }
    }

    public void onResultCancel() {
        if (fragment != null) {
            fragment.onActivityResult(REQUEST_CODE_PICK, Activity.RESULT_CANCELED, null);
        }
    }
}
