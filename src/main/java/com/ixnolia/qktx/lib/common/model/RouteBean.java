package com.ixnolia.qktx.lib.common.model;

import java.util.List;

/**
 * Contents of assets/route.json: {"routes":[{"route":..., "component":...}]}.
 */
public class RouteBean {
    private List<Route> routes;

    public List<Route> getRoutes() {
        return routes;
    }

    public static class Route {
        private String route;
        private String component;

        public String getRoute() {
            return route;
        }

        public String getComponent() {
            return component;
        }
    }
}
