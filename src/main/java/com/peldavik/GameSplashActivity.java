/*
 * Abstract full-screen splash activity that lets the adapter show the splash when the adapter
 * supports SPLASH. Otherwise it plays its own sequence of drawables named splash_img_0,
 * splash_img_1 and so on. startSplash collects the resource ids, initViews builds a layout holding
 * one image view, and showSplash plays each image with a fade in and out, chaining to the next
 * index from the animation listener. After the last image, or when no splash_img_0 exists, the
 * subclass's onSplashStop is called.
 */
package com.peldavik;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class GameSplashActivity extends Activity {
	private List<Integer> splashIds = new ArrayList<Integer>();
	RelativeLayout splashLayout;
	private ImageView splashImage;
	/**
	 * Set while an image animates so that a second showSplash call made meanwhile is ignored.
	 */
	boolean animating = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// When the adapter handles the splash, the activity's own image sequence starts only if
		// onActivityResult fires later.
		if (Extend.getInstance().isFunctionSupported(FuncType.SPLASH)){
			Extend.getInstance().callFunction(this, FuncType.SPLASH);
		}else{
			startSplash();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		startSplash();	
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public abstract int getBackgroundColor();

	public abstract void onSplashStop();

	final void showSplash(final int index) {
		// An index past the last collected id ends the sequence. For example, with two images the
		// call for index 2 reaches onSplashStop.
		if (splashIds.size() > index) {
			if (!animating) {
				animating = true;
				splashImage.setImageResource(splashIds.get(index));
				Animation animation = createSplashAnimation();
				animation.setAnimationListener(new AnimationListener() {
					public void onAnimationEnd(Animation animation) {
						// Hiding the layout after the fade-out keeps the view from drawing again
						// at full alpha once the animation no longer applies.
						splashLayout.setVisibility(View.INVISIBLE);
						animating = false;
						showSplash(index + 1);
					}

					public void onAnimationRepeat(Animation animation) {
					}

					public void onAnimationStart(Animation animation) {
					}

				});
				splashLayout.startAnimation(animation);
				splashLayout.setVisibility(View.VISIBLE);
			}
		} else {
			onSplashStop();
		}
	}

	private static Animation createSplashAnimation() {
		// Each image takes 2000 ms: it fades in over 0-500 ms, stays fully opaque until 1500 ms,
		// then fades out from 1500 to 2000 ms. AnimationSet(false) lets each child keep its own
		// interpolator.
		AlphaAnimation animation = new AlphaAnimation(0, 1);
		animation.setInterpolator(new DecelerateInterpolator());
		animation.setDuration(500);
		AlphaAnimation animation2 = new AlphaAnimation(1, 0);
		animation2.setInterpolator(new AccelerateInterpolator());
		animation2.setStartOffset(1500);
		animation2.setDuration(500);

		AnimationSet set = new AnimationSet(false);
		set.addAnimation(animation);
		set.addAnimation(animation2);
		return set;
	}

	private void initViews() {
		splashLayout = new RelativeLayout(this);
		splashLayout.setBackgroundColor(getBackgroundColor());
		splashLayout.setVisibility(View.INVISIBLE);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);

		splashImage = new ImageView(this);
		splashImage.setScaleType(ScaleType.CENTER_CROP);
		RelativeLayout.LayoutParams ivParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		splashLayout.addView(splashImage, ivParams);
		setContentView(splashLayout, params);
	}
	
	private void initAndShowSplash() {
		initViews();
		showSplash(0);
	}

	public void startSplash() {
		int identifier = getResources().getIdentifier("splash_img_0",
				"drawable", getPackageName());
		// getIdentifier returns 0 when the drawable is absent, so without splash_img_0 the
		// subclass is told to stop at once and no views are built.
		if (identifier == 0) {
			onSplashStop();
			return;
		}

		int i = 0;
		identifier = getResources().getIdentifier("splash_img_" + i,
				"drawable", getPackageName());
		// Collection stops at the first missing number: with splash_img_0, splash_img_1 and
		// splash_img_3, only the first two are shown.
		while (identifier != 0) {
			splashIds.add(identifier);
			i++;
			identifier = getResources().getIdentifier("splash_img_" + i,
					"drawable", getPackageName());
		}

		initAndShowSplash();
	}

	/**
	 * Calls the subclass hook directly and does not cancel an animation chain that is already
	 * running.
	 */
	public void stopSplash() {
		onSplashStop();
	}
}
