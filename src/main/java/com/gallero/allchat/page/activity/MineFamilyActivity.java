/*
 * Shows two MineFamilyFragment pages in a ViewPager with a tab strip under a fixed "My Family"
 * title. initComponent builds the pager from initFragments, links the TabLayout to it, then
 * relabels each tab, and the back button finishes the activity.
 */
package com.gallero.allchat.page.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.library.base.mvp.FramePresenter;
import com.gallero.allchat.R;
import com.gallero.allchat.adapter.FragmentAdapter;
import com.gallero.allchat.page.base.BaseActivity;
import com.gallero.allchat.page.fragment.MineFamilyFragment;

import java.util.ArrayList;
import java.util.List;

public class MineFamilyActivity extends BaseActivity {

    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tab_layout)
    TabLayout tabLayout;
    @InjectView(R.id.view_pager)
    ViewPager viewPager;

    @Override
    protected void initData() {
        super.initData();
        addPresenter(new FramePresenter());
    }

    @OnClick({R.id.btn_back})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        tvTitle.setText("我的家族");
        String[] tabList = new String[]{"已认证", "未认证"};
        // A limit equal to the tab count (2) keeps both pages alive while switching, so neither
        // fragment is torn down off screen.
        viewPager.setOffscreenPageLimit(tabList.length);
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(),
                initFragments());
        viewPager.setAdapter(adapter);
        // setupWithViewPager rebuilds the tabs from the adapter, so the "verified"/"unverified"
        // labels must be set after this call or they would be replaced.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < tabList.length; i++) {
            // getTabAt(i) returns null past the last tab, so the adapter must hold at least as
            // many pages as tabList has entries; initFragments supplies exactly two.
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setText(tabList[i]);
        }
    }

    private List<Fragment> initFragments() {
        List<Fragment> fragments = new ArrayList<>();
        // Order matters: index 0 pairs with the first tab label and index 1 with the second.
        fragments.add(MineFamilyFragment.newInstance(1));
        fragments.add(MineFamilyFragment.newInstance(2));
        return fragments;
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_mine_family;
    }
}
