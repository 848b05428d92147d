/*
 * Binds each GBVideo among the list items to a slideshow row: the title and the VideosListInfos
 * line go into text views, and the slideshow gets the section's slideshow parameters plus one
 * picture, the extra-large thumbnail. A tap anywhere on the slideshow is passed to the listener
 * given at construction, which every row shares.
 */
package com.obvizo.v2.core.videos.list.adapters;

import android.content.Context;

import com.obvizo.recyclerindicator.GBBaseAdapterConfigs;
import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.recyclerindicator.GBRecyclerViewIndicator;
import com.obvizo.v2.R;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.views.CommonListSlideshowCell;
import com.obvizo.v2.core.common.views.cells.SectionListCell;
import com.obvizo.v2.core.common.views.cells.SectionListItemIndicator;
import com.obvizo.v2.core.common.views.grenadine.visual.indicators.VisualGrenadineSlideshowIndicator;
import com.obvizo.v2.core.data.models.content.GBVideo;

import java.util.ArrayList;

import kotlin.Unit;

/**
 * The rows of the video slideshow list, one video a row: its pictures as a slideshow above its
 * title and infos. A tap on the slideshow is told to the listener with the video's position.
 */
public class VideosListSlideshowRecyclerAdapter extends GBBaseRecyclerAdapter<Object> {

    private final CommonListSlideshowCell.OnSlideshowClickListener mSlideshowClickListener;

    public VideosListSlideshowRecyclerAdapter(Context context, String sectionId, CommonListSlideshowCell.OnSlideshowClickListener slideshowClickListener) {
        super(context, new GBBaseAdapterConfigs.Builder().build(), sectionId);
        mSlideshowClickListener = slideshowClickListener;
    }

    @Override
    protected GBRecyclerViewIndicator getIndicator(Object item) {
        // Only GBVideo items get a row; others yield null.
        return item instanceof GBVideo ? new VideoSlideshowIndicator((GBVideo) item, mSlideshowClickListener) : null;
    }

    static class VideoSlideshowIndicator extends SectionListItemIndicator<GBVideo> {

        private final CommonListSlideshowCell.OnSlideshowClickListener mListener;

        VideoSlideshowIndicator(GBVideo video, CommonListSlideshowCell.OnSlideshowClickListener listener) {
            super(video, R.layout.videos_list_slideshow_cell, false);
            mListener = listener;
        }

        @Override
        public void refreshCell(final GBRecyclerViewHolder<SectionListCell> holder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters uiParameters, final int position, int columnPosition) {
            SectionListCell cell = holder.getView();
            cell.getTitleView().setText(getObjectData().getTitle());
            cell.getInfosView().setText(VideosListInfos.format(getObjectData()));
            // The slideshow parameters are generated afresh from the section id on each refresh.
            CommonListSlideshowCell.CommonSlideshowCellUIParameters slideshowParameters =
                    new CommonListSlideshowCell.CommonSlideshowCellUIParameters().generateParameters(uiParameters.mSectionId);
            cell.getSlideshowView().initUI(() -> {
                // The position is read from the holder at tap time rather than taken from the
                // bound position, so a row that moved since binding reports where it is now;
                // RecyclerView gives NO_POSITION (-1) when the row has no current position.
                mListener.onClickItem(holder.getAdapterPosition());
                // initUI takes a Kotlin function returning Unit, so the Java lambda must return
                // Unit.INSTANCE.
                return Unit.INSTANCE;
            }, slideshowParameters);
            ArrayList<GBRecyclerViewIndicator> pictures = new ArrayList<>();
            // The slideshow holds a single picture, the video's extra-large thumbnail, with the
            // default bitmap as the fallback.
            pictures.add(new VisualGrenadineSlideshowIndicator(getObjectData().getXLargeThumbnailByDensity(), uiParameters.mDefaultBitmap));
            cell.getSlideshowView().addIndicators(pictures);
        }
    }
}
