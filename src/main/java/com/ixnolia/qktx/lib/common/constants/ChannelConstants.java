package com.ixnolia.qktx.lib.common.constants;

/**
 * @Title: ChannelConstants.java
 * @Description: 渠道信息
 */
public class ChannelConstants {
    /**
     * Not final, so any code can reassign this shared key at runtime.
     */
    public static String CHANNEL = "CHANNEL";
}
