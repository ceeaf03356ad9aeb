/*
 * Builds a horizontal row of tab buttons from a list of Menu items, one equal-width cell per item,
 * each holding a rounded pill with an icon and a label. Nothing is built until setMenus is called.
 * The first item starts selected. Tapping a pill selects it (selected background and icon, label
 * shown, short scale-in animation), deselects every other pill and then reports the index and Menu
 * to the listener. menuViews is kept index-aligned with menus, and the click handler depends on
 * that to find the matching Menu.
 */
package cn.com.ixvolio.doraemon.weiget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import cn.com.ixvolio.doraemon.data.Menu;

import java.util.ArrayList;
import java.util.List;

public class TarBar extends LinearLayoutCompat {
    private static final int MATCH_PARENT = LayoutParams.MATCH_PARENT;
    private static final int WRAP_CONTENT = LayoutParams.WRAP_CONTENT;

    private Context context;
    private List<Menu> menus;
    private List<LinearLayoutCompat> menuViews;
    private OnTarBarClickListener onTarBarClickListener;

    /**
     * Stores the list and listener, then builds the cells; a null list builds nothing.
     */
    public void setMenus(List<Menu> menus,OnTarBarClickListener onTarBarClickListener) {
        this.menus = menus;
        this.onTarBarClickListener = onTarBarClickListener;
        initGloabl();
    }

    public TarBar(Context context) {
        this(context, null);
    }

    public TarBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TarBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    private void initGloabl() {
        if (menus == null){
            return;
        }
        if (menuViews == null) {
            menuViews = new ArrayList<>();
        }else {
            menuViews.clear();
        }
        for (int i = 0; i < menus.size(); i++) {
            Menu menu = menus.get(i);
            //主布局
            LayoutParams layoutParams = new LayoutParams(0, MATCH_PARENT, 1.0f);
            LinearLayoutCompat main = new LinearLayoutCompat(context);
            main.setGravity(Gravity.CENTER);
            LinearLayoutCompat linearLayoutCompat = new LinearLayoutCompat(context);
            // The position tag is set, but the click handler finds the position by identity in
            // menuViews instead.
            linearLayoutCompat.setTag(i);
            linearLayoutCompat.setOrientation(LinearLayoutCompat.HORIZONTAL);
            linearLayoutCompat.setGravity(Gravity.CENTER);
            linearLayoutCompat.setPadding(40,25,40,25);
            ImageView imageView = new ImageView(context);
            TextView textView = new TextView(context);
            // Color.parseColor throws IllegalArgumentException for an unparsable string, so each
            // Menu's text color must be a color string such as "#RRGGBB".
            textView.setTextColor(Color.parseColor(menu.getTextColor()));
            textView.setTextSize(16);
            textView.setText(menu.getName());
            LayoutParams imageTxtLayoutParams = new LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
            // Padding and margins here are raw pixels, not dp; the 20px left margin separates the
            // label from the icon.
            imageTxtLayoutParams.setMargins(20,0,0,0);
            // Only position 0 starts selected; the others show their unselected background and
            // icon with the label hidden.
            if (i == 0){
                linearLayoutCompat.setBackgroundResource(menu.getBgSelect());
                imageView.setBackgroundResource(menu.getIconSeclet());
                textView.setVisibility(VISIBLE);
            }else {
                linearLayoutCompat.setBackgroundResource(menu.getBgUnSelect());
                imageView.setBackgroundResource(menu.getIconUnSeclet());
                textView.setVisibility(GONE);
            }
            linearLayoutCompat.addView(imageView);
            linearLayoutCompat.addView(textView,imageTxtLayoutParams);
            main.addView(linearLayoutCompat);
            addView(main,layoutParams);
            // Stored at index i so that menuViews.get(i) and menus.get(i) describe the same tab.
            menuViews.add(i,linearLayoutCompat);
            linearLayoutCompat.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This loop walks every tab, selecting the one that was tapped and deselecting
                    // the rest, so exactly one tab shows as selected afterwards.
                    for (int i = 0; i < menuViews.size(); i++) {
                        LinearLayoutCompat linearLayoutCompat = menuViews.get(i);
                        if (linearLayoutCompat == view){
                            linearLayoutCompat.setBackgroundResource(menus.get(i).getBgSelect());
                            // Child 0 is the icon and child 1 the label, matching the order in
                            // which they were added above.
                            linearLayoutCompat.getChildAt(0).setBackgroundResource(menus.get(i).getIconSeclet());
                            linearLayoutCompat.getChildAt(1).setVisibility(VISIBLE);
                            // Scales X from 0.8 to 1.0 while Y stays 1.0, pivoting on the pill's
                            // left edge, so the pill grows rightwards over 200 ms; fillAfter keeps
                            // the final full size.
                            ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f,1.0f,1.0f,1.0f, Animation.RELATIVE_TO_SELF, 0f,Animation.RELATIVE_TO_SELF,0f);
                            scaleAnimation.setDuration(200);
                            scaleAnimation.setFillAfter(true);
                            linearLayoutCompat.startAnimation(scaleAnimation);
                            // Fires only for the tapped tab, after its views are updated, and also
                            // when the tapped tab was already selected.
                            if (onTarBarClickListener!= null){
                                onTarBarClickListener.onClick(i,menus.get(i));
                            }
                        }else {
                            linearLayoutCompat.setBackgroundResource(menus.get(i).getBgUnSelect());
                            linearLayoutCompat.getChildAt(0).setBackgroundResource(menus.get(i).getIconUnSeclet());
                            linearLayoutCompat.getChildAt(1).setVisibility(GONE);
                        }
                    }
                }
            });
        }

    }

    public interface OnTarBarClickListener{
        void onClick(int position,Menu menu);
    }
}
