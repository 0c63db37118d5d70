// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library): only the members this project calls.
package com.chad.library.adapter.base.entity;

/**
 * One row of a sectioned list: either a section header with its title, or an item.
 */
public abstract class SectionEntity<T> {

    public boolean isHeader;
    public T t;
    public String header;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }

    public SectionEntity(T t) {
        this.isHeader = false;
        this.t = t;
    }
}
