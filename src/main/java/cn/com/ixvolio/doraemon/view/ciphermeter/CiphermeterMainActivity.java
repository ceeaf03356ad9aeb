/*
 * Hosts three test pages (Java, C and cosign fragments) in a ViewPager under a row of three tabs,
 * each a clickable layout with a label and an underline. Tab clicks and page swipes both end in
 * setSelect, which moves the pager and restyles the tabs, so the highlight follows the visible
 * page. A right title bar icon opens the system information screen.
 */
package cn.com.ixvolio.doraemon.view.ciphermeter;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.com.ixvolio.doraemon.BaseActivity;
import cn.com.ixvolio.doraemon.R;
import cn.com.ixvolio.doraemon.adapter.CpMainViewPagerAdapter;
import cn.com.ixvolio.doraemon.view.fragment.TestCFragment;
import cn.com.ixvolio.doraemon.view.fragment.TestCosignFragment;
import cn.com.ixvolio.doraemon.view.fragment.TestJavaFragment;
import cn.com.ixvolio.doraemon.weiget.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class CiphermeterMainActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private LinearLayout javaTestLayout;
    private TextView javaTestText;
    private View javaTestLine;
    private LinearLayout cTestLayout;
    private TextView cTestText;
    private View cTestLine;
    private LinearLayout cosignTestLayout;
    private TextView cosignTestText;
    private View cosignTestLine;
    private ViewPager mViewPager;
    /**
     * Built in initViewPager; the order of its fragment list sets the meaning of the indices 0, 1
     * and 2 used by setSelect.
     */
    private CpMainViewPagerAdapter viewPagerAdapter;

    @Override
    protected int setlayout() {
        return R.layout.cp_activity_main;
    }

    @Override
    protected String setTitleText() {
        return "密码看谁快";
    }

    @Override
    protected void initViews() {
        mViewPager = findViewById(R.id.view_pager);
        javaTestLayout = findViewById(R.id.java_test_layout);
        cTestLayout = findViewById(R.id.c_test_layout);
        cosignTestLayout = findViewById(R.id.cosign_test_layout);

        javaTestText = findViewById(R.id.java_test_text);
        cTestText = findViewById(R.id.c_test_text);
        cosignTestText = findViewById(R.id.cosign_test_text);
        cTestLine = findViewById(R.id.c_test_line);
        javaTestLine = findViewById(R.id.java_test_line);
        cosignTestLine = findViewById(R.id.cosign_test_line);

        // Runs before the adapter is attached, so here it mainly sets the initial tab styling. All
        // six tab views must already be bound, because setSelect touches each of them.
        setSelect(0);
        initViewPager();
        // Listeners come last, after every view they reference is bound.
        initListeners();
    }

    @Override
    protected Integer setTitleBarViewId() {
        return R.id.titlebar;
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        super.initTitleBar(titleBar);

        // The right-side icon opens CiphermeterAboutActivity.
        titleBar.buildImage().setRight().setResId(R.mipmap.icon_sys).setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CiphermeterMainActivity.this, CiphermeterAboutActivity.class));
            }
        }).build();
    }

    private void initListeners() {
        javaTestLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelect(0);
            }
        });
        cTestLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelect(1);
            }
        });
        cosignTestLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelect(2);
            }
        });
    }

    /**
     * Index 0 is Java, 1 is C and 2 is cosign, matching the order of fragmentList. The chosen tab
     * gets the main color and a visible underline, and the other two get font_black and GONE. Any
     * other index moves the pager but leaves the tab styling unchanged.
     */
    private void setSelect(int i) {
        // When the page changes, this fires onPageSelected, which calls setSelect again with the
        // same index. That second call ends the loop, because the page is already current and no
        // new selection event follows.
        mViewPager.setCurrentItem(i);
        if (i == 0) {
            javaTestText.setTextColor(getResources().getColor(R.color.main));
            cTestText.setTextColor(getResources().getColor(R.color.font_black));
            cosignTestText.setTextColor(getResources().getColor(R.color.font_black));
            javaTestLine.setVisibility(View.VISIBLE);
            cTestLine.setVisibility(View.GONE);
            cosignTestLine.setVisibility(View.GONE);
        }
        if (i == 1) {
            javaTestText.setTextColor(getResources().getColor(R.color.font_black));
            cTestText.setTextColor(getResources().getColor(R.color.main));
            cosignTestText.setTextColor(getResources().getColor(R.color.font_black));
            javaTestLine.setVisibility(View.GONE);
            cTestLine.setVisibility(View.VISIBLE);
            cosignTestLine.setVisibility(View.GONE);
        }
        if (i == 2) {
            javaTestText.setTextColor(getResources().getColor(R.color.font_black));
            cTestText.setTextColor(getResources().getColor(R.color.font_black));
            cosignTestText.setTextColor(getResources().getColor(R.color.main));
            javaTestLine.setVisibility(View.GONE);
            cTestLine.setVisibility(View.GONE);
            cosignTestLine.setVisibility(View.VISIBLE);
        }
    }

    public void initViewPager() {
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new TestJavaFragment());
        fragmentList.add(new TestCFragment());
        fragmentList.add(new TestCosignFragment());
        viewPagerAdapter = new CpMainViewPagerAdapter(getSupportFragmentManager(), fragmentList);
        // With three pages, a limit of 2 keeps both neighbours of any page alive, so all three
        // fragments stay created while switching.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(viewPagerAdapter);
        // Registering this activity means a swipe reaches onPageSelected and updates the tabs.
        mViewPager.addOnPageChangeListener(this);
    }

    /**
     * Only the final selection matters for the tabs, so the scroll callbacks do nothing.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        setSelect(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
