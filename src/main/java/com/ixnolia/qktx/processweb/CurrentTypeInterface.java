package com.ixnolia.qktx.processweb;

/**
 * Tells which content a web screen shows: 1 for video, 0 for article.
 */
public interface CurrentTypeInterface {
    int getCurrentType();
}
