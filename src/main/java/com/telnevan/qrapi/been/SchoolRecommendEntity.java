/*
 * Groups recommended schools into three separate lists, one per level, each with its own item
 * type. The three item classes have the same three fields (an int id, a name and an image) but
 * share no base type. Code that handles all three must therefore treat each list on its own, or
 * copy items into a common shape. Any of the lists is null if never set.
 */
package com.telnevan.qrapi.been;

import java.util.List;

/**
 * The recommended schools of the school home page, by level.
 */
public class SchoolRecommendEntity {

    /**
     * Each list is independent: one level can be null or empty while the others hold items.
     */
    private List<MiddleSchoolListBean> middleSchoolList;
    private List<PrimarySchoolListBean> primarySchoolList;
    private List<KindergartenListBean> kindergartenList;

    public List<MiddleSchoolListBean> getMiddleSchoolList() {
        return middleSchoolList;
    }

    public void setMiddleSchoolList(List<MiddleSchoolListBean> middleSchoolList) {
        this.middleSchoolList = middleSchoolList;
    }

    public List<PrimarySchoolListBean> getPrimarySchoolList() {
        return primarySchoolList;
    }

    public void setPrimarySchoolList(List<PrimarySchoolListBean> primarySchoolList) {
        this.primarySchoolList = primarySchoolList;
    }

    public List<KindergartenListBean> getKindergartenList() {
        return kindergartenList;
    }

    public void setKindergartenList(List<KindergartenListBean> kindergartenList) {
        this.kindergartenList = kindergartenList;
    }

    /**
     * Its fields match those of the other two nested classes, but they are separate types, so a
     * method taking one will not accept another.
     */
    public static class MiddleSchoolListBean {

        private int id;
        private String name;
        private String schoolImg;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSchoolImg() {
            return schoolImg;
        }

        public void setSchoolImg(String schoolImg) {
            this.schoolImg = schoolImg;
        }
    }

    /**
     * Same shape as MiddleSchoolListBean, kept as its own type for the primary-school list.
     */
    public static class PrimarySchoolListBean {

        private int id;
        private String name;
        private String schoolImg;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSchoolImg() {
            return schoolImg;
        }

        public void setSchoolImg(String schoolImg) {
            this.schoolImg = schoolImg;
        }
    }

    /**
     * Same shape again, as a separate type for the kindergarten list.
     */
    public static class KindergartenListBean {

        private int id;
        private String name;
        private String schoolImg;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSchoolImg() {
            return schoolImg;
        }

        public void setSchoolImg(String schoolImg) {
            this.schoolImg = schoolImg;
        }
    }
}
