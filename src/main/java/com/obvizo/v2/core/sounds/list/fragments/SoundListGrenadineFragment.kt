/*
 * Shows a sound list section as a fragment built on SoundBaseListFragment, with automatic
 * load-more switched on when the object is constructed. After the base class creates the view,
 * four margins are read from Settings for mSectionId and applied to the template. A tapped cell is
 * looked up in the shared items list; when it is found, a detail activity is opened with the whole
 * list and that index, followed by the section's forward animation. newInstance stores the section
 * id and subsection index through createBundle.
 */
package com.obvizo.v2.core.sounds.list.fragments

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter
import com.obvizo.recyclerindicator.GBRecyclerViewIndicator
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory
import com.obvizo.v2.core.common.utils.ui.NavigationAnimationUtils
import com.obvizo.v2.core.sounds.list.adapters.SoundListGrenadineAdapter
import com.obvizo.v2.data.Settings
import com.obvizo.v2.data.SettingsConstants

class SoundListGrenadineFragment : SoundBaseListFragment() {

    init {
        setAutomaticLoadMoreEnabled(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = super.onCreateView(inflater, container, savedInstanceState)

        val topMargin = Settings.getGbsettingsSectionsMarginTop(mSectionId, true)
        val bottomMargin = Settings.getGbsettingsSectionsMarginBottom(mSectionId, true)
        val rightMargin = Settings.getGbsettingsSectionsMarginRight(mSectionId, true)
        val leftMargin = Settings.getGbsettingsSectionsMarginLeft(mSectionId, true)

        // The margins are read top, bottom, right, left, but passed here in left, top, right,
        // bottom order.
        setTemplateMargins(leftMargin, topMargin, rightMargin, bottomMargin, true)

        return rootView
    }

    override fun processOnCellClick(cell: View?, viewIndicator: GBRecyclerViewIndicator<*, *, *>?, listPosition: Int) {
        val projectDataModel = viewIndicator?.objectData
        // indexOf matches by equals and gives -1 when viewIndicator is null or its object is not
        // in the list.
        val index = getmItemsList().indexOf(projectDataModel)

        // A negative index means the tapped object was not found, so no detail screen is opened.
        if (index >= 0) {
            val intent = NavigationAndDetailsFactory.createSoundDetailIntent(mSectionId,
                    getmItemsList(), index, context, SettingsConstants.Service.PODCAST, subsectionIndex, mSectionId + subsectionIndex)

            context.apply {
                this?.startActivity(intent)
                // The cast throws ClassCastException if the context is not an Activity.
                this?.let { NavigationAnimationUtils.overrideForwardAnimation(it as Activity, mSectionId) }
            }
        }
    }

    override fun generateAdapter(context: Context?, sectionId: String?): GBBaseRecyclerAdapter<*> {
        // The context parameter is not used; requireContext throws if the fragment is not
        // attached.
        return SoundListGrenadineAdapter(this.requireContext(), sectionId, mSubsectionIndex)
    }


    companion object {
        fun newInstance(sectionId: String, subsectionIndex: Int): SoundListGrenadineFragment = SoundListGrenadineFragment().apply {
            createBundle(sectionId, subsectionIndex)
        }
    }
}
