/*
 * Shows a section's videos as a list of visuals inside the section's configured margins and opens
 * the video detail screen on a tap. The base fragment builds the view and the adapter through
 * onCreateView and generateAdapter. This class only sets the margins, picks the visuals adapter
 * and turns a tap into the detail intent.
 */
package com.obvizo.v2.core.videos.list.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewIndicator;
import com.obvizo.v2.core.common.fragments.AbsBaseListFragment;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.common.utils.ui.NavigationAnimationUtils;
import com.obvizo.v2.core.videos.list.adapters.VideosListVisuelsRecyclerAdapter;
import com.obvizo.v2.data.Settings;

public class VideosListVisuelsFragment extends AbsBaseListFragment {

    public static VideosListVisuelsFragment newInstance (String groupId, int groupSectionId) {
        VideosListVisuelsFragment fragment = new VideosListVisuelsFragment();
        fragment.createBundle(groupId, groupSectionId);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup v = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);

        // Each margin is read for this section from Settings, with the same true flag passed to
        // all four reads, and the four are then applied in one call.
        int topSpacing = Settings.getGbsettingsSectionsMarginTop(mSectionId, true);
        int bottomSpacing = Settings.getGbsettingsSectionsMarginBottom(mSectionId, true);
        int rightSpacing = Settings.getGbsettingsSectionsMarginRight(mSectionId, true);
        int leftSpacing = Settings.getGbsettingsSectionsMarginLeft(mSectionId, true);

        setTemplateMargins(leftSpacing, topSpacing, rightSpacing, bottomSpacing, true);

        return v;
    }


    @Override
    protected void processOnCellClick(View view, GBRecyclerViewIndicator indic, int adapterPosition) {
        // adapterPosition is used directly as the index into the items list, so the adapter's
        // order must match the list's for the right video to open; no result is awaited.
        Intent intent = NavigationAndDetailsFactory.createVideoDetailIntent(mSectionId, getmItemsList(), adapterPosition, getActivity());
        getActivity().startActivity(intent);
        NavigationAnimationUtils.overrideForwardAnimation(getActivity(), mSectionId);
    }

    @Override
    protected GBBaseRecyclerAdapter generateAdapter(Context context, final String sectionId) {
        return new VideosListVisuelsRecyclerAdapter(context, sectionId);
    }

    /**
     * No item decorations are supplied.
     */
    @Override
    protected RecyclerView.ItemDecoration[] getRecyclerItemDecoration() {
        return null;
    }
}
