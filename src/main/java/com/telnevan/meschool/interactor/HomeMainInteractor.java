/*
 * Declares the single operation that supplies a list of lazily loaded fragments for a pager, given
 * a context.
 */
package com.telnevan.meschool.interactor;

import android.content.Context;

import com.pelrolio.library.base.BaseLazyFragment;

import java.util.List;

public interface HomeMainInteractor {

    List<BaseLazyFragment> getPagerFragments(Context context);
}
