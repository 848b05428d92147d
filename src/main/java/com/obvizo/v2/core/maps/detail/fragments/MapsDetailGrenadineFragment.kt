/*
 * Builds the detail page for one map point and keeps a floating button bar in step with scrolling.
 * onCreateView styles a content card from the section's settings, sizes a square MapView, and sets
 * up an inline button container in the scrolling content plus a second bar pinned to the bottom of
 * the screen. Scroll events come back through onScroll: it forwards them to the host activity,
 * stores a scroll state in the activity-scoped DetailsViewModel, and slides the pinned bar in or
 * out once the inline buttons scroll past. While the bar animates, the height it covers is
 * reported to InsetsManager under insetsId. formatHtml fills the web view's HTML template with
 * this point's content and the section's fonts and colors.
 */
package com.obvizo.v2.core.maps.detail.fragments

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.obvizo.gbuikit.styles.GBUIShape
import com.obvizo.gbuikit.utils.GBUiUtils
import com.obvizo.v2.GBApplication
import com.obvizo.v2.InsetsManager
import com.obvizo.v2.R
import com.obvizo.v2.core.bookmarks.activities.BookmarkDetailActivity
import com.obvizo.v2.core.common.activities.DetailSwipeActivity
import com.obvizo.v2.core.common.navbar.utils.NavbarUtils
import com.obvizo.v2.core.common.utils.Utils
import com.obvizo.v2.core.common.utils.ui.GutterType
import com.obvizo.v2.core.common.utils.ui.UiUtils
import com.obvizo.v2.core.common.utils.ui.getDynamicGutter
import com.obvizo.v2.core.common.utils.ui.setBottomMargin
import com.obvizo.v2.core.common.utils.ui.setPadding
import com.obvizo.v2.core.common.utils.ui.setPaddingBottom
import com.obvizo.v2.core.common.utils.ui.setStartMargin
import com.obvizo.v2.core.common.utils.ui.setTopMargin
import com.obvizo.v2.core.common.viewgroups.GBFrameLayout
import com.obvizo.v2.core.common.viewgroups.GBLinearLayout
import com.obvizo.v2.core.common.viewmodels.DetailsViewModel
import com.obvizo.v2.core.common.views.GBImageView
import com.obvizo.v2.core.common.views.GBTextView
import com.obvizo.v2.core.common.views.ObservableScrollView
import com.obvizo.v2.core.common.views.ObservableWebView
import com.obvizo.v2.core.common.views.background.GBBackgroundViewV2
import com.obvizo.v2.core.common.views.background.data.GBBackgroundShapeInfo
import com.obvizo.v2.core.common.views.dragview.DragLayoutUtils
import com.obvizo.v2.core.data.content.DataManager
import com.obvizo.v2.core.data.models.GBIcon
import com.obvizo.v2.core.data.models.content.GBItemPhoto
import com.obvizo.v2.core.data.models.content.GBMaps
import com.obvizo.v2.core.maps.detail.activities.MapsDetailActivity
import com.obvizo.v2.core.maps.detail.views.MapsDetailGrenadineButtonsContainer
import com.obvizo.v2.core.restricted.premiumstickers.PremiumStickerView
import com.obvizo.v2.core.restricted.views.RestrictedObstrusiveView
import com.obvizo.v2.core.searchv4.activities.SearchDetailActivity
import com.obvizo.v2.data.Settings
import com.google.android.gms.maps.MapView

import java.util.regex.Pattern

import kotlin.math.max

/**
 * Implements OnScrollChangedCallback so onCreateView can register the fragment on its own
 * scrollView and get onScroll calls.
 */
class MapsDetailGrenadineFragment : MapsDetailBaseFragment(), ObservableWebView.OnScrollChangedCallback {

    private val ID = R.layout.maps_detail_grenadine_fragment

    /**
     * The four section margins are read in onCreateView. They pad mScrollViewContent, decide which
     * card style is used, and mMarginTop also shifts the scroll position tested in onScroll.
     */
    private var mMarginTop: Int = 0
    private var mMarginLeft: Int = 0
    private var mMarginRight: Int = 0
    private lateinit var mScrollViewContent: LinearLayout
    private lateinit var mContent: GBBackgroundViewV2
    /**
     * Root of the pinned button bar. It starts at alpha 0 and is pushed down by its own measured
     * height, so it is hidden until onScroll animates it in.
     */
    internal lateinit var mAnimatedButtonsRoot: LinearLayout
    /**
     * Latest bottom system inset. It is subtracted from the bar height whenever that height is
     * reported to InsetsManager.
     */
    private var mSystemInsetBottom: Int = 0
    private lateinit var mAnimatedButtonsContainer: MapsDetailGrenadineButtonsContainer
    private lateinit var mContentButtonsContainer: MapsDetailGrenadineButtonsContainer
    /**
     * Current show or hide animation. It is canceled, with its listeners removed first, before a
     * new one starts.
     */
    private var mViewAnimator: AnimatorSet? = null
    /**
     * Target state of the pinned bar. It is set when an animation starts, not when it ends, so a
     * quick reverse scroll sees the new state at once.
     */
    private var mAnimatedContainerVisible: Boolean = false

    /**
     * Height of the pinned bar's content, measured once before the first draw. It stays 0 until
     * then, so the reported heights are 0 or negative-clamped before measuring.
     */
    internal var mButtonsContainerHeight: Int = 0
    private var mBackgroundViewMapview: GBBackgroundViewV2? = null
    private var mMarginBottom: Int = 0
    private lateinit var mAnimatedButtonsContent: GBFrameLayout
    /**
     * InsetsManager key, built from the section id plus "details". Every page of the same section
     * shares it, which is why the selected-page observer reports the height again.
     */
    private var insetsId = ""

    /**
     * Duration in milliseconds of each show or hide animation set.
     */
    private val ANIM_BUTTONS_CONTAINER_DURATION: Long = 300

    /**
     * Wires every view before returning. The margins must be read before hasHorizontalMargins() or
     * hasMargins() is called below. The insets, screen-state, selected-index and drag-type
     * observers are tied to viewLifecycleOwner, so they stop when the view is destroyed.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = LayoutInflater.from(context).inflate(ID, container, false)
        val title = view.findViewById<GBTextView>(R.id.map_title)
        val addressLayout = view.findViewById<LinearLayout>(R.id.address_container)
        val kilometerIcon = view.findViewById<GBImageView>(R.id.map_kilometer_icon)
        val address = view.findViewById<GBTextView>(R.id.map_address)
        val distance = view.findViewById<GBTextView>(R.id.map_distance)
        val shadowView = view.findViewById<View>(R.id.maps_buttons_shadow)

        mWebView = view.findViewById(R.id.map_content)
        mMapView = view.findViewById<MapView>(R.id.mapview)
        mPremiumStickerView = view.findViewById(R.id.map_premium_sticker)
        mContent = view.findViewById(R.id.content_background)
        mContentCornerBackgroundView = view.findViewById(R.id.content_corner_view)

        scrollView = view.findViewById<ObservableScrollView>(R.id.map_scrollview)
        // Top padding equal to the navbar height, so the first content starts below the navbar.
        scrollView!!.setPadding(0, mNavbarHeight, 0, 0)

        // One dynamic gutter, reused below for paddings, margins and the button container offsets.
        val gutter = Settings.getGbsettingsGutter().getDynamicGutter()

        val mapViewBackground = view.findViewById<GBBackgroundViewV2>(R.id.bkg_view_mapview)
        // The map background sits two gutters below the content above it and clips its child to
        // the section shape.
        mapViewBackground.setTopMargin(Settings.getGbsettingsGutter().getDynamicGutter(GutterType.DOUBLE))
        mapViewBackground.setSettingsShape(mBackgroundShape)
        mapViewBackground.setShouldClipOnChild(true)
        mBackgroundViewMapview = mapViewBackground

        addressLayout.setTopMargin(gutter)
        distance.setTopMargin(Settings.getGbsettingsGutter().getDynamicGutter(GutterType.QUARTER))

        val contentLayout = view.findViewById<GBLinearLayout>(R.id.content_detail)
        contentLayout.setPadding(gutter, gutter)
        contentLayout.setIsRtl(mIsRtl)

        mMarginLeft = Settings.getGbsettingsSectionsMarginLeft(mSectionId, true)
        mMarginTop = Settings.getGbsettingsSectionsMarginTop(mSectionId, true)
        mMarginRight = Settings.getGbsettingsSectionsMarginRight(mSectionId, true)
        mMarginBottom = Settings.getGbsettingsSectionsMarginBottom(mSectionId, true)

        mScrollViewContent = view.findViewById<LinearLayout>(R.id.map_scrollview_content)
        // This first padding has no bottom inset. The screen-state observer below replaces it with
        // mMarginBottom plus the current bottom inset.
        mScrollViewContent.setPadding(mMarginLeft, mMarginTop, mMarginRight, mMarginBottom)

        val backgroundColor = Settings.getGbsettingsSectionDetailListbackgroundcolor(mSectionId)
        val backgroundAlpha = Settings.getGbsettingsSectionDetailListbackgroundopacity(mSectionId)
        // The card color combines the section's list background color with its opacity setting.
        mContent.bgColor = UiUtils.addOpacity(backgroundColor, backgroundAlpha)

        val shape = Settings.getGbsettingsSectionsShape(mSectionId)

        // With side margins the content becomes a floating card. Clipping is turned off up the
        // parent chain so the shadow can draw outside the card.
        if (hasHorizontalMargins()) {
            GBUiUtils.setAllParentsClips(mContent, false)
            val borderColor = Settings.getGbsettingsSectionDetailBorderColor(mSectionId)
            mContent.borderColor = borderColor
            mContent.borderSize = Settings.getGbsettingsSectionDetailBorderSize(mSectionId, true)

            // Add a shadow only when the content has a background or a border
            if (backgroundColor != 0 || borderColor != 0) {
                val shadow = Settings.getGbsettingsSectionsDetailShadowWithFallback(mSectionId)
                mContent.setSettingsShadow(shadow, shape)
            }
            mContent.setSettingsShape(shape)
        } else if (!hasMargins() && shape.type != GBUIShape.ShapeType.SHARP && backgroundColor != 0 && backgroundAlpha == 1f && mContent.getBorderColor() == 0) {
            // draw corners with a fake background
            mContentCornerBackgroundView?.let {
                it.initUI(mSectionId)
                it.visibility = View.VISIBLE

                if (!NavbarUtils.isNavbarBackgroundTransparent(mSectionId)) {
                    // With an opaque navbar background, the corner view is moved to start below
                    // the collapsed navbar height.
                    it.y = NavbarUtils.getCollapsedNavbarHeight(mSectionId).toFloat()
                }
            }

            // In this branch hasHorizontalMargins() is false, so both of the last two flags passed
            // here are false.
            mContent.setBackgroundShapeInfo(GBBackgroundShapeInfo(false, false, hasHorizontalMargins(), hasHorizontalMargins()))
            mContent.setSettingsShape(shape)
        }

        // The pinned bar starts hidden: the flag is false and the alpha is 0. Its translation is
        // set once its height is known.
        mAnimatedContainerVisible = false
        mAnimatedButtonsRoot = view.findViewById(R.id.maps_buttons_animated_root)
        mAnimatedButtonsRoot.alpha = 0f

        mAnimatedButtonsContainer = view.findViewById(R.id.maps_animated_buttons_container)
        mAnimatedButtonsContainer.setStartMargin(-gutter)
        mAnimatedButtonsContainer.initContainerAndButtons(mSectionId, mIsRtl, mMapPoint)

        mAnimatedButtonsContent = view.findViewById(R.id.maps_buttons_content)
        mAnimatedButtonsContent.setPadding(gutter, gutter)
        mAnimatedButtonsContent.setIsRtl(mIsRtl)

        // Uses the app-wide background color when the section's list background color is 0, so the
        // pinned bar does not end up with a zero color.
        val contentBackgroundColor = if (Settings.getGbsettingsSectionDetailListbackgroundcolor(mSectionId) == 0) {
            Settings.getGbsettingsBackgroundcolor()
        } else {
            Settings.getGbsettingsSectionDetailListbackgroundcolor(mSectionId)
        }
        mAnimatedButtonsContent.setBackgroundColor(UiUtils.addOpacity(contentBackgroundColor, Settings.getGbsettingsSectionDetailListbackgroundopacity(mSectionId)))

        // Each inset change stores the bottom inset and pads the bar content by that inset plus a
        // gutter. For example, gutter 16 and inset 48 give a bottom padding of 64.
        GBApplication.getSystemAndCutoutInsetsLiveData().observe(viewLifecycleOwner, Observer {
            mSystemInsetBottom = it.bottom
            mAnimatedButtonsContent.setPaddingBottom(it.bottom + gutter)
        })

        // Registering this fragment is what makes onScroll run for this scroll view.
        configureScrollView()
        scrollView?.addOnScrollChangedCallback(this)

        // The premium sticker appears only for points available by subscription. The blocking
        // overlay is added on top of that only when the point is not the full version.
        if (mMapPoint != null && mMapPoint!!.isAvailableForSubscription) {
            mPremiumStickerView = view.findViewById(R.id.map_premium_sticker) as PremiumStickerView
            mPremiumStickerView!!.setBottomMargin(gutter)
            configurePremiumSticker()

            if (mMapPoint!=null && !mMapPoint!!.isFullVersion) {
                val restrictedObstrusiveView = view.findViewById<RestrictedObstrusiveView>(R.id.maps_obstrusive_view)
                restrictedObstrusiveView.initUI(mSectionId)
                restrictedObstrusiveView.setBackgroundColor(UiUtils.addOpacity(Settings.getGbsettingsRestrictedContentObstrusiveBackgroundColor(), 1f))
                restrictedObstrusiveView.visibility = View.VISIBLE
            }
        }

        title.text = mMapPoint?.title
        title.gbSettingsFont = Settings.getGbsettingsSectionsDetailTitleFont(mSectionId)

        val font = Settings.getGbsettingsSectionsDetailSubtitleFont(mSectionId)
        address.text = mMapPoint?.address
        address.gbSettingsFont = font
        // The location icon is tinted with the subtitle font color, so it matches the address
        // text.
        kilometerIcon.setImageBitmap(DataManager.instance().getSettingsIcon(GBIcon("location", font.color)))

        // Distance is shown only when its string is non-empty and distance is not disabled for the
        // section. Otherwise the view keeps its layout visibility.
        if (mMapPoint?.getDistanceString()?.isNotEmpty() == true && !Settings.getGbsettingsSectionDistancedisabled(mSectionId)) {
            distance.text = mMapPoint?.distanceString
            distance.gbSettingsFont = font
            distance.visibility = View.VISIBLE
        }

        mContentButtonsContainer = view.findViewById(R.id.maps_buttons_container)
        mContentButtonsContainer.setStartMargin(-gutter)
        mContentButtonsContainer.setTopMargin(gutter)
        mContentButtonsContainer.initContainerAndButtons(mSectionId, mIsRtl, mMapPoint)

        // Before the first draw, the map height is set to its measured width, so the map is
        // square. A width of 1080 px gives a height of 1080 px.
        mMapView?.let {
            OneShotPreDrawListener.add(it) {
                val params = it.layoutParams
                params.height = it.measuredWidth
                it.layoutParams = params
            }

            // MapView needs its lifecycle calls forwarded by the host, starting with onCreate and
            // the saved state.
            it.onCreate(savedInstanceState)
        }

        mWebView?.let {
            (it as View).setTopMargin(gutter)
            // A color value of 0 makes the web view transparent, so the card background shows
            // through it.
            it.setBackgroundColor(0)
        }

        if (mIsRtl) {
            title.gravity = Gravity.RIGHT
            address.gravity = Gravity.RIGHT
            distance.gravity = Gravity.RIGHT
        }

        insetsId = mSectionId + "details"
        // On every screen-state change, the bottom padding is recomputed with the current inset.
        // The button shadow is hidden while a banner ad or the transversal player is visible.
        InsetsManager.getScreenState(insetsId).observe(viewLifecycleOwner, Observer {
            val bottomInset = InsetsManager.getInsetValue(insetsId, false, true, true, true)
            mScrollViewContent.setPadding(mMarginLeft, mMarginTop, mMarginRight, mMarginBottom + bottomInset)

            shadowView.isVisible = it.bannerAdState != InsetsManager.OnScreenVisibility.VISIBLE && it.transversalPlayerState != InsetsManager.OnScreenVisibility.VISIBLE
        })

        // Measure the animated buttons bar and start it translated out of view
        OneShotPreDrawListener.add(mAnimatedButtonsContent) {
            // The height is read here, after layout. Moving the root down by that full height puts
            // the bar just out of view until onScroll brings it back to translationY 0.
            mButtonsContainerHeight = mAnimatedButtonsContent.height
            mAnimatedButtonsRoot.translationY = mButtonsContainerHeight.toFloat()
        }

        // The ViewModel is scoped to the activity, so every page of the pager shares it. This
        // throws if the fragment is not attached.
        val viewModel = ViewModelProviders.of(activity!!).get(DetailsViewModel::class.java)

        // When this page becomes the selected one, it reports its own bar height on the shared
        // key. For example, a bar height of 120 with an inset of 48 gives 72 while visible, and 0
        // while hidden.
        viewModel.selectedItemIndex.observe(viewLifecycleOwner, Observer {
            if (it == arguments?.getInt("map_index_bundle")) {
                val additionalHeight = if (mAnimatedContainerVisible) mButtonsContainerHeight - mSystemInsetBottom else 0
                InsetsManager.setAdditionalHeight(insetsId, additionalHeight)
            }
        })

        // The corner background is visible only while the drag translation is exactly 0, and
        // hidden during any drag offset.
        viewModel.dragType.observe(viewLifecycleOwner, Observer {
            if (it.translationY == 0f) {
                mContentCornerBackgroundView?.displayBackground()
            } else {
                mContentCornerBackgroundView?.hideBackground()
            }
        })

        // mViewModel is assigned just before configureWebView runs.
        mViewModel = viewModel
        configureWebView()

        return view
    }

    /**
     * True when either side margin is positive. Negative or zero values count as no margin.
     */
    private fun hasHorizontalMargins() = mMarginLeft > 0 || mMarginRight > 0

    /**
     * Adds the top and bottom margins to the side-margin test. The corner-view branch needs all
     * four to be zero or less.
     */
    private fun hasMargins() = hasHorizontalMargins() || mMarginTop > 0 || mMarginBottom > 0

    /**
     * Called for each scroll change of scrollView. It notifies the host, updates the shared scroll
     * state, then runs at most one show or hide transition.
     */
    override fun onScroll(oldY: Int, newY: Int) {
        val activity = activity
        // The navbar offset is used only when the host is a DetailSwipeActivity. Any other host
        // counts it as 0.
        val navbarHeight = if (activity is DetailSwipeActivity) {
            activity.getNavbarMarginTop()
        } else {
            0
        }
        // Only these three activity types receive the scroll event. Other hosts get nothing.
        if (activity is MapsDetailActivity<*>) {
            activity.onScroll(oldY, newY)
        } else if (activity is BookmarkDetailActivity) {
            activity.onScroll(oldY, newY)
        } else if (activity is SearchDetailActivity) {
            activity.onScroll(oldY, newY)
        }

        // The view model's scroll state is updated only when DragLayoutUtils returns a non-null
        // state.
        scrollView?.let { sv ->
            DragLayoutUtils.getViewScrollState(sv)?.let { mViewModel?.scrollState = it }
        }

        // Scroll offset corrected for the top margin and navbar. The bar shows once this passes
        // the bottom edge of the inline buttons. For example, newY 900, margin 20 and navbar 100
        // give 980, which is past a container at y 700 with height 200 (bottom edge 900).
        val viewPosition = newY - mMarginTop + navbarHeight
        val shouldDisplay = viewPosition > mContentButtonsContainer.y + mContentButtonsContainer.height
        // A transition starts only when the state changes, so repeated scroll events in the same
        // zone do not restart the animation.
        if (!mAnimatedContainerVisible && shouldDisplay) {
            mAnimatedContainerVisible = true
            // Listeners are removed before canceling, so the old animation's cancel listener
            // cannot undo the flag that was just set.
            mViewAnimator?.removeAllListeners()
            mViewAnimator?.cancel()
            mAnimatedButtonsRoot.clearAnimation()

            val translateY = ObjectAnimator.ofFloat(mAnimatedButtonsRoot, "translationY", 0f).apply {
                addUpdateListener {
                    val value = it.animatedValue as Float
                    // Reports the visible part of the bar as max(height - inset - translation, 0).
                    // With a height of 120, an inset of 48 and a translation of 60, this gives 12.
                    // At translation 0 it gives 72.
                    InsetsManager.setAdditionalHeight(insetsId, max(mButtonsContainerHeight - mSystemInsetBottom - value.toInt(), 0))
                }
            }
            val fadeIn = ObjectAnimator.ofFloat(mAnimatedButtonsRoot, "alpha", 1f)

            mViewAnimator = AnimatorSet().apply {
                duration = ANIM_BUTTONS_CONTAINER_DURATION
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator?) {}

                    override fun onAnimationEnd(animation: Animator?) {
                        // At the end, the full visible height is reported once more, in case the
                        // last update frame fell short.
                        InsetsManager.setAdditionalHeight(insetsId, mButtonsContainerHeight - mSystemInsetBottom)
                    }

                    override fun onAnimationCancel(animation: Animator?) {}

                    override fun onAnimationRepeat(animation: Animator?) {}
                })
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator?) {}

                    override fun onAnimationEnd(animation: Animator?) {}

                    // If this set is canceled while its listeners are still attached, the flag and
                    // the reported height go back to the hidden state.
                    override fun onAnimationCancel(animation: Animator?) {
                        mAnimatedContainerVisible = false
                        InsetsManager.setAdditionalHeight(insetsId, 0)
                    }

                    override fun onAnimationRepeat(animation: Animator?) {}
                })
                // Slide and fade run at the same time, sharing the 300 ms duration set on the set.
                playTogether(translateY, fadeIn)
            }

            mViewAnimator!!.start()
        } else if (mAnimatedContainerVisible && !shouldDisplay) {
            mAnimatedContainerVisible = false
            mViewAnimator?.removeAllListeners()
            mViewAnimator?.cancel()
            mAnimatedButtonsRoot.clearAnimation()

            // The hide path animates back to the full height and to alpha 0. The same formula
            // shrinks the reported height to 0 well before the slide finishes.
            val translateY = ObjectAnimator.ofFloat(mAnimatedButtonsRoot, "translationY", mButtonsContainerHeight.toFloat()).apply {
                addUpdateListener {
                    val value = it.animatedValue as Float
                    InsetsManager.setAdditionalHeight(insetsId, max(mButtonsContainerHeight - mSystemInsetBottom - value.toInt(), 0))
                }
            }
            val fadeIn = ObjectAnimator.ofFloat(mAnimatedButtonsRoot, "alpha", 0f)

            mViewAnimator = AnimatorSet().apply {
                duration = ANIM_BUTTONS_CONTAINER_DURATION
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator?) {}

                    override fun onAnimationEnd(animation: Animator?) {
                        // After hiding, no extra height is reserved on the shared key.
                        InsetsManager.setAdditionalHeight(insetsId, 0)
                    }

                    override fun onAnimationCancel(animation: Animator?) {}

                    override fun onAnimationRepeat(animation: Animator?) {}
                })
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator?) {}

                    override fun onAnimationEnd(animation: Animator?) {}

                    override fun onAnimationCancel(animation: Animator?) {
                        // If this set is canceled with its listeners attached, the flag and height
                        // go back to the visible state.
                        mAnimatedContainerVisible = true
                        InsetsManager.setAdditionalHeight(insetsId, mButtonsContainerHeight - mSystemInsetBottom)
                    }

                    override fun onAnimationRepeat(animation: Animator?) {}
                })
                playTogether(translateY, fadeIn)
            }

            mViewAnimator!!.start()
        }
    }

    /**
     * Wraps the point's content in a div, runs the content transforms, then loads the
     * R.raw.map_html template and replaces its bracketed placeholders with section settings before
     * inserting the content.
     */
    override fun formatHtml(): String {
        val sb = StringBuilder()
        sb.append("<div class=\"content\">")
        // Null content becomes an empty string, which gives an empty content div.
        sb.append(Utils.formatNewLinesInContent(mMapPoint?.content ?: ""))
        sb.append("</div>")
        var html = sb.toString()

        // Force images to not be overflow
        html = html.replace("<img ", "<img max-width=\"100%\" height=auto ")

        // Encapsulate all iframes with a div
        html = Utils.encapsulateIframes(html)

        html = Utils.handleYoutubeIframe(html, mSectionId)
        // The transformed content is kept here, because html is reused below to hold the template.
        val content = html
        html = DataManager.instance().getStringFromResources(R.raw.map_html)
        val customCss = Settings.getGbsettingsSectionDetailCustomcss(mSectionId)
        // String.replace changes every "</style>" in the template, so the custom CSS block is
        // inserted after each closing style tag.
        if (customCss != null) {
            html = html.replace("</style>", "</style><style type=\"text/css\">$customCss</style>")
        }

        // Produces "width=device-width user-scalable=no, initial-scale=1, maximum-scale=1,
        // minimum-scale=1", which turns zoom off.
        val viewportContent = String.format("width=%s user-scalable=no, initial-scale=1, maximum-scale=1, minimum-scale=1", "device-width")
        html = html.replace("[VIEWPORT]", viewportContent)

        // Pattern.quote makes the brackets literal. The Matcher still reads "$" and "\" in
        // replacement strings as special, and that applies to the font, color and style values
        // below. All template margins and paddings are set to 0px.
        html = Pattern.compile(Pattern.quote("[MARGINLEFT]")).matcher(html).replaceAll("0px")
        html = Pattern.compile(Pattern.quote("[MARGINTOP]")).matcher(html).replaceAll("0px")
        html = Pattern.compile(Pattern.quote("[MARGINRIGHT]")).matcher(html).replaceAll("0px")
        html = Pattern.compile(Pattern.quote("[MARGINBOTTOM]")).matcher(html).replaceAll("0px")

        html = Pattern.compile(Pattern.quote("[PADDINGLEFT]")).matcher(html).replaceAll("0px")
        html = Pattern.compile(Pattern.quote("[PADDINGRIGHT]")).matcher(html).replaceAll("0px")
        html = Pattern.compile(Pattern.quote("[PADDINGTOP]")).matcher(html).replaceAll("0px")
        html = Pattern.compile(Pattern.quote("[PADDINGBOTTOM]")).matcher(html).replaceAll("0px")

        // Text alignment passed into every font rule follows the RTL flag.
        val align = if (mIsRtl) "right" else "left"

        val titleFont = Settings.getGbsettingsSectionsDetailTitleFont(mSectionId)
        val subtitleFont = Settings.getGbsettingsSectionsDetailSubtitleFont(mSectionId)
        val textFont = Settings.getGbsettingsSectionsDetailTextfont(mSectionId)

        // One @font-face rule for each of the title, subtitle and text fonts, each with its font
        // URL made absolute by DataManager.
        val htmlFontFaces = String.format("%s\n%s\n%s\n",
                Utils.fontFaceCss(titleFont.fontType, DataManager.instance().getItemsAbsoluteUrl(titleFont.urlFont)),
                Utils.fontFaceCss(subtitleFont.fontType, DataManager.instance().getItemsAbsoluteUrl(subtitleFont.urlFont)),
                Utils.fontFaceCss(textFont.fontType, DataManager.instance().getItemsAbsoluteUrl(textFont.urlFont)))
        html = html.replace("[FONT-FACE]", htmlFontFaces)

        var htmlFonts = Utils.fontCss(titleFont, align)
        html = Pattern.compile(Pattern.quote("[TITLEFONT]")).matcher(html).replaceAll(htmlFonts)

        htmlFonts = Utils.fontCss(subtitleFont, align)
        html = Pattern.compile(Pattern.quote("[SUBTITLEFONT]")).matcher(html).replaceAll(htmlFonts)

        htmlFonts = Utils.fontCss(textFont, align)
        html = Pattern.compile(Pattern.quote("[TEXTFONT]")).matcher(html).replaceAll(htmlFonts)

        // Body font size in pixels. A text font size of 16 gives "16px".
        val htmlFontSize = textFont.size.toString() + "px"
        html = Pattern.compile(Pattern.quote("[FONTSIZE]")).matcher(html).replaceAll(htmlFontSize)

        var htmlLinkColor: Int = Settings.getGbsettingsSectionDetailLinkcolor(mSectionId)
        // A link color of 0 falls back to the subtitle font color.
        if (htmlLinkColor == 0) {
            htmlLinkColor = subtitleFont.color
        }
        html = Pattern.compile(Pattern.quote("[LINKCOLOR]")).matcher(html).replaceAll(UiUtils.colorForCss(htmlLinkColor))

        val htmlBackgroundAlpha = Settings.getGbsettingsSectionDetailListbackgroundopacity(mSectionId)
        // The same color and opacity as the native card, so the web page blends into the card
        // background.
        val htmlBackgroundColor = UiUtils.addOpacity(Settings.getGbsettingsSectionDetailListbackgroundcolor(mSectionId), htmlBackgroundAlpha)
        html = Pattern.compile(Pattern.quote("[BACKGROUNDCOLOR]")).matcher(html).replaceAll(UiUtils.colorForCss(htmlBackgroundColor))

        // The border color is set from value 0 and the border width is fixed at 1px.
        html = Pattern.compile(Pattern.quote("[BORDERCOLOR]")).matcher(html).replaceAll(UiUtils.colorForCss(0))
        html = Pattern.compile(Pattern.quote("[BORDER_WIDTH]")).matcher(html).replaceAll("1px")

        val htmlSeparatorColor: Int = Settings.getGbsettingsSectionsSeparatorcolor(mSectionId)
        html = Pattern.compile(Pattern.quote("[SEPARATORCOLOR]")).matcher(html).replaceAll(UiUtils.colorForCss(htmlSeparatorColor))

        val htmlSeparatorStyle = UiUtils.borderTypeForCss(Settings.getGbsettingsSectionsSeparatortype(mSectionId))
        html = Pattern.compile(Pattern.quote("[SEPARATORSTYLE]")).matcher(html).replaceAll(htmlSeparatorStyle)

        // An empty GLOBAL_MARGIN when global margins are disabled for the section, otherwise "0
        // !important".
        html = if (Settings.getGbsettingsSectionDisableGlobalMargins(mSectionId)) {
            Pattern.compile(Pattern.quote("[GLOBAL_MARGIN]")).matcher(html).replaceAll("")
        } else {
            Pattern.compile(Pattern.quote("[GLOBAL_MARGIN]")).matcher(html).replaceAll("0 !important")
        }

        var htmlBlockquote = if (mIsRtl) {
            Utils.getRTLBlockquoteFormat()
        } else {
            Utils.getLTRBlockquoteFormat()
        }

        html = html.replace("[BLOCKQUOTE]", htmlBlockquote)

        // Adds dir="rtl" only when the template contains this exact body and main-div text. Any
        // other spacing in the template leaves the direction unset.
        if (mIsRtl) {
            html = html.replace("<body>\n<div class=\"main\">", "<body>\n<div class=\"main\" dir=\"rtl\">")
        }

        // Content goes in after the placeholder pass, so bracketed tokens inside the content are
        // left as they are.
        html = html.replace("[CONTENT]", content)

        html = Utils.replaceHtml5VideosScript(mSectionId, html)

        // Any src attribute that exactly matches one of the point's own image URLs is emptied.
        // Pattern.quote keeps the URL's characters literal.
        val imagesList: List<GBItemPhoto>? = mMapPoint?.getImages()
        if (imagesList != null) {
            for (image in imagesList) {
                // Clear the src of the item's own images
                if (image != null && image.url != null) {
                    html = Pattern.compile(Pattern.quote("src=\"" + image.url + "\"")).matcher(html).replaceAll("src=\"\"")
                }
            }
        }

        // Generate the CSS of the images
        val imagesCSS = Utils.generateDetailImagesShapeCss(imagesList, Settings.getGbsettingsSectionsShape(mSectionId))
        // The regex matches every closing style tag, so the image CSS is added before each one,
        // including the custom CSS block's tag.
        html = html.replace("</style>".toRegex(), "$imagesCSS</style>")

        return html
    }

    private fun configurePremiumSticker() {
        mPremiumStickerView?.visibility = View.VISIBLE
    }

    companion object {
        /**
         * Puts the section id, map id, ad flag and page index in the arguments. onCreateView
         * compares "map_index_bundle" with the selected index in the view model.
         */
        fun newInstance(sectionId: String, mapsPoint: GBMaps, hasAdView: Boolean, subsectionIndex: Int): MapsDetailGrenadineFragment {
            val args = Bundle().apply {
                putBoolean("hasAdView", hasAdView)
                putString("section_index", sectionId)
                putString("mapId", mapsPoint.id)
                putInt("map_index_bundle", subsectionIndex)
            }
            return MapsDetailGrenadineFragment().apply {
                arguments = args
            }
        }
    }
}
