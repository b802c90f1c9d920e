/*
 * Lists the user's bound Alipay accounts, lets the user bind another, and deletes one after a long
 * press and a confirmation. AlipayAccountListWorker loads the list when the screen is built, on
 * pull-to-refresh and after a successful bind. It answers through getAlipayAccountListSuccess or
 * getAlipayAccountListFailed, which switch between the list and the blank-reason panel. The last
 * loaded list is kept in alipayAccountItems and handed to BindAlipayAccountActivity.
 * DeleteAlipayAccountWorker removes one account by id and reports back with the row position, so
 * only that row leaves the adapter.
 */
package com.gallero.allchat.page.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.library.base.util.ToastUtil;
import com.library.base.util.recyclerview.BaseAdapterHelper;
import com.library.base.util.recyclerview.OnItemClickListener;
import com.library.base.util.recyclerview.QuickAdapter;
import com.gallero.allchat.R;
import com.gallero.allchat.api.DefaultResult;
import com.gallero.allchat.bean.change.AlipayAccountItem;
import com.gallero.allchat.bean.change.AlipayAccountListResult;
import com.gallero.allchat.event.DeleteAlipayAccountEvent;
import com.gallero.allchat.function.change.AlipayAccountListV2P;
import com.gallero.allchat.function.change.AlipayAccountListWorker;
import com.gallero.allchat.function.change.DeleteAlipayAccountV2P;
import com.gallero.allchat.function.change.DeleteAlipayAccountWorker;
import com.gallero.allchat.page.base.BaseActivity;
import com.gallero.allchat.page.dialog.CommonDialog;
import com.gallero.allchat.util.AuthUtil;
import com.gallero.allchat.widget.LoadingUtilSimple;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AlipayAccountActivity extends BaseActivity implements AlipayAccountListV2P.IView , DeleteAlipayAccountV2P.IView{

    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.rv_alipay)
    RecyclerView rvAlipay;
    @InjectView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @InjectView(R.id.tv_blank_reason)
    TextView tvBlankReason;
    @InjectView(R.id.ll_blank_container)
    LinearLayout llBlankReason;

    private static final int REQUEST_BIND_ALIPAY_ACCOUNT=100;

    private AlipayAccountListWorker alipayAccountListWorker;

    private DeleteAlipayAccountWorker deleteAlipayAccountWorker;

    /**
     * Null until a load succeeds, and null again if the server returns a null list. The bind
     * button refuses to open while it is null, and a failed load keeps the previous value.
     */
    private List<AlipayAccountItem> alipayAccountItems;

    /**
     * Each row shows the account's name and uin. Concatenating with "" turns a null value into the
     * text "null" rather than throwing.
     */
    private QuickAdapter<AlipayAccountItem> adapter = new QuickAdapter<AlipayAccountItem>(this,
            R.layout.item_alipay_account) {

        @Override
        protected void convert(BaseAdapterHelper helper, AlipayAccountItem item) {
            helper.setText(R.id.tv_name,item.getName()+"");
            helper.setText(R.id.tv_alipay_account,item.getUin()+"");
        }
    };

    @OnClick({R.id.btn_back,R.id.btn_bind_alipay})
    public void onViewClick(View view){
        switch (view.getId()){
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_bind_alipay:

                // The bind screen receives the current list, so it needs a successful load first.
                // A null list shows a hint to pull down and refresh.
                if (alipayAccountItems == null){
                    ToastUtil.show("获取当前绑定支付宝失败，请下拉刷新");
                    return;
                }

                Bundle bundle=new Bundle();
                bundle.putSerializable("INTENT_ALIPAY_ACCOUNT_LIST_KEY",(Serializable) alipayAccountItems);
                gotoActivityForResult(REQUEST_BIND_ALIPAY_ACCOUNT,BindAlipayAccountActivity.class,bundle);

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as backing out of the bind screen, leave the list as
        // it is.
        if (resultCode != Activity.RESULT_OK){
            return;
        }

        switch (requestCode){
            case REQUEST_BIND_ALIPAY_ACCOUNT:
                // A successful bind reloads the whole list instead of inserting the new account
                // locally.
                alipayAccountListWorker.getAlipayAccountList();
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();

        alipayAccountListWorker=new AlipayAccountListWorker();
        addPresenter(alipayAccountListWorker);

        deleteAlipayAccountWorker=new DeleteAlipayAccountWorker();
        addPresenter(deleteAlipayAccountWorker);
    }

    @Override
    protected void initComponent() {
        super.initComponent();

        tvTitle.setText("我的支付宝");
        rvAlipay.setLayoutManager(new LinearLayoutManager(this));
        rvAlipay.setAdapter(adapter);

        refreshLayout.setProgressBackgroundColorSchemeResource(R.color.white);
        refreshLayout.setColorSchemeResources(R.color.app_main_blue);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                alipayAccountListWorker.getAlipayAccountList();
            }
        });

        // First load as the screen is built; the refresh listener above repeats the same call.
        alipayAccountListWorker.getAlipayAccountList();
    }

    @Override
    protected void initListener() {
        super.initListener();

        adapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
            }

            // Only long presses act. The pressed item and its position are captured for the delete
            // dialog.
            @Override
            public void onItemLongClick(View view, int position) {
                AlipayAccountItem item=adapter.getItem(position);
                showDeleteAlipayAccount(item,position);
            }
        });

    }

    private void showContent(){
        rvAlipay.setVisibility(View.VISIBLE);
        llBlankReason.setVisibility(View.GONE);
    }

    /**
     * An empty hint keeps whatever text the blank panel already shows.
     */
    private void hideContent(String hintStr){
        rvAlipay.setVisibility(View.GONE);
        llBlankReason.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(hintStr)){
            tvBlankReason.setText(hintStr);
        }
    }

    @Override
    public void getAlipayAccountListSuccess(AlipayAccountListResult response) {

        // Both list callbacks stop the pull-to-refresh spinner. startLoading and finishLoading do
        // nothing here, so list loads show no other progress.
        refreshLayout.setRefreshing(false);

        alipayAccountItems=response.getResult();

        // A null or empty result shows the not-bound message instead of the list. The adapter
        // keeps its old rows, but they stay hidden.
        if (response.getResult() == null || response.getResult().size() <= 0){
            hideContent("当前未绑定支付账号");
        }else{
            showContent();
            adapter.replaceAll(response.getResult());
        }
    }

    @Override
    public void getAlipayAccountListFailed(String code, String error) {
        refreshLayout.setRefreshing(false);
        hideContent(""+error);
    }

    @Override
    public void tokenExpire() {
        AuthUtil.tokenExpire();
    }

    @Override
    public void startLoading() {
    }

    @Override
    public void finishLoading() {
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_alipay_accounts;
    }

    @Override
    public void deleteAlipayAccountSuccess(DefaultResult response, int pos) {
        // Both delete callbacks close the loading overlay that the dialog's positive click opened.
        LoadingUtilSimple.hidden();
        ToastUtil.show("删除支付宝账号成功");
        // Removes the row at the position captured on the long press. When that was the last row,
        // the blank panel appears and a DeleteAlipayAccountEvent is posted; the event is posted
        // only when the list becomes empty.
        adapter.remove(pos);

        if (adapter.getData().size() <= 0){
            hideContent("当前未绑定支付账号");
            EventBus.getDefault().post(new DeleteAlipayAccountEvent());
        }
    }

    @Override
    public void deleteAlipayAccountFailed(String code, String error) {
        LoadingUtilSimple.hidden();
        ToastUtil.show(""+error);
    }

    /**
     * Nothing is sent until the user confirms, and the negative button's handler does nothing. The
     * fragment tag names the dialog in the support fragment manager.
     */
    private void showDeleteAlipayAccount(final AlipayAccountItem alipayAccountItem,final int pos){
        CommonDialog.Builder builder=new CommonDialog.Builder();
        builder.setContentMessage("确认删除该支付宝账号？");
        builder.setDialogButtonClickListener(new CommonDialog.OnDialogButtonClickListener() {

                    @Override
                    public void onPositiveClick(View view, Bundle bundle) {
                        LoadingUtilSimple.show();
                        deleteAlipayAccountWorker.deleteAlipayAccount(alipayAccountItem.getId(),pos);
                    }

                    @Override
                    public void onNegativeClick(View view, Bundle bundle) {

                    }
                });
        builder.build()
                .show(getSupportFragmentManager(),"delete_alipay_account");
    }
}
