/*
 * Fixes the bridge name qk_correlationArticleItem and leaves execute to subclasses.
 */
package com.ixnolia.qktx.web.jsbridge.function;

import net.zalvimex.component.jsbridge.Function;

public abstract class CorrelationArticleItemFunction implements Function{


    @Override
    public String name() {
        return "qk_correlationArticleItem";
    }
}
