/*
 * Opens, appends to and closes log.txt on every call, so lines from earlier calls stay and no file
 * is held open between calls.
 */
package com.tencent.tmgp.kaka.da;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/** Logs a line with android.util.Log and appends it to log.txt on external storage. */
public class LogToFile {
    public static void v(String tag, String msg) {
        Log.v(tag, msg);
        try (FileWriter out = new FileWriter(new File(Environment.getExternalStorageDirectory(), "log.txt"), true)) {
            out.write(tag + ": " + msg + "\n");
        } catch (IOException e) {
            // A failed write is only logged as a warning, so callers never see the exception.
            Log.w("cat", e.toString());
        }
    }
}
