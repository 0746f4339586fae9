// Stand-in for Luban's compress listener (top.zibin.luban, not served from Maven Central), written
// from its one caller, ImagePicker.compressImage.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    /** Compression starts (main thread). */
    void onStart();

    /** The compressed file (main thread). */
    void onSuccess(File file);

    /** Compression failed (main thread). */
    void onError(Throwable e);
}
