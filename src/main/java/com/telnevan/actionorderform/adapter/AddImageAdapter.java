/*
 * Shows picked media as thumbnails in a RecyclerView, followed by an add tile while the list holds
 * fewer than selectMax items. getItemCount and getItemViewType place that tile at position
 * list.size(), and onBindViewHolder wires it to onAddPicClick, while real items get a Glide
 * thumbnail and a delete button. A delete removes the item from the list object passed to setList,
 * so the caller's list changes too. It then notifies the RecyclerView and calls onRefresh. setList
 * and setSelectMax do not notify, so the owner must refresh the view itself after calling them.
 */
package com.telnevan.actionorderform.adapter;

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
import com.telnevan.actionorderform.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AddImageAdapter extends RecyclerView.Adapter<AddImageAdapter.ViewHolder> {
    private final LayoutInflater inflater;
    private Context context;

    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Cap on thumbnails. With 20, a list of 19 shows 20 rows, the last being the add tile, and a
     * list of 20 shows 20 rows with no tile.
     */
    private int selectMax = 20;
    private onAddPicClickListener mOnAddPicClickListener;
    protected OnItemClickListener mItemClickListener;

    /**
     * Both view types inflate the same layout; only onBindViewHolder treats them differently.
     */
    private final int TYPE_NONE = 1; // 添加图标
    private final int TYPE_FULL = 2; // 正常状态


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.tem_work_filter, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    public AddImageAdapter(Context context, onAddPicClickListener onAddPicClickListener) {
        this.context = context;
        this.mOnAddPicClickListener = onAddPicClickListener;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int position) {
        // The add tile is the row at position list.size(), which exists only while the list is
        // below selectMax.
        if (getItemViewType(position) == TYPE_NONE) {
            // INVISIBLE rather than GONE keeps the delete icon's space in the layout.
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
                public void onClick(View v) {
                    // The position is read at click time because earlier deletions shift rows, so
                    // the bound position could point at another item. NO_POSITION means the row is
                    // already being removed.
                    int position = viewHolder.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        list.remove(position);
                        notifyItemRemoved(position);
                        // A full list showed no add tile, so the tile comes back at the end.
                        if (list.size() == selectMax - 1) {
                            notifyItemInserted(list.size());
                        }
                        // Rows from the removed index onward are rebound so they show the items
                        // that moved up.
                        notifyItemRangeChanged(position, list.size());
                        // Tells the owner the list has changed after a delete.
                        mOnAddPicClickListener.onRefresh();
                    }
                }
            });

            LocalMedia media = list.get(position);
            media.getMimeType();
            String path = "";
            // Path precedence: a compressed image wins whether or not it was also cut, a cut-only
            // image uses the cut path, and anything else uses the original path.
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
            // 图片
            if (media.isCompressed()) {
                // Size is logged in whole kilobytes by integer division, so 2,560 bytes logs as
                // 2k.
                com.pelrolio.library.utils.TLog.i("compress image result:", new File(media.getCompressPath()).length() / 1024 + "k");
                com.pelrolio.library.utils.TLog.i("压缩地址::", media.getCompressPath());
            }
            com.pelrolio.library.utils.TLog.i("原图地址::", media.getPath());

            PictureMimeType.isPictureType(media.getPictureType());
            if (media.isCut() ) {
                com.pelrolio.library.utils.TLog.i("裁剪地址::", media.getCutPath());
            }

            // centerCrop fills the tile, the color placeholder shows until the image loads, and
            // DiskCacheStrategy.ALL keeps both the source and the transformed image on disk.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(new ColorDrawable(Color.parseColor("#fff3c8")))
                    .diskCacheStrategy(DiskCacheStrategy.ALL);

            // Loading into the recycled ImageView replaces any request still pending for the row
            // it showed before.
            Glide.with(viewHolder.itemView.getContext())
                    .load(path)
                    .apply(options)
                    .into(viewHolder.ivImg);

            // 设置点击事件
            if (mItemClickListener != null) {
                // The row listener is attached only if a listener was set before this bind; one
                // set later reaches rows only after they are rebound.
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int adapterPosition = viewHolder.getAdapterPosition();
                        mItemClickListener.onItemClick(adapterPosition, v);
                    }
                });
            }
        }
    }




    /**
     * Only changes the cap; getItemCount sees the new value on the next refresh, which the caller
     * has to trigger.
     */
    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivImg;
        ImageView ivDelete;

        public ViewHolder(View view) {
            super(view);
            ivDelete = view.findViewById(R.id.iv_del);
            ivImg = view.findViewById(R.id.iv_img);
        }
    }


    /**
     * Keeps the given list object itself; deletes made here mutate it, and no refresh is issued.
     */
    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // One extra row for the add tile while below the cap.
        if (list.size() < selectMax) {
            return list.size() + 1;
        } else {
            return list.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowAddItem(position)) {
            return TYPE_NONE;
        }
        return TYPE_FULL;
    }

    /**
     * 创建一个回调接口
     */
    public interface onAddPicClickListener {
        /**
         * Called when the add tile is tapped.
         */
        void onAddPicClick();
        /**
         * Called after a thumbnail has been deleted and the RecyclerView notified.
         */
        void onRefresh();
    }

    /**
     * 判断当前显示的是否是 添加图标
     */
    private boolean isShowAddItem(int position) {
        // Both branches yield list.size(), so the tile is the row just past the last item.
        int size = list.size() == 0 ? 0 : list.size();
        return position == size;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    /**
     * Affects only rows bound after this call.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }


}
