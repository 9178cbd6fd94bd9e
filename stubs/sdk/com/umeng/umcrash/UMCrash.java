// Stand-in for Umeng's crash SDK class (com.umeng.umsdk:apm): the served version lacks the member
// the app calls. Crash reporting is a remote service that is not rebuilt; this only keeps the
// setting.
package com.umeng.umcrash;

public final class UMCrash {
    private static boolean sKillProcessAfterCrash = true;

    private UMCrash() {}

    public static void enableKillProcessAfterCrash(boolean enable) {
        sKillProcessAfterCrash = enable;
    }
}
