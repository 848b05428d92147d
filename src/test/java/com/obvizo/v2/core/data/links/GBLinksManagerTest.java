/*
 * Checks how GBLinksManager handles links. processInternalLink returns false and starts nothing
 * for a web URL or for a custom-scheme link without a section parameter. It returns true and
 * starts MainActivity with the section id when the link names a section. A mailto link opened
 * while activity resolution is enforced starts nothing when no app can take it.
 */
package com.obvizo.v2.core.data.links;

import android.app.Activity;
import android.content.Intent;

import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GBLinksManagerTest {

    @Test
    public void onlyTheAppsLinksToASectionAreFollowedInside() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GBLinksManager links = GBLinksManager.instance();

        String web = "https://www.example.com/";
        // false leaves the link to the caller, and neither refused link may start an activity, as
        // the null check below confirms.
        assertFalse(links.processInternalLink(web, GBLinkContextBundle.createWebviewContext(activity, web, null)));
        String noSection = CommonConstants.DEEP_LINKING_CUSTOM_SCHEME + "cat=1";
        assertFalse(links.processInternalLink(noSection, GBLinkContextBundle.createSectionContext(activity, noSection, null)));
        assertNull(shadowOf(activity).getNextStartedActivity());

        String section = CommonConstants.DEEP_LINKING_CUSTOM_SCHEME + "section=articles&cat=1";
        assertTrue(links.processInternalLink(section, GBLinkContextBundle.createSectionContext(activity, section, null)));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // The section parameter is passed on as the EXTRA_SECTION_ID extra, and the cat parameter
        // has no part in this check.
        assertEquals("articles", started.getStringExtra(MainActivity.EXTRA_SECTION_ID));
    }

    @Test
    public void aMailLinkWithNoAppToTakeItOpensNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With checkActivities(true), starting an intent that no activity resolves throws instead
        // of being recorded. So the call below must return without throwing and leave nothing
        // recorded.
        shadowOf(activity.getApplication()).checkActivities(true);

        GBLinksManager.instance().goToCustomOrExternalWeb(activity, "mailto:contact@example.com", null);

        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
