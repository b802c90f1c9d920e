/*
 * Shows the files shared in one chat under three tabs: images, files and links. initData reads the
 * chat target id and private-chat flag from the launching intent. initComponent then builds one
 * fragment per tab from those two fields, so initData must run first. The tab titles are matched
 * to the fragments by position.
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
import com.gallero.allchat.page.fragment.file_record_fragment.FileRecordFragment;
import com.gallero.allchat.page.fragment.file_record_fragment.ImageRecordFragment;
import com.gallero.allchat.page.fragment.file_record_fragment.LinkRecordFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件记录
 */
public class ChatFileRecordsActivity extends BaseActivity {

    @InjectView(R.id.tab_layout)
    TabLayout tabLayout;
    @InjectView(R.id.view_pager)
    ViewPager viewPager;
    @InjectView(R.id.tv_title)
    TextView tvTitle;

    private String targetId;
    private boolean isPrivate;

    @Override
    protected int layoutId() {
        return R.layout.activity_chat_file_records;
    }

    @OnClick({R.id.btn_back})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();

        addPresenter(new FramePresenter());

        // Without an intent, targetId stays null and isPrivate keeps the field default false, not
        // the extra's default of true.
        if(getIntent() == null)
            return;

        targetId = getIntent().getStringExtra("INTENT_TARGET_ID_KEY");
        // When the extra is absent, the chat is treated as private; the key must match the
        // caller's spelling exactly.
        isPrivate = getIntent().getBooleanExtra("INTENT_IS_PRIVATE_CAHT_KEY", true);
    }

    @Override
    protected void initComponent() {
        super.initComponent();

        tvTitle.setText("聊天文件");

        String[] pageTitles = new String[]{"图片", "文件","链接"};
        // A limit of 3 with only 3 pages keeps every tab's fragment alive, so switching tabs does
        // not rebuild them.
        viewPager.setOffscreenPageLimit(pageTitles.length);
        FragmentAdapter adapter =
                new FragmentAdapter(getSupportFragmentManager(), initFragments());
        viewPager.setAdapter(adapter);
        // setupWithViewPager creates one tab per adapter page. The titles are set afterwards, so
        // getTabAt(0..2) finds the three tabs made here.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < pageTitles.length; i++){
            tabLayout.getTabAt(i).setText(pageTitles[i]);
        }
    }

    /**
     * The order image, file, link must stay in step with pageTitles, because the tabs take their
     * titles by index.
     */
    private List<Fragment> initFragments() {
        List<Fragment> list = new ArrayList<>();
        list.add(ImageRecordFragment.newInstance(targetId,isPrivate));
        list.add(FileRecordFragment.newInstance(targetId, isPrivate));
        list.add(LinkRecordFragment.newInstance(targetId,isPrivate));
        return list;
    }

    @Override
    protected void initListener() {
        super.initListener();

    }

}
