/*
 * Shows sub-conversations by adding a SubConversationListFragment, given a custom adapter built on
 * the RongContext instance, into the rong_content container while components are set up. It then
 * reads a type query parameter from the launching intent's data URI, and returns early when there
 * is no URI or no such parameter.
 */
package com.gallero.allchat.page.activity;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.OnClick;

import com.gallero.allchat.R;
import com.gallero.allchat.adapter.SubConversationListAdapterEx;
import com.gallero.allchat.page.base.BaseActivity;

import io.rong.imkit.RongContext;
import io.rong.imkit.fragment.SubConversationListFragment;
import io.rong.imlib.model.Conversation;

public class SubChatActivity extends BaseActivity {

    private Conversation.ConversationType conversationType;
    private String targetId;

    @OnClick(R.id.btn_back)
    public void onViewClick(View view){
        switch (view.getId()){
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    protected int layoutId() {return R.layout.activity_sub_chat;}

    /**
     * This override is empty and does not call super, unlike initComponent and initListener.
     */
    @Override
    protected void initData() {}

    @Override
    protected void initComponent() {
        super.initComponent();

        SubConversationListFragment listFragment=new SubConversationListFragment();
        SubConversationListAdapterEx listAdapterEx = new SubConversationListAdapterEx(RongContext.getInstance());

        // The adapter is given to the fragment before the transaction commits.
        listFragment.setAdapter(listAdapterEx);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.rong_content, listFragment);
        transaction.commit();
        // 获取传递过来的intent中的数据
        Intent intent = getIntent();
        if (intent.getData() == null)
            return;
        String type = intent.getData().getQueryParameter("type");
        if (type==null)
            return;
        if (!type.equals("group") && !type.equals("private") && !type.equals("discussion")) {
            type.equals("system");
        }
    }

    @Override
    protected void initListener() {super.initListener();}
}
