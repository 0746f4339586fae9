// Stand-in for Luban's image compressor (top.zibin.luban, not served from Maven Central), written
// from its one caller, ImagePicker.compressImage, under the caller's names:
// b_2.a(context).a(file).a(gear).a(listener).a() compresses file on a worker thread into the cache
// directory as JPEG and reports to the listener on the main thread.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class b_2 {

    private final Context context;
    private File file;
    private int gear;
    private c listener;

    private b_2(Context context) {
        this.context = context.getApplicationContext();
    }

    public static b_2 a(Context context) {
        return new b_2(context);
    }

    /** The image file to compress. */
    public b_2 a(File file) {
        this.file = file;
        return this;
    }

    /** Compression level: each gear lowers the JPEG quality by 10 (gear 3: quality 70). */
    public b_2 a(int gear) {
        this.gear = gear;
        return this;
    }

    public b_2 a(c listener) {
        this.listener = listener;
        return this;
    }

    /** Starts the compression. */
    public void a() {
        final Handler handler = new Handler(Looper.getMainLooper());
        listener.a();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final File out = compress();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.a(out);
                        }
                    });
                } catch (final IOException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.a(e);
                        }
                    });
                }
            }
        }).start();
    }

    private File compress() throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap == null) {
            throw new IOException("not an image: " + file);
        }
        File out = new File(context.getCacheDir(), "luban_" + System.currentTimeMillis() + ".jpg");
        OutputStream os = new FileOutputStream(out);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100 - 10 * gear, os);
        } finally {
            os.close();
        }
        return out;
    }
}
