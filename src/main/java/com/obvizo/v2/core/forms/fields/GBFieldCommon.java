/*
 * Base for form fields: a vertical linear layout that takes the full width of its parent and wraps
 * its content's height. initField sets the orientation and the right-to-left flag from the form
 * parameters. Subclasses supply the error and normal states, the error animation and the
 * last-field handling, and can reuse the shared horizontal shake. The class also holds the
 * background helper and list info that the BackgroundDecorator interface gets and sets.
 */
package com.obvizo.v2.core.forms.fields;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.obvizo.gbuikit.drawing.helpers.GBUIBackgroundDrawHelper;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.viewgroups.GBLinearLayout;
import com.obvizo.v2.core.common.views.shadow.v2.AbsBackgroundDrawingInfo;
import com.obvizo.v2.core.common.views.shadow.v2.BackgroundDecorator;
import com.obvizo.v2.core.common.views.shadow.v2.data.BackgroundListAbstract;
import com.obvizo.v2.core.forms.FormUIParameters;
import com.obvizo.v2.core.forms.models.GBFieldObjectSettings;

public abstract class GBFieldCommon extends GBLinearLayout implements BackgroundDecorator
{
	protected boolean mIsLastField;
	
	protected boolean mIsRtl = false;  //is a rtl language
	
	public GBFieldCommon(Context context)
	{
		super(context);
		// Every constructor sets the same params, so a field fills its parent's width however it
		// is built.
		setLayoutParams(new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT));
	}
	
	public GBFieldCommon(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setLayoutParams(new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT));
	}
	
	public GBFieldCommon(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		setLayoutParams(new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT));
	}

    public abstract void setErrorState();
    
    public void initField(GBFieldObjectSettings gbFieldObject, FormUIParameters params)
    {
    	setOrientation(LinearLayout.VERTICAL);
    	
    	// The flag goes to the inherited setIsRtl and is also copied to mIsRtl for subclass code
    	// to read.
    	setIsRtl(params.isRtl());  
    	mIsRtl = params.isRtl();
    }
    
    public abstract void setNormalState();
    
    public abstract void animateFieldError();
    
    protected void processErrorTranslateAnimationWithView(View fieldView)
    {
    	int shiftDp = 40;
    	// The shift is given in dp so the shake covers the same physical distance at any screen
    	// density.
    	int shiftPx = UiUtils.convertDpToPixel(shiftDp, getContext());
    	
    	// Five 100 ms steps, offset by 100 ms each, run one after another for 500 ms, alternating
    	// direction; the outer steps move shiftPx and the middle three twice that, e.g. if 40 dp
    	// is 80 px: 80, -160, 160, -160, 80.
    	AnimationSet translateAnmationSet = new AnimationSet(true);
		
		Animation translateAnimation = new TranslateAnimation(0, shiftPx, 0, 0);
		translateAnimation.setDuration(100);
		translateAnmationSet.addAnimation(translateAnimation);
		
		translateAnimation = new TranslateAnimation(0, -shiftPx * 2, 0, 0);
		translateAnimation.setDuration(100);
		translateAnimation.setStartOffset(100);
		translateAnmationSet.addAnimation(translateAnimation);
		
		translateAnimation = new TranslateAnimation(0, shiftPx * 2, 0, 0);
		translateAnimation.setDuration(100);
		translateAnimation.setStartOffset(200);
		translateAnmationSet.addAnimation(translateAnimation);
		
		translateAnimation = new TranslateAnimation(0, -shiftPx * 2, 0, 0);
		translateAnimation.setDuration(100);
		translateAnimation.setStartOffset(300);
		translateAnmationSet.addAnimation(translateAnimation);
		
		translateAnimation = new TranslateAnimation(0, shiftPx, 0, 0);
		translateAnimation.setDuration(100);
		translateAnimation.setStartOffset(400);
		translateAnmationSet.addAnimation(translateAnimation);
		
		// A view animation only moves what is drawn, not the view's layout position.
		fieldView.startAnimation(translateAnmationSet);
    }
    
    public void setIsLastField(boolean isLast)
    {
    	mIsLastField = isLast;
    	// The subclass hook runs right after the flag is stored, so it can read the new
    	// mIsLastField.
    	manageLastField();
    }
    
    protected abstract void manageLastField();
    
    /**
     * Stays null until setGlobalBackgroundHelper is called; no default is built here.
     */
    private GBUIBackgroundDrawHelper mGlobalBackgroundHelper;
	
	@Override
	public GBUIBackgroundDrawHelper getGlobalBackgroundHelper() {
		return mGlobalBackgroundHelper;
	}
	
	@Override
	public void setGlobalBackgroundHelper(GBUIBackgroundDrawHelper helper) {
		mGlobalBackgroundHelper = helper;
	}
	
	private BackgroundListAbstract mBackgroundListInfo;
	
	@Override
	public BackgroundListAbstract<? extends AbsBackgroundDrawingInfo> getGlobalBackgroundListInfo() {
		return mBackgroundListInfo;
	}
	
	@Override
	public void setGlobalBackgroundListInfo(BackgroundListAbstract<? extends AbsBackgroundDrawingInfo> bgListInfo) {
		mBackgroundListInfo = bgListInfo;
	}
}
