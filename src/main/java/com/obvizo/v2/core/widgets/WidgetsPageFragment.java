package com.obvizo.v2.core.widgets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.obvizo.recyclerindicator.GBBaseAdapterConfigs;
import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerView;
import com.obvizo.recyclerindicator.GBRecyclerViewIndicator;
import com.obvizo.v2.core.common.navbar.utils.NavbarUtils;
import com.obvizo.v2.data.Settings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The page of a section of service "widgets": its widgets, in the order that the section lists
 * them, in one list. Each widget's loader (chosen from its type and template) builds its items,
 * which take the widget's place through their indicators; a widget whose content can't be had
 * shows nothing.
 */
public class WidgetsPageFragment extends Fragment implements WidgetLoader.WidgetLoaderListener {

    private static final String ARG_SECTION_ID = "sectionId";

    private String mSectionId;
    private String[] mWidgetIds;
    private final List<WidgetLoader> mLoaders = new ArrayList<>();
    /** The indicators of each widget whose items are built, by widget id. */
    private final Map<String, List<GBRecyclerViewIndicator>> mWidgetIndicators = new HashMap<>();
    private GBBaseRecyclerAdapter<GBRecyclerViewIndicator> mAdapter;

    public static WidgetsPageFragment newInstance(String sectionId) {
        WidgetsPageFragment fragment = new WidgetsPageFragment();
        Bundle arguments = new Bundle();
        arguments.putString(ARG_SECTION_ID, sectionId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mSectionId = requireArguments().getString(ARG_SECTION_ID);
        mWidgetIds = Settings.getGbsettingsSectionsWidgets(mSectionId);
        GBRecyclerView recyclerView = new GBRecyclerView(inflater.getContext());
        mAdapter = new GBBaseRecyclerAdapter<>(inflater.getContext(), new GBBaseAdapterConfigs.Builder().build(), mSectionId);
        recyclerView.setGBAdapter(mAdapter);
        return recyclerView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        boolean navbarTransparent = NavbarUtils.isNavbarBackgroundTransparent(mSectionId);
        for (String widgetId : mWidgetIds) {
            WidgetLoader loader = WidgetLoaderFactory.createWidgetLoader(requireActivity(), widgetId, this);
            if (loader == null) continue;
            // Only the page's first widget may start under a transparent navbar.
            loader.setIsFirstWidget(mLoaders.isEmpty());
            loader.setIsNavbarTransparent(navbarTransparent);
            loader.setStartBehindHeaderAllowed(mLoaders.isEmpty() && navbarTransparent);
            mLoaders.add(loader);
        }
        for (WidgetLoader loader : new ArrayList<>(mLoaders)) {
            loader.buildGBWidgetItems();
        }
    }

    @Override
    public void onDestroyView() {
        for (WidgetLoader loader : mLoaders) {
            loader.clean();
        }
        mLoaders.clear();
        mWidgetIndicators.clear();
        super.onDestroyView();
    }

    @Override
    public void onWidgetItemsBuilt(List<GBWidgetItem> list, String widgetId, boolean shouldClearList) {
        if (mAdapter == null) return;
        mWidgetIndicators.put(widgetId, WidgetIndicatorFactory.getGBWidgetIndicatorsList(list));
        showWidgets();
    }

    @Override
    public void onWidgetItemsNotRetrieved(String widgetId) {
        if (mAdapter == null) return;
        mWidgetIndicators.remove(widgetId);
        showWidgets();
    }

    /**
     * Lists the indicators of the built widgets in the section's order.
     */
    private void showWidgets() {
        List<GBRecyclerViewIndicator> indicators = new ArrayList<>();
        for (String widgetId : mWidgetIds) {
            List<GBRecyclerViewIndicator> widgetIndicators = mWidgetIndicators.get(widgetId);
            if (widgetIndicators != null) {
                indicators.addAll(widgetIndicators);
            }
        }
        mAdapter.addListData(indicators, true);
    }
}
