package net.zalvimex.component.logger.proxy.logcat;

import android.util.Log;

import net.zalvimex.component.logger.ILogProxy;

/**
 * Writes records to logcat, split into chunks that logcat does not truncate.
 */
public class AndroidLogProxy implements ILogProxy {
    private static final int CHUNK_SIZE = 4000;

    @Override
    public void fireLog(int priority, String groupTag, String message) {
        for (int i = 0; i < message.length(); i += CHUNK_SIZE) {
            log(priority, groupTag, message.substring(i, Math.min(message.length(), i + CHUNK_SIZE)));
        }
    }

    @Override
    public void log(int priority, String groupTag, String message) {
        Log.println(priority, groupTag, message);
    }

    @Override
    public boolean isLoggable(int priority, String groupTag) {
        return true;
    }
}
