/*
 * Builds one banner view per ad library and feeds them to the AdWhirlLayout in the activity's
 * layout. The constructor finds that layout and calls adCreate, which creates each view once. Each
 * show method resets the layout's rollover, schedules its next rotation and posts a ViewAdRunnable
 * whose view comes from adPriority. The public mInitAd flag is shared state: the first adPriority
 * call returns the requested view directly, while later calls choose between the MicroAd and
 * Adlantis views depending on which holds an ad.
 */
package com.beldavan.baccarat;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.adwhirl.AdWhirlLayout;

import jp.Adlantis.Android.AdlantisView;
import jp.co.imobile.android.AdView;
import jp.co.microad.smartphone.sdk.MicroAdLayout;

import mediba.ad.sdk.android.MasAdView;

public class CustomEvents implements AdWhirlLayout.AdWhirlInterface {
    private static final int	ASID			= 21347;
    private static final int	MID				= 13885;

    private static final int		MICROAD		= 0;
    private static final int		ADLANTIS	= 1;
    private static final int		IMOBILE	= 2;
    private static final int		MEDIBA		= 3;

    private boolean		mIsIMobile		= true;
    private boolean		mIsMasAdView	= true;

    private MicroAdLayout	mMicroAdView;
    private AdlantisView	mAdlantisView;
    private AdView	mIMobile;
    private MasAdView	mMasAdView;

    private AdWhirlLayout mAdWhirlLayout;

    /**
     * False until the first adPriority call sets it; it is public, so code outside this class can
     * also change which branch adPriority takes.
     */
    public boolean mInitAd = false;

    private Activity mActivity;

    public CustomEvents(
            final Activity	activity){
    	Log.i("CustomEvents", "CustomEvents(Activity activity)");

        mActivity = activity;

        // findViewById finds the layout only if the activity's content view is already set and
        // contains R.id.AdWhirlLayout, so this object must be built after that; otherwise every
        // show method fails on a null layout.
        mAdWhirlLayout = (AdWhirlLayout) activity.findViewById(R.id.AdWhirlLayout);

        adCreate();
    }

    @Override
    public void adWhirlGeneric() {
       /*
        * This is a callback if everything has been exhausted. If you want to run
        * a default ad network or your own. This is where that code goes.
        */
       return;
    }


    public void showMicroAdBanner(){

       // All four show methods run these same three steps and differ only in the index given to
       // adPriority; the runnable is posted to the layout's handler, so the view is applied on
       // that handler's thread and not inside this call.
       mAdWhirlLayout.adWhirlManager.resetRollover();
       mAdWhirlLayout.rotateThreadedDelayed();
       mAdWhirlLayout.handler.post(
               new AdWhirlLayout.ViewAdRunnable(mAdWhirlLayout,
                       adPriority(MICROAD)
               )
       );

    }

    public void showAdlantisBanner(){

       mAdWhirlLayout.adWhirlManager.resetRollover();
       mAdWhirlLayout.rotateThreadedDelayed();
       mAdWhirlLayout.handler.post(
               new AdWhirlLayout.ViewAdRunnable(mAdWhirlLayout,
                       adPriority(ADLANTIS)
               )
       );

    }

    /**
     * Once mInitAd is set, adPriority has no IMOBILE case, so this returns the i-mobile view only
     * on the very first adPriority call and a MicroAd or Adlantis view after that.
     */
    public void showIMobileBanner(){
		mAdWhirlLayout.adWhirlManager.resetRollover();
		mAdWhirlLayout.rotateThreadedDelayed();
		mAdWhirlLayout.handler.post(
		  new AdWhirlLayout.ViewAdRunnable(mAdWhirlLayout,
		          adPriority(IMOBILE)
		  )
		);
    }

    /**
     * Like showIMobileBanner, this yields the mediba view only while mInitAd is still false.
     */
    public void showMedibaBanner(){

        mAdWhirlLayout.adWhirlManager.resetRollover();
        mAdWhirlLayout.rotateThreadedDelayed();
        mAdWhirlLayout.handler.post(
                new AdWhirlLayout.ViewAdRunnable(mAdWhirlLayout,
                        adPriority(MEDIBA)
                )
        );

    }

    /**
     * Each null check keeps an existing view, so calling adCreate again only fills in views that
     * are still null. Only the MicroAd view is initialised and reloaded here; the other three are
     * just created and sized to fill a LinearLayout with weight 1.
     */
    public void adCreate(){
    	// Create MicroAd Banner.
    	if(mMicroAdView==null){
		mMicroAdView = new MicroAdLayout(mActivity);
	    mMicroAdView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 1));
	    mMicroAdView.init(mActivity);
	    // adPriority later counts a non-null mad.getRedirectUrl() as a loaded MicroAd, and calls
	    // reload again while it is null.
	    mMicroAdView.reload();
    	}

    	// Create Adlantis Banner.
    	if(mAdlantisView==null){
        mAdlantisView = new AdlantisView(mActivity);
        mAdlantisView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 1));
    	}

    	// Create i-mobile and mediba Banners.
    	if(mIMobile==null){
        mIMobile = new AdView(mActivity);
        mIMobile.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 1));
    	}
    	if(mMasAdView==null){
        mMasAdView = new MasAdView(mActivity);
        mMasAdView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 1));
    	}
    }

    public ViewGroup adPriority(int adIndex){
    	ViewGroup	nextView = null;

       if(mInitAd == true){

    	   boolean	correct	= true;
    	   // At most two passes run. A pass that finds no ad leaves correct true and restarts at
    	   // MICROAD. Example: ADLANTIS with no Adlantis ad resets adIndex to MICROAD; the second
    	   // pass returns the MicroAd view if its redirect URL is now set, otherwise it falls
    	   // through and returns the Adlantis view even without an ad.
    	   for(int i=0; i<2; i++){
    		   if(correct==false){
    			   break;
    		   }
    		   switch(adIndex){
    		   case MICROAD:
    			   nextView = mMicroAdView;
    	    		if(mMicroAdView.mad.getRedirectUrl()==null){
    	    			mMicroAdView.reload();
    	    		}
    	    		if(mMicroAdView.mad.getRedirectUrl()!=null){
    			    Log.i("ad", "MicroAd");
    	    			correct = false;
    	    			// This break leaves only the switch; the loop stops at its next
    	    			// correct==false check, or simply ends after the second pass.
    	    			break;
    	    		}
    	    		// MicroAd has no ad yet: fall through to Adlantis
    		   case ADLANTIS:
    			   nextView = mAdlantisView;
    	    		if(mAdlantisView.ad!=null){
    			    Log.i("ad", "Adlantis");
    	    			correct = false;
    	    		}
    			   break;
    		   // Any other index leaves nextView null on this pass and retries from MICROAD.
    		   default:
    			   break;
    		   }
    		   if(correct==true){
    			   adIndex = MICROAD;
    		   }
    	   }
       }else{
    	   // The first call only sets the flag and returns the requested view without checking for
    	   // a loaded ad; an unknown index gets the MicroAd view.
    	   mInitAd = true;
    		   switch(adIndex){
    		   case MICROAD:
    			   nextView = mMicroAdView;
    			   break;
    		   case ADLANTIS:
    			   nextView = mAdlantisView;
    			   break;
    		   case IMOBILE:
    			   nextView = mIMobile;
    			   break;
    		   case MEDIBA:
    			   nextView = mMasAdView;
    			   break;
    		   default:
    			   nextView = mMicroAdView;
    			   break;
    		   }
       }
		return nextView;
    }
}
