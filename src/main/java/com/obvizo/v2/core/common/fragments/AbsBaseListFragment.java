/*
 * Shows a vertical list of a section's items and keeps it filled from DataManager. onCreateView
 * puts the list layout into the content view of the parent class, sets up the adapter,
 * decorations, navbar link and swipe layout, and then calls loadData. Results come back through
 * itemsRetrieved and itemsNotRetrieved, which replace or extend the item list and hand a copy of
 * it to the adapter. The bottom padding follows the screen insets, and setTemplateMargins feeds
 * its bottom value into that sum through bottomMargin. setPagerEffectListener must be called after
 * onCreateView, because it uses the list view.
 */
package com.obvizo.v2.core.common.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerView;
import com.obvizo.recyclerindicator.GBRecyclerViewIndicator;
import com.obvizo.v2.InsetsManager;
import com.obvizo.v2.R;
import com.obvizo.v2.core.common.feedback.FeedbackUtils;
import com.obvizo.v2.core.common.navbar.NavbarSettings;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.PagerEffectListener;
import com.obvizo.v2.core.common.views.cells.universal.decorations.UniversalMarginDecoration;
import com.obvizo.v2.core.common.views.cells.universal.decorations.UniversalSeparatorDecoration;
import com.obvizo.v2.core.common.views.cells.universal.decorations.UniversalSpacingDecoration;
import com.obvizo.v2.core.common.views.shadow.v2.BackgroundItemDecoration;
import com.obvizo.v2.core.common.views.swiperefresh.SwipeRefreshLayout;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.content.IDataManager;
import com.obvizo.v2.core.users.data.GBApiUserHelper;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.modules.classicV3.GBClassicV3ModuleManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class AbsBaseListFragment.
 *
 */
public abstract class AbsBaseListFragment extends SimpleMulticatListFragment implements GBBaseRecyclerAdapter.OnClickRecyclerAdapterViewListener {
    private static final String TAG = AbsBaseListFragment.class.getSimpleName();

    /**
     * Default list layout. Any layout returned by getLayoutId needs a RecyclerView with id list,
     * and needs a swipe_layout for refresh and load-more to work.
     */
    private static int LAYOUT_ID = R.layout.root_base_list_fragment_layout;

    /**
     * Created the first time getRecyclerAdapter is called and reused after that.
     */
    private GBBaseRecyclerAdapter mRecyclerAdapter;
    protected GBRecyclerView mRecyclerView;
    protected SwipeRefreshLayout mSwipeLayout;
    /**
     * While this is null, the page scroll listener only keeps its own counters up to date.
     */
    private PagerEffectListener mPagerEffectListener;

    // Used to detect the active page on multicat - nav pager
    private final RecyclerView.OnScrollListener mPageSelectionScrollListener = new RecyclerView.OnScrollListener() {
        // Fraction of a page reached on the previous scroll callback. It is compared with the
        // current fraction to find when a threshold is crossed.
        private float lastPercentage = 0;
        // Starts at 0, so an exact stop on page 0 is not reported until another page has been
        // reported first.
        private int lastIndexSelected = 0;
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // Page position measured in viewport heights. For example, an offset of 1500 with an
            // extent of 1000 gives 1.5, which is page 1 and a fraction of 0.5.
            float pageDecimalIndex = (float) recyclerView.computeVerticalScrollOffset()/recyclerView.computeVerticalScrollExtent();
            final int pageIndex = (int) pageDecimalIndex;
            final float percentage = (pageDecimalIndex - pageIndex);

            if (mPagerEffectListener != null) {
                // The threshold test runs on the previous and current fractions, so it fires only
                // on the callback where the boundary is crossed.
                boolean thresholdReached = FeedbackUtils.INSTANCE.getSlideThresholdResult(lastPercentage, percentage);
                if (thresholdReached) {
                    mPagerEffectListener.onPageHalfScrolled(recyclerView);
                }
                // A page change is reported only when the scroll stops exactly on a page boundary
                // (fraction 0) on a page different from the last one reported, so each landing is
                // reported once.
                if (lastIndexSelected != pageIndex && percentage == 0) {
                    mPagerEffectListener.onPageChanged(recyclerView, pageIndex);
                    lastIndexSelected = pageIndex;
                }
            }

            lastPercentage = percentage;
        }
    };

    /*
     * (non-Javadoc)
     *
     * @see @see android.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent class builds the outer container. The list layout is then inflated into its
        // content view and attached straight away.
        ViewGroup view = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
        inflater.inflate(getLayoutId(), getContentView(), true);

        mRecyclerView = view.findViewById(R.id.list);

        if (mRecyclerView != null) {
            // Apply the reciclerviewAdapter
            mRecyclerAdapter = getRecyclerAdapter();
            // Item clicks go to onItemClick and from there to processOnCellClick in the subclass.
            mRecyclerAdapter.setOnClickRecyclerAdapterViewListener(this);
            mRecyclerView.setGBAdapter(mRecyclerAdapter);

            mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

            UiUtils.reinitRecyclerView(mRecyclerView);

            // Each call returns new decoration instances. A null array means no decorations are
            // added.
            RecyclerView.ItemDecoration[] itemDecorations = getRecyclerItemDecoration();
            if (itemDecorations != null) {
                for (RecyclerView.ItemDecoration decoration : itemDecorations) {
                    mRecyclerView.addItemDecoration(decoration);
                }
            }
            // Runs after the decorations are added. It looks for a UniversalMarginDecoration to
            // decide whether to pad the list below the navbar.
            manageStartBelowNavbar();
        } else {
            GBLog.e(TAG, "The RecyclerView was not found. Please, to have a correct behavior using a custom LayoutResource on the ListFragment you should use the id @id/list to the RecyclerView");
        }

        // If this fragment has no navbar of its own, it borrows the navbar of a
        // SimpleNavbarPagerFragment parent. onStop clears mNavbar, so it is borrowed again each
        // time the view is rebuilt.
        if (mNavbar == null && getParentFragment() instanceof SimpleNavbarPagerFragment) {
            mNavbar = ((SimpleNavbarPagerFragment) getParentFragment()).mNavbar;
        } else {
            GBLog.e(TAG, "Was not possible to find the NavBar");
        }

        // Subscribe to scroll
        mRecyclerView.setTag(R.id.recyclerTag, (mTabIndex == -1 ? mSubsectionIndex : mTabIndex));

        // Scrolls the list back to the top before the navbar starts following its scroll.
        recyclerViewScrollToTop();
        attachNavbarToScroll(mRecyclerView);

        mSwipeLayout = view.findViewById(R.id.swipe_layout);

        if (mSwipeLayout != null) {
            // Sets up the swipe layout for this section and template, using the navbar
            // pull-to-refresh setting and the load-more text colour.
            mSwipeLayout.initUI(mSectionId, mCategoryTemplate, NavbarSettings.getGbsettingsNavbarPulltorefresh(), Settings.getGbsettingsLoadmoreTextcolor());
            mSwipeLayout.setCallbacks(this);
        } else {
            GBLog.e(TAG, "The SwipeLayout was not found. The refresh feature will not work on this Fragment.");
        }

        // The progress bar stays visible until itemsRetrieved or itemsNotRetrieved hides it.
        showProgressBar();

        // In classic V3 mode, loading is tied to the user's subscriptions LiveData, observed for
        // the lifetime of the view. Each emitted value loads the list again.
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

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Apply the bottom inset when the section template requires it
        if(InsetsManager.INSTANCE.shouldApplyInsetsOnTemplate(Settings.getGbsettingsSectionsTemplate(mSectionId))){
            // Only section templates that need insets observe the screen state. Each change
            // recomputes the bottom padding of the list.
            InsetsManager.INSTANCE.getScreenState(mSectionId).observe(getViewLifecycleOwner(), new Observer<InsetsManager.OnScreenState>() {
                @Override
                public void onChanged(InsetsManager.OnScreenState state) {
                    onChangedBottomInset();
                }
            });
        }
    }

    /**
     * Last bottom value passed to setTemplateMargins. onChangedBottomInset adds it on top of the
     * screen inset.
     */
    private int bottomMargin = 0;
    /**
     * Needs mRecyclerView, so this must be called after onCreateView. Passing null does not remove
     * the scroll listener; it only silences the callbacks.
     */
    public void setPagerEffectListener(PagerEffectListener pagerEffectListener) {
        mPagerEffectListener = pagerEffectListener;
        if (mPagerEffectListener != null) {
            mRecyclerView.addOnScrollListener(mPageSelectionScrollListener);
        }
    }

    /**
     * Callbacks when the inset on the screen changes
     */
    protected void onChangedBottomInset() {
        // For example, an inset of 48 plus a bottomMargin of 16 gives a list padding of 64. The
        // swipe layout receives only the 48, when mSwipeLayout is present.
        int totalBottomInset = InsetsManager.INSTANCE.getInsetValue(mSectionId) + bottomMargin;
        getRecyclerView().setPadding(getRecyclerView().getPaddingLeft(),
                getRecyclerView().getPaddingTop(),
                getRecyclerView().getPaddingRight(),
                totalBottomInset);
        if (mSwipeLayout != null) {
            mSwipeLayout.setmBottomInset(totalBottomInset - bottomMargin);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see @see android.app.Fragment#onStop()
     */
    @Override
    public void onStop() {
        // Cleared before the parent stops, so a rebuilt view borrows the parent's navbar again
        // instead of keeping a stale one.
        mNavbar = null;
        super.onStop();
    }

    /**
     * Requests the items of the current section and subsection.
     */
    protected void loadData() {
        // The items come back asynchronously to itemsRetrieved or itemsNotRetrieved on this
        // fragment.
        DataManager.instance().getItems(AbsBaseListFragment.this, mSectionId, mSubsectionIndex, true);
    }

    @Override
    public void itemsRetrieved(final IDataManager.ItemsContainer itemsContainer) {
        hideProgressBar();

        // A refresh or a first load replaces the list; load-more appends to it. Without a swipe
        // layout every load replaces the list.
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
        // A null next page means there is nothing more to load, and the line below then turns
        // load-more off.
        mNextPage = itemsContainer.nextPage;
        if (mSwipeLayout != null) {
            mSwipeLayout.setLoadMoreEnabled(mNextPage != null);
        }

        getmItemsList().addAll(itemsContainer.items);

        // The adapter gets a copy, so later clear and addAll calls on the fragment's list do not
        // change the adapter's data directly.
        onUpdateAdapterData(new ArrayList<>(getmItemsList()));
    }

    @Override
    public void itemsNotRetrieved() {
        // A failed load only stops the progress bar and any refresh or load-more spinner. The
        // items already shown stay in place.
        hideProgressBar();

        if (mSwipeLayout != null) {
            if (mSwipeLayout.isRefreshing()) mSwipeLayout.setRefreshing(false);
            else if (mSwipeLayout.isLoadingMore()) mSwipeLayout.setLoadingMore(false);
        }
    }

    protected void recyclerViewScrollToTop() {
        // Animated scroll to the first item, with no effect when the list is empty.
        getRecyclerView().smoothScrollToPosition(0);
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
        // Kept for onChangedBottomInset, which adds the screen inset to this value and overwrites
        // the bottom padding set below.
        bottomMargin = bottom;
        // With hasNavbar, the top padding includes the navbar height. For example, a top of 8 and
        // a navbar height of 56 give 64. This replaces any padding set by manageStartBelowNavbar.
        getRecyclerView().setPadding(left, hasNavbar ? top + mUnderNavbarHeight : top, right, bottom);
    }

    /**
     * Correctly display the {@link #mRecyclerView} when we install {@link UniversalMarginDecoration} if this decoration is missing, we don't do anything.
     */
    protected void manageStartBelowNavbar() {
        // Builds a new decoration array only to check the types, so the decorations on the list
        // are not affected.
        if (getRecyclerItemDecoration() != null) {
            for (RecyclerView.ItemDecoration itemDecoration : getRecyclerItemDecoration()) {
                if (itemDecoration instanceof UniversalMarginDecoration) {
                    // Turning off clipping lets items draw inside the top padding, so they scroll
                    // up under the navbar. The first match pads the top only by the navbar height,
                    // sets the other sides to 0 and returns.
                    getRecyclerView().setClipToPadding(false);
                    getRecyclerView().setClipChildren(false);
                    getRecyclerView().setPadding(0, mUnderNavbarHeight, 0, 0);
                    return;
                }
            }
        }
    }

    /**
     * Set the top margin of the {@link #mRecyclerView}
     *
     * @param topMargin
     * @param isNavbarTransparent
     */
    @SuppressWarnings("SameParameterValue")
    protected void setRecyclerViewTopMargin(int topMargin, boolean isNavbarTransparent) {
        // The layout params must be MarginLayoutParams, because the cast fails otherwise. For a
        // transparent navbar, a margin of 10 with a navbar height of 56 gives 66.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getRecyclerView().getLayoutParams();
        params.topMargin = isNavbarTransparent ? topMargin + mUnderNavbarHeight : topMargin;
        getRecyclerView().setLayoutParams(params);
    }

    public GBRecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public SwipeRefreshLayout getSwipeLayout() {
        return mSwipeLayout;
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

    public GBBaseRecyclerAdapter getRecyclerAdapter() {
        // Created on first use, with the current activity as context. onCreateView calls this
        // while the fragment is attached.
        if (mRecyclerAdapter == null) {
            mRecyclerAdapter = generateAdapter(getActivity(), mSectionId);
        }

        return mRecyclerAdapter;
    }

    /**
     * Abstract method, generate adapter for {@link GBRecyclerView} dynamically, implement this method according to the requires of our section.
     *
     * @param context
     */
    protected abstract GBBaseRecyclerAdapter generateAdapter(Context context, String sectionId);

    /**
     * Action realized when data are imported.
     */
    protected void onUpdateAdapterData(List<Object> objectList) {
        // Subclasses can override this to change the list before it reaches the adapter.
        getRecyclerAdapter().addListData(objectList, true);
    }

    protected int getLayoutId() {
        return LAYOUT_ID;
    }


    protected RecyclerView.ItemDecoration[] getRecyclerItemDecoration() {
        // Returns new instances on every call. The default set includes UniversalMarginDecoration,
        // so manageStartBelowNavbar pads the list by default.
        return new RecyclerView.ItemDecoration[]{new BackgroundItemDecoration(), new UniversalMarginDecoration(), new UniversalSpacingDecoration(), new UniversalSeparatorDecoration()};
    }

}
