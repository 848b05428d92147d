/*
 * Shows a section's users in a grid and mirrors each loaded list to an optional map listener.
 * loadData and onRefresh resolve the section or subsection content source, replace the [SORT] and
 * [GROUP] placeholders, and request items from the data manager singleton with this fragment as
 * the callback. itemsRetrieved then passes the result on to the listener. generateAdapter picks a
 * one-line or two-line cell layout from the screen width in dp, and a tap opens user details built
 * from the whole list at that position.
 */
package com.obvizo.v2.core.users.v1.list.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewIndicator;
import com.obvizo.v2.R;
import com.obvizo.v2.core.common.fragments.AbsBaseListFragment;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.common.utils.GBContentSource;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.NavigationAnimationUtils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.content.IDataManager;
import com.obvizo.v2.core.data.stats.StatsManager;
import com.obvizo.v2.core.users.v1.list.adapters.UsersListGridRecyclerAdapter;
import com.obvizo.v2.core.users.v1.list.adapters.UsersListPagerAdapter;
import com.obvizo.v2.data.Settings;

public class UsersListGridFragment extends AbsBaseListFragment {

    /**
     * Null unless newInstance received a listener; itemsRetrieved checks it before use.
     */
    private UsersListPagerAdapter.UsersListMapListener mListener;

    /**
     * The section id, subsection index, sorting and tab index go to the arguments, so that a
     * recreated fragment keeps them. The listener is a plain field set here.
     */
    public static UsersListGridFragment newInstance(String id, int subSectionIndex, String sorting, UsersListPagerAdapter.UsersListMapListener listener, int tabIndex) {
        UsersListGridFragment fragment = new UsersListGridFragment();
        Bundle args = fragment.createBundle(id, subSectionIndex);
        fragment.mListener = listener;
        args.putString(ARG_SORTING, sorting);
        args.putInt(ARG_TAB_INDEX, tabIndex);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast assumes the base class returns a ViewGroup as its root view.
        ViewGroup listContainer = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);

        // Unlike the classic list, no section margin settings are read here; every side starts at
        // zero.
        int top = 0;
        int bottom = 0;
        int left = 0;
        int right = 0;

        // Only the bottom grows, so the floating button padding from resources becomes the whole
        // bottom margin.
        bottom += getResources().getDimensionPixelOffset(R.dimen.floatingbutton_list_bottom_padding);

        setTemplateMargins(left, top, right, bottom, true);

        return listContainer;
    }

    @Override
    protected void processOnCellClick(View v, GBRecyclerViewIndicator indicator, int position) {
        // The factory receives the full current list plus the tapped position, not just the tapped
        // item.
        Intent intent = NavigationAndDetailsFactory.createUserDetailIntent(mSectionId, getmItemsList(), position, getActivity());
        startActivity(intent);
        // Called right after startActivity, with the section id choosing the forward transition.
        NavigationAnimationUtils.overrideForwardAnimation(getActivity(), mSectionId);
    }

    @Override
    protected GBBaseRecyclerAdapter generateAdapter(Context context, String sectionId) {
        boolean twoDisplayLine = false;
        // screens wider than 380dp get the two-line display
        int dpWidth = (int) UiUtils.convertPixelsToDp(UiUtils.getScreenWidth(getContext()), getContext());
        if (dpWidth > 380)
            twoDisplayLine = true;

        return new UsersListGridRecyclerAdapter(context, sectionId, mSortingName, twoDisplayLine);
    }

    @Override
    public void itemsRetrieved(IDataManager.ItemsContainer itemsContainer) {
        // The base handling runs first, then the listener gets getmItemsList with the current
        // subsection index and sorting.
        super.itemsRetrieved(itemsContainer);
        if (mListener != null) {
            mListener.refreshMapPoints(getmItemsList(), mSubsectionIndex, mSortingName);
        }
    }

    @Override
    public void onRefresh() {
        // The event is logged before the source check, so a refresh is counted even when no
        // request follows.
        StatsManager.getInstance().trackEvent("section", "Refreshed", Settings.getGbsettingsSectionsTitle(mSectionId));

        // An index of -1 means the whole section; any other index selects that subsection's own
        // content source.
        GBContentSource cs = mSubsectionIndex == -1 ? Settings.getGbsettingsSectionsContentsourceObject(mSectionId) : Settings.getGbsettingsSectionsSubsectionsContentsourceObject(mSectionId, mSubsectionIndex);
        // With no valid content source, nothing is requested.
        if (!cs.isValid()) return;

        String request;

        // For "members?sort=[SORT]" and sorting "date", this yields "members?sort=date". When
        // Utils.isStringValid rejects the sorting, the placeholder is simply removed.
        request = cs.getRequestString().replace("[SORT]", Utils.isStringValid(mSortingName) ? mSortingName : "");
        // [GROUP] is replaced with the subsection ids only for a subsection; at section level it
        // stays in the request as written.
        request = (mSubsectionIndex != -1) ? request.replace("[GROUP]", Settings.getGbsettingsSectionsSubsectionsIds(mSectionId, mSubsectionIndex)) : request;

        // This call differs from the one in loadData only in the first boolean flag, which is
        // false here and true there.
        DataManager.instance().getItems(this,
                request,
                mSectionId,
                mSubsectionIndex,
                mSortingName,
                false,
                false,
                true,
                false,
                true);
    }

    @Override
    protected void loadData() {
        GBContentSource cs = mSubsectionIndex == -1 ? Settings.getGbsettingsSectionsContentsourceObject(mSectionId) : Settings.getGbsettingsSectionsSubsectionsContentsourceObject(mSectionId, mSubsectionIndex);
        if (!cs.isValid()) return;

        String request;

        request = cs.getRequestString().replace("[SORT]", Utils.isStringValid(mSortingName) ? mSortingName : "");
        request = (mSubsectionIndex != -1) ? request.replace("[GROUP]", Settings.getGbsettingsSectionsSubsectionsIds(mSectionId, mSubsectionIndex)) : request;

        // The first boolean flag is true here, where the matching call in onRefresh passes false;
        // all other arguments are the same.
        DataManager.instance().getItems(this,
                request,
                mSectionId,
                mSubsectionIndex,
                mSortingName,
                true,
                false,
                true,
                false,
                true);
    }

    @Override
    protected RecyclerView.ItemDecoration[] getRecyclerItemDecoration() {
        return null;
    }
}
