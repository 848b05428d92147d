/*
 * Pages through the items passed in the intent with a ViewPager2 whose adapter inflates one page
 * layout and binds it on demand. onCreate reads the list (an absent list becomes empty), installs
 * the adapter, optionally reports the page shown as the activity result, and jumps to the start
 * position without animation. Binding takes the title and image through two static helpers that
 * branch on the item's class, and renders the content as HTML.
 */
package com.obvizo.v2.core.common.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.obvizo.v2.R;
import com.obvizo.v2.core.data.images.GBImageLoader;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBLivePlus;
import com.obvizo.v2.core.data.models.content.GBPhoto;
import com.obvizo.v2.core.data.models.content.GBUser;

import java.util.ArrayList;
import java.util.List;

/**
 * The detail screen of every item type (see NavigationAndDetailsFactory): a pager over the items
 * of the intent, opened at the given position. A page shows its item's title, image and text,
 * each taken by the item's class.
 */
public class ItemDetailActivity extends AppCompatActivity {

    public static final String EXTRA_SECTION_ID = "sectionId";
    public static final String EXTRA_ITEMS = "items";
    public static final String EXTRA_POSITION = "position";
    /** When true, the page shown is the result code: the page number, -555 for the first page. */
    public static final String EXTRA_PAGE_NUMBER_RETURN = "pageNumberReturn";

    /**
     * Typed loosely because it comes from a serializable extra; each element is cast to GBItem
     * when its page is bound, so any other element throws there.
     */
    private List<?> mItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_detail);

        mItems = (List<?>) getIntent().getSerializableExtra(EXTRA_ITEMS);
        if (mItems == null) {
            mItems = new ArrayList<>();
        }
        ViewPager2 pager = findViewById(R.id.item_detail_pager);
        pager.setAdapter(new PagesAdapter());
        // Without this extra the activity sets no result.
        if (getIntent().getBooleanExtra(EXTRA_PAGE_NUMBER_RETURN, false)) {
            pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    // A result of 0 has the value of Activity.RESULT_CANCELED, so page 0 is
                    // reported as -555; page 3 is reported as 3.
                    setResult(position == 0 ? -555 : position);
                }
            });
        }
        // The position indexes the intent's list as is, since every element is a page; false skips
        // the scroll animation.
        pager.setCurrentItem(getIntent().getIntExtra(EXTRA_POSITION, 0), false);
    }

    private static String getItemTitle(GBItem item) {
        // A user shows its display name; every other item shows its title.
        return item instanceof GBUser ? ((GBUser) item).getDisplayName() : item.getTitle();
    }

    /**
     * Class-specific photos win first; otherwise the largest thumbnail present is taken,
     * extra-large, then large, then the plain thumbnail. An article with no extra-large but a
     * large thumbnail gets the large one.
     */
    private static String getItemImageUrl(GBItem item) {
        if (item instanceof GBUser) return ((GBUser) item).getUrlPhoto();
        if (item instanceof GBLivePlus) return ((GBLivePlus) item).getSongImage();
        if (item instanceof GBPhoto) return ((GBPhoto) item).getUrlPhoto();
        if (item.getXLargeThumbnailByDensity() != null) return item.getXLargeThumbnailByDensity();
        if (item.getLargeThumbnailByDensity() != null) return item.getLargeThumbnailByDensity();
        return item.getThumbnail();
    }

    /**
     * Holds the page layout's three views, looked up once per inflated page rather than on every
     * bind.
     */
    private static class PageHolder extends RecyclerView.ViewHolder {
        final ImageView mImage;
        final TextView mTitle;
        final TextView mText;

        PageHolder(View view) {
            super(view);
            mImage = view.findViewById(R.id.item_detail_image);
            mTitle = view.findViewById(R.id.item_detail_title);
            mText = view.findViewById(R.id.item_detail_text);
        }
    }

    private class PagesAdapter extends RecyclerView.Adapter<PageHolder> {

        @NonNull
        @Override
        public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated against the parent for its layout params but not attached; the RecyclerView
            // inside the pager attaches it.
            return new PageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detail_page, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull PageHolder holder, int position) {
            GBItem item = (GBItem) mItems.get(position);
            holder.mTitle.setText(getItemTitle(item));
            String content = item.getContent();
            // A null content shows empty text; otherwise the content is parsed as HTML in legacy
            // mode.
            holder.mText.setText(content == null ? "" : HtmlCompat.fromHtml(content, HtmlCompat.FROM_HTML_MODE_LEGACY));
            // No default bitmap is set here, unlike the list cards.
            GBImageLoader.Companion.init().url(getItemImageUrl(item)).displayInto(holder.mImage).useCache().loadImage();
        }

        @Override
        public int getItemCount() {
            // Every element counts, so page numbers match list indexes.
            return mItems.size();
        }
    }
}
