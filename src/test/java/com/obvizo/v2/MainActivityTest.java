/*
 * Starts MainActivity with no section extra and checks that its section title reads "Home", the
 * title that the settings give the home section.
 */
package com.obvizo.v2;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsTheHomeSectionTitleFromSettings() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView title = activity.findViewById(R.id.section_title);
        assertEquals("Home", title.getText().toString());
    }
}
