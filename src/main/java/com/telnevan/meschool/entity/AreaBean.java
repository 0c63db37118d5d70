/*
 * Holds three nested levels of region data: a province holds a list of cities and each city a list
 * of counties. Each level is identified by areaId and labelled by areaName. Only the two upper
 * levels hold a child list, and that list stays null until its setter runs, so readers must check
 * before iterating.
 */
package com.telnevan.meschool.entity;

import java.util.List;

/**
 * A province with its cities, each city with its counties; every level has an id and a name.
 */
public class AreaBean {

    private String areaId;
    private String areaName;
    /**
     * Stored as given, not copied: getCities returns the caller's own list.
     */
    private List<CitiesBean> cities;

    public AreaBean(String areaId, String areaName) {
        this.areaId = areaId;
        this.areaName = areaName;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public List<CitiesBean> getCities() {
        return cities;
    }

    public void setCities(List<CitiesBean> cities) {
        this.cities = cities;
    }

    /**
     * The address picker shows a province by its text.
     */
    @Override
    public String toString() {
        return areaName;
    }

    /**
     * Unlike AreaBean, neither nested level overrides toString, so String.valueOf on them gives
     * the default class-and-hash text, not the name.
     */
    public static class CitiesBean {

        private String areaId;
        private String areaName;
        private List<CountiesBean> counties;

        public CitiesBean(String areaId, String areaName) {
            this.areaId = areaId;
            this.areaName = areaName;
        }

        public String getAreaId() {
            return areaId;
        }

        public String getAreaName() {
            return areaName;
        }

        public List<CountiesBean> getCounties() {
            return counties;
        }

        public void setCounties(List<CountiesBean> counties) {
            this.counties = counties;
        }

        public static class CountiesBean {

            private String areaId;
            private String areaName;

            public CountiesBean(String areaId, String areaName) {
                this.areaId = areaId;
                this.areaName = areaName;
            }

            public String getAreaId() {
                return areaId;
            }

            public String getAreaName() {
                return areaName;
            }
        }
    }
}
