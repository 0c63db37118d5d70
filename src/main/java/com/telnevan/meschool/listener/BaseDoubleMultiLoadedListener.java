/*
 * Callback for a load that yields two entities tagged by loadType.
 */
package com.telnevan.meschool.listener;

public interface BaseDoubleMultiLoadedListener<T,V> {
	void onSuccess(int loadType, T entityOne, V entityTwo);
	void onError(String message);
	void onException(String message);
}
