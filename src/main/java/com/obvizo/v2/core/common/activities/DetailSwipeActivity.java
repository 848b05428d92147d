package com.obvizo.v2.core.common.activities;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.obvizo.v2.GBApplication;
import com.obvizo.v2.R;
import com.obvizo.v2.core.common.navbar.utils.NavbarUtils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.viewmodels.DetailsViewModel;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.data.models.GBWindowInsets;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.data.Settings;

import java.util.ArrayList;
import java.util.List;

/**
 * A detail screen that swipes between pages, one a page item of the intent's list, under a
 * navbar with the section's title. It opens at the page of the item tapped and shares the page
 * shown with its pages through the activity's DetailsViewModel.
 */
public abstract class DetailSwipeActivity extends AppCompatActivity {

    public static final String EXTRA_SECTION_ID = "sectionId";
    public static final String EXTRA_ITEMS = "items";
    public static final String EXTRA_POSITION = "position";

    protected String mSectionId;
    private final List<GBItem> mItems = new ArrayList<>();
    private GBTextView mNavbar;

    /**
     * Whether the item has a page here; the other items of the list are skipped.
     */
    protected abstract boolean isPageItem(GBItem item);

    /**
     * The page of item, the page number position.
     */
    protected abstract Fragment createPage(GBItem item, int position);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_swipe_activity);
        mSectionId = getIntent().getStringExtra(EXTRA_SECTION_ID);

        // The tapped item's position in the intent's list becomes its page number.
        List<?> items = (List<?>) getIntent().getSerializableExtra(EXTRA_ITEMS);
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        int startPage = 0;
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) instanceof GBItem && isPageItem((GBItem) items.get(i))) {
                    if (i <= position) startPage = mItems.size();
                    mItems.add((GBItem) items.get(i));
                }
            }
        }

        mNavbar = findViewById(R.id.detail_navbar);
        mNavbar.setText(Settings.getGbsettingsSectionsTitle(mSectionId));
        mNavbar.setBackgroundColor(Settings.getGbsettingsSectionsNavbarBackgroundcolor(mSectionId));
        mNavbar.getLayoutParams().height = NavbarUtils.getCollapsedNavbarHeight(mSectionId);

        final DetailsViewModel viewModel = ViewModelProviders.of(this).get(DetailsViewModel.class);
        ViewPager2 pager = findViewById(R.id.detail_pager);
        pager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int page) {
                return createPage(mItems.get(page), page);
            }

            @Override
            public int getItemCount() {
                return mItems.size();
            }
        });
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int page) {
                viewModel.setSelectedItemIndex(page);
            }
        });
        pager.setCurrentItem(startPage, false);

        ViewCompat.setOnApplyWindowInsetsListener(pager, (view, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
            GBApplication.setSystemAndCutoutInsets(new GBWindowInsets(insets.top, insets.bottom));
            return windowInsets;
        });
    }

    /**
     * The items that have a page, in page order.
     */
    public List<GBItem> getItems() {
        return mItems;
    }

    /**
     * The height of the navbar above the pages, in pixels: the pages start below it.
     */
    public int getNavbarMarginTop() {
        return NavbarUtils.getCollapsedNavbarHeight(mSectionId);
    }

    /**
     * A page scrolled from oldY to newY: the navbar stands out of the page once it is scrolled.
     */
    public void onScroll(int oldY, int newY) {
        mNavbar.setElevation(newY > 0 ? UiUtils.convertDpToPixel(4) : 0);
    }
}
