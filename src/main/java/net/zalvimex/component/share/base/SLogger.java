package net.zalvimex.component.share.base;

import net.zalvimex.component.logger.proveder.Logger;
import net.zalvimex.component.logger.proxy.logcat.AndroidLogProxy;

/**
 * Logcat logger of the share component.
 */
public class SLogger {
    private static final SLogger INSTANCE = new SLogger();
    private final Logger mLogger = Logger.newBuilder().addLogProxy(new AndroidLogProxy()).build();

    public static SLogger get() {
        return INSTANCE;
    }

    public Logger t(String tag) {
        return mLogger.t(tag);
    }
}
