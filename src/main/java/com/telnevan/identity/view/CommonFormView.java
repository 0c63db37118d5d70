/*
 * Builds one horizontal form row: a fixed-width title on the left, a single-line input that fills
 * the remaining width with its text aligned to the end, an optional icon after it, and an
 * underline across the bottom. init sets the orientation, then reads the XML attributes, then
 * creates the paint, and finally creates the children. That order matters because the paint needs
 * the underline colour, and the children need every size, text and drawable read from the
 * attributes. For a form, the key is the view's tag and the value is the input's text, passed
 * through a ParameterWrapper when one is set.
 */
package com.telnevan.identity.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnevan.identity.R;
import com.telnevan.identity.utils.ParameterWrapper;

public class CommonFormView extends LinearLayout {

    private int textSize;
    private String leftTitleText;
    private int leftTitleWidth;
    private boolean canEdit;
    private Paint underLinePaint;
    private int underLineColor = Color.GRAY;
    private String hint;
    private Drawable rightDrawable;
    private int iconWidth;
    private int iconLeftMargin;
    private int iconRightMargin;
    private ImageView rightIcon;
    private EditText editText;
    private TextView textView;
    private View.OnClickListener onIconClickListener;
    private ParameterWrapper parameterWrapper;

    public CommonFormView(Context context) {
        super(context);
        init(context, null);
    }

    public CommonFormView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CommonFormView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        //设置当前的 linearLayout 为横向型的
        setOrientation(LinearLayout.HORIZONTAL);

        initAttr(context, attrs);

        initPaint(context);

        addChildView(context);
    }

    private void initAttr(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonFormView);
        // getDimension already returns pixels and the cast drops the fraction; the fallback of 5
        // is used as 5 px with no density scaling.
        textSize = (int) typedArray.getDimension(R.styleable.CommonFormView_textSize, 5);
        leftTitleText = typedArray.getString(R.styleable.CommonFormView_leftTitleText);
        // The title width, icon size and icon margins are read with getInteger, so an attribute
        // value is taken as a plain pixel count, while the fallbacks are converted from dp; for
        // example, 75 dp at density 2.0 gives 150 px.
        leftTitleWidth = typedArray.getInteger(R.styleable.CommonFormView_leftTitleWidth, dp2px(75));
        // needInputText defaults to true; when it is false the input is created non-focusable and
        // reacts only to clicks set through setOnIconClickListener.
        canEdit = typedArray.getBoolean(R.styleable.CommonFormView_needInputText, true);
        underLineColor = typedArray.getColor(R.styleable.CommonFormView_underLineColor, Color.GRAY);

        hint = typedArray.getString(R.styleable.CommonFormView_hint);
        rightDrawable = typedArray.getDrawable(R.styleable.CommonFormView_rightDrawable);
        iconWidth = typedArray.getInteger(R.styleable.CommonFormView_iconWidth, dp2px(10));
        iconLeftMargin = typedArray.getInteger(R.styleable.CommonFormView_iconLeftMargin, dp2px(5));
        iconRightMargin = typedArray.getInteger(R.styleable.CommonFormView_iconRightMargin, dp2px(5));


        // Every value has already been copied into a field, so the array is no longer read after
        // this.
        typedArray.recycle();
    }

    private void addChildView(Context context) {
        textView = new TextView(context);

        LayoutParams layoutParams = new LayoutParams(leftTitleWidth, LayoutParams.MATCH_PARENT);

        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        layoutParams.setMarginStart(dp2px(12));

        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setText(leftTitleText == null ? "" : leftTitleText);
        textView.setLayoutParams(layoutParams);

        addView(textView);


        editText = new EditText(context);
        // A zero width with weight 1 makes the input take whatever width is left after the title
        // and the icon.
        LayoutParams editTextParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        editTextParams.weight = 1f;
        editTextParams.gravity = Gravity.CENTER_VERTICAL;

        editText.setLayoutParams(editTextParams);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.setLines(1);
        editText.setFocusable(canEdit);
        editText.setHint(hint);
        editText.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        addView(editText);

        if (rightDrawable != null) {
            rightIcon = new ImageView(context);

            rightIcon.setBackground(rightDrawable);
            LinearLayout.LayoutParams iconLayoutParams = new LayoutParams(iconWidth, iconWidth);
            iconLayoutParams.setMarginStart(iconLeftMargin);
            iconLayoutParams.setMarginEnd(iconRightMargin);
            iconLayoutParams.gravity = Gravity.CENTER_VERTICAL;
            rightIcon.setLayoutParams(iconLayoutParams);

            addView(rightIcon);
        } else {
            // Without an icon, the input instead ends 18 dp short of the right edge; the params
            // object is the one already attached, so changing it in place before the first layout
            // is enough.
            LinearLayout.LayoutParams iconLayoutParams = (LayoutParams) editText.getLayoutParams();
            iconLayoutParams.setMarginEnd(dp2px(18));
        }
    }

    private void initPaint(Context context) {
        underLinePaint = new Paint();
        underLinePaint.setStrokeWidth(dp2px(2));
        underLinePaint.setColor(underLineColor);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawing after super.dispatchDraw puts the line over the children; it runs along y =
        // height, so the 2 dp stroke is centred on the bottom edge and half of it lies outside the
        // view.
        canvas.drawLine(0, getHeight(), getWidth(), getHeight(), underLinePaint);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating; for example, 12 dp at density
     * 2.75 is 33, plus 0.5 gives 33.5, which truncates to 33.
     */
    protected int dp2px(float dp) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * The listener goes to the icon when one exists, and also to the input if the input is not
     * focusable at the moment of the call, so a read-only row reacts to taps on its value;
     * setCanEdit changes the enabled state, not focusability, so it does not affect this check.
     */
    public void setOnIconClickListener(OnClickListener onIconClickListener) {
        if (rightIcon != null) {
            rightIcon.setOnClickListener(onIconClickListener);
        }
        if (!editText.isFocusable()) {
            editText.setClickable(true);
            editText.setOnClickListener(onIconClickListener);
        }
    }

    /**
     * Enables or disables the input; whenever an icon exists it is also hidden, and the input
     * takes the 18 dp end margin used by rows without an icon.
     */
    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
        editText.setEnabled(canEdit);

        if (rightIcon != null) {
            rightIcon.setVisibility(GONE);
            LayoutParams iconLayoutParams = (LayoutParams) editText.getLayoutParams();
            iconLayoutParams.setMarginEnd(dp2px(18));
        }
    }

    public String getString() {
        return editText.getText().toString();
    }

    public void setText(CharSequence text) {
        editText.setText(text);
    }

    /**
     * String.valueOf turns a missing tag into the text "null".
     */
    public String getFormKey() {
        return String.valueOf(getTag());
    }

    public String getFormValue() {
        if (parameterWrapper == null) {
            return getString();
        }
        return parameterWrapper.wrapper(getString());
    }

    public void setParameterWrapper(ParameterWrapper parameterWrapper) {
        this.parameterWrapper = parameterWrapper;
    }
}
