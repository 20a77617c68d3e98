// Stand-in for the AMap search SDK's DriveRouteResult (the code asks only for walking routes, so none is made).
package com.amap.api.services.route;

public class DriveRouteResult {
}
