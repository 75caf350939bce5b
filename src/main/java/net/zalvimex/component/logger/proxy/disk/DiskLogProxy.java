package net.zalvimex.component.logger.proxy.disk;

import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;

import net.zalvimex.component.logger.ILogProxy;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Appends records to files in a folder of external storage, on a background thread. A file that
 * reaches maxFileSize is closed and the next record starts name_1.log, name_2.log and so on.
 */
public class DiskLogProxy implements ILogProxy {
    private static final String[] LEVELS = {"", "", "V", "D", "I", "W", "E", "A"};
    private static Handler sHandler;

    private final String mFolderName;
    private final int mMaxFileSize;
    private final String mFileName;
    private final SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

    private DiskLogProxy(Builder builder) {
        mFolderName = builder.mFolderName;
        mMaxFileSize = builder.mMaxFileSize;
        mFileName = builder.mFileName;
    }

    public static Builder newBuild() {
        return new Builder();
    }

    public static class Builder {
        private String mFolderName = "logger";
        private int mMaxFileSize = 500 * 1024;
        private String mFileName = "logs";

        public Builder folderName(String folderName) {
            mFolderName = folderName;
            return this;
        }

        public Builder maxFileSize(int maxFileSize) {
            mMaxFileSize = maxFileSize;
            return this;
        }

        public Builder fileName(String fileName) {
            mFileName = fileName;
            return this;
        }

        public DiskLogProxy build() {
            return new DiskLogProxy(this);
        }
    }

    @Override
    public void fireLog(int priority, String groupTag, String message) {
        String level = priority >= 0 && priority < LEVELS.length ? LEVELS[priority] : String.valueOf(priority);
        String time;
        synchronized (mDateFormat) {
            time = mDateFormat.format(new Date());
        }
        log(priority, groupTag, time + " " + level + "/" + groupTag + ": " + message + "\n");
    }

    @Override
    public void log(int priority, String groupTag, final String message) {
        handler().post(new Runnable() {
            @Override
            public void run() {
                File folder = new File(Environment.getExternalStorageDirectory(), mFolderName);
                if (!folder.exists() && !folder.mkdirs()) {
                    return;
                }
                FileWriter writer = null;
                try {
                    writer = new FileWriter(currentFile(folder), true);
                    writer.append(message);
                    writer.flush();
                } catch (IOException ignored) {
                } finally {
                    if (writer != null) {
                        try {
                            writer.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        });
    }

    @Override
    public boolean isLoggable(int priority, String groupTag) {
        return true;
    }

    private File currentFile(File folder) {
        int index = 0;
        File file = new File(folder, mFileName + ".log");
        while (file.exists() && file.length() >= mMaxFileSize) {
            index++;
            file = new File(folder, mFileName + "_" + index + ".log");
        }
        return file;
    }

    private static synchronized Handler handler() {
        if (sHandler == null) {
            HandlerThread thread = new HandlerThread("DiskLogProxy");
            thread.start();
            sHandler = new Handler(thread.getLooper());
        }
        return sHandler;
    }
}
