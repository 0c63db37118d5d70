package com.telnevan.qrapi.been;

import java.util.ArrayList;

/**
 * A page of class circle posts.
 */
public class CommunityEntity {

    public ArrayList<CommunityListEntity> list;
}
