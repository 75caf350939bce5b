/*
 * Hands out a new QKRouterWapper on each call; navigation happens when with() is then called on
 * it.
 */
package com.ixnolia.qktx.lib.common.router;

import com.ixnolia.qktx.lib.common.http.models.route.RouteFunction;

public class QKRouterFactory {

    public static IRouter create(RouteFunction routerAction)
    {
        return new QKRouterWapper();
    }
}
