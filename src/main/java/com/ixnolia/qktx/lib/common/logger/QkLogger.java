/*
 * Wraps a Logger behind a shared instance that get() creates on first use. That default instance
 * prints to logcat through an AndroidLogProxy whose isLoggable reads the static debug flag on
 * every call, so setDebug takes effect even after the instance exists. withProxy builds a separate
 * QkLogger around a new Logger holding only the given proxy, and the debug flag does not apply to
 * it unless that proxy checks it. All other methods forward to the wrapped Logger.
 */
package com.ixnolia.qktx.lib.common.logger;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import net.zalvimex.component.logger.ILogProxy;
import net.zalvimex.component.logger.proveder.Logger;
import net.zalvimex.component.logger.proxy.logcat.AndroidLogProxy;

/**
 * 类描述：  自定义的日志管理器
 */

public class QkLogger {

    /**
     * Starts true, so logcat output is on until setDebug(false) is called.
     */
    private static boolean debug=true;

    private static QkLogger myLogger;
    private Logger logger;

    public static void setDebug(boolean debug) {
        QkLogger.debug = debug;
    }

    public static QkLogger get() {

        if (myLogger == null) {
            myLogger = new QkLogger();
        }
        return myLogger;
    }

    private QkLogger() {

        logger = new Logger(Logger.newBuilder()
                .addLogProxy(new AndroidLogProxy() {
                    @Override
                    public boolean isLoggable(int priority, @Nullable String tag) {
                        // Read at log time, not captured at construction, so toggling debug later
                        // still works.
                        return QkLogger.debug;
                    }
                }));
    }

    private QkLogger(Logger logger) {

        this.logger = logger;
    }
    public QkLogger withProxy(ILogProxy proxy) {
        // The new logger shares neither the logcat proxy nor the debug flag with the instance from
        // get().
        Logger logger = Logger.newBuilder().addLogProxy(proxy).build();
        return new QkLogger(logger);
    }


    public void log(int priority, @Nullable String group, @Nullable String message, @Nullable Throwable throwable) {

        logger.log(priority, group, message, throwable);
    }


    public void d(@NonNull String message, @Nullable Object... args) {

        logger.d(message, args);

    }


    public void d(@Nullable Object object) {

        logger.d(object);

    }


    public void e(@NonNull String message, @Nullable Object... args) {
        // Passes null as the throwable, so this is the same as calling e(null, message, args).
        logger.e(null, message, args);
    }


    public void e(@Nullable Throwable throwable, @NonNull String message, @Nullable Object... args) {
        logger.e(throwable, message, args);
    }


    public void i(@NonNull String message, @Nullable Object... args) {
        logger.i(message, args);
    }


    public void v(@NonNull String message, @Nullable Object... args) {
        logger.v(message, args);
    }


    public void w(@NonNull String message, @Nullable Object... args) {
        logger.w(message, args);
    }


    public void wtf(@NonNull String message, @Nullable Object... args) {
        logger.wtf(message, args);
    }

    /**
     * Formats the given json content and print it
     */
    public void json(@Nullable String json) {

        logger.json(json);
    }

    /**
     * Formats the given xml content and print it
     */
    public void xml(@Nullable String xml) {

        logger.xml(xml);
    }

    /**
     * Sets the tag on the wrapped Logger and returns this same instance so calls can be chained.
     */
    public QkLogger t(String tag) {
        logger.t(tag);
        return this;
    }

}
