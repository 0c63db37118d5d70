/*
 * Shows a group's album as a four-column grid of photos and videos fetched for the group id passed
 * in the extras. `getBundleExtras` stores the id, and `initViewsAndEvents` then shows loading,
 * posts `initOrUpdateRv` so the grid is built over the still-empty list, and requests the album.
 * On success the callback refills `groupAlbumList` in place and builds `images`, a photo-only
 * list. It then posts `initOrUpdateRv` again, which notifies the existing adapter. Tapping a photo
 * opens a swipeable preview over `images` at the matching index; tapping any other item routes to
 * the video player with its URI.
 */
package com.telnevan.qrim.ui;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcel;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pelrolio.library.base.BaseActivity;
import com.pelrolio.library.base.BaseAppCompatActivity;
import com.pelrolio.library.eventbus.EventCenter;
import com.pelrolio.library.netstatus.NetUtils;
import com.pelrolio.library.utils.GlideUtils;
import com.pelrolio.library.utils.ToastUtils;
import com.previewlibrary.GPreviewBuilder;
import com.previewlibrary.enitity.IThumbViewInfo;
import com.telnevan.qrapi.been.GroupAlbum;
import com.telnevan.qrapi.subscribe.NewAPIObserver;
import com.telnevan.qrim.R;
import com.telnevan.qrim.present.IMPresent;
import com.telnevan.qrim.ui.decoration.GridDecoration;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * `GroupDetailActivity` navigates to this route and passes the group id under the key "groupId".
 */
@Route(path = "/im/group/im_album")
public class GroupAlbumActivity extends BaseActivity {
    private static final String TAG = "GroupAlbumActivity";
    @BindView(R.id.rv_photo_list)
    RecyclerView rvPhotoList;

    @BindView(R.id.emptyView)
    View emptyView;

    /**
     * The adapter is built over this list object, so the success callback must clear and refill it
     * in place rather than assign a new list.
     */
    List<GroupAlbum> groupAlbumList = new ArrayList<>();

    /**
     * Holds one wrapper per fetched item in server order. Type 1 items get `url`, type 3 items get
     * `videoUrl`, and any other type gets a wrapper with neither set.
     */
    List<WrapperGroupImg> wrapperGroupImgs = new ArrayList<>();
    /**
     * Holds only the photo wrappers and is the data handed to the preview, so its indexes differ
     * from grid positions once videos are mixed in. For example, items [photo A, video B, photo C]
     * give `images` [A, C], and tapping C at grid position 2 opens the preview at index 1.
     */
    List<WrapperGroupImg> images = new ArrayList<>();

    private String groupId;
    private CommonAdapter<GroupAlbum> adapter;

    @Override
    protected void getBundleExtras(Bundle extras) {
        groupId = extras.getString("groupId");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.im_activity_group_photo_list;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitle("相册");
        showLoading("", true);


        // Posting defers building the grid until the view is attached, so an empty grid exists
        // before the request returns.
        rvPhotoList.post(this::initOrUpdateRv);

        IMPresent.getGroupImg(this.bindToLifecycle(), groupId, new NewAPIObserver<List<GroupAlbum>>() {
            @Override
            public void onSuccess(String code, String msg, List<GroupAlbum> data) {
                hideLoading();
                // Clearing first keeps a repeated success from duplicating rows in the lists
                // cleared here.
                groupAlbumList.clear();
                wrapperGroupImgs.clear();
                groupAlbumList.addAll(data);

                for (GroupAlbum groupAlbum : data) {
                    WrapperGroupImg wrapperGroupImg = new WrapperGroupImg();
                    // Source type 1 is handled as a photo and 3 as a video, which matches the play
                    // icon and click routing in `initOrUpdateRv`.
                    if (groupAlbum.getSourceType() == 1) {
                        wrapperGroupImg.setUrl(groupAlbum.getUri());
                        images.add(wrapperGroupImg);
                    } else if (groupAlbum.getSourceType() == 3) {
                        wrapperGroupImg.setVideoUrl(groupAlbum.getUri());
                    }
                    wrapperGroupImgs.add(wrapperGroupImg);
                }


                if (groupAlbumList.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
                // By the time this runs, the earlier post has normally built the adapter, so this
                // call only refreshes it. `initOrUpdateRv` builds the adapter here instead if it
                // does not exist yet.
                rvPhotoList.post(() -> initOrUpdateRv());
            }

            @Override
            public void onError(String code, String msg) {
                // On error the lists stay as they were and the empty view's visibility is not
                // changed.
                ToastUtils.errorToast(mContext, msg);
                hideLoading();
            }
        });
    }

    /**
     * Builds the layout manager, decoration and adapter on the first call only; every later call
     * just calls `notifyDataSetChanged`, so the decoration is not added twice.
     */
    final void initOrUpdateRv() {
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        } else {
            GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
            rvPhotoList.setLayoutManager(layoutManager);
            rvPhotoList.addItemDecoration(new GridDecoration(1, 4));
            // `CommonAdapter` reads `groupAlbumList` by reference, which is why changes to that
            // list appear after `notifyDataSetChanged`.
            adapter = new CommonAdapter<GroupAlbum>(this, R.layout.im_item_group_album, groupAlbumList) {
                @Override
                protected void convert(ViewHolder holder, GroupAlbum s, int position) {
                    ImageView iv_image = holder.getView(R.id.iv_image);
                    GlideUtils.loadAlbum(getApplicationContext(), s.getUri(), iv_image);
                    // Only type 3 items show the play overlay.
                    holder.setVisible(R.id.rc_play, s.getSourceType() == 3);
                    // The listener is set on the whole cell on each bind. Type 1 opens the
                    // preview, and every other type, not just type 3, goes to the video route.
                    holder.getConvertView().setOnClickListener(v -> {
                        if (s.getSourceType() == 1) {
                            int selectPos = 0;
                            // This linear scan matches the URI against each photo URL. It does not
                            // break, so the last match wins; with no match the index stays 0. For
                            // example, with the same URL at positions 0 and 2, `selectPos` ends as
                            // 2.
                            for (int i = 0; i < images.size(); i++) {
                                if ((images.get(i).getUrl()).equals(s.getUri())) {
                                    selectPos = i;
                                }
                            }
                            // The preview receives the whole photo list, so the user can swipe
                            // between all photos starting from the tapped one.
                            GPreviewBuilder.from(GroupAlbumActivity.this)
                                    .setData(images)
                                    .setCurrentIndex(selectPos)
                                    .setSingleFling(false)
                                    .setDrag(false)
                                    .setType(GPreviewBuilder.IndicatorType.Dot)
                                    .start();//启动
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("mediaUrl", s.getUri());
                            // The video player gets the item URI under "mediaUrl".
                            ARouter.getInstance().build("/video/palyer")
                                    .with(bundle).navigation();
                        }

                    });
                }
            };
            rvPhotoList.setAdapter(adapter);

            // Both callbacks are no-ops. Cell taps are handled by the listener set in `convert`,
            // and returning false from the long-click callback leaves long clicks unconsumed.
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });

        }
    }


    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }


    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }


    @Override
    protected boolean needCommonToolbar() {
        return true;
    }


    @Override
    protected View getLoadingTargetView() {
        // The base class places its loading indicator over the grid while the request is in
        // flight.
        return rvPhotoList;
    }

    /**
     * Adapts one album item to the preview library's `IThumbViewInfo`. It is `Parcelable` so the
     * list can be passed to the preview screen.
     */
    public static class WrapperGroupImg implements IThumbViewInfo {


        private String url;
        private Rect bounds;
        private String videoUrl;

        public WrapperGroupImg() {

        }

        @Override
        public int describeContents() {
            return 0;
        }


        /**
         * `writeToParcel` writes the fields in the order `url`, `bounds`, `videoUrl`, and the
         * `Parcel` constructor must read them back in that same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.url);
            dest.writeParcelable(this.bounds, flags);
            dest.writeString(this.videoUrl);
        }

        protected WrapperGroupImg(Parcel in) {
            this.url = in.readString();
            // `readParcelable` needs a class loader that can load `Rect` to recreate the bounds.
            this.bounds = in.readParcelable(Rect.class.getClassLoader());
            this.videoUrl = in.readString();
        }

        /**
         * `Parcelable` requires a static `CREATOR`; it rebuilds single items and arrays through
         * the `Parcel` constructor.
         */
        public static final Creator<WrapperGroupImg> CREATOR = new Creator<WrapperGroupImg>() {
            @Override
            public WrapperGroupImg createFromParcel(Parcel source) {
                return new WrapperGroupImg(source);
            }

            @Override
            public WrapperGroupImg[] newArray(int size) {
                return new WrapperGroupImg[size];
            }
        };

        @Override
        public String getUrl() {
            return url;
        }

        @Override
        public Rect getBounds() {
            return bounds;
        }

        @Nullable
        @Override
        public String getVideoUrl() {
            return videoUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setBounds(Rect bounds) {
            this.bounds = bounds;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }
    }


}
