/*
 * Builds a grid cell that shows one photo inside the content area of the base grid cell. Each
 * constructor lets the parent build its frame first, then inflates the photo layout into the view
 * with id cell_content. findViews keeps a reference to the image view, and the getter hands it to
 * the code that loads the picture.
 */
package com.obvizo.v2.core.widgets.content.photos.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.obvizo.v2.R;
import com.obvizo.v2.core.common.views.GBImageView;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.common.views.WidgetGridCommonCell;

/**
 * Cell view for photos list simple grid widget
 */
public class WPhotoListGridCell extends WidgetGridCommonCell {

    private static final int LAYOUT_ID = R.layout.widget_photo_list_grid_cell;
    private GBImageView imageView;

    public WPhotoListGridCell(Context context) {
        super(context);
        // The photo layout goes into cell_content, which is looked up after super returns, so the
        // parent constructor must already have created that container.
        ViewGroup contentContainer = findViewById(R.id.cell_content);
        LayoutInflater.from(context).inflate(LAYOUT_ID, contentContainer, true);
    }

    public WPhotoListGridCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewGroup contentContainer = findViewById(R.id.cell_content);
        LayoutInflater.from(context).inflate(LAYOUT_ID, contentContainer, true);
    }

    public WPhotoListGridCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewGroup contentContainer = findViewById(R.id.cell_content);
        LayoutInflater.from(context).inflate(LAYOUT_ID, contentContainer, true);
    }

    @Override
    protected void findViews() {
        // This lookup only finds the image after the photo layout has been inflated into the cell.
        this.imageView = findViewById(R.id.ivPhotoListGridClassicCellView);
    }

    @Override
    public void initUI(WidgetCommonBaseUIParameters uiParameters) {
        // The cell adds no styling of its own, so its look comes from the parent's initUI.
        super.initUI(uiParameters);
    }


    /**
     * Returns null until findViews has run.
     */
    public GBImageView getImageView() {
        return imageView;
    }
}
