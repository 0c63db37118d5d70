/*
 * Describes one button for SectorMenuButton through two factory methods. An icon button stores a
 * drawable id and a padding in dp; a text button stores only its text. The background colour is
 * resolved from a colour resource when setBackgroundColorId is called.
 */
package com.telnevan.meschool.widget.ovalmenu;

import android.content.Context;
import android.support.v4.content.ContextCompat;

/**
 * One round button of a SectorMenuButton: an icon (with padding around it) or a text, on a
 * background colour.
 */
public class ButtonData {

    private boolean iconButton;
    private int iconResId;
    private float iconPaddingDp;
    private String text;
    /**
     * A resolved colour value, not a resource id. It stays 0 (fully transparent) until
     * setBackgroundColorId runs.
     */
    private int backgroundColor;

    public static ButtonData buildIconButton(Context context, int iconResId, float iconPaddingDp) {
        ButtonData buttonData = new ButtonData();
        buttonData.iconButton = true;
        buttonData.iconResId = iconResId;
        buttonData.iconPaddingDp = iconPaddingDp;
        return buttonData;
    }

    public static ButtonData buildTextButton(String text) {
        ButtonData buttonData = new ButtonData();
        buttonData.text = text;
        return buttonData;
    }

    public void setBackgroundColorId(Context context, int colorResId) {
        backgroundColor = ContextCompat.getColor(context, colorResId);
    }

    boolean isIconButton() {
        return iconButton;
    }

    int getIconResId() {
        return iconResId;
    }

    float getIconPaddingDp() {
        return iconPaddingDp;
    }

    String getText() {
        return text;
    }

    int getBackgroundColor() {
        return backgroundColor;
    }
}
