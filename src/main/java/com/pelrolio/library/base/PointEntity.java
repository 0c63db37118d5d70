package com.pelrolio.library.base;

import java.util.List;

/**
 * Stored point (statistics) data waiting for upload: the list of recorded points.
 */
public class PointEntity {

    private List<Object> list;

    public List<Object> getList() {
        return list;
    }
}
