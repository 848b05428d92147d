package com.obvizo.v2.core.sounds.list.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obvizo.v2.core.common.fragments.AbsBaseListFragment;

/**
 * Base of the sound list sections. Its cells space and separate themselves, so the list has no
 * decorations. With automatic load more, the next page loads as soon as the list is scrolled to
 * its end, without a pull.
 */
public abstract class SoundBaseListFragment extends AbsBaseListFragment {

    private boolean mAutomaticLoadMoreEnabled;

    public void setAutomaticLoadMoreEnabled(boolean automaticLoadMoreEnabled) {
        mAutomaticLoadMoreEnabled = automaticLoadMoreEnabled;
    }

    public int getSubsectionIndex() {
        return mSubsectionIndex;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (mAutomaticLoadMoreEnabled && getSwipeLayout() != null) {
            getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        getSwipeLayout().loadMore();
                    }
                }
            });
        }
        return view;
    }

    @Override
    protected RecyclerView.ItemDecoration[] getRecyclerItemDecoration() {
        return null;
    }
}
