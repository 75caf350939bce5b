/*
 * Contract for objects that carry out a route action and return themselves.
 */
package com.ixnolia.qktx.lib.common.router;

import com.ixnolia.qktx.lib.common.http.models.route.RouteFunction;

public interface IRouter {
    IRouter with(RouteFunction routerAction);
}
