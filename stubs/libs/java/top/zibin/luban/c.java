// Stand-in for Luban's compress listener (top.zibin.luban, not served from Maven Central), written
// from its one caller, ImagePicker.compressImage, under the caller's names.
package top.zibin.luban;

import java.io.File;

public interface c {
    /** Compression starts (main thread). */
    void a();

    /** The compressed file (main thread). */
    void a(File file);

    /** Compression failed (main thread). */
    void a(Throwable e);
}
