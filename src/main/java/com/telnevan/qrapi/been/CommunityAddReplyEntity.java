package com.telnevan.qrapi.been;

/**
 * Posted when a reply is added to a class circle post: the post id and the new reply.
 */
public class CommunityAddReplyEntity {

    private String id;
    private CommunityListEntity.ClassCircleDiscussListBean bean;

    public CommunityAddReplyEntity(String id, CommunityListEntity.ClassCircleDiscussListBean bean) {
        this.id = id;
        this.bean = bean;
    }

    public String getId() {
        return id;
    }

    public CommunityListEntity.ClassCircleDiscussListBean getBean() {
        return bean;
    }
}
