package com.ixnolia.qktx.processweb.eventbus;

/**
 * EventBus event posted when the text size code (0, 1 or 2) changes.
 */
public class TextSizeEvent {
    private int textSize;

    public TextSizeEvent(int textSize) {
        this.textSize = textSize;
    }

    public int getTextSize() {
        return textSize;
    }
}
