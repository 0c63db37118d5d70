/*
 * Callback for a load that yields one entity tagged by loadType.
 */
package com.telnevan.meschool.listener;

public interface BaseMultiLoadedListener<T> {
	void onSuccess(int loadType, T entity);
	void onError(String message);
	void onException(String message);
}
