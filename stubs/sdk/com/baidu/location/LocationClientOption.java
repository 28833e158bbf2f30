/* Stand-in for the Baidu location SDK's LocationClientOption (outside SDK that can't be had). */
package com.baidu.location;

public class LocationClientOption {
    boolean isNeedAddress;

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }
}
