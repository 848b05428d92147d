/*
 * Binds one GBPhoto to a PhotoListInstagramCell in a recycler list and handles taps on that cell's
 * toolbar. The recycler framework gets parameters from getUIParameters, builds the cell with
 * getViewCell and initCell, then calls refreshCell on each bind to fill the image, title, date
 * text and toolbar state from the photo. refreshCell registers this indicator as the toolbar
 * listener, so notifyToolbarButtonClicked acts on the same photo, section id and activity given to
 * the constructor. Toolbar visibility is read from the sending adapter, which must be a
 * PhotoListInstagramRecyclerAdapter.
 */
package com.obvizo.v2.core.photos.list.indicators;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.recyclerindicator.GBRecyclerViewIndicator;
import com.obvizo.v2.core.comments.disqus.DisqusCommentsActivity;
import com.obvizo.v2.core.comments.standard.activities.CommentListActivity;
import com.obvizo.v2.core.common.feedback.ImmersiveFeedbackManager;
import com.obvizo.v2.core.common.feedback.data.FeedbackConstants;
import com.obvizo.v2.core.common.utils.IntentUtils;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.views.toolbars.AbstractToolbar;
import com.obvizo.v2.core.common.views.toolbars.CommonToolbarItem;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBPhoto;
import com.obvizo.v2.core.data.stats.StatsManager;
import com.obvizo.v2.core.photos.list.adapters.PhotoListInstagramRecyclerAdapter;
import com.obvizo.v2.core.photos.list.views.PhotoListInstagramCell;
import com.obvizo.v2.data.Settings;

public class PhotoListInstagramIndicator extends GBRecyclerViewIndicator<PhotoListInstagramCell, GBPhoto, PhotoListInstagramCell.PhotoListInstagramCellUIParams> implements AbstractToolbar.CommonToolbarListener
{

    /*****************************************************
     * FIELDS
     *****************************************************/

    String mSectionId;
    /**
     * The activity launches the comment screens and the share intent; the section id selects
     * per-section settings and is passed along with favorites, stats and comments.
     */
    Activity mActivity;


    /*****************************************************
     * CONSTRUCTOR
     *****************************************************/


    public PhotoListInstagramIndicator(GBPhoto object, Activity activity, String sectionId)
    {
        super(object);
        mActivity = activity;
        mSectionId = sectionId;
    }

    /*****************************************************
     * LIFE CYCLE
     *****************************************************/

    @Override
    public PhotoListInstagramCell getViewCell(Context context, ViewGroup parent)
    {
        return new PhotoListInstagramCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<PhotoListInstagramCell> viewHolder, PhotoListInstagramCell.PhotoListInstagramCellUIParams uiParams)
    {
        viewHolder.getView().initUI(uiParams);
    }


    @Override
    public void refreshCell(GBRecyclerViewHolder<PhotoListInstagramCell> viewHolder, GBBaseRecyclerAdapter sender,  PhotoListInstagramCell.PhotoListInstagramCellUIParams uiParams, int position, int columnPosition)
    {

        // Only the first row has no top space: position 0 hides it, and position 1 and later show
        // it.
        viewHolder.getView().showTopSpace(position != 0);
        viewHolder.getView().showBorders(true, true, true, true);


        // Image
        DataManager.instance().loadItemImage(getObjectData().getPhotoImage().getUrl(), viewHolder.getView().getIconView(), uiParams.mDefaultBitmap, false, true, false);


        // Title
        if (getObjectData().getTitle() == null || getObjectData().getTitle().length() == 0)
        {
            // A null or empty title hides the view. The else branch must set VISIBLE again,
            // because a recycled cell that last showed an untitled photo would otherwise stay
            // hidden.
            viewHolder.getView().getTitleView().setVisibility(View.GONE);
        }
        else
        {
            viewHolder.getView().getTitleView().setVisibility(View.VISIBLE);
            viewHolder.getView().getTitleView().setText(getObjectData().getTitle());
        }

        // Date
        viewHolder.getView().getDateView().setText(getObjectData().replaceTagsInString(Settings.getGbsettingsSectionsInstagramInfosContentType(mSectionId)));

        // Toolbar
        viewHolder.getView().getToolbarView().refreshListener(this);
        // Comment count and favorite state are set on every bind, because the holder may last have
        // shown a different photo.
        viewHolder.getView().getToolbarView().setCommentsNumber(getObjectData().getNbComments());
        viewHolder.getView().getToolbarView().setFavoriteSelected(DataManager.instance().isFavorite(getObjectData()));


        // The cast throws ClassCastException if another adapter type sends the refresh. Only the
        // row whose position matches the adapter's index shows the toolbar. Every other row hides
        // it, so a recycled cell does not keep a toolbar opened for another row.
        if(position == ((PhotoListInstagramRecyclerAdapter) sender).getToolbarShownAtIndex()){
            viewHolder.getView().showToolbar(true);
        }else{
            viewHolder.getView().hideToolbar(false);
        }
    }

    @Override
    public PhotoListInstagramCell.PhotoListInstagramCellUIParams getUIParameters(String sectionId)
    {
        return new PhotoListInstagramCell.PhotoListInstagramCellUIParams().generateParameters(sectionId);
    }


    /*****************************************************
     * USER EVENTS
     *****************************************************/

    @Override
    public void notifyToolbarButtonClicked(CommonToolbarItem commonToolbarItem)
    {
        switch (commonToolbarItem.getType())
        {
            case FAVORITE:
                // Set the feedback
                ImmersiveFeedbackManager.INSTANCE.performFeedback(FeedbackConstants.FeedbackName.ACTIONTOOLBAR, commonToolbarItem);
                // isSelected still holds the state from before this tap, as set in refreshCell
                // from isFavorite. Selected means the photo is already a favorite, so it is
                // removed. Otherwise it is added, and the stat is tracked only on adding.
                if (commonToolbarItem.isSelected())
                {
                    DataManager.instance().deleteFavorite(getObjectData());
                }
                else
                {
                    DataManager.instance().addFavorite(getObjectData(), mSectionId);
                    StatsManager.getInstance().trackItemFavorite(getObjectData(), mSectionId, getObjectData().getUrlPhoto());
                }
                // The state is read back from DataManager rather than flipped, so the button
                // matches what was actually stored.
                commonToolbarItem.setSelected(DataManager.instance().isFavorite(getObjectData()));
                break;
            case COMMENT:
                if (Settings.getGbsettingsSectionsDisqusenabled(mSectionId))
                {
                    // The Disqus thread URL falls back to the photo URL when the Disqus URL fails
                    // Utils.isStringValid.
                    DisqusCommentsActivity.startActivity(mActivity, mSectionId, Settings.getGbsettingsSectionsDisqusshortname(mSectionId),
                            (Utils.isStringValid(getObjectData().getDisqusUrl()) ? getObjectData().getDisqusUrl() : getObjectData().getUrl()), getObjectData().getTitle(), getObjectData().getDisqusIdentifier());
                }
                else
                {
                    CommentListActivity.startActivity(mActivity, mSectionId, getObjectData().getCommentsUrl(), getObjectData().getCommentsPostUrl(), getObjectData().getId(), getObjectData().getTitle());
                }
                break;
            case SHARE:
                IntentUtils.share(mActivity, getObjectData().getContent(), getObjectData().getUrl(), getObjectData().getId(), mSectionId);
                break;
            // Any other toolbar item type is ignored.
            default:
                break;
        }
    }

}
