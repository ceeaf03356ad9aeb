/*
 * A FrameLayout title bar holding one horizontal row split into left, center and right containers
 * of equal width. Content is added through three builders from buildImage, buildText and
 * buildTitle. Each builder starts from default sizes and color, collects settings, and on build()
 * creates one view and appends it to its container, so repeated builds stack views side by side.
 * The default values are static, so every TitleBar constructed rewrites them for all instances.
 * setTitleBarHeight swaps the bar's layout params for a fresh set matching the parent's layout
 * type.
 */
package cn.com.ixvolio.doraemon.weiget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.com.ixvolio.doraemon.utils.DisplayUtil;

import java.util.List;

public class TitleBar extends FrameLayout {
    private static final int MATCH_PARENT = LayoutParams.MATCH_PARENT;
    private static final int WRAP_CONTENT = LayoutParams.WRAP_CONTENT;

    /**
     * Each TitleBar has its own context and containers, and its builders add to this bar.
     */
    private Context context;
    private LinearLayout mMainContainer;
    private LinearLayout mLeftContainer;
    private LinearLayout mCenterContainer;
    private LinearLayout mRightContainer;

    private List<View> mLeftViews;
    private List<View> mCenterViews;
    private List<View> mRightViews;

    private int mLeftImage;
    private String mLeftText;
    private String mTitleText;
    private String mRightText;
    private int mRightImage;
    private String mSecondTitleText;

    //默认值
    private static int mDefaultViewWidth;
    private static int mDefaultViewHeight;
    private static int mDefaultTextSize;
    private static int mDefaultTextColor;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initGloabl();
    }

    private void initGloabl() {
        // 25 dp converted to pixels with this bar's context, so image builders start with pixel
        // sizes.
        mDefaultViewWidth = DisplayUtil.dip2px(context, 25);
        mDefaultViewHeight = DisplayUtil.dip2px(context, 25);
        // Passed to TextView.setTextSize(float), which treats the number as sp.
        mDefaultTextSize = 14;
        mDefaultTextColor = Color.parseColor("#ffffff");

        //主布局
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        mMainContainer = new LinearLayout(context);
        mMainContainer.setGravity(Gravity.CENTER_VERTICAL);
        mMainContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mMainContainer, layoutParams);

        //左、中、右三个等宽容器
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(0, MATCH_PARENT, 1.0f);
        mLeftContainer = new LinearLayout(context);
        mLeftContainer.setGravity(Gravity.CENTER_VERTICAL);
        mMainContainer.addView(mLeftContainer, layoutParams1);

        mCenterContainer = new LinearLayout(context);
        mCenterContainer.setGravity(Gravity.CENTER_VERTICAL);
        mMainContainer.addView(mCenterContainer, layoutParams1);

        mRightContainer = new LinearLayout(context);
        // The right container pushes its views to the right edge; left and center keep start
        // alignment.
        mRightContainer.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        mMainContainer.addView(mRightContainer, layoutParams1);
    }

    public LinearLayout getMainContainer() {
        return mMainContainer;
    }

    public LinearLayout getLeftContainer() {
        return mLeftContainer;
    }

    public LinearLayout getCenterContainer() {
        return mCenterContainer;
    }

    public LinearLayout getRightContainer() {
        return mRightContainer;
    }

    /**
     * The height is taken in dp. The new params keep only match-parent width and this height, so
     * margins or rules set on the old params are lost; if the current params match none of the
     * four types, they are set back unchanged.
     */
    public void setTitleBarHeight(int height) {
        height = DisplayUtil.dip2px(context, height);
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams instanceof LinearLayout.LayoutParams){
            layoutParams = new LinearLayout.LayoutParams(MATCH_PARENT, height);
        }else if (layoutParams instanceof RelativeLayout.LayoutParams){
            layoutParams = new RelativeLayout.LayoutParams(MATCH_PARENT, height);
        }else if (layoutParams instanceof ConstraintLayout.LayoutParams){
            layoutParams = new ConstraintLayout.LayoutParams(MATCH_PARENT, height);
        }else if (layoutParams instanceof FrameLayout.LayoutParams){
            layoutParams = new FrameLayout.LayoutParams(MATCH_PARENT, height);
        }
        setLayoutParams(layoutParams);
    }

    /**
     * Each call returns a new builder bound to this bar; nothing is added until its build() runs.
     */
    public BuilderImage buildImage() {
        return new BuilderImage();
    }

    public BuilderText buildText() {
        return new BuilderText();
    }

    public BuilderTitle buildTitle() {
        return new BuilderTitle();
    }


    /**
     * Width and height arrive in pixels; the image gets 8 dp of space on each side and goes to the
     * left or right container.
     */
    private void setImageView(boolean isLeft, int resId, int width, int height, View.OnClickListener listener) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        layoutParams.leftMargin = DisplayUtil.dip2px(context, 8);
        layoutParams.rightMargin = DisplayUtil.dip2px(context, 8);

        ImageView imageView = new ImageView(context);
        imageView.setImageResource(resId);
        setListener(imageView, listener);

        if (isLeft) {
            mLeftContainer.addView(imageView, layoutParams);
        } else {
            mRightContainer.addView(imageView, layoutParams);
        }
    }

    /**
     * Wrap width and full container height, with centered gravity, keep the text vertically
     * centered in the bar.
     */
    private void setTextView(boolean isLeft, String text, int textColor, int textSize, View.OnClickListener listener) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(WRAP_CONTENT, MATCH_PARENT);
        layoutParams.leftMargin = DisplayUtil.dip2px(context, 8);
        layoutParams.rightMargin = DisplayUtil.dip2px(context, 8);

        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(textSize);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(textColor);
        setListener(textView, listener);

        if (isLeft) {
            mLeftContainer.addView(textView, layoutParams);
        } else {
            mRightContainer.addView(textView, layoutParams);
        }
    }

    /**
     * The title fills the center container on a single line; building more than one title stacks
     * them side by side in that container.
     */
    private void setTitle(String text, int textColor, int textSize, View.OnClickListener listener) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);

        TextView textView = new TextView(context);
        textView.setSingleLine(true);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(textSize);
        textView.setTextColor(textColor);
        setListener(textView, listener);

        mCenterContainer.addView(textView, layoutParams);
    }

    /**
     * A null listener leaves the view without a click listener instead of clearing an earlier one.
     */
    private static void setListener(View view, View.OnClickListener listener) {
        if (view != null && listener != null) {
            view.setOnClickListener(listener);
        }
    }

    public class BuilderText {
        private View.OnClickListener clickListener;
        private int textColor;
        private int textSize;
        private String text;

        private boolean isLeft;

        /**
         * Starts as left-aligned, empty text with the shared default size and color.
         */
        public BuilderText() {
            textColor = mDefaultTextColor;
            textSize = mDefaultTextSize;
            text = "";
            isLeft = true;
        }

        public BuilderText setLeft() {
            this.isLeft = true;
            return this;
        }

        public BuilderText setRight() {
            this.isLeft = false;
            return this;
        }

        public BuilderText setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public BuilderText setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public BuilderText setText(String text) {
            this.text = text;
            return this;
        }

        public BuilderText setClickListener(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        /**
         * Appends a new TextView on every call; the builder can be reused to add copies.
         */
        public void build() {
            setTextView(isLeft, text, textColor, textSize, clickListener);
        }
    }

    public class BuilderTitle {
        private View.OnClickListener clickListener;
        private int textColor;
        private int textSize;
        private String text;

        /**
         * Only the center container takes titles, so this builder has no side setting.
         */
        public BuilderTitle() {
            textColor = mDefaultTextColor;
            textSize = mDefaultTextSize;
            text = "";
        }

        public BuilderTitle setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public BuilderTitle setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public BuilderTitle setText(String text) {
            this.text = text;
            return this;
        }

        public BuilderTitle setClickListener(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        public void build() {

            setTitle(text, textColor, textSize, clickListener);
        }
    }


    public class BuilderImage {
        private int resId;
        private int width;
        private int height;

        private boolean isLeft;

        private View.OnClickListener clickListener;

        /**
         * Defaults are already pixels, while setWidth and setHeight take dp and convert, so both
         * paths end in pixels; resId stays 0 until setResId is called.
         */
        public BuilderImage() {
            width = mDefaultViewWidth;
            height = mDefaultViewHeight;
            isLeft = true;
        }

        public BuilderImage setResId(int resId) {
            this.resId = resId;
            return this;
        }

        /**
         * For example, setWidth(30) stores dip2px(context, 30), not 30.
         */
        public BuilderImage setWidth(int width) {
            this.width = DisplayUtil.dip2px(context, width);
            return this;
        }

        public BuilderImage setHeight(int height) {
            this.height = DisplayUtil.dip2px(context, height);
            return this;
        }

        public BuilderImage setClickListener(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        public BuilderImage setLeft(){
            isLeft = true;
            return this;
        }

        public BuilderImage setRight(){
            isLeft = false;
            return this;
        }

        /**
         * Appends a new ImageView each time it is called.
         */
        public void build() {
            setImageView(isLeft, resId, width, height, clickListener);
        }
    }
}
