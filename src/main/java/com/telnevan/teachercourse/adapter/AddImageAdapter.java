/*
 * Shows a grid of picked media thumbnails and, while fewer than selectMax items are held, one
 * trailing add tile. Tapping the add tile calls onAddPicClick. Tapping a thumbnail's delete icon
 * removes that entry from the list and calls onRefresh. Tapping a whole thumbnail goes to the
 * optional OnItemClickListener. Item count and view type both follow from list.size() and
 * selectMax, so the add tile is always at index list.size(). setList stores the caller's list
 * itself, so deletes change that list too.
 */
package com.telnevan.teachercourse.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.pelrolio.library.utils.TLog;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.telnevan.teachercourse.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AddImageAdapter extends RecyclerView.Adapter<AddImageAdapter.ViewHolder> {
    /**
     * Empty until setList is called. selectMax caps how many entries show before the add tile
     * disappears.
     */
    private List<LocalMedia> list = new ArrayList<>();
    private int selectMax = 20;
    private onAddPicClickListener mOnAddPicClickListener;

    /**
     * 点击添加图片跳转
     */
    public interface onAddPicClickListener {
        void onAddPicClick();

        /**
         * Called after a thumbnail is deleted, once the adapter has already been notified.
         */
        void onRefresh();
    }

    public AddImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.context = context;
        this.mOnAddPicClickListener = mOnAddPicClickListener;
        inflater = LayoutInflater.from(context);
    }

    private Context context;
    /**
     * TYPE_NONE marks the add tile and TYPE_FULL a media entry. Both types inflate the same layout
     * and differ only in binding.
     */
    private final int TYPE_NONE = 1;
    private final int TYPE_FULL = 2;
    private final LayoutInflater inflater;


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // One layout serves both view types, so viewType is not consulted here.
        View view = inflater.inflate(R.layout.tem_work_filter, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        // The add tile reuses the item layout with the delete icon made INVISIBLE, which keeps its
        // space in the layout.
        if (getItemViewType(position) == TYPE_NONE) {
            viewHolder.ivDelete.setVisibility(View.INVISIBLE);
            viewHolder.ivImg.setImageResource(R.mipmap.work_issue_icon);
            viewHolder.ivImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
        } else {
            viewHolder.ivDelete.setVisibility(View.VISIBLE);
            viewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time, not at bind time, because earlier
                    // deletes shift entries. NO_POSITION means the holder is already being
                    // removed.
                    int index = viewHolder.getAdapterPosition();
                    if (index != RecyclerView.NO_POSITION) {
                        list.remove(index);
                        notifyItemRemoved(index);
                        // A full list showed no add tile, so the tile comes back at the end.
                        if (list.size() == selectMax - 1) {
                            notifyItemInserted(list.size());
                        }
                        // Rebinds the entries from the deleted index onward so they reflect their
                        // shifted positions.
                        notifyItemRangeChanged(index, list.size());
                        mOnAddPicClickListener.onRefresh();;
                    }
                }
            });
            // Only positions below list.size() reach this branch, so get(position) is in range.
            // Path choice: a compressed path wins whenever the entry is compressed, a cut path
            // only when it is cut but not compressed, and otherwise the original path is used.
            LocalMedia media = list.get(position);
            String mimeType = media.getMimeType();
            String path = "";
            if (media.isCut() && !media.isCompressed()) {
                // 裁剪过
                path = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = media.getCompressPath();
            } else {
                // 原图
                path = media.getPath();
            }
            if (media.isCompressed()) {
                // Integer division truncates the size, so a 2500-byte file logs as "2k".
                TLog.i("compress image result:", new File(media.getCompressPath()).length() / 1024 + "k");
                TLog.i("压缩地址::", media.getCompressPath());
            }
            TLog.i("原图地址::", media.getPath());
            int pictureType = PictureMimeType.isPictureType(media.getPictureType());
            if (media.isCut()) {
                TLog.i("裁剪地址::", media.getCutPath());
            }
            // Center-cropped, with a pale placeholder while loading, and both source and
            // transformed images cached on disk.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(new ColorDrawable(Color.parseColor("#fff3c8")))
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(viewHolder.itemView.getContext())
                    .load(path)
                    .apply(options)
                    .into(viewHolder.ivImg);
            // The item click listener is attached only at bind time. A listener set after some
            // rows are bound reaches those rows only when they rebind.
            if (mItemClickListener != null) {
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = viewHolder.getAdapterPosition();
                        mItemClickListener.onItemClick(pos, v);
                    }
                });
            }
        }
    }

    /**
     * Does not notify the adapter, so set it before data is shown or refresh afterwards.
     */
    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * Keeps the given list reference without notifying; the caller must trigger a refresh.
     */
    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // Example: with selectMax 20, five entries give six rows (the last is the add tile), and
        // twenty entries give twenty rows with no add tile.
        if (list.size() < selectMax) {
            return list.size() + 1;
        } else {
            return list.size();
        }

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImg;
        ImageView ivDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            ivDelete = itemView.findViewById(R.id.iv_del);
            ivImg = itemView.findViewById(R.id.iv_img);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowAddItem(position)) {
            return TYPE_NONE;
        } else {
            return TYPE_FULL;
        }
    }

    /**
     * True only for index list.size(), a row that exists only while the list is below selectMax.
     */
    private boolean isShowAddItem(int position) {
        int size = list.size() == 0 ? 0 : list.size();
        return position == size;
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    /**
     * Optional whole-item tap handler, separate from the package-level OnItemClickListener, which
     * takes its arguments in the other order.
     */
    protected OnItemClickListener mItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }
}
