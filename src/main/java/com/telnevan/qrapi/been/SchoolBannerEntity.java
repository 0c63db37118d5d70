package com.telnevan.qrapi.been;

import java.util.List;

/**
 * The banner picture URLs of a school or institution.
 */
public class SchoolBannerEntity {

    private List<String> bannerList;

    public List<String> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<String> bannerList) {
        this.bannerList = bannerList;
    }
}
