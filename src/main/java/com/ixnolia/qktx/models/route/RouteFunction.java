/*
 * Public-field form of RouteActionBean's route values, without the login flag.
 */
package com.ixnolia.qktx.models.route;

public class RouteFunction {
    public int routeType;
    public String routeUrl;
    public String h5Url;
    public String extParams;
    public String nativeIdentifier;
}
