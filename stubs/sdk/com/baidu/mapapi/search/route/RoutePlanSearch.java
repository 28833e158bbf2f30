/* Stand-in for the Baidu route planning service (outside server that can't be had): a straight driving route. */
package com.baidu.mapapi.search.route;

public class RoutePlanSearch {
    private OnGetRoutePlanResultListener listener;

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        listener.onGetDrivingRouteResult(new DrivingRouteResult(new DrivingRouteLine(option.from.location, option.to.location)));
        return true;
    }

    public void destroy() {
    }
}
