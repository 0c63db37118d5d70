/*
 * Maps one page of care providers. Each row has the provider's int id, company name and address, a
 * logo image string, and its distance from the user.
 */
package com.telnevan.qrapi.been;

import java.util.List;

/**
 * A page of after-school care providers near the user; distance is in metres.
 */
public class OfflineListEntity {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private int businessId;
        private String company;
        private String companyAddress;
        private String businessLogoImg;
        /**
         * distance is a whole number of metres. Showing kilometres means dividing by 1000.0, so
         * 2500 becomes 2.5 km; integer division by 1000 would drop the fraction and give 2. The
         * int cannot hold parts of a metre.
         */
        private int distance;

        public int getBusinessId() {
            return businessId;
        }

        public void setBusinessId(int businessId) {
            this.businessId = businessId;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getCompanyAddress() {
            return companyAddress;
        }

        public void setCompanyAddress(String companyAddress) {
            this.companyAddress = companyAddress;
        }

        public String getBusinessLogoImg() {
            return businessLogoImg;
        }

        public void setBusinessLogoImg(String businessLogoImg) {
            this.businessLogoImg = businessLogoImg;
        }

        public int getDistance() {
            return distance;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }
    }
}
