package com.obvizo.v2.core.common.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.obvizo.v2.core.common.views.dragview.DragLayoutUtils;
import com.obvizo.v2.core.common.views.dragview.VerticalDragLayout;

/**
 * What a detail screen shares with its pages: the page shown, how the screen is dragged, and how
 * far the page shown is scrolled.
 */
public class DetailsViewModel extends ViewModel {

    private final MutableLiveData<Integer> mSelectedItemIndex = new MutableLiveData<>();
    private final MutableLiveData<VerticalDragLayout.DragType> mDragType = new MutableLiveData<>();
    private DragLayoutUtils.ViewScrollState mScrollState;

    public LiveData<Integer> getSelectedItemIndex() {
        return mSelectedItemIndex;
    }

    public void setSelectedItemIndex(int index) {
        mSelectedItemIndex.setValue(index);
    }

    public LiveData<VerticalDragLayout.DragType> getDragType() {
        return mDragType;
    }

    public DragLayoutUtils.ViewScrollState getScrollState() {
        return mScrollState;
    }

    public void setScrollState(DragLayoutUtils.ViewScrollState scrollState) {
        mScrollState = scrollState;
    }
}
