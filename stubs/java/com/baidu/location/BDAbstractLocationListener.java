// Stand-in for the Baidu location SDK (com.baidu.location): the listener that receives results.
package com.baidu.location;

/**
 * Receives the results of a LocationClient on the main thread.
 */
public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
