package com.obvizo.recyclerindicator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapter over a list of indicators. Each indicator creates the cell of its view type and binds
 * it; the UI parameters are built once per getUIParamsId() for the adapter's section.
 * A vertical list is a grid whose rows take the indicators' view widths side by side.
 *
 * @param <T> the data given to addListData; turned into indicators by getIndicator
 */
public class GBBaseRecyclerAdapter<T> extends RecyclerView.Adapter<GBRecyclerViewHolder> {

    /** Row width in spans: a view width of 0.5 takes 6 spans. */
    static final int SPAN_COUNT = 12;

    protected final GBBaseAdapterConfigs mConfigs;
    protected String mSectionId;

    private final List<GBRecyclerViewIndicator> mIndicators = new ArrayList<>();
    private final Map<String, Object> mUIParameters = new HashMap<>();
    private int[] mColumnPositions = new int[0];
    /** Own view types of the indicators that allow no reuse, below the class view types. */
    private int mNextOwnViewType = 0;
    private OnClickRecyclerAdapterViewListener mClickListener;

    public interface OnClickRecyclerAdapterViewListener {
        void onItemClick(View view, GBRecyclerViewIndicator indicator, int position);
    }

    public GBBaseRecyclerAdapter(Context context, GBBaseAdapterConfigs configs, String sectionId) {
        mConfigs = configs;
        mSectionId = sectionId;
    }

    public void setOnClickRecyclerAdapterViewListener(OnClickRecyclerAdapterViewListener listener) {
        mClickListener = listener;
    }

    /**
     * The indicator shown for one data item, or null to leave the item out. By default the data
     * items are the indicators themselves.
     */
    protected GBRecyclerViewIndicator getIndicator(T item) {
        return item instanceof GBRecyclerViewIndicator ? (GBRecyclerViewIndicator) item : null;
    }

    /**
     * Appends the indicators of the data, or replaces the list with them when clear is set.
     */
    public void addListData(List<T> data, boolean clear) {
        if (clear) {
            mIndicators.clear();
        }
        if (data != null) {
            for (T item : data) {
                GBRecyclerViewIndicator indicator = getIndicator(item);
                if (indicator == null) continue;
                if (!indicator.isViewAllowedReuse()) {
                    indicator.setViewType(--mNextOwnViewType);
                }
                mIndicators.add(indicator);
            }
        }
        computeColumnPositions();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mIndicators.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mIndicators.get(position).getViewType();
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public GBRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        for (GBRecyclerViewIndicator indicator : mIndicators) {
            if (indicator.getViewType() == viewType) {
                GBRecyclerViewHolder holder = new GBRecyclerViewHolder(indicator.getViewCell(parent.getContext(), parent));
                initCell(indicator, holder);
                return holder;
            }
        }
        throw new IllegalStateException("No indicator of view type " + viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull final GBRecyclerViewHolder holder, int position) {
        final GBRecyclerViewIndicator indicator = mIndicators.get(position);
        if (!indicator.getUIParamsId().equals(holder.mInitializedUIParamsId)) {
            initCell(indicator, holder);
        }
        if (mClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mClickListener.onItemClick(view, indicator, holder.getAdapterPosition());
                }
            });
        }
        Object uiParameters = getUIParameters(indicator);
        int column = mColumnPositions[position];
        indicator.refreshCell(holder, this, uiParameters, position, column);
        indicator.onPostRefreshCell(holder, this, uiParameters, position, column);
    }

    @SuppressWarnings("unchecked")
    private void initCell(GBRecyclerViewIndicator indicator, GBRecyclerViewHolder holder) {
        indicator.initCell(holder, getUIParameters(indicator));
        holder.mInitializedUIParamsId = indicator.getUIParamsId();
    }

    private Object getUIParameters(GBRecyclerViewIndicator indicator) {
        String id = indicator.getUIParamsId();
        if (!mUIParameters.containsKey(id)) {
            mUIParameters.put(id, indicator.getUIParameters(mSectionId));
        }
        return mUIParameters.get(id);
    }

    private int getSpanSize(int position) {
        int spans = Math.round(mIndicators.get(position).getViewWidth() * SPAN_COUNT);
        return Math.max(1, Math.min(SPAN_COUNT, spans));
    }

    /**
     * The place of each cell in its row, filling rows the way the grid does: a cell that does not
     * fit in what is left of a row starts the next one.
     */
    private void computeColumnPositions() {
        mColumnPositions = new int[mIndicators.size()];
        int usedSpans = 0;
        int column = 0;
        for (int i = 0; i < mIndicators.size(); i++) {
            int spanSize = getSpanSize(i);
            if (usedSpans + spanSize > SPAN_COUNT) {
                usedSpans = 0;
                column = 0;
            }
            mColumnPositions[i] = column++;
            usedSpans += spanSize;
        }
    }

    /**
     * A horizontal list is a plain row; a vertical one a grid sized by the view widths.
     */
    public RecyclerView.LayoutManager createLayoutManager(Context context) {
        if (mConfigs.getLayoutManagerOrientation() == RecyclerView.HORIZONTAL) {
            return new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        }
        GridLayoutManager layoutManager = new GridLayoutManager(context, SPAN_COUNT, RecyclerView.VERTICAL, false);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return GBBaseRecyclerAdapter.this.getSpanSize(position);
            }
        });
        return layoutManager;
    }
}
