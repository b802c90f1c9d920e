/*
 * Binds AlipayAccountActivity's layout views to its fields through ButterKnife's Injector contract
 * and routes the back and bind buttons to onViewClick; reset clears the fields.
 */
package com.gallero.allchat.page.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.allchat.R;

public class AlipayAccountActivity$$ViewInjector<T extends com.gallero.allchat.page.activity.AlipayAccountActivity>
    implements ButterKnife.Injector<T>
{
  public AlipayAccountActivity$$ViewInjector()
  {
  }

  /**
   * Each required view is looked up by id in source and cast to the field's type. A missing id or
   * a wrong widget type fails with the quoted description, so the layout and the fields must stay
   * in step. The field llBlankReason binds to ll_blank_container.
   */
  public void inject(ButterKnife.Finder finder, final T target, Object source)
  {
    target.tvTitle = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'"));
    target.llBlankReason = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_blank_container, "field 'llBlankReason'"), R.id.ll_blank_container, "field 'llBlankReason'"));
    target.tvBlankReason = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_blank_reason, "field 'tvBlankReason'"), R.id.tv_blank_reason, "field 'tvBlankReason'"));
    target.refreshLayout = ((SwipeRefreshLayout)finder.castView((View)finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'"), R.id.refresh_layout, "field 'refreshLayout'"));
    target.rvAlipay = ((RecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.rv_alipay, "field 'rvAlipay'"), R.id.rv_alipay, "field 'rvAlipay'"));
    View view = (View)finder.findRequiredView(source, R.id.btn_back, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clicked)
      {
        target.onViewClick(clicked);
      }
    });
    // The same local is reused for the bind button. Both listeners pass the clicked view to
    // onViewClick, which tells them apart by id, and the debouncing wrapper drops rapid repeat
    // taps.
    view = (View)finder.findRequiredView(source, R.id.btn_bind_alipay, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clicked)
      {
        target.onViewClick(clicked);
      }
    });
  }

  /**
   * Clears only the view fields; the click listeners stay on the views.
   */
  public void reset(T target)
  {
    target.tvTitle = null;
    target.llBlankReason = null;
    target.tvBlankReason = null;
    target.refreshLayout = null;
    target.rvAlipay = null;
  }
}
