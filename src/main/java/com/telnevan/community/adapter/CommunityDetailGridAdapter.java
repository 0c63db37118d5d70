/*
 * A grid adapter that shows the avatars of users who liked a post. addRest replaces the whole list
 * and redraws the grid. Each cell inflates its own layout and loads the avatar through GlideUtils.
 * Tapping an avatar opens the "/im/userinfo" route with that user's id, except when the avatar is
 * the current user's own.
 */
package com.telnevan.community.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelrolio.library.utils.GlideUtils;
import com.pelrolio.library.widgets.RoundImageView;
import com.telnevan.community.R;
import com.telnevan.qrapi.APIManager;
import com.telnevan.qrapi.been.CommunityListEntity;

import java.util.ArrayList;
import java.util.List;

public class CommunityDetailGridAdapter extends BaseAdapter {
    private List<CommunityListEntity.ClassCircleLikeListBean> likeList=new ArrayList<>();
    private Context context;

    public CommunityDetailGridAdapter(Context context) {
        this.context=context;
    }

    /**
     * Copies the given elements into the adapter's own list; an empty list clears the grid.
     */
    public void addRest(List<CommunityListEntity.ClassCircleLikeListBean> restList) {
        likeList.clear();
        likeList.addAll(restList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if(likeList==null){
            return 0;
        }
        return likeList.size();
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
    public View getView(int i, View view, ViewGroup viewGroup) {

        final CommunityListEntity.ClassCircleLikeListBean listBean=likeList.get(i);
        // A new cell is inflated on every call; the recycled view passed in is ignored.
        view=View.inflate(context, R.layout.community_item_grid,null);

        RoundImageView iv=view.findViewById(R.id.icon);
        GlideUtils.loadCommnuity(context,listBean.getLikeUserIcon(),iv);

        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Compares the logged-in user id from APIManager with the liker's id, so tapping
                // your own avatar does nothing.
                if (!APIManager.getUserId().equals(listBean.getLikeUserId())){
                    ARouter.getInstance().build("/im/userinfo")
                            .withString("userId",listBean.getLikeUserId())
                            .navigation();

                }

            }
        });


        return view;
    }
}
