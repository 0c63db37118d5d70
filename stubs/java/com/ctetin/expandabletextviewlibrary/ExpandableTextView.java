// Stand-in for the ExpandableTextView library (com.ctetin.expandabletextviewlibrary): only the members this project calls.
package com.ctetin.expandabletextviewlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.ctetin.expandabletextviewlibrary.app.StatusType;

/**
 * A text view that shows at most four lines of its content until tapped. A tap on a text longer
 * than that expands it (or contracts it again); with a listener set, the listener is told and
 * the text changes only if the listener was set with needRealExpandOrContract.
 */
public class ExpandableTextView extends TextView {

    private static final int MAX_LINES = 4;

    private boolean expanded;
    private OnExpandOrContractClickListener listener;
    private boolean needRealExpandOrContract = true;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(MAX_LINES);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getLineCount() <= MAX_LINES) {
                    return;
                }
                if (listener != null) {
                    listener.onClick(expanded ? StatusType.STATUS_CONTRACT : StatusType.STATUS_EXPAND);
                }
                if (needRealExpandOrContract) {
                    expanded = !expanded;
                    setMaxLines(expanded ? Integer.MAX_VALUE : MAX_LINES);
                }
            }
        });
    }

    public void setContent(String content) {
        expanded = false;
        setMaxLines(MAX_LINES);
        setText(content);
    }

    public void setExpandOrContractClickListener(OnExpandOrContractClickListener listener, boolean needRealExpandOrContract) {
        this.listener = listener;
        this.needRealExpandOrContract = needRealExpandOrContract;
    }

    /**
     * Told when a tap asks to expand or contract the text.
     */
    public interface OnExpandOrContractClickListener {

        void onClick(StatusType type);
    }
}
