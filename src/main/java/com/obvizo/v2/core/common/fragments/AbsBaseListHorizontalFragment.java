/*
 * Shows a section's items as a horizontal, page-by-page list with optional indicator dots, and
 * fills it from DataManager. onCreateView builds the view tree once and keeps it in
 * viewMainContainer. Later calls only reconfigure the ad banner, and every call starts a load.
 * Pull-to-refresh (onRefresh) and load-more (onLoadMore) ask DataManager again. itemsRetrieved
 * then clears the list or appends to it, based on which spinner is active, and passes a copy to
 * the adapter. setPagerEffectListener, enablePagerIndicator and disablePagerIndicator use views
 * found in onCreateView, so they must be called after it.
 */
package com.obvizo.v2.core.common.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvizo.recyclerindicator.GBBaseAdapterConfigs;
import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerView;
import com.obvizo.recyclerindicator.GBRecyclerViewIndicator;
import com.obvizo.v2.R;
import com.obvizo.v2.core.common.feedback.FeedbackUtils;
import com.obvizo.v2.core.common.navbar.NavbarSettings;
import com.obvizo.v2.core.common.navbar.utils.NavbarUtils;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.ui.UiUtilsExtKt;
import com.obvizo.v2.core.common.views.PagerEffectListener;
import com.obvizo.v2.core.common.views.RecyclerPagerIndicatorDots;
import com.obvizo.v2.core.common.views.cells.universal.decorations.UniversalMarginDecoration;
import com.obvizo.v2.core.common.views.cells.universal.decorations.UniversalSeparatorDecoration;
import com.obvizo.v2.core.common.views.cells.universal.decorations.UniversalSpacingDecoration;
import com.obvizo.v2.core.common.views.shadow.v2.BackgroundItemDecoration;
import com.obvizo.v2.core.common.views.swiperefresh.HorizontalSwipeRefreshLayout;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.content.IDataManager;
import com.obvizo.v2.core.data.stats.StatsManager;
import com.obvizo.v2.core.users.data.GBApiUserHelper;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.modules.classicV3.GBClassicV3ModuleManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class AbsBaseListHorizontalFragment.
 */
public abstract class AbsBaseListHorizontalFragment extends SimpleNavbarListFragment implements GBBaseRecyclerAdapter.OnClickRecyclerAdapterViewListener, HorizontalSwipeRefreshLayout.Callbacks {

    private static final String TAG = AbsBaseListHorizontalFragment.class.getSimpleName();

    /**
     * Default layout. It needs list, swipe_layout and pager_indicator ids for the views found in
     * onCreateView.
     */
    private static int LAYOUT_ID = R.layout.root_base_horizontal_list_fragment_layout;

    private GBBaseRecyclerAdapter mRecyclerAdapter;
    protected GBRecyclerView mRecyclerView;
    protected RecyclerPagerIndicatorDots mRecyclerPagerIndicatorDots;
    protected HorizontalSwipeRefreshLayout mSwipeLayout;
    /**
     * Token for the next page. It is stored from each result and passed to onLoadMore, and null
     * turns load-more off.
     */
    protected String mNextPage;
    /**
     * Holds the view built on the first onCreateView, so later calls return the same tree instead
     * of inflating again.
     */
    private ViewGroup viewMainContainer;
    private PagerEffectListener mPagerEffectListener;

    // Used to detect the active page on multicat - nav pager
    private final RecyclerView.OnScrollListener mPageSelectionScrollListener = new RecyclerView.OnScrollListener() {
        // Fraction of a page from the previous callback, used to detect when a threshold is
        // crossed.
        private float lastPercentage = 0;
        // Starts at 0, so landing on page 0 before any other page is not reported.
        private int lastIndexSelected = 0;
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // Position in viewport widths. For example, an offset of 2160 with an extent of 1080
            // gives 2.0, which is page 2 exactly, with a fraction of 0.
            float pageDecimalIndex = (float) recyclerView.computeHorizontalScrollOffset()/recyclerView.computeHorizontalScrollExtent();
            final int pageIndex = (int) pageDecimalIndex;
            final float percentage = (pageDecimalIndex - pageIndex);

            if (mPagerEffectListener != null) {
                final boolean intLimitReached = FeedbackUtils.INSTANCE.getSlideThresholdResult(lastPercentage, percentage);
                if (intLimitReached) {
                    mPagerEffectListener.onPageHalfScrolled(recyclerView);
                }
                // A change is reported only on an exact stop at a page boundary on a new page,
                // once per landing.
                if (lastIndexSelected != pageIndex && percentage == 0) {
                    mPagerEffectListener.onPageChanged(recyclerView, pageIndex);
                    lastIndexSelected = pageIndex;
                }
            }

            lastPercentage = percentage;
        }
    };

    @Override
    public void notifyChangeSubsection(int subsectionIndex) {
        // The parent handles the subsection change first, and then the list resets to the first
        // item.
        super.notifyChangeSubsection(subsectionIndex);

        // Scroll the list back to the first item
        mRecyclerView.scrollToPosition(0);
    }

    /*
     * (non-Javadoc)
     *
     * @see @see android.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view tree, adapter and decorations are set up only once. A second pass would add the
        // decorations again.
        if (viewMainContainer == null) {
            viewMainContainer = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
            // The list layout is attached straight into the content view of the parent class.
            inflater.inflate(getLayoutId(), getContentView(), true);

            mRecyclerView = (GBRecyclerView) viewMainContainer.findViewById(R.id.list);

            if (mRecyclerView != null) {
                // Apply the reciclerviewAdapter
                mRecyclerAdapter = getRecyclerAdapter();
                // Item clicks go through onItemClick to processOnCellClick.
                mRecyclerAdapter.setOnClickRecyclerAdapterViewListener(this);
                mRecyclerView.setGBAdapter(mRecyclerAdapter);

                mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

                // Initialize RecyclerViewEffect, the onscrollListener
                mRecyclerView.setSwipeHorizontalEffect(GBRecyclerView.SwipeHorizontalEffect.PAGER_EFFECT);

                // UI customization
                RecyclerView.ItemDecoration[] itemDecorations = getRecyclerItemDecoration();

                // A null array means no decorations are added.
                if (itemDecorations != null) {
                    for (RecyclerView.ItemDecoration decoration : itemDecorations) {
                        mRecyclerView.addItemDecoration(decoration);
                    }
                }
            } else {
                GBLog.e(TAG, "The RecyclerView was not found. Please, to have a correct behavior using a custom LayoutResource on the ListFragment you should use the id @id/list to the RecyclerView");
            }

            mSwipeLayout = (HorizontalSwipeRefreshLayout) viewMainContainer.findViewById(R.id.swipe_layout);

            if (mSwipeLayout != null) {
                mSwipeLayout.initUI(mSectionId, mCategoryTemplate, NavbarSettings.getGbsettingsNavbarPulltorefresh(), Settings
                        .getGbsettingsLoadmoreTextcolor());
                // Refresh and load-more gestures call onRefresh and onLoadMore on this fragment.
                mSwipeLayout.setCallbacks(this);
            } else {
                GBLog.e(TAG, "The SwipeLayout was not found. The refresh feature will not work on this Fragment.");
            }

            mRecyclerPagerIndicatorDots = (RecyclerPagerIndicatorDots) viewMainContainer.findViewById(R.id.pager_indicator);

            // Applies top padding equal to the navbar height only when the navbar is transparent
            // and the section has more than one subsection enabled. For example, a count of 1
            // leaves the padding unchanged.
            if (NavbarUtils.isNavbarTransparent(mSectionId) && Settings.getGbsettingsSectionsSubsectionsEnabled(mSectionId)
                    && Settings.getGbsettingsSectionsSubsectionsCount(mSectionId) > 1) {
                UiUtilsExtKt.applyUnderNavbarHeightAsPaddingTop(mRecyclerView, this);
            }
        } else {
            // When the view is reused, only the ad banner is reconfigured.
            configureAdBanner();
        }

        // In classic V3 mode, each value from the subscriptions LiveData loads the list again
        // while the view lifecycle is active. Otherwise the list loads once here.
        if(GBApiUserHelper.INSTANCE.isClassicV3()) {
            GBClassicV3ModuleManager.INSTANCE.getBridgeImplementation().getSubscriptionsManager().getUserSubscriptionsLiveData().observe(getViewLifecycleOwner(), new Observer<ArrayList<String>>() {
                @Override
                public void onChanged(ArrayList<String> strings) {
                    loadData();
                }
            });
        } else {
            loadData();
        }

        return viewMainContainer;
    }

    /**
     * Requests the items of the current section and subsection.
     */
    protected void loadData() {
        // Results arrive later through itemsRetrieved or itemsNotRetrieved.
        DataManager.instance().getItems(AbsBaseListHorizontalFragment.this, mSectionId, mSubsectionIndex, true);
    }

    @Override
    public void itemsRetrieved(final IDataManager.ItemsContainer itemsContainer) {
        // A refresh or a plain load clears the list, while load-more keeps it and appends. Without
        // a swipe layout, every load replaces the list.
        if (mSwipeLayout != null) {
            if (mSwipeLayout.isRefreshing()) {
                mSwipeLayout.setRefreshing(false);
                getmItemsList().clear();

            } else if (mSwipeLayout.isLoadingMore()) {
                mSwipeLayout.setLoadingMore(false);

            } else {
                getmItemsList().clear();
            }
        } else {
            getmItemsList().clear();
        }

        mNextPage = itemsContainer.nextPage;
        if (mSwipeLayout != null) {
            // Load-more stays available only while the result names a next page.
            mSwipeLayout.setLoadMoreEnabled(mNextPage != null);
        }

        getmItemsList().addAll(itemsContainer.items);

        // Passes a copy, so the adapter does not share the fragment's list.
        onUpdateAdapterData(new ArrayList<>(getmItemsList()));
    }

    @Override
    public void itemsNotRetrieved() {
        // On failure only the spinners stop, and the current items stay shown.
        if (mSwipeLayout != null) {
            if (mSwipeLayout.isRefreshing())
                mSwipeLayout.setRefreshing(false);
            else if (mSwipeLayout.isLoadingMore())
                mSwipeLayout.setLoadingMore(false);
        }
    }

    /**
     * Enable the pagerIndicator
     */
    public void enablePagerIndicator(int recyclerIndicatorRes, int backgroundColor, float backgroundOpacity) {
        // Detaches first so the dots are never attached twice, then binds them to the list with
        // the given resource and background.
        mRecyclerPagerIndicatorDots.removeRecyclerView();
        mRecyclerPagerIndicatorDots.setRecyclerView(mRecyclerView, recyclerIndicatorRes);
        mRecyclerPagerIndicatorDots.setBackgroundColor(backgroundColor, backgroundOpacity);
        mRecyclerPagerIndicatorDots.setVisibility(View.VISIBLE);
    }

    /**
     * Disable the pagerIndicator
     */
    public void disablePagerIndicator() {
        // Hides the dots, then detaches them from the list.
        mRecyclerPagerIndicatorDots.setVisibility(View.GONE);
        mRecyclerPagerIndicatorDots.removeRecyclerView();
    }

    /**
     * Set the padding of the main container
     *
     * @param left
     * @param top
     * @param right
     * @param bottom
     * @param hasNavbar
     */
    @SuppressWarnings("SameParameterValue")
    protected void setTemplateMargins(int left, int top, int right, int bottom, boolean hasNavbar) {
        // The top padding adds the current value of the navbar height LiveData when hasNavbar is
        // set. For example, a top of 0 with a height of 56 gives 56.
        getRecyclerView().setPadding(left, hasNavbar ? top + getUnderNavbarHeightLiveData().getValue() : top, right, bottom);
    }

    public GBRecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public RecyclerPagerIndicatorDots getRecyclerPagerIndicatorDots() {
        return mRecyclerPagerIndicatorDots;
    }

    @Override
    public void onItemClick(View view, GBRecyclerViewIndicator recyclerViewIndicator, int position) {
        processOnCellClick(view, recyclerViewIndicator, position);
    }

    /**
     * Action realized for each cell.
     *
     * @param view                  : current view
     * @param recyclerViewIndicator : data note indicator
     * @param position              : the position on the {@link GBRecyclerView}
     */
    protected abstract void processOnCellClick(View view, GBRecyclerViewIndicator recyclerViewIndicator, int position);

    /**
     * Needs mRecyclerView from onCreateView. Passing null only silences the callbacks, and the
     * listener stays attached.
     */
    public void setPagerEffectListener(PagerEffectListener pagerEffectListener) {
        mPagerEffectListener = pagerEffectListener;
        if (mPagerEffectListener != null) {
            mRecyclerView.addOnScrollListener(mPageSelectionScrollListener);
        }
    }

    public GBBaseRecyclerAdapter getRecyclerAdapter() {
        if (mRecyclerAdapter == null) {
            // The adapter is built with a horizontal layout orientation, which the pager effect
            // and the horizontal page listener rely on.
            GBBaseAdapterConfigs configs = new GBBaseAdapterConfigs.Builder().setLayoutManagerOrientation(LinearLayoutManager.HORIZONTAL).build();
            mRecyclerAdapter = generateAdapter(getActivity(), configs, mSectionId);
        }

        return mRecyclerAdapter;
    }

    /**
     * Abstract method, generate adapter for {@link GBRecyclerView} dynamically, implement this method according to the require of our fragment.
     *
     * @param context
     */
    protected abstract GBBaseRecyclerAdapter generateAdapter(Context context, GBBaseAdapterConfigs gbBaseAdapterConfigs, String sectionId);

    /**
     * Action realized when data are imported.
     */
    protected void onUpdateAdapterData(List<Object> objectList) {
        getRecyclerAdapter().addListData(objectList, true);
    }

    protected int getLayoutId() {
        return LAYOUT_ID;
    }

    @Override
    public void onRefresh() {
        // Logs a section refresh event with the section title before reloading.
        StatsManager.getInstance().trackEvent("section", "Refreshed", Settings.getGbsettingsSectionsTitle(mSectionId));

        // Starts again from the first page. itemsRetrieved sees the refreshing state and replaces
        // the list.
        DataManager.instance().getItems(AbsBaseListHorizontalFragment.this, mSectionId, mSubsectionIndex, false);
    }

    @Override
    public void onLoadMore() {
        // Asks for the page named by mNextPage with the current sort. itemsRetrieved sees the
        // load-more state and appends the results.
        DataManager.instance().getItems(AbsBaseListHorizontalFragment.this, mNextPage, mSectionId, mSubsectionIndex, mSortingName, false,
                true, true, false, false);
    }

    protected RecyclerView.ItemDecoration[] getRecyclerItemDecoration() {
        // Returns new decoration instances on every call.
        return new RecyclerView.ItemDecoration[]{new BackgroundItemDecoration(), new UniversalMarginDecoration(), new UniversalSpacingDecoration(), new UniversalSeparatorDecoration()};
    }
}
