/*
 * Maps a comment page in two levels: the outer list field holds a ListBeanX, whose own list holds
 * the comments, each reduced to its writer's name and icon.
 */
package com.telnevan.qrapi.been;

import java.util.List;

/**
 * A page of comments on a news item, nested like NewsEntity, each with its writer.
 */
public class NewsCommentEntity {

    /**
     * Reaching the comments takes getList().getList(). Either level stays null when the answer
     * leaves it out, so check both.
     */
    private ListBeanX list;

    public ListBeanX getList() {
        return list;
    }

    public void setList(ListBeanX list) {
        this.list = list;
    }

    public static class ListBeanX {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            /**
             * Each comment keeps only its writer; the comment text itself has no field in this
             * class.
             */
            private UserVOBean userVO;

            public UserVOBean getUserVO() {
                return userVO;
            }

            public void setUserVO(UserVOBean userVO) {
                this.userVO = userVO;
            }

            public static class UserVOBean {

                private String userName;
                private String icon;

                public String getUserName() {
                    return userName;
                }

                public void setUserName(String userName) {
                    this.userName = userName;
                }

                public String getIcon() {
                    return icon;
                }

                public void setIcon(String icon) {
                    this.icon = icon;
                }
            }
        }
    }
}
