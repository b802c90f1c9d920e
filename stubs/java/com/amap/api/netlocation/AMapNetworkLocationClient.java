// Stand-in for com.amap.api.netlocation.AMapNetworkLocationClient (AMap location SDK), written from the app's calls; not the SDK's code.
package com.amap.api.netlocation;

/**
 * Only its presence is used: LocationMessageProvider opens the (real, map2d) AMapActivity when
 * Class.forName finds this class. It has no members because the app calls none.
 */
public class AMapNetworkLocationClient {
}
