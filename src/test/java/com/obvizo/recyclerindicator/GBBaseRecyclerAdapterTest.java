/*
 * Checks how GBBaseRecyclerAdapter turns indicators into view types and cells. Indicators of one
 * class that allow view reuse share a type, and each indicator that refuses reuse gets its own.
 * Each position is then built and bound in turn, and the text of every cell records the column
 * that refreshCell was given. The static counter records how many times the adapter asked for UI
 * parameters during those binds.
 */
package com.obvizo.recyclerindicator;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
public class GBBaseRecyclerAdapterTest {

    /** A text cell showing its data, with its row place after it. */
    static class TextIndicator extends GBRecyclerViewIndicator<TextView, String, String> {
        /**
         * Static, so the count spans every instance; the test zeroes it before binding and reads
         * it afterwards.
         */
        static int sUIParametersBuilt;

        /**
         * The width goes to setViewWidth; the test gives 0.5, half a row, to the first three
         * indicators.
         */
        TextIndicator(String text, float width) {
            super(text);
            setViewWidth(width);
        }

        @Override
        public TextView getViewCell(Context context, ViewGroup parent) {
            return new TextView(context);
        }

        @Override
        public void initCell(GBRecyclerViewHolder<TextView> holder, String uiParameters) {
        }

        @Override
        public void refreshCell(GBRecyclerViewHolder<TextView> holder, GBBaseRecyclerAdapter adapter, String uiParameters, int position, int columnPosition) {
            // The column position is appended to the data, so "b" in the second column shows as
            // "b1".
            holder.getView().setText(getObjectData() + columnPosition);
        }

        @Override
        public String getUIParameters(String sectionId) {
            sUIParametersBuilt++;
            // Returns the section id unchanged; only the counter matters to the test.
            return sectionId;
        }
    }

    static class OwnCellIndicator extends TextIndicator {
        OwnCellIndicator(String text) {
            super(text, 1f);
        }

        @Override
        public boolean isViewAllowedReuse() {
            // With reuse refused, each instance gets a view type of its own, as the assertions on
            // d and e check.
            return false;
        }
    }

    @Test
    public void indicatorsShareCellsByViewTypeAndFillRowsByWidth() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GBBaseRecyclerAdapter<GBRecyclerViewIndicator> adapter = new GBBaseRecyclerAdapter<>(activity, new GBBaseAdapterConfigs.Builder().build(), "home");
        adapter.addListData(Arrays.<GBRecyclerViewIndicator>asList(
                new TextIndicator("a", 0.5f), new TextIndicator("b", 0.5f), new TextIndicator("c", 0.5f),
                new OwnCellIndicator("d"), new OwnCellIndicator("e")), true);

        // a and c are of the same class and both allow reuse, so they share a type.
        assertEquals(adapter.getItemViewType(0), adapter.getItemViewType(2));
        assertNotEquals(adapter.getItemViewType(0), adapter.getItemViewType(3));
        assertNotEquals(adapter.getItemViewType(3), adapter.getItemViewType(4));

        ViewGroup parent = new FrameLayout(activity);
        StringBuilder shown = new StringBuilder();
        // Zeroed here, so the count afterwards covers only the binds in the loop below.
        TextIndicator.sUIParametersBuilt = 0;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each position gets a fresh holder of its own type, so every indicator's cell is
            // created and bound once.
            GBRecyclerViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            shown.append(((TextView) holder.itemView).getText());
        }
        // Two half cells make a row, the third starts the next one.
        assertEquals("a0b1c0d0e0", shown.toString());
        // One set of UI parameters for the shared cells, one for each own cell.
        assertEquals(3, TextIndicator.sUIParametersBuilt);
    }
}
