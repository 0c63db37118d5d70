package com.telnevan.qrapi.been;

/**
 * The user's own base information; the profile screen builds a DataBean from a changed name or
 * account.
 */
public class PersonInfo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String name;
        private String isAccountModified;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIsAccountModified() {
            return isAccountModified;
        }

        public void setIsAccountModified(String isAccountModified) {
            this.isAccountModified = isAccountModified;
        }
    }
}
