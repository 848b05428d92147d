/*
 * Shows a section's videos as a horizontal list in one of the minimal modes, opens the video
 * detail screen when a cell is tapped, and scrolls back to the page that screen reports when it
 * closes. The mode travels through the fragment bundle: newInstance stores it, recoverBundle reads
 * it back into mMinimalMode, and generateAdapter hands it to the adapter, so the bundle must be
 * recovered before the adapter is generated. Request code 555 links processOnCellClick to
 * onActivityResult.
 */
package com.obvizo.v2.core.videos.list.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obvizo.recyclerindicator.GBBaseAdapterConfigs;
import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewIndicator;
import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.core.common.fragments.AbsBaseListHorizontalFragment;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.ui.NavigationAnimationUtils;
import com.obvizo.v2.core.videos.list.adapters.VideosListMinimalRecyclerAdapter;
import com.obvizo.v2.data.Settings;

public class VideosListMinimalFragment extends AbsBaseListHorizontalFragment {
    private final static String TAG = "VideosListMinimalFragment";

    /**
     * Null until recoverBundle finds a mode in the bundle; it is passed to the adapter as is.
     */
    private CommonConstants.MinimalMode mMinimalMode;


    public static VideosListMinimalFragment newInstance(String groupId, int groupSectionId, CommonConstants.MinimalMode mode) {

        VideosListMinimalFragment fragment = new VideosListMinimalFragment();
        Bundle args = fragment.createBundle(groupId, groupSectionId);
        // Stored under the same key that recoverBundle reads, as a Serializable.
        args.putSerializable("MinimalMode", mode);
        return fragment;
    }

    @Override
    protected void recoverBundle(Bundle bundle) {
        super.recoverBundle(bundle);
        // A failed read or cast is only logged, so mMinimalMode keeps its previous value.
        try {
            if(bundle != null) {
                mMinimalMode = (CommonConstants.MinimalMode) bundle.getSerializable("MinimalMode");
            }
        } catch (Exception e) {
            GBLog.d(TAG, "Failed to get fragment arguments from bundle");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        // The section's settings decide whether the pager dots show, and give their on colour,
        // background colour and background opacity.
        if(Settings.getGbsettingsSectionsMinimalShowpager(mSectionId)) {
            enablePagerIndicator(Settings.getGbsettingsSectionsMinimalPagerOncolor(mSectionId),
                    Settings.getGbsettingsSectionsMinimalPagerBackgroundcolor(mSectionId),
                    Settings.getGbsettingsSectionsMinimalPagerBackgroundopacity(mSectionId));
        }
        else {
            disablePagerIndicator();
        }

        return v;
    }

    @Override
    protected void processOnCellClick(View view, GBRecyclerViewIndicator indic, int adapterPosition) {
        Intent intent = NavigationAndDetailsFactory.createVideoDetailIntent(mSectionId, getmItemsList(), adapterPosition, getActivity());
        // Ask the detail view to return the selected page number as its result
        intent.putExtra("pageNumberReturn", true);
        // 555 is the request code that onActivityResult checks before it scrolls.
        startActivityForResult(intent, 555);
        NavigationAnimationUtils.overrideForwardAnimation(getActivity(), mSectionId);
    }

    @Override
    protected GBBaseRecyclerAdapter generateAdapter(Context context, GBBaseAdapterConfigs baseAdapterConfigs, final String sectionId) {
        return new VideosListMinimalRecyclerAdapter(context, baseAdapterConfigs, sectionId, mMinimalMode);
    }

    // Scroll back to the page returned by the detail view (-555 stands for the first page)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK and RESULT_CANCELED are skipped, and any other result code is read as a page
        // position; for example, code 4 scrolls the list to position 4 and selects dot 4.
        // RESULT_CANCELED is 0, so the first page cannot be sent as 0, which is why -555 is mapped
        // to it.
        if(requestCode == 555 && resultCode != Activity.RESULT_OK && resultCode != Activity.RESULT_CANCELED){
            if(resultCode == -555) resultCode=0;
            this.getRecyclerView().scrollToPosition(resultCode);
            this.getRecyclerPagerIndicatorDots().selectOnDotPageSelected(resultCode);
        }
    }

    /**
     * No item decorations are supplied for this list.
     */
    @Override
    protected RecyclerView.ItemDecoration[] getRecyclerItemDecoration() {
        return null;
    }
}
