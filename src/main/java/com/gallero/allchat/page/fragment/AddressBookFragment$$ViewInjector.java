/*
 * Binds the four view fields of AddressBookFragment to views in its layout and clears them again.
 * inject looks up each id through the finder, which fails if the view is absent, and casts it to
 * the field's type; the quoted field name labels that lookup. reset sets every field back to null
 * so the fragment holds no views once unbound.
 */
package com.gallero.allchat.page.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gallero.allchat.R;
import com.gallero.allchat.widget.SideBar;

public class AddressBookFragment$$ViewInjector<T extends AddressBookFragment> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        target.recyclerView = (RecyclerView) finder.castView(finder.findRequiredView(source, R.id.rv_contacts, "field 'recyclerView'"), R.id.rv_contacts, "field 'recyclerView'");
        target.sideBar = (SideBar) finder.castView(finder.findRequiredView(source, R.id.sv_sidebar, "field 'sideBar'"), R.id.sv_sidebar, "field 'sideBar'");
        target.textView = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_group_dialog, "field 'textView'"), R.id.tv_group_dialog, "field 'textView'");
        target.refreshLayout = (SwipeRefreshLayout) finder.castView(finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'"), R.id.refresh_layout, "field 'refreshLayout'");
    }

    @Override
    public void reset(T target) {
        target.recyclerView = null;
        target.sideBar = null;
        target.textView = null;
        target.refreshLayout = null;
    }
}
