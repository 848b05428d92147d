package com.obvizo.recyclerindicator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Describes one row of a GBBaseRecyclerAdapter: it creates the cell for its view type
 * (getViewCell), sets it up once with the UI parameters (initCell) and binds its data on every
 * refresh (refreshCell, then onPostRefreshCell).
 *
 * @param <V> the cell view
 * @param <O> the data shown
 * @param <U> the UI parameters, shared by the indicators that have the same getUIParamsId()
 */
public abstract class GBRecyclerViewIndicator<V extends View, O, U> {

    /** One view type per indicator class, given in the order the classes are first met. */
    private static final Map<Class<?>, Integer> sClassViewTypes = new HashMap<>();

    private int mViewType = classViewType(getClass());
    private float mViewWidth = 1f;
    private int mRankPositionList;
    private int mRankChildListPosition;
    private String mGroupId;
    private O mObjectData;

    public GBRecyclerViewIndicator() {
    }

    public GBRecyclerViewIndicator(O objectData) {
        mObjectData = objectData;
    }

    private static synchronized int classViewType(Class<?> indicatorClass) {
        Integer viewType = sClassViewTypes.get(indicatorClass);
        if (viewType == null) {
            viewType = sClassViewTypes.size() + 1;
            sClassViewTypes.put(indicatorClass, viewType);
        }
        return viewType;
    }

    public abstract V getViewCell(Context context, ViewGroup parent);

    /**
     * Runs when the cell has been created, and again when a recycled cell comes to an indicator
     * with other UI parameters.
     */
    public abstract void initCell(GBRecyclerViewHolder<V> holder, U uiParameters);

    /**
     * @param position       the adapter position
     * @param columnPosition the place in the row, 0 for the first cell of a row
     */
    public abstract void refreshCell(GBRecyclerViewHolder<V> holder, GBBaseRecyclerAdapter adapter, U uiParameters, int position, int columnPosition);

    /**
     * Runs right after refreshCell, once the cell is bound.
     */
    public void onPostRefreshCell(GBRecyclerViewHolder<V> holder, GBBaseRecyclerAdapter adapter, U uiParameters, int position, int columnPosition) {
    }

    public abstract U getUIParameters(String sectionId);

    /**
     * The key the adapter keeps the UI parameters under: by default one set per view type.
     */
    public String getUIParamsId() {
        return String.valueOf(getViewType());
    }

    /**
     * False gives this indicator a view type of its own, so its cell is never bound to another
     * indicator.
     */
    public boolean isViewAllowedReuse() {
        return true;
    }

    public O getObjectData() {
        return mObjectData;
    }

    public int getViewType() {
        return mViewType;
    }

    public void setViewType(int viewType) {
        mViewType = viewType;
    }

    /**
     * Part of the row width the cell takes: 1 is the whole width, 0.5 a half.
     */
    public float getViewWidth() {
        return mViewWidth;
    }

    public void setViewWidth(float viewWidth) {
        mViewWidth = viewWidth;
    }

    public void setRankPositionList(int rankPositionList) {
        mRankPositionList = rankPositionList;
    }

    public void setRankChildListPosition(int rankChildListPosition) {
        mRankChildListPosition = rankChildListPosition;
    }

    public void setGroupId(String groupId) {
        mGroupId = groupId;
    }
}
