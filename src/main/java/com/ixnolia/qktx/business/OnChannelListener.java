/*
 * Declares callbacks reporting a channel item moved from a start position to an end position.
 */
package com.ixnolia.qktx.business;

public interface OnChannelListener {

    void onItemMove(int starPos, int endPos);

    void onMoveToMyChannel(int starPos, int endPos);

    void onMoveToOtherChannel(int starPos, int endPos);
}
