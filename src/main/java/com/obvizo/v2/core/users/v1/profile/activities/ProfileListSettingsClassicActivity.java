/*
 * Shows the account settings screen for a classic-login user: an editable login, an entry to
 * change the password, an optional contact-permission switch when the chat module is present,
 * logout and account deletion. onCreate builds everything from the per-section settings named by
 * the sectionId extra, and wires the navbar Save button to compare the edited fields with
 * GBAppUser and send only the changed values through GBApiUserManager. Logout, deletion, Cancel
 * and a successful save all end in finish(), which this class overrides so the exit animation
 * depends on whether the section opens with the cover transition. In cover mode the window is
 * transparent and a VerticalDragLayout lets the user drag the screen closed while the navbar alpha
 * follows the drag. onStart and onStop keep a shared application counter and StatsManager tracking
 * in step.
 */
package com.obvizo.v2.core.users.v1.profile.activities;

import android.animation.Animator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import com.obvizo.v2.R;
import com.obvizo.v2.core.common.feedback.ImmersiveFeedbackManager;
import com.obvizo.v2.core.common.feedback.data.FeedbackConstants;
import com.obvizo.v2.core.common.navbar.NavbarSettings;
import com.obvizo.v2.core.common.navbar.utils.NavbarUtils;
import com.obvizo.v2.core.common.navbar.views.CommonNavbar;
import com.obvizo.v2.core.common.navbar.views.CommonNavbarButton;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.GutterType;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.utils.ui.UiUtilsExtKt;
import com.obvizo.v2.core.common.views.buttons.GBButtonGlobalStyleHelper;
import com.obvizo.v2.core.common.views.buttons.GBButtonIcon;
import com.obvizo.v2.core.common.views.dragview.VerticalDragLayout;
import com.obvizo.v2.core.common.views.textfield.GBTextField;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.models.settings.GBSettingsButton;
import com.obvizo.v2.core.data.stats.StatsManager;
import com.obvizo.v2.core.users.data.GBApiUserManager;
import com.obvizo.v2.core.users.data.GBAppUser;
import com.obvizo.v2.core.users.data.GBAppleSigninManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

public class ProfileListSettingsClassicActivity extends AppCompatActivity {

    private CommonNavbar mNavbar;
    private RelativeLayout mRootBackground;
    private VerticalDragLayout mDragLayout;
    private GBTextField mLoginField;
    /**
     * Stays null unless the chat module is present, because it is only looked up inside that
     * branch of onCreate; the Save handler checks for null before reading it.
     */
    private Switch mAllowContactSwitch;

    /**
     * Set only by onDragEnd, so finishWithSwipeAnimation can tell that the drag layout has already
     * been dragged away and skip forcing its close animation.
     */
    private boolean mIsDragFinish = false;
    /**
     * Read from the launching intent in onCreate and used for every per-section settings lookup,
     * including isCoverTransition, which decides both the drag setup and the exit path.
     */
    private String sectionId;

    /**
     * Passes the section id as the "sectionId" extra, then picks the pending transition from the
     * section's detail opening animation: a bottom-to-top swipe for HORIZONTAL, and a stay
     * animation for any other value, COVER included, where the drag layout plays its own enter
     * animation instead.
     */
    public static void startActivity(final Activity currentActivity, final String sectionId) {
        Intent i = new Intent(currentActivity, ProfileListSettingsClassicActivity.class);
        i.putExtra("sectionId", sectionId);
        currentActivity.startActivity(i);
        if (Settings.getGbsettingsSectionsDetailopeninganimation(sectionId) == SettingsConstants.DetailOpeningAnimationType.HORIZONTAL)
            currentActivity.overridePendingTransition(R.anim.swipe_in_bottom_to_top, R.anim.stay_animation);
        else
            currentActivity.overridePendingTransition(R.anim.stay_animation, R.anim.stay_animation);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.profile_settings_activity);

        // Horizontal gutter computed once and reused as left and right padding for the fields,
        // labels and rows below; it is also passed on to setupLayoutDirection.
        final int contextMargin = UiUtilsExtKt.getDynamicGutter(Settings.getGbsettingsGutter(), GutterType.NORMAL, true);

        sectionId = getIntent().getStringExtra("sectionId");

        final ImageView backgroundImageView = findViewById(R.id.main_background);
        backgroundImageView.setBackgroundColor(Color.WHITE);

        // The navbar must be created before manageDragLayout runs, because the cover path sets its
        // alpha and fades it in.
        mNavbar = NavbarUtils.generateNavbar(this, sectionId, Color.WHITE, true, false, findViewById(R.id.navbar_container));
        mNavbar.setTitle(Languages.getSettings(), true);

        String cancelButtonText = Languages.getCancel();
        CommonNavbarButton cancelButton = new CommonNavbarButton(this);
        cancelButton.initUI(cancelButtonText, NavbarSettings.getGbsettingsSectionsNavbarButtoniconcolor(sectionId), null);
        // Cancel only calls the overridden finish(), so it gets the same exit animation as every
        // other close path.
        mNavbar.addLeftButton(cancelButton, new View.OnClickListener() {
        @Override
            public void onClick(View v) {
                finish();
            }
        });

        String saveButtonText = Languages.getSave();
        CommonNavbarButton saveButton = new CommonNavbarButton(this);
        saveButton.initUI(saveButtonText, NavbarSettings.getGbsettingsSectionsNavbarButtoniconcolor(sectionId), null);

        mNavbar.addRightButton(saveButton, new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // The Save handler does nothing at all unless Utils.areStringValid accepts both
                // the field text and the stored login.
                if (Utils.areStringValid(mLoginField.getText(), GBAppUser.instance().getLogin())) {


                    // contentEquals compares the characters of the field text with the stored
                    // login, so retyping the same login is not treated as a change.
                    final boolean isLoginChanged = !mLoginField.getText().contentEquals(GBAppUser.instance().getLogin());

                    boolean isAllowContactChanged = false;
                    // Without the chat module the switch was never looked up, so the contact
                    // setting counts as unchanged.
                    if (mAllowContactSwitch != null)
                        isAllowContactChanged = (mAllowContactSwitch.isChecked() != GBAppUser.instance().getClassicUser().getAllowUser());

                    // Nothing has changed
                    if (!isLoginChanged && !isAllowContactChanged) {
                        finish();
                    } else {

                        // Each value stays null while its setting is unchanged, so only edited
                        // values are given to doSaveProfileSettings; for example, turning only the
                        // switch on sends login null and allowContact "1".
                        String login = null;
                        String allowContact = null;

                        // Checking login update
                        if (isLoginChanged)
                            login = mLoginField.getText().toString();

                        // The new login must not contain spaces or colons
                        if (isLoginChanged && (Utils.containsWhiteSpace(login) || login.contains(":"))) {
                            // Returning here sends nothing and keeps the screen open with the
                            // edits in place, even if the contact switch was also changed.
                            Toast.makeText(ProfileListSettingsClassicActivity.this, Languages.getSpacesNotAllowed(), Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // Checking allow contact update
                        if (isAllowContactChanged) {
                            allowContact = mAllowContactSwitch.isChecked() ? "1" : "0";
                        }

                        // Sending updates to API
                        GBApiUserManager.instance().doSaveProfileSettings(v.getContext(), login, allowContact, new GBApiUserManager.GBApiUserListener() {
                            @Override
                            public void onRequestSuccess() {
                                // The screen closes only on success; the failure callback does
                                // nothing, so the user stays on the screen with the edits still
                                // shown.
                                finish();
                            }

                            @Override
                            public void onRequestFailed(final String error) {
                            }
                        });
                    }
                }
            }
        });

        mRootBackground = findViewById(R.id.root_background);
        mDragLayout = findViewById(R.id.vertical_drag_layout);

        // Cover mode clears the root background and makes the activity transparent before the drag
        // handling is set up; otherwise the screen uses the plain slide-out exit in finish().
        if(isCoverTransition()) {
            mRootBackground.setBackgroundColor(Color.TRANSPARENT);
            UiUtils.setActivityTransparent(this);
            manageDragLayout();
        } else {
            // Without the cover transition there is no drag-to-close, so dragging stays off.
            mDragLayout.setIsDragEnabled(false);
        }

        // Looked up after the Save listener is attached; this works because that listener reads
        // the field only when clicked, after onCreate has returned.
        mLoginField = findViewById(R.id.settings_email_button);
        UiUtilsExtKt.setPaddingLeft(mLoginField, contextMargin);
        UiUtilsExtKt.setPaddingRight(mLoginField, contextMargin);

        GBButtonIcon passwordButton = findViewById(R.id.settings_password_button);

        TextView logoutText = findViewById(R.id.settings_logout_button);
        UiUtilsExtKt.setPadding(logoutText, contextMargin, contextMargin);

        TextView deleteAccountText = findViewById(R.id.settings_delete_button);
        UiUtilsExtKt.setPadding(deleteAccountText, contextMargin, contextMargin);

        passwordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Password changes happen in a separate screen opened for the same section.
                ProfileChangePasswordActivity.startActivity(ProfileListSettingsClassicActivity.this, sectionId);
            }
        });

        findViewById(R.id.profile_settings_container).setBackgroundColor(Settings.getGbsettingsSectionsOverlaycolor(sectionId));
        findViewById(R.id.profile_settings_container).setPadding(0, 0, 0, UiUtils.convertDpToPixel(15));

        logoutText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
                builder.setMessage(Languages.getLogout());
                builder.setPositiveButton(Languages.getYes(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        // The confirmation dialog is dismissed right away, while this screen
                        // closes only when the logout request reports success.
                        GBApiUserManager.instance().doLogout(ProfileListSettingsClassicActivity.this, new GBApiUserManager.GBApiUserListener() {
                            @Override
                            public void onRequestSuccess() {
                                finish();
                            }

                            @Override
                            public void onRequestFailed(final String error) {
                            }
                        });
                        dialog.dismiss();
                    }
                });

                builder.setNegativeButton(Languages.getNo(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        });

        deleteAccountText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
                builder.setMessage(Languages.getAccountWillBeDeleted());
                builder.setPositiveButton(Languages.getYes(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {

                        // Apple-login accounts must first finish a new Apple sign-in; the returned
                        // LiveData is observed with this activity as lifecycle owner, and only a
                        // SUCCESS state leads to deletion, so any other state leaves the account
                        // in place.
                        if (GBAppUser.instance().isAppleLogin()) {
                            GBAppleSigninManager.getInstance().startAppleSignin(sectionId, false)
                                .observe(ProfileListSettingsClassicActivity.this, new Observer<GBAppleSigninManager.AppleSigninState>() {
                                @Override
                                public void onChanged(GBAppleSigninManager.AppleSigninState appleSigninState) {
                                    if(appleSigninState == GBAppleSigninManager.AppleSigninState.SUCCESS){
                                        processDeleteAccount();
                                    }
                                }
                            });
                        } else {
                            processDeleteAccount();
                        }
                        dialog.dismiss();
                    }
                });

                builder.setNegativeButton(Languages.getNo(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        });

        // When the section disables unsubscribing, the delete entry and its separator are both
        // hidden, so no delete action is offered.
        if(Settings.getGbsettingsSectionsDisableunsubscribe(sectionId)){
            deleteAccountText.setVisibility(View.GONE);
            findViewById(R.id.settings_button_separator).setVisibility(View.GONE);
        }

        // Section labels use the title font color at a fixed 13 sp, while the logout, delete and
        // switch texts use the size of the infos font.
        final int fontColor = Settings.getGbsettingsSectionsTitlefont(sectionId).getColor();
        final int fontSize = Settings.getGbsettingsSectionsInfosfont(sectionId).getSize();

        //Password Label
        TextView passwordLabel = findViewById(R.id.settings_password_label);

        UiUtilsExtKt.setPaddingLeft(passwordLabel, contextMargin);
        UiUtilsExtKt.setPaddingRight(passwordLabel, contextMargin);

        passwordLabel.setTextColor(fontColor);
        passwordLabel.setTextSize(13);
        passwordLabel.setText(Languages.getPassword());

        //Login
        mLoginField.setGBSettingsField(Settings.getGbsettingsSectionsEditField(sectionId), Settings.getGbsettingsSectionsIsrtl(sectionId));
        mLoginField.setTitle(Languages.getLogin());
        mLoginField.setText(GBAppUser.instance().getLogin());
        // The top padding depends on the measured height of the field's bottom container, which is
        // known only after layout, so it is set in a pre-draw listener that removes itself and
        // runs once. Top padding becomes that height plus the bottom padding plus the container's
        // top margin, e.g. 40 + 8 + 4 = 52 px. Returning false cancels this draw pass so the field
        // is drawn again with the new padding.
        mLoginField.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                mLoginField.setPadding(mLoginField.getPaddingLeft(), mLoginField.getBottomContainer().getHeight() + mLoginField.getPaddingBottom() +
                        ((ViewGroup.MarginLayoutParams)mLoginField.getBottomContainer().getLayoutParams()).topMargin, mLoginField.getPaddingRight(), mLoginField.getPaddingBottom());
                mLoginField.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });

        //Password button
        final GBSettingsButton passwordButtonSettings = Settings.getGbsettingsSectionsEditPasswordbutton(sectionId);
        // The button is styled at level 3 from the section's password button settings, and its
        // label is then held to one line ending in an ellipsis.
        GBButtonGlobalStyleHelper.startHelperButton(passwordButton).styleButtonWithLevel(3, passwordButtonSettings);
        passwordButton.getTextView().setText(Languages.getModify());
        passwordButton.getTextView().setMaxLines(1);
        passwordButton.getTextView().setEllipsize(TextUtils.TruncateAt.END);

        //Logout
        logoutText.setTextColor(Color.BLACK);
        logoutText.setTextSize(fontSize);
        logoutText.setText(Languages.getLogout());

        //Delete account
        deleteAccountText.setTextColor(Color.RED);
        deleteAccountText.setTextSize(fontSize);
        deleteAccountText.setText(Languages.getDeleteAccount());

        // The contact-permission block is shown only when the chat module is present; without it
        // the switch field stays null and Save never sends a contact value.
        if (Settings.isModulePresent(SettingsConstants.ModuleType.CHAT)) {
            LinearLayout contactSwitchContainer = findViewById(R.id.settings_contact_rules_container);
            contactSwitchContainer.setVisibility(View.VISIBLE);

            UiUtilsExtKt.setPaddingLeft(contactSwitchContainer, contextMargin);
            UiUtilsExtKt.setPaddingRight(contactSwitchContainer, contextMargin);

            TextView contactSwitchText = findViewById(R.id.settings_contact_rules_text);
            UiUtilsExtKt.setPaddingLeft(contactSwitchText, contextMargin);
            UiUtilsExtKt.setPaddingRight(contactSwitchText, contextMargin);

            TextView contactRulesLabel = findViewById(R.id.settings_contact_rules_label);
            UiUtilsExtKt.setPaddingLeft(contactRulesLabel, contextMargin);
            UiUtilsExtKt.setPaddingRight(contactRulesLabel, contextMargin);

            contactRulesLabel.setTextColor(fontColor);
            contactRulesLabel.setTextSize(13);
            contactRulesLabel.setText(Languages.getContactRules());
            contactRulesLabel.setVisibility(View.VISIBLE);

            contactSwitchText.setTextColor(Color.BLACK);
            contactSwitchText.setTextSize(fontSize);
            contactSwitchText.setText(Languages.getAllowUsersToContactMe());
            contactSwitchText.setSelected(true);

            mAllowContactSwitch = findViewById(R.id.settings_contact_rules_switch);

            // The listener only plays toggle feedback; the checked state itself is read later by
            // the Save handler.
            mAllowContactSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
                    ImmersiveFeedbackManager.INSTANCE.performFeedback(FeedbackConstants.FeedbackName.SELECTTOGGLE, mAllowContactSwitch);
                }
            });

            // Because the listener is attached first, loading a stored value of true fires it once
            // and plays the feedback.
            mAllowContactSwitch.setChecked(GBAppUser.instance().getClassicUser().getAllowUser());
        }

        // Runs last, after every view has been set up, because it reorders the contact row and
        // overrides the gravity of the labels and rows.
        setupLayoutDirection(Settings.getGbsettingsSectionsIsrtl(sectionId), contextMargin);
    }

    /**
     * Aligns labels and rows to the right for RTL sections and to the left otherwise, and reorders
     * the contact row. It looks up the contact views whether or not the chat block made them
     * visible, so they must exist in the layout.
     */
    private void setupLayoutDirection(boolean isRtlSection, int contextMargin){
        TextView passwordLabel = findViewById(R.id.settings_password_label);
        RelativeLayout passwordButtonContainer = findViewById(R.id.settings_password_button_container);
        UiUtilsExtKt.setPadding(passwordButtonContainer, contextMargin, contextMargin);

        TextView contactRulesLabel = findViewById(R.id.settings_contact_rules_label);
        LinearLayout contactSwitchContainer = findViewById(R.id.settings_contact_rules_container);
        TextView contactSwitchText = findViewById(R.id.settings_contact_rules_text);
        Switch contactSwitch = findViewById(R.id.settings_contact_rules_switch);

        TextView logoutText = findViewById(R.id.settings_logout_button);
        TextView deleteAccountText = findViewById(R.id.settings_delete_button);

        int rtlVal = isRtlSection ? Gravity.RIGHT : Gravity.LEFT;
        passwordLabel.setGravity(rtlVal | Gravity.CENTER_VERTICAL);
        passwordButtonContainer.setGravity(rtlVal | Gravity.CENTER_VERTICAL);

        contactRulesLabel.setGravity(rtlVal | Gravity.CENTER_VERTICAL);
        contactSwitchContainer.setGravity(rtlVal | Gravity.CENTER_VERTICAL);
        contactSwitchText.setGravity(rtlVal);

        // The switch and text must be direct children of this container; removing and re-adding
        // them keeps the same view objects, so mAllowContactSwitch still points at the live
        // switch.
        contactSwitchContainer.removeAllViews();

        // RTL sections add the switch before the text and pad the text on its left; other sections
        // add the text first and pad it on its right, so the gap always faces the switch.
        if(isRtlSection){
            contactSwitchContainer.addView(contactSwitch);
            contactSwitchContainer.addView(contactSwitchText);

            contactSwitchText.setPadding(getResources().getDimensionPixelSize(R.dimen.common_padding), 0, 0 ,0);
        } else {
            contactSwitchContainer.addView(contactSwitchText);
            contactSwitchContainer.addView(contactSwitch);

            contactSwitchText.setPadding(0, 0,getResources().getDimensionPixelSize(R.dimen.common_padding), 0);
        }

        logoutText.setGravity(rtlVal | Gravity.CENTER_VERTICAL);
        deleteAccountText.setGravity(rtlVal | Gravity.CENTER_VERTICAL);
    }

    /**
     * Cover-mode setup: the navbar starts fully transparent and fades in while the drag layout
     * plays its enter animation, and from then on the navbar alpha follows dragging.
     */
    private void manageDragLayout() {

        mNavbar.setAlpha(0f);
        startNavbarDisplayAnimation();

        mDragLayout.startEnterAnimation();

        mDragLayout.setOnDragListener(new VerticalDragLayout.OnDragListener() {
            @Override
            public void onDragCancel(final VerticalDragLayout.DragType type) {
                startNavbarDisplayAnimation();
            }

            @Override
            public void onDrag(final VerticalDragLayout.DragType type) {
                // For an upward drag the navbar fades only in the last 20% of the screen height:
                // with a 2000 px screen the threshold is 400, so a 1800 px layout moved by -1500
                // leaves 300 visible and gives alpha 0.75.
                if (type instanceof VerticalDragLayout.DragType.BottomToTopDrag) {
                    float tr = type.getTranslationY();
                    float screenHeight = (float) (UiUtils.getScreenHeight(getBaseContext()) * 0.2);
                    if (mDragLayout.getHeight() + tr < screenHeight) {
                        mNavbar.setAlpha((mDragLayout.getHeight() + tr) / screenHeight);
                    } else {
                        mNavbar.setAlpha(1.0f);
                    }
                } else {
                    // For other drag types alpha falls with distance: a 450 px move on an 1800 px
                    // layout gives 1 - 450/1800 = 0.75.
                    mNavbar.setAlpha(1.0f - (Math.abs(type.getTranslationY()) / mDragLayout.getHeight()));
                }
            }

            @Override
            public void onDragEnd(final VerticalDragLayout.DragType type) {
                // Set before finish() so finishWithSwipeAnimation skips the forced close; the
                // layout has already been dragged off.
                mIsDragFinish = true;
                finish();
            }
        });
    }

    /**
     * Fades the navbar to full opacity over 300 ms from its current alpha; it is used on entry and
     * whenever a drag is cancelled, restoring the alpha that onDrag lowered.
     */
    private void startNavbarDisplayAnimation() {
        mNavbar.animate().alpha(1.0f).setDuration(300).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    private boolean isCoverTransition() {
        return Settings.getGbsettingsSectionsDetailopeninganimation(sectionId) == SettingsConstants.DetailOpeningAnimationType.COVER;
    }

    /**
     * Every close path of this screen goes through here. Cover sections fade out the navbar first;
     * other sections finish at once and slide out from top to bottom.
     */
    @Override
    public void finish() {

        if(isCoverTransition()) {
            finishWithSwipeAnimation();
        } else {
            super.finish();
            this.overridePendingTransition(0, R.anim.swipe_out_top_to_bottom);
        }
    }

    @Override
    public void onStart() {
        // Each started screen increments a shared counter in GBApplication and starts StatsManager
        // tracking if it is not already running, along with extern stats for this activity.
        com.obvizo.v2.GBApplication.incrementCounter();
        if(!StatsManager.getInstance().getIfStatManagerIsTracking())
            StatsManager.getInstance().startTracking();
        StatsManager.getInstance().startTrackingExternStats(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        com.obvizo.v2.GBApplication.decrementCounter();
        // Tracking stops only once getCounterStateForBackground returns 0 after this screen's
        // decrement.
        if(com.obvizo.v2.GBApplication.getCounterStateForBackground() == 0)
            StatsManager.getInstance().stopTracking();
        StatsManager.getInstance().stopTrackingExternStats(this);
        super.onStop();
    }


    @Override
    public void onResume(){
        super.onResume();
        // Records a page view under a fixed name on every resume, not only when the screen is
        // first created.
        StatsManager.getInstance().trackPageView("UserProfileSettings");
    }

    private void finishWithSwipeAnimation() {
        // Starts from the navbar's current alpha, which may be partial after a drag, and fades to
        // 0 over 300 ms; the activity actually finishes only when this fade ends.
        Animation transparentAnimation = new AlphaAnimation(mNavbar.getAlpha(), 0f);
        transparentAnimation.setDuration(300);
        transparentAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mNavbar.setVisibility(View.INVISIBLE);
                // Calls the superclass finish() through the outer class to bypass the overridden
                // finish(), which would otherwise start this fade again; the stay transition
                // follows because the drag layout handles the visual exit.
                ProfileListSettingsClassicActivity.super.finish();
                overridePendingTransition(R.anim.stay_animation, R.anim.stay_animation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // A close started by a button rather than by dragging still needs the drag layout's own
        // close animation.
        if (!mIsDragFinish)
            mDragLayout.forceCloseAnimation();

        mNavbar.startAnimation(transparentAnimation);
    }

    private void processDeleteAccount() {
        // Shared by both deletion paths; the screen closes only after the request reports success,
        // and a failure leaves it open.
        GBApiUserManager.instance().doDelete(this, new GBApiUserManager.GBApiUserListener() {
            @Override
            public void onRequestSuccess() {
                finish();
            }

            @Override
            public void onRequestFailed(final String error) {
            }
        });
    }
}
