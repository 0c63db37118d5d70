/*
 * Describes one entry with a name, an icon string, a link, a font colour, two boolean switches and
 * an optional Android click listener. Five constructors fill different subsets of these fields,
 * and anything a constructor skips stays null or false until a setter supplies it. No constructor
 * sets id, so it is filled only through setId.
 */
package com.telnevan.qrapi.been;

import android.view.View;

public class FunctionEntity {
    private String id;//id
    private String name;// 功能名称
    private String iconRes;// 图标
    private String url;// 跳转链接/地址
    private boolean isAction=false;// 是否功能方式
    private boolean forbidenGuster=false;//是否禁用手势
    private String fontColor;//字体颜色
    /**
     * Only the two constructors that take a listener set it and the others leave it null, so
     * callers must null-check it before invoking it.
     */
    private View.OnClickListener onClickListener;

    public FunctionEntity(String name, String iconRes, String url) {
        this.name = name;
        this.iconRes = iconRes;
        this.url = url;
    }

    /**
     * The parameter order here is name, iconRes, fontColor, url, unlike the constructors that take
     * url third. All four are Strings, so swapped arguments still compile but land in the wrong
     * fields.
     */
    public FunctionEntity(String name, String iconRes, String fontColor, String url, boolean forbidenGuster, boolean isAction) {
        this.name = name;
        this.iconRes = iconRes;
        this.url = url;
        this.fontColor = fontColor;
        this.isAction = isAction;
        this.forbidenGuster=forbidenGuster;
    }
    public FunctionEntity(String name, String iconRes, String url,boolean forbidenGuster) {
        this.name = name;
        this.iconRes = iconRes;
        this.url = url;
        this.forbidenGuster=forbidenGuster;
    }
    /**
     * The listener constructors take no url, so url stays null for entries built this way.
     */
    public FunctionEntity(String name, String iconRes, String fontColor,boolean forbidenGuster,View.OnClickListener onClickListener) {
        this.name = name;
        this.iconRes = iconRes;
        this.fontColor = fontColor;
        this.forbidenGuster=forbidenGuster;
        this.onClickListener = onClickListener;
    }
    public FunctionEntity(String name, String iconRes, String fontColor,boolean forbidenGuster,boolean isAction,View.OnClickListener onClickListener) {
        this.name = name;
        this.iconRes = iconRes;
        this.isAction = isAction;
        this.fontColor = fontColor;
        this.forbidenGuster=forbidenGuster;
        this.onClickListener = onClickListener;
    }
    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconRes() {
        return iconRes;
    }

    public void setIconRes(String iconRes) {
        this.iconRes = iconRes;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isForbidenGuster() {
        return forbidenGuster;
    }

    public void setForbidenGuster(boolean forbidenGuster) {
        this.forbidenGuster = forbidenGuster;
    }

    public boolean isAction() {
        return isAction;
    }

    /**
     * Writes the isAction field. The getter isAction() shares the field's name as a method name.
     */
    public void setAction(boolean action) {
        isAction = action;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
