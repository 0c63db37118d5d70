package com.telnevan.identity.ui.decoration;

import android.content.Context;

/**
 * The chat module's arrow decoration between list items, under the name this module uses.
 */
public class RightIconDecoration extends com.telnevan.qrim.ui.decoration.RightIconDecoration {

    public RightIconDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
