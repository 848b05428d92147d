/*
 * Shows an alert explaining background location access: its positive button asks for the
 * background location permission when the context is an Activity, and its negative button runs the
 * caller's listener. getDescriptionLabel builds the message and, on API 30 and above, bolds the
 * system's label for the background permission option. Any exception while building or showing the
 * dialog is logged, and no popup appears.
 */
package com.obvizo.v2.geofence.manager

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan

import com.obvizo.v2.core.common.utils.GBLog
import com.obvizo.v2.core.common.utils.Utils
import com.obvizo.v2.core.data.languages.Languages
import com.obvizo.v2.geoloc.utils.LocationPermissionUtils

object GBBackgroundLocationPopupManager {

    private val TAG = GBBackgroundLocationPopupManager::class.simpleName

    @JvmOverloads
    fun initBackgroundLocationPopup(context: Context, onPopupClick: DialogInterface.OnClickListener? = null) {
        try {

            //We display our information popup
            val alertDialogBuilder: AlertDialog.Builder = AlertDialog.Builder(context)
            alertDialogBuilder.setTitle(Languages.getBackgroundLocationPopupTitle())
            alertDialogBuilder.setMessage(getDescriptionLabel(context))
            alertDialogBuilder.setNegativeButton(Languages.getBackgroundLocationPopupDismiss(), onPopupClick)
            // With a non-Activity context this button only closes the dialog without requesting
            // any permission.
            alertDialogBuilder.setPositiveButton(Languages.getBackgroundLocationPopupUpdate()) { _, _ ->
                if (context is Activity) {
                    LocationPermissionUtils.requestBackgroundLocationPermissionFromActivity(context)
                }
            }

            val alertDialog: Dialog = alertDialogBuilder.create()
            // A touch outside the dialog does not close it, so the user has to choose one of the
            // two buttons or press back.
            alertDialog.setCanceledOnTouchOutside(false)
            alertDialog.show()

        } catch (e: Exception) {
            GBLog.e(TAG, e.message)
        }
    }

    private fun getDescriptionLabel(context: Context): SpannableStringBuilder {
        // Below API 30 no label is looked up, so the label is empty and nothing is bolded.
        val permissionLabel =
                if (Utils.has_API30()) {
                    context.packageManager.backgroundPermissionOptionLabel.toString()
                }
                else {
                    ""
                }

        val description = Languages.getBackgroundLocationPopupDescription(permissionLabel)
        val spannableDescription = SpannableStringBuilder(description)

        // Example: with the message "Choose Allow all the time" and the label "Allow all the
        // time", startIndex is 7 and the bold span covers 7 to 25; the isStringValid check keeps
        // an empty label from being styled.
        val startIndex = description.indexOf(permissionLabel)

        if (startIndex >= 0 && Utils.isStringValid(permissionLabel)) {
            spannableDescription.setSpan(StyleSpan(Typeface.BOLD), startIndex, startIndex + permissionLabel.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        return spannableDescription
    }
}
