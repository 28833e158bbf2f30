/* Stand-in for the Baidu search SDK's TransitRouteResult (outside SDK that can't be had). */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class TransitRouteResult extends SearchResult {
}
