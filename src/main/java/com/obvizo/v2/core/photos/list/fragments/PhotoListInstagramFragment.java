/*
 * Builds the Instagram-like photo list section on top of the base list fragment. newInstance hands
 * the section id and subsection index to createBundle, generateAdapter gives the base class a
 * PhotoListInstagramRecyclerAdapter, and onCreateView applies the section's four margins once the
 * base view exists. A cell tap does nothing but move the adapter's single visible toolbar to the
 * tapped row, and the list asks for no item decorations.
 */
package com.obvizo.v2.core.photos.list.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewIndicator;
import com.obvizo.v2.core.common.fragments.AbsBaseListFragment;
import com.obvizo.v2.core.photos.list.adapters.PhotoListInstagramRecyclerAdapter;
import com.obvizo.v2.data.Settings;

/**
 * The Instagram-like photo list section: one photo a row, with the section's margins. A tap on a
 * row shows that row's toolbar.
 */
public class PhotoListInstagramFragment extends AbsBaseListFragment {

    public static PhotoListInstagramFragment newInstance(String sectionId, int subsectionIndex) {
        PhotoListInstagramFragment fragment = new PhotoListInstagramFragment();
        fragment.createBundle(sectionId, subsectionIndex);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The margins come from the section's settings in left, top, right, bottom order and are
        // applied only after the base class has built the view.
        setTemplateMargins(Settings.getGbsettingsSectionsMarginLeft(mSectionId, true), Settings.getGbsettingsSectionsMarginTop(mSectionId, true),
                Settings.getGbsettingsSectionsMarginRight(mSectionId, true), Settings.getGbsettingsSectionsMarginBottom(mSectionId, true), true);
        return view;
    }

    @Override
    protected void processOnCellClick(View view, GBRecyclerViewIndicator recyclerViewIndicator, int position) {
        ((PhotoListInstagramRecyclerAdapter) getRecyclerAdapter()).setToolbarShownAtIndex(position);
    }

    @Override
    protected GBBaseRecyclerAdapter generateAdapter(Context context, String sectionId) {
        // The context must be an Activity, because the adapter and its indicators are built with
        // one; any other Context would fail this cast.
        return new PhotoListInstagramRecyclerAdapter((Activity) context, sectionId);
    }

    @Override
    protected RecyclerView.ItemDecoration[] getRecyclerItemDecoration() {
        // No decorations: the gaps around rows come only from the cells and the section margins.
        return null;
    }
}
