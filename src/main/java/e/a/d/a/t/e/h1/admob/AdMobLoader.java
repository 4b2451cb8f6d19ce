/*
 * Builds ad views for list holders and loads ads into them. When the loader is not personalized,
 * the AdMob network extras request non-personalized ads.
 */
package e.a.d.a.t.e.h1.admob;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

import app.thread.viewholders.AdHolder;

public class AdMobLoader {
	/**
	 * The shared extras bundle is filled once and passed with every non-personalized request.
	 */
	public final static Bundle NON_PERSONALIZED_EXTRAS = new Bundle();
	
	static {
		NON_PERSONALIZED_EXTRAS.putString("npa", "1");
	}
	
	public final int layoutId;
	/**
	 * Not final, so callers can change it; the new value applies to later loadAd calls.
	 */
	public boolean personalized;
	
	public AdMobLoader(int layoutId, boolean personalized) {
		this.layoutId = layoutId;
		this.personalized = personalized;
	}
	
	/**
	 * A new AdRequest is built on each call, so the current personalized value is read every time.
	 */
	public void loadAd(AdHolder holder){
		final AdRequest.Builder builder = new AdRequest.Builder();
		if(!personalized){
			builder.addNetworkExtrasBundle(AdMobAdapter.class, NON_PERSONALIZED_EXTRAS);
		}
		AdRequest adRequest = builder.build();
		holder.adView.loadAd(adRequest);
	}
	
	/**
	 * The view is inflated with the parent but not attached, which RecyclerView-style holders
	 * require.
	 */
	public AdHolder createAdHolder(ViewGroup parent) {
		final View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
		return new AdHolder(view);
	}
}
