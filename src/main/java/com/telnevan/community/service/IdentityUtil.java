/*
 * Converts the current IdentityManager state into the string identity, child id and class id
 * values used as request parameters, returning "" when they do not apply.
 */
package com.telnevan.community.service;

import com.telnevan.identity.IdentityManager;

public class IdentityUtil {

    /**
     * Teacher is checked first, so if both checks were true the result would be "3".
     */
    public static String getNowIdentity(){
        if(IdentityManager.isTeacherClient()){
            return "3";
        }else if (IdentityManager.isParentClient()){
            return "2";
        }
        return "";
    }

    public static String getNowChildId(){
        if(IdentityManager.isParentClient()){
            // Concatenating with "" turns the id into a String; for a non-parent client the method
            // returns "" without reading child info.
            return ""+IdentityManager.getNowSelectedChildInfo().getId();
        }
        return "";
    }

    public static String getNowChildClassId(){
        if(IdentityManager.isParentClient()){
            return ""+IdentityManager.getNowSelectedChildInfo().getClassId();
        }
        return "";
    }
}
