/*
 * Binds the title text, the four SwitchButtons and the back button of AddedWaySettingActivity's
 * layout into that activity through ButterKnife's Injector contract; inject fills the fields and
 * reset clears them again.
 */
package com.gallero.allchat.page.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gallero.allchat.R;
import com.gallero.allchat.widget.SwitchButton;

public class AddedWaySettingActivity$$ViewInjector<T extends com.gallero.allchat.page.activity.AddedWaySettingActivity>
    implements ButterKnife.Injector<T>
{
  public AddedWaySettingActivity$$ViewInjector()
  {
  }

  /**
   * Each field is looked up with findRequiredView, which fails with the quoted field description
   * when the id is absent from source. It is then cast to the declared type, so a mismatched
   * widget is reported against the same id.
   */
  public void inject(ButterKnife.Finder finder, final T target, Object source)
  {
    target.tvTitle = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'"));
    target.sbtnFromPhone = ((SwitchButton)finder.castView((View)finder.findRequiredView(source, R.id.sbtn_from_phone, "field 'sbtnFromPhone'"), R.id.sbtn_from_phone, "field 'sbtnFromPhone'"));
    target.sbtnFromGroup = ((SwitchButton)finder.castView((View)finder.findRequiredView(source, R.id.sbtn_from_group, "field 'sbtnFromGroup'"), R.id.sbtn_from_group, "field 'sbtnFromGroup'"));
    target.sbtnFromRqcode = ((SwitchButton)finder.castView((View)finder.findRequiredView(source, R.id.sbtn_from_rqcode, "field 'sbtnFromRqcode'"), R.id.sbtn_from_rqcode, "field 'sbtnFromRqcode'"));
    target.sbtnFromCard = ((SwitchButton)finder.castView((View)finder.findRequiredView(source, R.id.sbtn_from_card, "field 'sbtnFromCard'"), R.id.sbtn_from_card, "field 'sbtnFromCard'"));
    // Only the back button gets a listener. The debouncing wrapper drops rapid repeat taps before
    // calling onViewClick.
    View view = (View)finder.findRequiredView(source, R.id.btn_back, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clicked)
      {
        target.onViewClick(clicked);
      }
    });
  }

  /**
   * Clears only the view fields; the click listener set in inject stays on the back button.
   */
  public void reset(T target)
  {
    target.tvTitle = null;
    target.sbtnFromPhone = null;
    target.sbtnFromGroup = null;
    target.sbtnFromRqcode = null;
    target.sbtnFromCard = null;
  }
}
