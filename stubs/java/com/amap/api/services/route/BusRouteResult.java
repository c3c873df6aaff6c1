// Plain stand-in for the AMap search SDK: real route search needs AMap's server, which is not
// here. A walk query is answered with the straight walk between its two points.
package com.amap.api.services.route;

public class BusRouteResult {
}
