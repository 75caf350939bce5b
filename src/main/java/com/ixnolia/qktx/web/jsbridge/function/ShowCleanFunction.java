/*
 * Fixes the bridge name qk_show_clean and leaves execute to subclasses.
 */
package com.ixnolia.qktx.web.jsbridge.function;

import net.zalvimex.component.jsbridge.Function;

public abstract class ShowCleanFunction implements Function {
    @Override
    public String name() {
        return "qk_show_clean";
    }
}
