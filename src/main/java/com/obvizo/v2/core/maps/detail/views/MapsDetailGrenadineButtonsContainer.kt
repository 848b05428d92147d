/*
 * Builds a horizontally scrolling row of action buttons for one map point: route, email, phone and
 * website, each shown only when its data is present. initContainerAndButtons does one-time scroll
 * setup, decides which buttons are visible, creates them through createButton and adds them in a
 * fixed order. A doOnPreDraw pass then calls applyCorrectedLayoutParams to cap widths and add end
 * margins. A lone button gets the default shape rule, full width and horizontal layout. Several
 * buttons get a compact vertical icon-over-text style.
 */
package com.obvizo.v2.core.maps.detail.views

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.doOnPreDraw
import com.obvizo.v2.R
import com.obvizo.v2.core.common.utils.IntentUtils
import com.obvizo.v2.core.common.utils.Utils
import com.obvizo.v2.core.common.utils.toInt
import com.obvizo.v2.core.common.utils.ui.getDynamicGutter
import com.obvizo.v2.core.common.utils.ui.px
import com.obvizo.v2.core.common.views.GBHorizontalScrollView
import com.obvizo.v2.core.common.views.buttons.GBButtonGlobalStyleHelper
import com.obvizo.v2.core.common.views.buttons.GBButtonIcon
import com.obvizo.v2.core.data.languages.Languages
import com.obvizo.v2.core.data.links.GBLinkContextBundle
import com.obvizo.v2.core.data.links.GBLinksManager
import com.obvizo.v2.core.data.models.content.GBMaps
import com.obvizo.v2.core.data.models.settings.GBSettingsButton
import com.obvizo.v2.core.maps.detail.fragments.MapsDetailBaseFragment
import com.obvizo.v2.data.Settings
import com.obvizo.v2.data.SettingsConstants

class MapsDetailGrenadineButtonsContainer : GBHorizontalScrollView {
    /**
     * Guards the fading-edge and layout-listener setup so repeated calls to
     * initContainerAndButtons do not stack listeners.
     */
    private var mButtonsInitialized = false
    private val LAYOUT_ID = R.layout.maps_detail_grenadine_buttons_container
    /**
     * Used for every per-section Settings lookup and for link handling in createButton; it stays
     * empty until the first initContainerAndButtons call.
     */
    private var mSectionId: String = ""
    var mButtonsContainer: LinearLayout
        private set

    // Shape rule used when the button shares the container with other buttons
    private val customButtonShapeRule = object : SettingsConstants.ButtonShapeRule by SettingsConstants.defaultButtonV2ShapeRule {}

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
            : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(LAYOUT_ID, this, true)
        mButtonsContainer = findViewById<LinearLayout>(R.id.buttons_container)
            .apply {
                // Start and end padding equal the dynamic gutter, with no vertical padding; a
                // single button later replaces this with start padding only.
                setPaddingRelative(
                        Settings.getGbsettingsGutter().getDynamicGutter(),
                        0,
                        Settings.getGbsettingsGutter().getDynamicGutter(),
                        0
                )
            }
        setHorizontalFadingEdgeEnabled(true)
        // The fade length is 70 converted through the px extension.
        setFadingEdgeLength(70.px)
    }

    /**
     * The map point may be null, in which case all four visibility checks are fed empty or null
     * values.
     */
    fun initContainerAndButtons(sectionId: String, isRtl: Boolean, mapPoint: GBMaps?) {
        if (!mButtonsInitialized) {
            mSectionId = sectionId

            // The fading edge is enabled only on the side away from the start: left in RTL, right
            // in LTR.
            setEnableLeftFadingEdge(isRtl)
            setEnableRightFadingEdge(!isRtl)
            // On every layout change the row scrolls back to its start side (FOCUS_RIGHT in RTL,
            // FOCUS_LEFT in LTR), so the first button stays in view.
            addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
               fullScroll(if (isRtl) View.FOCUS_RIGHT else View.FOCUS_LEFT)
            }
            mButtonsInitialized = true
        }

        with(mapPoint) {
            // When mapPoint is null, these become empty text.
            val mapsLatitude = this?.latitude?.toString().orEmpty()
            val mapsLongitude = this?.longitude?.toString().orEmpty()

            // All three conditions must hold: the route button is not disabled for the section,
            // and both coordinate strings are non-empty and not equal to the text "0".
            val isRouteVisible = ((!Settings.getGbsettingsSectionDetailSeeRouteButtonDisabled(mSectionId))
                    and (mapsLatitude.isNotEmpty() && mapsLongitude.isNotEmpty())
                    and (mapsLatitude != "0" && mapsLongitude != "0"))
            val isEmailVisible = Utils.isStringValid(mapPoint?.getEmail())
            val isPhoneVisible = Utils.isStringValid(mapPoint?.getPhoneNumber())
            val isWebsiteVisible = Utils.isStringValid(mapPoint?.getWebsite())

            // The count of visible buttons; each create call gets nbButtons == 1 so a lone button
            // is styled differently.
            val nbButtons = isRouteVisible.toInt() + isEmailVisible.toInt() + isPhoneVisible.toInt() + isWebsiteVisible.toInt()

            // Email, phone and website share this one settings object; the route button reads its
            // own settings.
            val grenadineCustomButtonSettings = Settings.getGbsettingsSectionDetailGrenadineActionbutton(mSectionId)

            if (isRouteVisible) {
                val routeButtonCustomSettings = Settings.getGbsettingsSectionDetailSeeroutebutton(mSectionId)
                val routeButton = createButton(MapsDetailBaseFragment.ButtonType.ROUTE,
                        routeButtonCustomSettings, mapPoint, nbButtons == 1)

                // For example, latitude text "45.5" and longitude text "-73.6" give the URL
                // ...maps?daddr=45.5,-73.6, opened with ACTION_VIEW.
                routeButton.setOnClickListener {
                    val builder = StringBuilder()

                    builder.append("https://maps.google.com/maps?daddr=").append(mapsLatitude)
                    builder.append(',').append(mapsLongitude)

                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(builder.toString()))
                    routeButton.context.startActivity(intent)
                }

                // Buttons are added in the order route, mail, phone, website, which sets their
                // index for the margin pass below.
                mButtonsContainer.addView(routeButton)
            }

            if (isEmailVisible) {
                mButtonsContainer.addView(createButton(MapsDetailBaseFragment.ButtonType.MAIL,
                        grenadineCustomButtonSettings, mapPoint, nbButtons == 1))

            }

            if (isPhoneVisible) {
                mButtonsContainer.addView(createButton(MapsDetailBaseFragment.ButtonType.TEL,
                        grenadineCustomButtonSettings, mapPoint, nbButtons == 1))
            }

            if (isWebsiteVisible) {
                mButtonsContainer.addView(createButton(MapsDetailBaseFragment.ButtonType.WEBSITE,
                        grenadineCustomButtonSettings, mapPoint, nbButtons == 1))
            }

            // Runs once before the next draw, when the children have been measured, so
            // measuredWidth and this view's width are known.
            mButtonsContainer.doOnPreDraw {
                val lastChildIndex = mButtonsContainer.childCount - 1
                // marginEnd is relative, so in RTL too the child without it is the last one. For example,
                // three LTR buttons give indices 0 and 1 an 8px marginEnd and leave index 2
                // without one.
                val nbChildWithoutMargin = lastChildIndex

                for (i in 0 until mButtonsContainer.childCount) {
                    val childView = mButtonsContainer.getChildAt(i)
                    applyCorrectedLayoutParams(childView,
                            i != nbChildWithoutMargin,  // add margins to all child except the last one
                            lastChildIndex == 0 // if only one child, expand it
                    )
                }

                // With one button and the end padding set to 0, the button's width (container
                // width minus one gutter) fills the rest of the row.
                if (lastChildIndex == 0) {
                    // adjust paddings symmetrically if a single child
                    mButtonsContainer.setPaddingRelative(
                            Settings.getGbsettingsGutter().getDynamicGutter(),
                            0,
                            0,
                            0
                    )
                }
            }
        }
    }

    /**
     * The cast holds because every button sits in the LinearLayout container. In full-width mode
     * the width is this scroll view's width minus one gutter, and applyMargins is ignored. For
     * example, width 1080 and gutter 32 give 1048. Otherwise a button measured wider than the
     * max-width dimen is capped to it, and it gets an 8.px marginEnd when applyMargins is set.
     * Assigning layoutParams back makes the change take effect.
     */
    @SuppressLint("PrivateResource")
    internal fun applyCorrectedLayoutParams(button: View, applyMargins: Boolean, isFullWidth: Boolean) {
        val params = button.layoutParams as LinearLayout.LayoutParams

        if (isFullWidth) {
            params.width = width - Settings.getGbsettingsGutter().getDynamicGutter()
        } else {
            val maxWidth = button.resources.getDimensionPixelSize(R.dimen.maps_detail_grenadine_max_button_width)
            if (button.measuredWidth > maxWidth) {
                params.width = maxWidth
            }

            if (applyMargins) {
                params.marginEnd = 8.px
            }
        }

        button.layoutParams = params
    }

    /**
     * Creates an icon button styled at level 1 with the given settings, an icon name for its type,
     * a fixed height from dimens and a shape rule chosen by whether it is alone. The route
     * button's click listener is set by the caller, while the other types set their own here.
     */
    private fun createButton(buttonType: MapsDetailBaseFragment.ButtonType, gbSettingsButton: GBSettingsButton, mapPoint:GBMaps?, isSingleButtonInMenu : Boolean): GBButtonIcon {
        val newButton = GBButtonIcon(context)
        val helper = GBButtonGlobalStyleHelper.startHelperButton(newButton)

        val buttonHeight = newButton.resources.getDimensionPixelSize(R.dimen.map_detail_icon_w)

        val shapeRule = if (isSingleButtonInMenu) {
            SettingsConstants.defaultButtonV2ShapeRule
        } else {
            customButtonShapeRule
        }


        when (buttonType) {
            MapsDetailBaseFragment.ButtonType.ROUTE -> {
                helper.styleButtonWithLevelAndIcon(1, gbSettingsButton, "map", buttonHeight, shapeRule)
                newButton.text = Languages.getMapGrenadineSeeRoute()
            }
            MapsDetailBaseFragment.ButtonType.MAIL -> {
                helper.styleButtonWithLevelAndIcon(1, gbSettingsButton, "email", buttonHeight, shapeRule)
                newButton.text = Languages.getMapGrenadineSendMail()
                newButton.setOnClickListener {
                    // Passes two empty strings followed by the point's email.
                    IntentUtils.sendMail(newButton.context, "", "", mapPoint!!.getEmail())
                }
            }
            MapsDetailBaseFragment.ButtonType.WEBSITE -> {
                helper.styleButtonWithLevelAndIcon(1, gbSettingsButton, "web", buttonHeight, shapeRule)
                newButton.text = Languages.getMapGrenadineWebsite()
                newButton.setOnClickListener {
                    // The link manager first tries the website as an internal link; only if that
                    // returns false does it open it as custom or external web. The cast requires
                    // the button's context to be an Activity.
                    if (!GBLinksManager.instance()
                            .processInternalLink(mapPoint!!.getWebsite(),
                            GBLinkContextBundle.createWebviewContext(newButton.context, mapPoint.getWebsite(), mSectionId))) {
                        GBLinksManager.instance().goToCustomOrExternalWeb(newButton.context as Activity, mapPoint.getWebsite(), mSectionId)
                    }
                }
            }
            MapsDetailBaseFragment.ButtonType.TEL -> {
                helper.styleButtonWithLevelAndIcon(1, gbSettingsButton, "phone", buttonHeight, shapeRule)
                newButton.text = Languages.getMapGrenadinePhone()
                newButton.setOnClickListener {
                    // Dials getPhoneNumberUrl, while visibility was decided from getPhoneNumber.
                    IntentUtils.dialNumber(newButton.context, mapPoint?.getPhoneNumberUrl())
                }
            }
        }

        // Titles stay on one line and are cut with an ellipsis at the end; every button is at
        // least 88.px wide.
        newButton.textView.setMaxLines(1)
        newButton.textView.ellipsize = TextUtils.TruncateAt.END
        newButton.minimumWidth = 88.px

        // Shared-row buttons stack the icon above the text, centred, with a spacing dimen below
        // the icon. The title is set at 11, which a TextView reads as sp, and all-caps is turned
        // off.
        if(!isSingleButtonInMenu) {
            newButton.apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER
                setIconMargins(0, 0, 0, resources.getDimensionPixelSize(R.dimen.maps_detail_grenadine_button_icon_title_spacing))

                textView.apply {
                    isAllCaps = false
                    textSize = 11F
                }
            }
        }

        return newButton
    }
}
