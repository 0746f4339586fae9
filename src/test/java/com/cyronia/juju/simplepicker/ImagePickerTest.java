/*
 * Tests ImagePicker and PickActivity end to end against a fake media store. setUp attaches a
 * Caller fragment to a host activity, registers Media under the media authority, and writes three
 * small JPEGs, each with a row. Each test asks the picker for a 1:1 image from the caller and
 * builds the started PickActivity from its intent. It then drives the folder drawer, the image
 * grid, the preview pager, permission answers and the camera. Finally it checks the uCrop intent
 * and the result handed back to the fragment, polling the main looper wherever loading runs in the
 * background.
 */
package com.cyronia.juju.simplepicker;

import android.Manifest;
import android.app.Activity;
import android.app.Instrumentation;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.cyronia.juju.R;
import com.cyronia.juju.simplepicker.ui.PickActivity;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImagePickerTest {

    /** The media store: rows inserted by the test, newest first as the scanner's sort asks. */
    public static class Media extends ContentProvider {
        /**
         * Rows in display order, with index 0 the latest insert; only insert() adds to it,
         * directly or through call().
         */
        final List<ContentValues> rows = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Every row is returned in list order whatever the selection, args or sort, and any
            // column a row lacks comes back null.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (ContentValues row : rows) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) values[i] = row.get(projection[i]);
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override public Uri insert(Uri uri, ContentValues values) {
            // Inserting at the front puts the newest first; setUp inserts with DATE_ADDED 1, 2 and
            // 3, so list order also runs from the newest date.
            rows.add(0, values);
            // The id is the row count after the insert, for example 3 for the third image; it
            // stays distinct because delete never removes rows.
            return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, rows.size());
        }

        /** MediaStore.scanFile: the file becomes a row, answered with its content uri. */
        @Override public Bundle call(String method, String arg, Bundle extras) {
            // Only the path is stored, so a scanned file's row has no date, size or dimensions.
            ContentValues row = new ContentValues();
            row.put(MediaStore.Images.Media.DATA, arg);
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row));
            return out;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** The picker's caller, as the Mine tab: a fragment that takes the result. */
    public static class Caller extends Fragment {
        /**
         * -100 means no result yet, and only answers to REQUEST_CODE_PICK overwrite it.
         */
        int resultCode = -100;

        @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == ImagePicker.REQUEST_CODE_PICK) this.resultCode = resultCode;
        }
    }

    private Activity app;
    private Caller caller;
    private File trip, beach, cat;

    @Before
    public void setUp() throws IOException {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        caller = new Caller();
        // commitNow attaches the fragment at once, so the picker can be started from it and the
        // host's shadow records the intent.
        host.getSupportFragmentManager().beginTransaction().add(caller, "caller").commitNow();
        app = host;
        // Registering under the media authority sends the app's resolver calls for MediaStore URIs
        // to Media.
        Robolectric.buildContentProvider(Media.class).create("media");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // With dates 1, 2 and 3 the newest-first order is cat, beach, trip. The grid is therefore
        // the camera tile, cat, beach and trip at positions 0 to 3, and the drawer is all,
        // Pictures (cat and beach), and trip.
        trip = image("DCIM/trip/a.jpg", 1);
        beach = image("Pictures/b.jpg", 2);
        cat = image("Pictures/c.jpg", 3);
    }

    private File image(String path, long date) throws IOException {
        // A real 4x4 JPEG is written so that the file exists and has the non-zero size stored in
        // the SIZE column.
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        row.put(MediaStore.Images.Media.DATE_ADDED, date);
        row.put(MediaStore.Images.Media.WIDTH, 4);
        row.put(MediaStore.Images.Media.HEIGHT, 4);
        row.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        row.put(MediaStore.Images.Media.SIZE, file.length());
        // Inserting through the resolver puts the row into Media, at the front of its list.
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        return file;
    }

    /**
     * Polls up to 300 times, idling the main looper and sleeping 10 ms each time (about 3 s), so
     * that work on other threads can post back. A final idle and assert fail the test if the
     * condition never holds.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    /**
     * Grants only on the application's shadow; a request the picker has already made still needs
     * answer() to get its callback.
     */
    private void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** The caller asks for a square image; the picker opens and shows the scanned images. */
    private PickActivity openPicker() throws InterruptedException {
        // The ratio 1.0F is what cropStarted later expects as both uCrop aspect values.
        ImagePicker.getInstance().pickImageWithRatio(caller, 1.0F);
        // The picker is started for a result from the host activity on the fragment's behalf, so
        // the host's shadow records it.
        ShadowActivity.IntentForResult started = shadowOf(app).getNextStartedActivityForResult();
        assertEquals(PickActivity.class.getName(), started.intent.getComponent().getClassName());
        final PickActivity pick = Robolectric.buildActivity(PickActivity.class, started.intent).setup().get();
        final RecyclerView grid = pick.findViewById(R.id.pick_home_list);
        // Waiting for laid-out children as well as a count lets holder() find grid items at once.
        await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0 && grid.getChildCount() > 0);
        return pick;
    }

    private static RecyclerView.ViewHolder holder(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null for a position that is still not laid out after the scroll.
        return list.findViewHolderForAdapterPosition(position);
    }

    /** The crop step the picker started: uCrop from the source file at the asked ratio. */
    private Intent cropStarted(PickActivity pick, File source) {
        Intent crop = shadowOf(pick).getNextStartedActivityForResult().intent;
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        // The input is the chosen image's own file uri, so the crop starts from the original file.
        assertEquals(Uri.fromFile(source), crop.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
        assertEquals(1.0F, crop.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0), 0);
        assertEquals(1.0F, crop.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0), 0);
        return crop;
    }

    @Test
    public void pickCropCompressAndReturn() throws Exception {
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final PickActivity pick = openPicker();

        // the drawer: all images first, then one folder per directory, with cover and count
        RecyclerView menu = pick.findViewById(R.id.pick_home_menu);
        assertEquals(3, menu.getAdapter().getItemCount());
        View all = holder(pick, R.id.pick_home_menu, 0).itemView;
        assertEquals("共有3张图片", ((TextView) all.findViewById(R.id.pick_folder_count)).getText().toString());
        View pictures = holder(pick, R.id.pick_home_menu, 1).itemView;
        assertEquals("Pictures", ((TextView) pictures.findViewById(R.id.pick_folder_name)).getText().toString());
        assertEquals("共有2张图片", ((TextView) pictures.findViewById(R.id.pick_folder_count)).getText().toString());

        // the grid: the camera tile, then the images newest first
        RecyclerView grid = pick.findViewById(R.id.pick_home_list);
        assertEquals(4, grid.getAdapter().getItemCount());
        // Position 0 is the camera tile, whose check box is hidden.
        assertEquals(View.GONE, holder(pick, R.id.pick_home_list, 0).itemView.findViewById(R.id.pick_image_check).getVisibility());

        // nothing picked yet
        pick.findViewById(R.id.pick_home_ok).performClick();
        assertEquals("请选择一张图片", ShadowToast.getTextOfLatestToast());

        // pick the second image (beach) with its radio, OK crops it
        holder(pick, R.id.pick_home_list, 2).itemView.findViewById(R.id.pick_image_check).performClick();
        pick.findViewById(R.id.pick_home_ok).performClick();
        Intent crop = cropStarted(pick, beach);

        // uCrop writes its output and answers OK: the result is compressed and handed to the caller
        File cropped = new File(crop.<Uri>getParcelableExtra(UCrop.EXTRA_OUTPUT_URI).getPath());
        assertEquals(beach.getPath() + "crop", cropped.getPath());
        try (OutputStream os = new FileOutputStream(cropped)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        // The caller gets RESULT_OK only after the picker's background compression, hence the
        // await, and the picker then finishes.
        shadowOf(pick).receiveResult(crop, Activity.RESULT_OK, new Intent());
        await(() -> caller.resultCode == Activity.RESULT_OK);
        assertTrue(pick.isFinishing());

        // The compressed result sits at getTakePhotoPath, and encodeBase64 must give bytes that
        // decode to a non-empty array.
        File result = new File(ImagePicker.getInstance().getTakePhotoPath(app));
        assertTrue(result.isFile());
        String base64 = ImagePicker.getInstance().encodeBase64(result);
        assertTrue(Base64.decode(base64, Base64.DEFAULT).length > 0);
    }

    @Test
    public void smallerFolderResetsTheChoice() throws Exception {
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PickActivity pick = openPicker();
        // Position 3 selects trip in the all-images list before the folder is changed.
        holder(pick, R.id.pick_home_list, 3).itemView.findViewById(R.id.pick_image_check).performClick();

        // the trip folder has one image: OK now takes it
        holder(pick, R.id.pick_home_menu, 2).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((RecyclerView) pick.findViewById(R.id.pick_home_list)).getAdapter().getItemCount());
        // OK crops trip, the folder's only image.
        pick.findViewById(R.id.pick_home_ok).performClick();
        cropStarted(pick, trip);
    }

    @Test
    public void previewPagesAndTakesAnImage() throws Exception {
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PickActivity pick = openPicker();
        // A click on the tile body rather than its check box opens the preview at beach.
        holder(pick, R.id.pick_home_list, 2).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView pages = pick.findViewById(R.id.fragment_detail);
        // The preview pages through the 3 images without the camera tile, so beach is page index 1
        // and the title reads 2/3.
        assertEquals(3, pages.getAdapter().getItemCount());
        Toolbar toolbar = (Toolbar) ((View) pages.getParent()).findViewById(R.id.pick_toolbar);
        assertEquals("2/3", toolbar.getTitle().toString());
        holder(pick, R.id.fragment_detail, 1).itemView.findViewById(R.id.detail_ok).performClick();
        cropStarted(pick, beach);
    }

    /** Opens the picker without the storage permission: it asks for it. */
    private PickActivity askedForStorage() {
        // No permission is granted here, so the picker asks for storage as it is created.
        ImagePicker.getInstance().pickImageWithRatio(caller, 1.0F);
        PickActivity pick = Robolectric.buildActivity(PickActivity.class,
                shadowOf(app).getNextStartedActivityForResult().intent).setup().get();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(pick).getLastRequestedPermission().requestedPermissions[0]);
        return pick;
    }

    private static void answer(Activity activity, int result) {
        // Replays the last request with a single result, so only the first permission asked in a
        // request gets an answer.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{result});
    }

    @Test
    public void storagePermissionDenied() {
        // A denial only shows a toast, and nothing is loaded.
        answer(askedForStorage(), PackageManager.PERMISSION_DENIED);
        assertEquals("权限被禁止，无法选择本地图片", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void okBeforeStorageIsGranted() {
        // With no images loaded, OK still only reports that no image is chosen.
        askedForStorage().findViewById(R.id.pick_home_ok).performClick();
        assertEquals("请选择一张图片", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void firstGrantFillsTheGrid() throws Exception {
        PickActivity pick = askedForStorage();
        // The shadow grant and the answer together stand for the user allowing the request; the
        // grid then holds the camera tile and 3 images.
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        answer(pick, PackageManager.PERMISSION_GRANTED);
        final RecyclerView grid = pick.findViewById(R.id.pick_home_list);
        await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 4);
    }

    @Test
    public void cameraTileAsksPermissionAndShoots() throws Exception {
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registering an activity for ACTION_IMAGE_CAPTURE makes the camera intent resolvable;
        // noCameraAppStartsNoCapture leaves this out and expects nothing to start.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Shoot";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        PickActivity pick = openPicker();

        // The camera tile asks for CAMERA first, since only storage has been granted.
        holder(pick, R.id.pick_home_list, 0).itemView.performClick();
        assertEquals(Manifest.permission.CAMERA, shadowOf(pick).getLastRequestedPermission().requestedPermissions[0]);
        grant(Manifest.permission.CAMERA);
        answer(pick, PackageManager.PERMISSION_GRANTED);

        // the capture goes into the picker's file (handed over through the media store)
        Intent shoot = shadowOf(pick).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shoot.getAction());
        assertNotNull(shoot.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // getCropPath names the capture file, which already exists in DCIM/camera with an IMG_
        // prefix by the time the camera is started.
        File photo = new File(ImagePicker.getInstance().getCropPath(pick));
        assertEquals(new File(Environment.getExternalStorageDirectory(), "DCIM/camera"), photo.getParentFile());
        assertTrue(photo.getName().startsWith("IMG_"));
        assertTrue(photo.exists());

        // the camera answers: the photo goes to the crop step
        shadowOf(pick).receiveResult(shoot, Activity.RESULT_OK, null);
        cropStarted(pick, photo);
    }

    @Test
    public void noCameraAppStartsNoCapture() throws Exception {
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        PickActivity pick = openPicker();
        holder(pick, R.id.pick_home_list, 0).itemView.performClick();
        // Even with both permissions, a capture intent that no activity resolves starts nothing.
        assertNull(shadowOf(pick).getNextStartedActivityForResult());
    }

    @Test
    public void previewComesBackAfterProcessDeath() throws Exception {
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PickActivity pick = openPicker();
        holder(pick, R.id.pick_home_list, 2).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Bundle state = new Bundle();
        // The saved state goes through a Parcel, so only what can be written to it reaches the new
        // activity, as after process death.
        new Instrumentation().callActivityOnSaveInstanceState(pick, state);
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(state);
        parcel.setDataPosition(0);
        PickActivity again = Robolectric.buildActivity(PickActivity.class, pick.getIntent())
                .setup(parcel.readBundle(getClass().getClassLoader())).get();
        // The rebuilt activity shows the same 3-page preview without a new click.
        assertEquals(3, ((RecyclerView) again.findViewById(R.id.fragment_detail)).getAdapter().getItemCount());
    }
}
