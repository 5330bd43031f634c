/*
 * Connects an AIR native extension to Chartboost and AdMob ads and Umeng analytics. getFunctions
 * maps ActionScript-callable names to inner FREFunction classes, and each of them calls one method
 * of this context. sa_init has to run before anything reaches ChartboostFun, since it stores the
 * context that method reads and starts the SDKs. Failed or missing ads fall through to the other
 * network, and the static flag bq makes a quit dialog appear after an ad shown on back press is
 * closed or fails.
 */
package com.elretra.android.air;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class SamuelContext extends FREContext {
	/**
	 * Set only by Maininit, and ChartboostFun reads the activity through it, so sa_init must come
	 * before ChartboostFun is reached.
	 */
	protected SamuelContext samuelContext;
	private static final String appId = "YOUR_CHARTBOOST_APP_ID"; 
	private static final String appSignature = "YOUR_CHARTBOOST_APP_SIGNATURE"; 
	
	private InterstitialAd interstitialAd = null;
	private AdView adView = null;
	private View gView = null;
	/**
	 * Quit pending: set by onBackPressed when an ad is shown in place of the dialog; the first
	 * close, dismiss or failure callback that sees it clears it and opens the quit dialog, so the
	 * dialog appears once.
	 */
	public static boolean bq = false;
	/**
	 * Cleared when more-apps fails to load and set again when more-apps is dismissed; the AdMob
	 * failure handler only falls back to a Chartboost interstitial while it is true.
	 */
	public static boolean binternormal = true;
	//--------------------------------chartboost-----------------------------------	
	
	private ChartboostDelegate delegate = new ChartboostDelegate() {
		
		@Override
		public void didDismissMoreApps(String location) {
			binternormal = true;
			if (bq) {
				bq = false;
				showQuitDialog();
			}
		}
		
		@Override
		public void didDismissInterstitial(String location) {
			if (bq) {
				bq = false;
				showQuitDialog();
			}
		}
		
		@Override
		public void didFailToLoadInterstitial(String location,CBError.CBImpressionError error) {
			cb_ShowMore();
			super.didFailToLoadInterstitial(location, error);
		}
		
		@Override
		public void didFailToLoadMoreApps(String location,CBError.CBImpressionError error) {
			binternormal = false;
			super.didFailToLoadMoreApps(location, error);
		}
	};
	//--------------------------------admob ANES-----------------------------------------
	public class FreInterCxt implements FREFunction{
		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			// nextInt(3) yields 0, 1 or 2, so AdMob is chosen for 0 only, about one call in three,
			// and Chartboost otherwise.
			int pick = new Random().nextInt(3);
			if (pick == 0) {
				//²»¹ã³¡£¬´¥·¢admobÈ«ÆÁ¹ã¸æ£»
				ShowFullAds();
			}else {
				cb_ShowInter();
			}
			return null;
		}
	}
	public class FreMoreCxt implements FREFunction{
		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			cb_ShowMore();
			return null;
		}
	}
	public class Maininit implements FREFunction{

		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			samuelContext = (SamuelContext) context;
			AnalyticsConfig.setAppkey("YOUR_UMENG_APPKEY");
			ChartboostFun();
			MobclickAgent.onResume(getActivity());
			// The Handler posts to the calling thread's looper, so the AdMob interstitial is
			// requested 4500 ms after init.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					ShowFullAds();
				}
			}, 4500);
			return null;
		}
	}
	public class mDestory implements FREFunction{
		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			onBackPressed();
			return null;
		}
	}
	//--------------------------------admob ANES-----------------------------------------
	public class Admob_Ads implements FREFunction {
		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			ShowFullAds();
			return null;
		}
	}
	/**
	 * Builds the AdMob interstitial once and reuses it; every call requests a new ad and installs
	 * a fresh listener, and the ad shows itself as soon as it loads.
	 */
	public void ShowFullAds() {
		if (interstitialAd == null) {
			interstitialAd = new InterstitialAd(getActivity());
			// Set the adUnitId (obtained from the AdMob website) for the interstitial.
			interstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");
		}
		if (interstitialAd != null) {
			
			interstitialAd.loadAd(new AdRequest.Builder().build());
			//-------------------AdListener---------------------------------
			interstitialAd.setAdListener(new AdListener() {
				
				@Override
				public void onAdLoaded() {
					if ( interstitialAd.isLoaded() ) {
						interstitialAd.show();
					}
				}
				@Override
				public void onAdFailedToLoad(int errorCode) {
					// Example: with bq true, binternormal true and a cached Chartboost
					// interstitial, this test is false, so cb_ShowInter shows that interstitial
					// and the delegate's dismiss opens the dialog; with binternormal false the
					// dialog opens at once.
					if (bq && !(binternormal && Chartboost.hasInterstitial("Default"))) {
						bq = false;
						showQuitDialog();
					} else if (binternormal) {
						cb_ShowInter();
					}
				}
				@Override
				public void onAdClosed() {
					if (bq) {
						bq = false;
						showQuitDialog();
					}
				}
			});
		}
	}

	public class Admob_banner implements FREFunction {

		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			BannerAds();
			return null;
		}
	}
	/**
	 * Any banner already made is destroyed before a new one is made, so at most one is placed
	 * on screen at a time.
	 */
	public void BannerAds(){
		if (adView != null) {
			DeAdsView();
		}
		adView = new AdView(getActivity());
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId("YOUR_ADMOB_BANNER_UNIT_ID");
		adView.loadAd(new AdRequest.Builder().build());
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				// gView is only null until the first load of this AdView is placed, so later load
				// callbacks do not add the same view again.
				if (gView == null) {
					float density;
					int diWidth = 320;
					int diHeight = 50;
				    density = getActivity().getResources().getDisplayMetrics().density;
					// The 320 by 50 banner size is scaled by screen density into pixels: at
					// density 2.0 the view is 640 by 100.
					FrameLayout.LayoutParams imLayoutParams = new FrameLayout.LayoutParams((int)(diWidth*density),(int)(diHeight*density));
					imLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						adView.setAlpha(0.8f);
					}
					getActivity().addContentView(adView, imLayoutParams);
					adView.setVisibility(View.VISIBLE);
					gView = adView;
				}
			}
		});
	}
	public void DeAdsView(){
		if (adView != null) {
			// gView is still null if the banner never loaded, so only a view that was actually
			// added is removed from its parent.
			if (gView != null) {
				((ViewGroup) gView.getParent()).removeView(gView);
			}
			adView.destroy();
			adView = null;
			gView = null;
		}
	}
	public void ChartboostFun() {
		Chartboost.startWithAppId(samuelContext.getActivity(), appId, appSignature); 
		Chartboost.setFramework(Chartboost.CBFramework.CBFrameworkAir);
		Chartboost.setImpressionsUseActivities(true);  //²»ÏÔÊ¾Í¨ÖªµÄ²Ù×÷
		Chartboost.setLoggingLevel(CBLogging.Level.ALL);
		Chartboost.setDelegate(delegate); 
		// Chartboost's activity lifecycle is replayed here once at startup; dispose sends the
		// matching pause, stop and destroy.
		Chartboost.onCreate(getActivity());
		Chartboost.onStart(getActivity());
		Chartboost.onResume(getActivity());
		if (isNetworkConnected()) {
			Chartboost.cacheInterstitial("Default");
			Chartboost.cacheMoreApps("Default");
		}
	}
	public void cb_ShowInter(){
		if (isNetworkConnected()) {
			Chartboost.cacheInterstitial("Default");
		}
		if (Chartboost.hasInterstitial("Default")) {
			Chartboost.showInterstitial("Default"); 
		}
	}
	public void cb_ShowMore(){
		if (isNetworkConnected()) {
			Chartboost.cacheMoreApps("Default"); 
		}
		// Fallback order: Chartboost more-apps, then Chartboost interstitial, then AdMob, the last
		// only once ShowFullAds has built the AdMob interstitial.
		if (Chartboost.hasMoreApps("Default")) {
			Chartboost.showMoreApps("Default"); 
		}else if (Chartboost.hasInterstitial("Default")) {
			Chartboost.showInterstitial("Default"); 
		}else if (interstitialAd != null) {
			ShowFullAds();
		}
	}
	
	/**
	 * Returns true only when Chartboost handled the back press; otherwise it shows the first
	 * available ad with bq set, so the quit dialog follows that ad, or opens the dialog directly
	 * when none is available.
	 */
	public Boolean onBackPressed() {
		if (Chartboost.onBackPressed()){
			// If a CB interstitial is displayed, tell CB to close it instead of the app
			return true; 
		}
		else{
			// A non-null interstitialAd means ShowFullAds has run before; AdMob is tried first,
			// and its failure handler then decides what follows.
			if (interstitialAd != null) {
				bq = true;
				ShowFullAds();
			}else if (Chartboost.hasInterstitial("Default")) {
				bq = true;
				Chartboost.showInterstitial("Default"); 
			}else if (Chartboost.hasMoreApps("Default")) {
				bq = true;
				Chartboost.showMoreApps("Default"); 
			}else{
				showQuitDialog();

			}
		}
		return false;
		 
	}
	
	 public boolean isNetworkConnected(){
		 ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		 NetworkInfo ni = cm.getActiveNetworkInfo(); 
		 if (ni != null) {
		     return ni.isConnectedOrConnecting(); 
		 }
		    return false;
	 }
	 public void showQuitDialog() {
		 new AlertDialog.Builder(getActivity()).setMessage("quit the game?").setPositiveButton("more", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					cb_ShowMore();
				}
			}).setNeutralButton("quit", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					// Quitting is left to the ActionScript side, which gets a status event with
					// code GameStatus and level ondestroy.
					dispatchStatusEventAsync("GameStatus", "ondestroy");
				}
			}).setNegativeButton("no", null).show();
	}
	//--------------extension---------------------------------
	 @Override
	 public void dispose() {
		 // Ends the Chartboost and Umeng sessions started by sa_init.
		 Chartboost.onPause(getActivity());
		 Chartboost.onStop(getActivity());
		 Chartboost.onDestroy(getActivity());
		 MobclickAgent.onPause(getActivity());
		 MobclickAgent.onKillProcess(getActivity()); //Óöµ½Í£Ö¹¹ý³Ì
	 }
	/*-----------------------------------------------------------------------------------*/
	@Override
	public Map<String, FREFunction> getFunctions() {
		Map<String, FREFunction> functions = new HashMap<String, FREFunction>();
		functions.put("sa_init", new Maininit());			//still onResume
		functions.put("sa_destory", new mDestory());			//on Destory
		functions.put("ad_ban", new Admob_banner());
		functions.put("ad_ads", new Admob_Ads());
		functions.put("fr_more", new FreMoreCxt());			//show more apps
		functions.put("fr_inter", new FreInterCxt());		//show interstitial
		return functions;
	}
}
