/*
 * Holds two parallel theme trees, one for teacher clients and one for student clients. Each tree
 * has a list of tab entries, one background, a list of banners and a list of grid icons. The two
 * sides use the same field names but separate nested types, the X-suffixed ones on the student
 * side, with no shared supertype. Code that renders both must therefore handle each type on its
 * own or copy fields across. Every class is a plain holder: getters return what setters stored,
 * lists are kept by reference, and unset fields stay null, or 0 for int.
 */
package com.telnevan.qrapi.been;

import java.util.List;

/**
 * The home theme of each client: bottom tabs, header background, a leading banner and the function
 * grid, for teachers and for parents.
 */
public class ThemeEntity {

    /**
     * Either theme is null until set, so readers must check before descending into it.
     */
    private TeacherThemeBean teacherTheme;
    private StudentThemeBean studentTheme;

    public TeacherThemeBean getTeacherTheme() {
        return teacherTheme;
    }

    public void setTeacherTheme(TeacherThemeBean teacherTheme) {
        this.teacherTheme = teacherTheme;
    }

    public StudentThemeBean getStudentTheme() {
        return studentTheme;
    }

    public void setStudentTheme(StudentThemeBean studentTheme) {
        this.studentTheme = studentTheme;
    }

    public static class TeacherThemeBean {

        /**
         * Any of these lists may be null or empty; their order is kept exactly as stored, since
         * nothing here sorts them.
         */
        private List<MenuslistBean> menuslist;
        /**
         * A single object rather than a list; null when the theme carries no background.
         */
        private BackgroundBean background;
        private List<BannerlistBean> bannerlist;
        private List<IconlistBean> iconlist;

        /**
         * Returns the stored list itself, not a copy, so edits through it change this theme.
         */
        public List<MenuslistBean> getMenuslist() {
            return menuslist;
        }

        public void setMenuslist(List<MenuslistBean> menuslist) {
            this.menuslist = menuslist;
        }

        public BackgroundBean getBackground() {
            return background;
        }

        public void setBackground(BackgroundBean background) {
            this.background = background;
        }

        public List<BannerlistBean> getBannerlist() {
            return bannerlist;
        }

        public void setBannerlist(List<BannerlistBean> bannerlist) {
            this.bannerlist = bannerlist;
        }

        public List<IconlistBean> getIconlist() {
            return iconlist;
        }

        public void setIconlist(List<IconlistBean> iconlist) {
            this.iconlist = iconlist;
        }

        /**
         * One bottom tab: its title, the selected and unselected icon URLs and the two text
         * colours.
         */
        public static class MenuslistBean {

            /**
             * The tab's title text as shown under its icon.
             */
            private String subName;
            private String imgUrl;
            private String bgImgUrl;
            /**
             * Colours are held as text and never parsed here, so an invalid value only surfaces
             * wherever the caller parses it.
             */
            private String fontColor;
            private String bgColor;

            public String getSubName() {
                return subName;
            }

            public void setSubName(String subName) {
                this.subName = subName;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getBgImgUrl() {
                return bgImgUrl;
            }

            public void setBgImgUrl(String bgImgUrl) {
                this.bgImgUrl = bgImgUrl;
            }

            public String getFontColor() {
                return fontColor;
            }

            public void setFontColor(String fontColor) {
                this.fontColor = fontColor;
            }

            public String getBgColor() {
                return bgColor;
            }

            public void setBgColor(String bgColor) {
                this.bgColor = bgColor;
            }
        }

        public static class BackgroundBean {

            /**
             * Three independent strings: an image URL, a second background image URL and a colour,
             * any of which may be null.
             */
            private String imgUrl;
            private String bgImgUrl;
            private String bgColor;

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getBgImgUrl() {
                return bgImgUrl;
            }

            public void setBgImgUrl(String bgImgUrl) {
                this.bgImgUrl = bgImgUrl;
            }

            public String getBgColor() {
                return bgColor;
            }

            public void setBgColor(String bgColor) {
                this.bgColor = bgColor;
            }
        }

        /**
         * One banner slide, with the same image and colour fields as the background plus a link.
         */
        public static class BannerlistBean {

            private String imgUrl;
            private String bgImgUrl;
            private String bgColor;
            /**
             * A primitive int, so a banner with no link type set reads 0; its meaning is left to
             * the code that opens linkUrl.
             */
            private int linkType;
            /**
             * Null when unset, so a caller must not open the link without checking it.
             */
            private String linkUrl;

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getBgImgUrl() {
                return bgImgUrl;
            }

            public void setBgImgUrl(String bgImgUrl) {
                this.bgImgUrl = bgImgUrl;
            }

            public String getBgColor() {
                return bgColor;
            }

            public void setBgColor(String bgColor) {
                this.bgColor = bgColor;
            }

            public int getLinkType() {
                return linkType;
            }

            public void setLinkType(int linkType) {
                this.linkType = linkType;
            }

            public String getLinkUrl() {
                return linkUrl;
            }

            public void setLinkUrl(String linkUrl) {
                this.linkUrl = linkUrl;
            }
        }

        /**
         * One cell of the home function grid; resourceId names the function, sort is its slot (from
         * 1).
         */
        public static class IconlistBean {

            /**
             * No range check is made on sort; any int, including 0 or a negative value, is stored
             * as given.
             */
            private int sort;
            /**
             * Together with sort, this is the only field set at construction; subName, imgUrl and
             * fontColor stay null until their setters run.
             */
            private String resourceId;
            private String subName;
            private String imgUrl;
            private String fontColor;

            /**
             * The only constructor, so there is no no-argument way to build a grid cell; sort and
             * resourceId must be supplied up front.
             */
            public IconlistBean(int sort, String resourceId) {
                this.sort = sort;
                this.resourceId = resourceId;
            }

            public int getSort() {
                return sort;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public String getResourceId() {
                return resourceId;
            }

            public void setResourceId(String resourceId) {
                this.resourceId = resourceId;
            }

            public String getSubName() {
                return subName;
            }

            public void setSubName(String subName) {
                this.subName = subName;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getFontColor() {
                return fontColor;
            }

            public void setFontColor(String fontColor) {
                this.fontColor = fontColor;
            }
        }
    }

    /**
     * Field-for-field the same shape as TeacherThemeBean, but built from its own X-suffixed nested
     * types, so values cannot be assigned across without copying.
     */
    public static class StudentThemeBean {

        /**
         * Same null and ordering rules as the teacher tab list: possibly null or empty, kept in
         * stored order.
         */
        private List<MenuslistBeanX> menuslist;
        /**
         * Null when the student theme has no background.
         */
        private BackgroundBeanX background;
        private List<BannerlistBeanX> bannerlist;
        private List<IconlistBeanX> iconlist;

        public List<MenuslistBeanX> getMenuslist() {
            return menuslist;
        }

        public void setMenuslist(List<MenuslistBeanX> menuslist) {
            this.menuslist = menuslist;
        }

        public BackgroundBeanX getBackground() {
            return background;
        }

        public void setBackground(BackgroundBeanX background) {
            this.background = background;
        }

        public List<BannerlistBeanX> getBannerlist() {
            return bannerlist;
        }

        public void setBannerlist(List<BannerlistBeanX> bannerlist) {
            this.bannerlist = bannerlist;
        }

        public List<IconlistBeanX> getIconlist() {
            return iconlist;
        }

        public void setIconlist(List<IconlistBeanX> iconlist) {
            this.iconlist = iconlist;
        }

        /**
         * One bottom tab: its title, the selected and unselected icon URLs and the two text
         * colours.
         */
        public static class MenuslistBeanX {

            /**
             * Same five text fields as the teacher tab entry, each null until set.
             */
            private String subName;
            private String imgUrl;
            private String bgImgUrl;
            private String fontColor;
            private String bgColor;

            public String getSubName() {
                return subName;
            }

            public void setSubName(String subName) {
                this.subName = subName;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getBgImgUrl() {
                return bgImgUrl;
            }

            public void setBgImgUrl(String bgImgUrl) {
                this.bgImgUrl = bgImgUrl;
            }

            public String getFontColor() {
                return fontColor;
            }

            public void setFontColor(String fontColor) {
                this.fontColor = fontColor;
            }

            public String getBgColor() {
                return bgColor;
            }

            public void setBgColor(String bgColor) {
                this.bgColor = bgColor;
            }
        }

        /**
         * Same three strings as the teacher background; colour stays unparsed text.
         */
        public static class BackgroundBeanX {

            private String imgUrl;
            private String bgImgUrl;
            private String bgColor;

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getBgImgUrl() {
                return bgImgUrl;
            }

            public void setBgImgUrl(String bgImgUrl) {
                this.bgImgUrl = bgImgUrl;
            }

            public String getBgColor() {
                return bgColor;
            }

            public void setBgColor(String bgColor) {
                this.bgColor = bgColor;
            }
        }

        /**
         * Same banner shape as the teacher side, including the int link type and nullable link
         * URL.
         */
        public static class BannerlistBeanX {

            private String imgUrl;
            private String bgImgUrl;
            private String bgColor;
            /**
             * Defaults to 0 when never set, as with the teacher banner.
             */
            private int linkType;
            private String linkUrl;

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getBgImgUrl() {
                return bgImgUrl;
            }

            public void setBgImgUrl(String bgImgUrl) {
                this.bgImgUrl = bgImgUrl;
            }

            public String getBgColor() {
                return bgColor;
            }

            public void setBgColor(String bgColor) {
                this.bgColor = bgColor;
            }

            public int getLinkType() {
                return linkType;
            }

            public void setLinkType(int linkType) {
                this.linkType = linkType;
            }

            public String getLinkUrl() {
                return linkUrl;
            }

            public void setLinkUrl(String linkUrl) {
                this.linkUrl = linkUrl;
            }
        }

        /**
         * One cell of the home function grid; resourceId names the function, sort is its slot (from
         * 1).
         */
        public static class IconlistBeanX {

            /**
             * As on the teacher side, sort is stored without any range check.
             */
            private int sort;
            private String resourceId;
            private String subName;
            private String imgUrl;
            private String fontColor;

            /**
             * The only constructor, so each student grid cell needs sort and resourceId when
             * created; the remaining three fields start null.
             */
            public IconlistBeanX(int sort, String resourceId) {
                this.sort = sort;
                this.resourceId = resourceId;
            }

            public int getSort() {
                return sort;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public String getResourceId() {
                return resourceId;
            }

            public void setResourceId(String resourceId) {
                this.resourceId = resourceId;
            }

            public String getSubName() {
                return subName;
            }

            public void setSubName(String subName) {
                this.subName = subName;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getFontColor() {
                return fontColor;
            }

            public void setFontColor(String fontColor) {
                this.fontColor = fontColor;
            }
        }
    }
}
