package com.telnevan.qrapi.been;

import com.telnevan.qrapi.base.BaseResult;

import java.util.List;

/**
 * The list of relations a parent can have to a child (father, mother...), answered with the common
 * envelope.
 */
public class RelationBean extends BaseResult<List<RelationBean.DataBean>> {

    public static class DataBean {

        private String paramValue;

        public String getParamValue() {
            return paramValue;
        }

        public void setParamValue(String paramValue) {
            this.paramValue = paramValue;
        }
    }
}
