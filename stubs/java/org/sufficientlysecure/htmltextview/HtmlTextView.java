// Stand-in for the HtmlTextView library (org.sufficientlysecure.htmltextview): only the members this project calls.
package org.sufficientlysecure.htmltextview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view for HTML text; the project only places it in layouts.
 */
public class HtmlTextView extends TextView {

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
