package com.ixnolia.qktx.utils;

import android.content.Context;
import android.os.Environment;

import com.ixnolia.qktx.lib.common.logger.QKDiskLogProxy;
import com.ixnolia.qktx.lib.common.logger.QkLogger;

import java.io.File;

/**
 * Process-wide singleton that writes uncaught exceptions to the "crash" disk log and then passes
 * them on.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final boolean DEBUG = true;
    private static final String TAG = "CrashHandler";
    private static final String FILE_NAME = "crash";
    private static final String PATH = Environment.getExternalStorageDirectory().getPath() + File.separator + FILE_NAME;
    private static final String FILE_NAME_SUFEIX = ".trace";

    private static Thread.UncaughtExceptionHandler mDefaultCrashHandler;
    private static CrashHandler mCrashHandler = new CrashHandler();
    private Context mContext;

    QkLogger logger = QkLogger.get().withProxy(new QKDiskLogProxy(FILE_NAME));
    private CrashHandler() {

    }

    public static CrashHandler getInstance() {
        return mCrashHandler;
    }

    /**
     * Call once. A second call would record this handler as the previous one, so a crash would
     * forward to itself without end.
     */
    public void init(Context context) {
        mDefaultCrashHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        mContext = context.getApplicationContext();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        ex.printStackTrace();
        logger.e(ex, "趣看app崩溃了");
        // Forwarding keeps the platform's default crash handling. If no earlier handler existed,
        // nothing here ends the process.
        if (mDefaultCrashHandler != null) {
            mDefaultCrashHandler.uncaughtException(thread, ex);
        }
    }
}
