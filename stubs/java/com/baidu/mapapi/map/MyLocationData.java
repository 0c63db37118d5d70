// Stand-in for the Baidu map SDK (com.baidu.mapapi): only the members this project calls. No map tiles, no network.
package com.baidu.mapapi.map;

/**
 * The user's position as the location layer shows it.
 */
public class MyLocationData {

    final double latitude;
    final double longitude;
    final float accuracy;
    final float direction;

    MyLocationData(double latitude, double longitude, float accuracy, float direction) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
        this.direction = direction;
    }

    /**
     * Builds the location data.
     */
    public static class Builder {

        private double latitude;
        private double longitude;
        private float accuracy;
        private float direction;

        public Builder latitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder longitude(double longitude) {
            this.longitude = longitude;
            return this;
        }

        public Builder accuracy(float accuracy) {
            this.accuracy = accuracy;
            return this;
        }

        public Builder direction(float direction) {
            this.direction = direction;
            return this;
        }

        public MyLocationData build() {
            return new MyLocationData(latitude, longitude, accuracy, direction);
        }
    }
}
