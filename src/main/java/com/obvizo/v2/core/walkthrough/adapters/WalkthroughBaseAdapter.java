/*
 * Feeds a RecyclerView-based pager with one page per walkthrough step. Each subclass only chooses
 * the page's view class through createStepView, which onCreateViewHolder wraps in a holder.
 * onBindViewHolder fills that view from the step at the same position, rebuilds its image and
 * applies the adapter's current insets. The insets are state shared by all pages, but setMInsets
 * notifies nothing, so pages that are already bound keep their old insets until they are bound
 * again.
 */
package com.obvizo.v2.core.walkthrough.adapters;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obvizo.v2.core.common.views.GBImageView;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.GBMargin;
import com.obvizo.v2.core.data.models.settings.GBSettingsWalkthroughStep;
import com.obvizo.v2.core.walkthrough.views.WalkthroughBaseView;

import java.util.List;

/**
 * The walkthrough's pages: each page is the step view itself, which gets its position, its step
 * (image, title, description) and the insets the fragment computed from its controls.
 */
public abstract class WalkthroughBaseAdapter<T extends WalkthroughBaseView> extends RecyclerView.Adapter<WalkthroughBaseAdapter.StepViewHolder> {

    public static class StepViewHolder extends RecyclerView.ViewHolder {
        StepViewHolder(@NonNull WalkthroughBaseView view) {
            super(view);
        }
    }

    private final List<GBSettingsWalkthroughStep> mSteps;
    /**
     * Zero insets until setMInsets is called, so pages bound before then get no inset.
     */
    private GBMargin mInsets = new GBMargin(0, 0, 0, 0);

    protected WalkthroughBaseAdapter(List<GBSettingsWalkthroughStep> steps) {
        mSteps = steps;
    }

    /** The step view of the template. */
    protected abstract T createStepView(Context context);

    public void setMInsets(GBMargin insets) {
        mInsets = insets;
    }

    public GBMargin getMInsets() {
        return mInsets;
    }

    @NonNull
    @Override
    public StepViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StepViewHolder(createStepView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull StepViewHolder holder, int position) {
        // The cast holds for holders from onCreateViewHolder, whose itemView is always a
        // createStepView result.
        WalkthroughBaseView view = (WalkthroughBaseView) holder.itemView;
        GBSettingsWalkthroughStep step = mSteps.get(position);
        view.setMViewPosition(position);
        view.getMStepTitle().setGBSettingsFont(step.getTitleFont());
        view.getMStepTitle().setText(step.getTitle());
        view.getMStepDescription().setGBSettingsFont(step.getDescriptionFont());
        view.getMStepDescription().setText(step.getDescription());

        FrameLayout imageContainer = view.getMStepImageContainer();
        // Holders are recycled, so clearing first stops a reused page from keeping the previous
        // step's image, including on steps without an image URL.
        imageContainer.removeAllViews();
        if (step.getImageUrl() != null) {
            GBImageView image = new GBImageView(view.getContext());
            image.setAdjustViewBounds(true);
            // The bitmap is taken from DataManager by the step's image URL at bind time, not
            // loaded here.
            image.setImageBitmap(DataManager.instance().getSettingsBitmap(step.getImageUrl()));
            imageContainer.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Insets are applied last, after the texts and the image are in place.
        view.updateViewInsets(mInsets);
    }

    @Override
    public int getItemCount() {
        return mSteps.size();
    }
}
