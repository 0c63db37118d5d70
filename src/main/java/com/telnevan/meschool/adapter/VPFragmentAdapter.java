package com.telnevan.meschool.adapter;

import android.support.v4.app.FragmentManager;

import com.pelrolio.library.base.BaseLazyFragment;

import java.util.List;

/**
 * The base library's fragment pager adapter under the name this module uses.
 */
public class VPFragmentAdapter extends com.pelrolio.library.adapter.VPFragmentAdapter {

    public VPFragmentAdapter(FragmentManager fm, List<BaseLazyFragment> listFragments) {
        super(fm, listFragments);
    }
}
