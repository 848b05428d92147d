package com.obvizo.v2.core.common.views.cells;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.recyclerindicator.GBRecyclerViewIndicator;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;

/**
 * The indicator of one item of a list section, in a SectionListCell of the layout given, as
 * wide as the list and as high as its layout (or as the list, for the pages of a pager).
 * The subclass binds the item in refreshCell.
 */
public abstract class SectionListItemIndicator<D> extends GBRecyclerViewIndicator<SectionListCell, D, CommonListCellBaseUIParameters> {

    private final int mLayoutId;
    private final boolean mIsPage;

    public SectionListItemIndicator(D data, int layoutId, boolean isPage) {
        super(data);
        mLayoutId = layoutId;
        mIsPage = isPage;
    }

    @Override
    public SectionListCell getViewCell(Context context, ViewGroup parent) {
        SectionListCell cell = new SectionListCell(context, mLayoutId);
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                mIsPage ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT));
        return cell;
    }

    @Override
    public void initCell(GBRecyclerViewHolder<SectionListCell> holder, CommonListCellBaseUIParameters uiParameters) {
    }

    @Override
    public CommonListCellBaseUIParameters getUIParameters(String sectionId) {
        return new CommonListCellBaseUIParameters().generateParameters(sectionId);
    }
}
