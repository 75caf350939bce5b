/*
 * Log proxy that passes every message straight to a DiskLogProxy set up with the QK_LOG folder and
 * a maxFileSize of 5 MB. The no-argument constructor leaves the file name to DiskLogProxy, while
 * the other sets it from the caller. isLoggable always returns true, so this proxy applies no
 * filtering of its own by priority or tag.
 */
package com.ixnolia.qktx.lib.common.logger;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import net.zalvimex.component.logger.ILogProxy;
import net.zalvimex.component.logger.proxy.disk.DiskLogProxy;

/**
 * 类描述：  将日志打印到本地文件中
 */

public class QKDiskLogProxy implements ILogProxy {

    /**
     * 5 * 1024 * 1024 = 5,242,880 bytes.
     */
    private static final int maxFileSize = 5 * 1024 * 1024;
    private static final String folderName = "QK_LOG";
    DiskLogProxy diskLogProxy;

    public QKDiskLogProxy() {

        diskLogProxy = DiskLogProxy.newBuild()
                .folderName(folderName)
                .maxFileSize(maxFileSize)
                .build();

    }

    public QKDiskLogProxy(String fileName) {
        diskLogProxy = DiskLogProxy.newBuild()
                .folderName(folderName)
                .maxFileSize(maxFileSize)
                .fileName(fileName)
                .build();

    }

    /**
     * fireLog and log both forward unchanged, so any formatting or writing rules come from
     * DiskLogProxy.
     */
    @Override
    public void fireLog(int priority, @Nullable String groupTag, @NonNull String message) {

        diskLogProxy.fireLog(priority, groupTag, message);
    }

    @Override
    public void log(int priority, @Nullable String groupTag, @NonNull String message) {

        diskLogProxy.log(priority, groupTag, message);
    }

    @Override
    public boolean isLoggable(int priority, @Nullable String groupTag) {
        return true;
    }
}
