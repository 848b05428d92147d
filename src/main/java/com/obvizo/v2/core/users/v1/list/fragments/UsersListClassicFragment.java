/*
 * Shows a section's users as a classic list and keeps an optional map listener in step with it.
 * loadData and onRefresh each pick the section or subsection content source and fill the [SORT]
 * and [GROUP] placeholders of its request. They then ask the data manager singleton for items,
 * with this fragment as the callback, and itemsRetrieved forwards the loaded list to the listener.
 * Tapping a cell opens a user detail screen built from the whole list at that position.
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
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.content.IDataManager;
import com.obvizo.v2.core.data.stats.StatsManager;
import com.obvizo.v2.core.users.v1.list.adapters.UsersListClassicRecyclerAdapter;
import com.obvizo.v2.core.users.v1.list.adapters.UsersListPagerAdapter;
import com.obvizo.v2.data.Settings;

public class UsersListClassicFragment extends AbsBaseListFragment {

    /**
     * Stays null when newInstance was given none, so itemsRetrieved checks it before use.
     */
    private UsersListPagerAdapter.UsersListMapListener mListener;

    /**
     * The section id, subsection index, sorting and tab index go to the arguments, so that a
     * recreated fragment keeps them. The listener is a plain field set here.
     */
    public static UsersListClassicFragment newInstance(String id, int subSectionIndex, String sorting, UsersListPagerAdapter.UsersListMapListener listener, int tabIndex) {
        UsersListClassicFragment fragment = new UsersListClassicFragment();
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

        int top = Settings.getGbsettingsSectionsMarginTop(mSectionId, true);
        int bottom = Settings.getGbsettingsSectionsMarginBottom(mSectionId, true);
        int right = Settings.getGbsettingsSectionsMarginRight(mSectionId, true);

        // Adds the floating button list padding from resources to the configured bottom margin;
        // for example, a 10 px section margin plus a 50 px padding gives 60 px.
        bottom += getResources().getDimensionPixelOffset(R.dimen.floatingbutton_list_bottom_padding);

        setTemplateMargins(Settings.getGbsettingsSectionsMarginLeft(mSectionId, true), top, right, bottom, true);

        return listContainer;
    }

    @Override
    protected void loadData() {
        // An index of -1 means the whole section; any other index selects that subsection's own
        // content source.
        GBContentSource cs = mSubsectionIndex == -1 ? Settings.getGbsettingsSectionsContentsourceObject(mSectionId) : Settings.getGbsettingsSectionsSubsectionsContentsourceObject(mSectionId, mSubsectionIndex);
        // With no valid content source, no request is made.
        if (!cs.isValid()) return;

        String request;

        // For a request "users?order=[SORT]" and sorting "name", this gives "users?order=name".
        // When Utils.isStringValid rejects the sorting, the placeholder is removed instead, giving
        // "users?order=".
        request = cs.getRequestString().replace("[SORT]", Utils.isStringValid(mSortingName) ? mSortingName : "");
        // At section level [GROUP] is left in the request untouched; only a subsection substitutes
        // its configured ids.
        request = (mSubsectionIndex != -1) ? request.replace("[GROUP]", Settings.getGbsettingsSectionsSubsectionsIds(mSectionId, mSubsectionIndex)) : request;

        // This call is identical to the one in onRefresh except for the first boolean flag, which
        // is true here and false there.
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
    public void onRefresh() {
        // The event is logged before the source check, so a refresh is counted even when no
        // request follows.
        StatsManager.getInstance().trackEvent("section", "Refreshed", Settings.getGbsettingsSectionsTitle(mSectionId));

        GBContentSource cs = mSubsectionIndex == -1 ? Settings.getGbsettingsSectionsContentsourceObject(mSectionId) : Settings.getGbsettingsSectionsSubsectionsContentsourceObject(mSectionId, mSubsectionIndex);
        if (!cs.isValid()) return;

        String request;

        request = cs.getRequestString().replace("[SORT]", Utils.isStringValid(mSortingName) ? mSortingName : "");
        request = (mSubsectionIndex != -1) ? request.replace("[GROUP]", Settings.getGbsettingsSectionsSubsectionsIds(mSectionId, mSubsectionIndex)) : request;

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
        return new UsersListClassicRecyclerAdapter(context, sectionId, mSortingName);
    }

    @Override
    protected RecyclerView.ItemDecoration[] getRecyclerItemDecoration() {
        return null;
    }

    @Override
    public void itemsRetrieved(IDataManager.ItemsContainer itemsContainer) {
        // The base handling runs first. The listener then gets the list as getmItemsList returns
        // it, together with the current subsection index and sorting.
        super.itemsRetrieved(itemsContainer);
        if (mListener != null) {
            mListener.refreshMapPoints(getmItemsList(), mSubsectionIndex, mSortingName);
        }
    }

}
