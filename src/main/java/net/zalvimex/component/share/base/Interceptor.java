package net.zalvimex.component.share.base;

/**
 * Asked by a handler before it loads the share image; false stops the share.
 */
public interface Interceptor {
    boolean allowDownloadImage();
}
