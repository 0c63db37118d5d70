// Stand-in for the Baidu location SDK (com.baidu.location): the request options of a LocationClient.
package com.baidu.location;

/**
 * Request options; only whether the address parts are wanted is kept.
 */
public class LocationClientOption {
    private boolean isNeedAddress;

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    boolean isNeedAddress() {
        return isNeedAddress;
    }
}
