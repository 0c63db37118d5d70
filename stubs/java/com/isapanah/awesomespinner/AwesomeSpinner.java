// Stand-in for the AwesomeSpinner library (com.isapanah.awesomespinner): only the members this project calls.
package com.isapanah.awesomespinner;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * A spinner that shows its hint until an item is picked. A tap lists the adapter's items in a
 * dialog; the picked item is shown and handed to the listener.
 */
public class AwesomeSpinner extends TextView {

    private ArrayAdapter<String> adapter;
    private onSpinnerItemClickListener<String> listener;

    public AwesomeSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showItems();
            }
        });
    }

    public void setSpinnerHint(String hint) {
        setHint(hint);
    }

    public void setAdapter(ArrayAdapter<String> adapter) {
        this.adapter = adapter;
    }

    public void setOnSpinnerItemClickListener(onSpinnerItemClickListener<String> listener) {
        this.listener = listener;
    }

    private void showItems() {
        if (adapter == null) {
            return;
        }
        new AlertDialog.Builder(getContext())
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String item = adapter.getItem(which);
                        setText(item);
                        if (listener != null) {
                            listener.onItemSelected(which, item);
                        }
                    }
                })
                .show();
    }

    /**
     * Told which item was picked.
     */
    public interface onSpinnerItemClickListener<T> {

        void onItemSelected(int position, T itemAtPosition);
    }
}
