// Stand-in for the RongCloud chat kit's history callback: only the members this project calls.
package io.rong.imkit.fragment;

/**
 * Receives the messages that the conversation screen loads.
 */
public interface IHistoryDataResultCallback<T> {
    void onResult(T data);

    void onError();
}
