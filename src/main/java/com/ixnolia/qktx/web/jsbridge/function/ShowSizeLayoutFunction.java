/*
 * Fixes the bridge name qk_show_size_layout and leaves execute to subclasses.
 */
package com.ixnolia.qktx.web.jsbridge.function;

import net.zalvimex.component.jsbridge.Function;

public abstract class ShowSizeLayoutFunction implements Function {
    @Override
    public String name() {
        return "qk_show_size_layout";
    }
}
