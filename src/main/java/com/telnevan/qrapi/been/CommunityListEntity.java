/*
 * Models one class circle post together with the users who liked it and the replies under it. The
 * post's own data is read-only except the liked flag, which a caller flips locally through
 * setLiked. Every field of the nested like and reply beans has a setter, so a caller can build a
 * new like or reply in memory. The list getters return the stored lists themselves, so adding such
 * a bean to them changes this post directly.
 */
package com.telnevan.qrapi.been;

import java.util.List;

/**
 * One class circle post with its likes and replies.
 */
public class CommunityListEntity {

    private String id;
    private String uuid;
    private String name;
    private String publishUserIcon;
    private String publishTime;
    private String publishContent;
    private String urls; // comma separated pictures
    /**
     * The only post field with a setter, so it is the one post value a caller can change after the
     * object is filled.
     */
    private boolean liked;
    /**
     * Set from outside; nothing here works out whether the post belongs to the user.
     */
    private boolean mineClassCircle;
    /**
     * Both lists are null until set. Their getters hand back the same list object, so an add or
     * remove on it changes this post's state.
     */
    private List<ClassCircleLikeListBean> classCircleLikeList;
    private List<ClassCircleDiscussListBean> classCircleDiscussList;

    public String getId() {
        return id;
    }

    public String getUuid() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public String getPublishUserIcon() {
        return publishUserIcon;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getPublishContent() {
        return publishContent;
    }

    public String getUrls() {
        return urls;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public boolean isMineClassCircle() {
        return mineClassCircle;
    }

    public List<ClassCircleLikeListBean> getClassCircleLikeList() {
        return classCircleLikeList;
    }

    public List<ClassCircleDiscussListBean> getClassCircleDiscussList() {
        return classCircleDiscussList;
    }

    /**
     * One like of a post.
     */
    public static class ClassCircleLikeListBean {

        private String likeUserId;
        private String likeUserName;
        private String likeUserIcon;
        private String uuid;
        private String identify;
        private String childrenId;

        public String getLikeUserId() {
            return likeUserId;
        }

        public void setLikeUserId(String likeUserId) {
            this.likeUserId = likeUserId;
        }

        public String getLikeUserName() {
            return likeUserName;
        }

        public void setLikeUserName(String likeUserName) {
            this.likeUserName = likeUserName;
        }

        public String getLikeUserIcon() {
            return likeUserIcon;
        }

        public void setLikeUserIcon(String likeUserIcon) {
            this.likeUserIcon = likeUserIcon;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getIdentify() {
            return identify;
        }

        public void setIdentify(String identify) {
            this.identify = identify;
        }

        public String getChildrenId() {
            return childrenId;
        }

        public void setChildrenId(String childrenId) {
            this.childrenId = childrenId;
        }
    }

    /**
     * One reply to a post.
     */
    public static class ClassCircleDiscussListBean {

        private String discussUserId;
        private String discussUserName;
        private String discussContent;
        private String uuid;

        public void setDiscussUserId(String discussUserId) {
            this.discussUserId = discussUserId;
        }

        public String getDiscussUserName() {
            return discussUserName;
        }

        public void setDiscussUserName(String discussUserName) {
            this.discussUserName = discussUserName;
        }

        public String getDiscussContent() {
            return discussContent;
        }

        public void setDiscussContent(String discussContent) {
            this.discussContent = discussContent;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }
    }
}
