/*
 * Backs a list of shipping-address rows; getCount reports a constant ten and getView sets no text.
 * Each row wires three click areas to the AddressListener given at construction: the address area,
 * the edit area and the delete area. Each click reports only the row position, and the host maps
 * that position to its own data.
 */
package com.telnevan.meschool.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnevan.meschool.R;

/** 收货地址管理
 */
public class AddressManageAdapter extends BaseAdapter {

    Context context;
    private final LayoutInflater inflater;
    /**
     * Called on every click without a null check, so it must be non-null.
     */
    private AddressListener listener;

    public AddressManageAdapter(Context context,AddressListener listener) {
        this.context = context;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return 10;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // Inflates and caches lookups only for new rows; a recycled row reuses the holder stored
        // in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_address_manage, null);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvTel = (TextView) convertView.findViewById(R.id.tv_tel);
            holder.tvAddress = (TextView) convertView.findViewById(R.id.tv_address);
            holder.llAddress = (LinearLayout) convertView.findViewById(R.id.ll_address);
            holder.ivAddress = (ImageView) convertView.findViewById(R.id.iv_address);
            holder.tvDefault = (TextView) convertView.findViewById(R.id.tv_default);
            holder.llBrush = (LinearLayout) convertView.findViewById(R.id.ll_brush);
            holder.llDelete = (LinearLayout) convertView.findViewById(R.id.ll_delete);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Listeners are replaced on every bind so a recycled row reports its current position, not
        // the one it was first created for; position is final so the anonymous listeners can
        // capture it.
        holder.llAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.setAddress(position);
            }
        });
        holder.llBrush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.editAddress(position);
            }
        });
        holder.llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.deletrAddress(position);
            }
        });

        return convertView;
    }

    /**
     * Each callback receives the row index. setAddress fires for ll_address, editAddress for
     * ll_brush and deletrAddress for ll_delete.
     */
    public interface AddressListener{
        void setAddress(int position);
        void editAddress(int position);
        void deletrAddress(int position);
    }

    /**
     * Caches the row's views so recycled rows skip findViewById.
     */
    private class ViewHolder {
        TextView tvName;
        TextView tvTel;
        TextView tvAddress;
        LinearLayout llAddress;
        ImageView ivAddress;
        TextView tvDefault;
        LinearLayout llBrush;
        LinearLayout llDelete;
    }
}
