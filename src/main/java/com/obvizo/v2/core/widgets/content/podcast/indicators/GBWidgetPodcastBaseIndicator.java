/*
 * Shared base for podcast widget cell indicators. It types the widget data as a podcast and builds
 * a subtitle once, at construction, from the podcast's sound and the group's info content type
 * setting. observeForCell lets subclasses attach a LiveData observer to a cell view, swapping out
 * the observer that the same view's previous bind registered, so that recycled rows do not pile up
 * observers.
 */
package com.obvizo.v2.core.widgets.content.podcast.indicators;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.podcast.data.GBWidgetPodcast;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Map;
import java.util.WeakHashMap;

public abstract class GBWidgetPodcastBaseIndicator extends WidgetBaseIndicator {

    /**
     * Computed once in the constructor, so a later change to the group's info content type setting
     * only shows once a new indicator is built.
     */
    private String strText;

    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd/MM/yy");

    // Player state observer currently registered for each cell
    private static final Map<View, WeakReference<Observer<?>>> CELL_OBSERVERS = new WeakHashMap<>();

    //---------------------------------------------------------------------------------------
    // Constructor
    //---------------------------------------------------------------------------------------
    public GBWidgetPodcastBaseIndicator(final GBWidgetItem widgetItem) {
        super(widgetItem);
        // Runs after super(widgetItem) because getObjectData() reads what the superclass stores;
        // if that data is not a GBWidgetPodcast the cast throws.
        strText = getObjectData().getGbSound().formatSubtitleWithInfosContentType(getObjectData().getParentGroupSectionId(),
                WidgetsSettings.getGbsettingsWidgetsInfoContentType(widgetItem.getGroupId()));
    }

    //---------------------------------------------------------------------------------------
    // Basic getter/setter
    //---------------------------------------------------------------------------------------
    public String getStrText() {
        return strText;
    }

    @Override
    public GBWidgetPodcast getObjectData() {
        return (GBWidgetPodcast)super.getObjectData();
    }

    /**
     * Observes liveData for the cell, under the cell's context as LifecycleOwner, in place of the
     * observer that the cell's previous binding registered.
     */
    @SuppressWarnings("unchecked")
    protected static <T> void observeForCell(View cell, LiveData<T> liveData, Observer<T> observer) {
        // put both records the new observer and returns the old entry in one step; keys are weak,
        // so an entry goes away once its view is collected.
        WeakReference<Observer<?>> previous = CELL_OBSERVERS.put(cell, new WeakReference<>(observer));
        Observer<?> previousObserver = previous != null ? previous.get() : null;
        // The old observer may already have been collected, in which case get() returned null and
        // nothing is removed.
        if (previousObserver != null) {
            liveData.removeObserver((Observer<T>) previousObserver);
        }
        // The cell's context must be a LifecycleOwner or this cast throws; LiveData removes the
        // observer itself when that lifecycle is destroyed.
        liveData.observe((LifecycleOwner) cell.getContext(), observer);
    }

}
