/*
 * Shows a section's videos as a slideshow with no template margins and opens the video detail
 * screen for the chosen item. Taps arrive in two ways: through processOnCellClick from the list,
 * and through onClickItem, because the fragment passes itself to the adapter as the slideshow
 * cell's click listener. Both paths start the detail activity without waiting for a result and
 * apply the section's forward animation.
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
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.CommonListSlideshowCell;
import com.obvizo.v2.core.videos.list.adapters.VideosListSlideshowRecyclerAdapter;

public class VideosListSlideshowFragment extends AbsBaseListFragment implements CommonListSlideshowCell.OnSlideshowClickListener {

    public static VideosListSlideshowFragment newInstance (String groupId, int groupSectionId) {
        VideosListSlideshowFragment fragment = new VideosListSlideshowFragment();
        fragment.createBundle(groupId, groupSectionId);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup v = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);

        // All margins are zero; the last flag is true when the section's content must not start
        // under the navigation bar.
        setTemplateMargins(0, 0, 0, 0, !UiUtils.shouldContentStartUnderNavbar(mSectionId, false));
        return v;
    }

    @Override
    protected void processOnCellClick(View view, GBRecyclerViewIndicator indic, int adapterPosition) {
        // The index is found from the cell's data in the full items list instead of taking
        // adapterPosition, so the detail screen opens on the same object that was tapped.
        int finalIndex=getmItemsList().indexOf(indic.getObjectData());
        Intent intent = NavigationAndDetailsFactory.createVideoDetailIntent(mSectionId, getmItemsList(), finalIndex, getActivity());
        getActivity().startActivity(intent);
        NavigationAnimationUtils.overrideForwardAnimation(getActivity(), mSectionId);
    }

    @Override
    protected GBBaseRecyclerAdapter generateAdapter(Context context, final String sectionId) {
        // this is the click listener whose onClickItem receives taps on slideshow items.
        return new VideosListSlideshowRecyclerAdapter(context, sectionId, this);
    }

    @Override
    public void onClickItem(int position) {
        // Here the given position is used directly as the index into the items list.
        Intent intent = NavigationAndDetailsFactory.createVideoDetailIntent(mSectionId, getmItemsList(), position, getActivity());
        getActivity().startActivity(intent);
        NavigationAnimationUtils.overrideForwardAnimation(getActivity(), mSectionId);
    }

    /**
     * No item decorations are supplied.
     */
    @Override
    protected RecyclerView.ItemDecoration[] getRecyclerItemDecoration() {
        return null;
    }
}
