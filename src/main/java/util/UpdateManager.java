/*
 * Asks the user about an update and, on confirmation, downloads and installs it. with creates an
 * instance and the setters fill info, version and url; all three must be set before start, since
 * the dialog and download read them then. The download runs on OkHttp's thread, writes the file,
 * and posts install back to the main looper, while failures are posted there as a toast.
 */
package util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 版本更新：显示新版本说明，确认后从 url 下载安装包，下载完成后打开安装
 */
public class UpdateManager {
    private final Context context;
    private String info;
    private int version;
    private String url;

    private UpdateManager(Context context) {
        this.context = context;
    }

    public static UpdateManager with(Context context) {
        return new UpdateManager(context);
    }

    public UpdateManager setInfo(String info) {
        this.info = info;
        return this;
    }

    public UpdateManager setVersion(int version) {
        this.version = version;
        return this;
    }

    public UpdateManager setUrl(String url) {
        this.url = url;
        return this;
    }

    public void start() {
        new AlertDialog.Builder(context)
                .setTitle("发现新版本")
                .setMessage(info)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download();
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }

    private void download() {
        // App-specific external downloads folder, named by version: version 12 gives juju_12.apk,
        // and a repeat download of the same version overwrites it.
        final File apk = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "juju_" + version + ".apk");
        final Handler main = new Handler(Looper.getMainLooper());
        Toast.makeText(context, "正在下载新版本", Toast.LENGTH_SHORT).show();
        // A fresh client per download; the callback methods below run on OkHttp's thread, not the
        // main one.
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Toasts need the main thread, hence the Handler.
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    // A non-2xx reply goes the same way as a network failure: one toast, and no
                    // file is opened.
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                // Both streams close before install is posted, so the installer sees the whole
                // file.
                try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(apk)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        install(apk);
                    }
                });
            }
        });
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The authority is the package name plus ".provider", so a FileProvider with that
        // authority must be declared and cover this folder, or getUriForFile throws
        // IllegalArgumentException.
        intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".provider", apk),
                "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI, and NEW_TASK lets a non-Activity
        // context start it.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
