/*
 * Places a main button and its item buttons in one frame, all anchored to the bottom-end corner
 * and positioned by margins. setButtonDatas rebuilds everything collapsed, adding the items first
 * and the main button last; setExpanded depends on that order to tell them apart. Each tap passes
 * a shared quick-click check, is reported with its position, and then opens or closes the items.
 * The listener also hears each expand and collapse.
 */
package com.telnevan.meschool.widget.ovalmenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * A round menu button in the bottom right corner. The first button data is the button itself; a
 * tap on it opens the other buttons on a quarter circle above and to its left, or closes them. A
 * tap on an open button reports its position and closes the menu.
 */
public class SectorMenuButton extends FrameLayout {

    /**
     * Sizes, radius and margin are in dp and converted with dp2px.
     */
    private static final int MAIN_SIZE_DP = 56;
    private static final int ITEM_SIZE_DP = 44;
    private static final int RADIUS_DP = 120;
    private static final int MARGIN_DP = 16;

    private ButtonEventListener buttonEventListener;
    /**
     * Shared by all buttons, so its quick-click test spans taps on different buttons.
     */
    private final QuickClickChecker quickClickChecker = new QuickClickChecker(300);
    private boolean expanded;

    public SectorMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setButtonEventListener(ButtonEventListener buttonEventListener) {
        this.buttonEventListener = buttonEventListener;
    }

    public void setButtonDatas(List<ButtonData> buttonDatas) {
        removeAllViews();
        expanded = false;
        // Items are entries 1 onward; entry 0 is the main button.
        int itemCount = buttonDatas.size() - 1;
        for (int i = 1; i < buttonDatas.size(); i++) {
            // The items spread from straight above the main button to straight left of it.
            double angle = Math.toRadians(itemCount == 1 ? 90 : 90 + 90.0 * (i - 1) / (itemCount - 1));
            // Centres each item on the main button's centre: a 16dp margin plus half the 12dp size
            // difference gives 22dp, and 22 + 22 matches 16 + 28.
            int offset = dp2px(MARGIN_DP + (MAIN_SIZE_DP - ITEM_SIZE_DP) / 2f);
            LayoutParams params = new LayoutParams(dp2px(ITEM_SIZE_DP), dp2px(ITEM_SIZE_DP), Gravity.BOTTOM | Gravity.END);
            // Cosine runs from 0 to -1 across 90 to 180 degrees, so negating it pushes items left
            // by up to the radius, while sine pushes them up. For example, three items at 90, 135
            // and 180 degrees are shifted right and bottom by 0 and 120, about 85 and 85, and 120
            // and 0 dp.
            params.rightMargin = offset + (int) Math.round(-Math.cos(angle) * dp2px(RADIUS_DP));
            params.bottomMargin = offset + (int) Math.round(Math.sin(angle) * dp2px(RADIUS_DP));
            View item = createButton(buttonDatas.get(i), i);
            item.setVisibility(GONE);
            addView(item, params);
        }
        // Empty data leaves the frame with no children; one entry gives a main button with no
        // items.
        if (!buttonDatas.isEmpty()) {
            LayoutParams params = new LayoutParams(dp2px(MAIN_SIZE_DP), dp2px(MAIN_SIZE_DP), Gravity.BOTTOM | Gravity.END);
            params.rightMargin = dp2px(MARGIN_DP);
            params.bottomMargin = dp2px(MARGIN_DP);
            // Added last so it draws above the items and is the last child.
            addView(createButton(buttonDatas.get(0), 0), params);
        }
    }

    private View createButton(ButtonData data, final int position) {
        View button;
        if (data.isIconButton()) {
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(data.getIconResId());
            int padding = dp2px(data.getIconPaddingDp());
            imageView.setPadding(padding, padding, padding, padding);
            button = imageView;
        } else {
            TextView textView = new TextView(getContext());
            textView.setText(data.getText());
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            textView.setGravity(Gravity.CENTER);
            button = textView;
        }
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(data.getBackgroundColor());
        button.setBackground(background);
        button.setOnClickListener(v -> {
            if (quickClickChecker.isQuick()) {
                return;
            }
            if (buttonEventListener != null) {
                // Every accepted tap is reported, main button included, before the menu changes
                // state.
                buttonEventListener.onButtonClicked(position);
            }
            // The main button toggles the menu; a tap on any item collapses it.
            if (position == 0 && !expanded) {
                setExpanded(true);
            } else {
                setExpanded(false);
            }
        });
        return button;
    }

    private void setExpanded(boolean expand) {
        expanded = expand;
        // The main button is the last child; the others are the items.
        for (int i = 0; i < getChildCount() - 1; i++) {
            getChildAt(i).setVisibility(expand ? VISIBLE : GONE);
        }
        if (buttonEventListener != null) {
            if (expand) {
                buttonEventListener.onExpand();
            } else {
                buttonEventListener.onCollapse();
            }
        }
    }

    private int dp2px(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
