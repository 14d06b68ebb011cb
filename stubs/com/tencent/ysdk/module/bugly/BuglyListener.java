package com.tencent.ysdk.module.bugly;

/** Stand-in for YSDK (crash-report SDK, not served by any registry): extras for a crash report. */
public interface BuglyListener {
    String OnCrashExtMessageNotify();

    byte[] OnCrashExtDataNotify();
}
