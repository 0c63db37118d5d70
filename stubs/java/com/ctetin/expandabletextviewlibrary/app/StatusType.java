// Stand-in for the ExpandableTextView library (com.ctetin.expandabletextviewlibrary): only the members this project calls.
package com.ctetin.expandabletextviewlibrary.app;

/**
 * What a tap on the text asks for: to expand it or to contract it.
 */
public enum StatusType {
    STATUS_EXPAND,
    STATUS_CONTRACT
}
