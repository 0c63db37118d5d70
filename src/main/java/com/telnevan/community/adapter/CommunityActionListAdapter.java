/*
 * A RecyclerView adapter for community posts. Each row shows the author's avatar, name, time and
 * text, an image grid built from comma-separated URLs, the list of likers, and up to four comment
 * rows. Likes, deletes, replies, avatar taps and row taps go to the ClickListener, either as the
 * row's adapter position or as a user uuid. addRest replaces the whole list. removeRest drops one
 * row and rebinds the rows after it, because their listeners hold the position they were bound
 * with. The inner ListAdapter draws the comments of one post and turns the fourth row into a "view
 * all" summary when there are more than three.
 */
package com.telnevan.community.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pelrolio.library.utils.DoubleClickUtils;
import com.pelrolio.library.utils.GlideUtils;
import com.pelrolio.library.widgets.RoundImageView;
import com.pelrolio.library.widgets.WrapHeightListView;
import com.telnevan.community.R;
import com.telnevan.community.ninegridview.ImageInfo;
import com.telnevan.community.ninegridview.NineGridView;
import com.telnevan.community.ninegridview.preview.NineGridViewClickAdapter;
import com.telnevan.community.widget.like.LikesView;
import com.telnevan.qrapi.been.CommunityListEntity;

import java.util.ArrayList;
import java.util.List;

public class CommunityActionListAdapter extends RecyclerView.Adapter<CommunityActionListAdapter.ViewHolder> {

    /**
     * The list is owned by the adapter; addRest copies the elements into it instead of keeping the
     * caller's list.
     */
    private ArrayList<CommunityListEntity> entityArrayList = new ArrayList<>();
    private final LayoutInflater inflater;
    Context context;
    private ClickListener listener;
    /**
     * Passed to LikesView.notifyDataSetChanged each time the liker list is shown.
     */
    private String classId;

    public CommunityActionListAdapter(Context context,String classId,ClickListener listener) {
        this.context = context;
        this.classId=classId;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Clears the list first, so passing an empty list empties the adapter; then it redraws every
     * row.
     */
    public void addRest(ArrayList<CommunityListEntity> restList) {
        entityArrayList.clear();
        entityArrayList.addAll(restList);
        notifyDataSetChanged();
    }

    /**
     * The position must be in range or remove throws. Later rows are rebound because their click
     * listeners captured old positions: with 5 rows, removing index 1 leaves 4 and rebinds indexes
     * 1 to 3.
     */
    public void removeRest(int position){
        entityArrayList.remove(position);

      notifyItemRemoved(position);
      notifyItemRangeChanged(position,entityArrayList.size()-position);

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.community_item_action, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        // Position and entity are captured by the listeners below and stay as they are until this
        // holder is bound again.
        final  CommunityListEntity listEntity= entityArrayList.get(position);

        String imgUrl=listEntity.getUrls();
        final List<CommunityListEntity.ClassCircleLikeListBean> likes=listEntity.getClassCircleLikeList();
        final List<CommunityListEntity.ClassCircleDiscussListBean> discuss=listEntity.getClassCircleDiscussList();
        //九宫格
        if (!TextUtils.isEmpty(imgUrl)) {

            // Each URL serves as both thumbnail and full image; "a,b" gives two entries, and a
            // trailing comma adds no empty entry because split drops trailing empty strings.
            final String[] imageUrls = imgUrl.split(",");
            final ArrayList<ImageInfo> imageInfo = new ArrayList<>();
            for (int i = 0; i < imageUrls.length; i++) {
                ImageInfo info = new ImageInfo();
                info.setThumbnailUrl(imageUrls[i]);
                info.setBigImageUrl(imageUrls[i]);
                imageInfo.add(info);
            }
            // For one image the bitmap is loaded first to learn its aspect ratio; an 800x400 image
            // gives 2.0, and the grid adapter is then set again so that ratio takes effect.
            if (imageUrls.length == 1) {
                Glide.with(context).asBitmap().load(imageUrls[0]).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // The load finishes later. By then the holder may be detached or bound to
                        // another post, so the result is applied only if the same entity object is
                        // still at the holder's position.
                        int boundPosition = holder.getAdapterPosition();
                        if (boundPosition == RecyclerView.NO_POSITION || entityArrayList.get(boundPosition) != listEntity) {
                            return;
                        }
                        Bitmap mBitmap = resource;
                        int width = mBitmap.getWidth();
                        int height = mBitmap.getHeight();
                        float ratio = (float) width / (float) height;
                        holder.nineGrid.setSingleImageRatio(ratio);
                        holder.nineGrid.setAdapter(new NineGridViewClickAdapter(context, imageInfo));
                    }
                });

            }
            // The grid is shown at once with its default layout. In the one-image case it is set
            // up again when the bitmap arrives.
            holder.nineGrid.setVisibility(View.VISIBLE);
            holder.nineGrid.setAdapter(new NineGridViewClickAdapter(context, imageInfo));

        }else {
            holder.nineGrid.setVisibility(View.GONE);
        }

        // Expects both the like list and the comment list to be non-null; the empty string prefix
        // turns each count into text.
        holder.tvLikeNum.setText(""+likes.size());
        holder.tvReplyNum.setText(""+discuss.size());

        holder.tvName.setText(listEntity.getName());

        //字符加粗
        TextPaint paint=holder.tvName.getPaint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(0.5f);
        holder.tvTimeHome.setText(listEntity.getPublishTime());
        // Only the home-style time field is used here; the other time field is always hidden.
        holder.tvTime.setVisibility(View.GONE);
        holder.tvContent.setText(listEntity.getPublishContent());
        GlideUtils.loadCommnuity(context, listEntity.getPublishUserIcon(), holder.icon);

        if(likes.size()>0){
            holder.tvZan.setVisibility(View.VISIBLE);

            holder.tvZan.setList(likes);
            holder.tvZan.notifyDataSetChanged(classId,false);
        }else {
            holder.tvZan.setVisibility(View.GONE);
        }

        // The like and comment area is hidden only when both lists are empty, and the divider
        // appears only when both have entries.
        if(likes.size()<=0&&discuss.size()<=0){
            holder.llBg.setVisibility(View.GONE);
        }else {
            holder.llBg.setVisibility(View.VISIBLE);
        }

        if(likes.size()>0&&discuss.size()>0){
            holder.line.setVisibility(View.VISIBLE);
        }else {
            holder.line.setVisibility(View.GONE);
        }

        // The icon reflects the server's liked flag; it changes only when the row is bound again
        // with updated data.
        if(listEntity.isLiked()){
            holder.ivLike.setImageResource(R.mipmap.community_islike_icon);
        }else {
            holder.ivLike.setImageResource(R.mipmap.community_like_icon);
        }

        if (listEntity.isMineClassCircle()){
            holder.tvDelete.setVisibility(View.VISIBLE);
        }else {
            holder.tvDelete.setVisibility(View.GONE);
        }

        // A new comment adapter is made on every bind, carrying this row's position so comment
        // taps can open the right post.
        ListAdapter adapter = new ListAdapter(discuss,position);
        holder.listView.setAdapter(adapter);

        //防止listView抢去焦点
        holder.listView.setFocusableInTouchMode(false);
        holder.listView.requestFocus();

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position);
            }
        });

        holder.llLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Fast repeat taps are ignored. The current liked state is passed so the listener
                // can choose between liking and unliking.
                if (!DoubleClickUtils.isFastClick()){
                    listener.clickZan(position,listEntity.isLiked());
                }

            }
        });

        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.clickDelete(position);
            }
        });

        holder.llReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.clickReply(position);
            }
        });

        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Avatar taps pass the author's uuid instead of the position.
                listener.clickIcon(listEntity.getUuid());
            }
        });
    }

    @Override
    public int getItemCount() {
        return entityArrayList == null ? 0 : entityArrayList.size();
    }

    /**
     * Looks up every row view once, when the row layout is inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        RoundImageView icon;
        TextView tvName;
        TextView tvContent;
        TextView tvTimeHome;
        TextView tvTime;
        TextView tvDelete;
        TextView tvReplyNum;
        TextView tvLikeNum;
        NineGridView nineGrid;
        LinearLayout llReply;
        LinearLayout llLike;
        ImageView ivLike;
        LinearLayout llBg;
        View line;
        LikesView tvZan;
        WrapHeightListView listView;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.community_icon);
            tvName = itemView.findViewById(R.id.tv_name);
            tvContent = itemView.findViewById(R.id.tv_content);
            nineGrid = itemView.findViewById(R.id.nineGridView);
            tvTimeHome = itemView.findViewById(R.id.tv_time_home);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvDelete = itemView.findViewById(R.id.tv_delete);
            llReply = itemView.findViewById(R.id.ll_reply);
            tvReplyNum = itemView.findViewById(R.id.tv_reply_num);
            llLike = itemView.findViewById(R.id.ll_like);
            ivLike = itemView.findViewById(R.id.iv_like);
            tvLikeNum = itemView.findViewById(R.id.tv_like_num);
            tvZan=itemView.findViewById(R.id.tv_zan);
            listView=itemView.findViewById(R.id.listView);
            llBg=itemView.findViewById(R.id.ll_bg);
            line=itemView.findViewById(R.id.line);
        }
    }


    /**
     * Draws the comments of one post into the row's nested list, with at most four rows shown.
     */
    private class ListAdapter extends BaseAdapter {
        List<CommunityListEntity.ClassCircleDiscussListBean> discussList;
        int nowPosition;
        public ListAdapter(List<CommunityListEntity.ClassCircleDiscussListBean> discussList,int nowPosition) {
            this.discussList=discussList;
            this.nowPosition=nowPosition;
        }

        /**
         * Set by getCount and read by getView, so it depends on the list asking for the count
         * before drawing rows; nothing sets it back to false.
         */
        boolean isMore=false;
        @Override
        public int getCount() {
            // With 5 comments the count is 4: rows 0 to 2 show comments and row 3 shows the
            // summary text with the total of 5.
            if (discussList.size()>3){
                isMore=true;
                return 4;
            }
            return discussList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {

            // The summary text is shown in place of the fourth bean's name, and the bean itself is
            // left as it is. Its empty content makes the row below show the name alone.
            final CommunityListEntity.ClassCircleDiscussListBean listBean=discussList.get(i);
            String userName=listBean.getDiscussUserName();
            String content=listBean.getDiscussContent();
            if(isMore&&i==3){
                userName="查看全部"+discussList.size()+"条评论";
                content="";
            }
            // A new row is inflated on every call; the recycled view passed in is not reused.
            view = View.inflate(context, R.layout.community_item_list, null);

            TextView tv = view.findViewById(R.id.tv_list_name);
            String name;
            // An empty content shows the name alone; otherwise name and content are joined with a
            // colon.
            if(content.equals("")){
                name = userName;
            }else {
                name = userName + ":" + content;
            }

            SpannableStringBuilder style=new SpannableStringBuilder(name);
            // Colours only the leading user name part of the text.
            if(userName!=null){
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#4990e2")),0,userName.length(),33);
            }

            ClickableSpan span=new ClickableSpan() {
                @Override
                public void onClick(View widget) {

                    // Row index 3 opens the post through onItemClick, while other rows pass the
                    // comment author's uuid to clickIcon.
                    if (i==3){
                        listener.onItemClick(nowPosition);
                    }else {
                        listener.clickIcon(listBean.getUuid());
                    }
                }

                // Left empty so the span adds no link colour or underline and the colour span
                // decides the look.
                @Override
                public void updateDrawState(TextPaint ds) {
                }
            };
            if(userName!=null){
                style.setSpan(span, 0, userName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            }

            // LinkMovementMethod lets the clickable span receive taps, and the transparent
            // highlight hides the pressed-link background.
            tv.setMovementMethod(LinkMovementMethod.getInstance());
            tv.setHighlightColor(Color.TRANSPARENT);
            tv.setText(style);

            // A tap on the row outside the name opens the post.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(nowPosition);
                }
            });

            return view;
        }
    }


    /**
     * Callbacks for row actions. Position-based methods take the adapter position the row was
     * bound with, and clickIcon takes a user uuid.
     */
    public interface ClickListener{
        void clickZan(int position,boolean isZan);
        void clickDelete(int position);
        void clickReply(int position);
        void clickIcon(String value);
        void onItemClick(int position);
    }

}
