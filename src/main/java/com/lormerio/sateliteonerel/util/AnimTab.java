/*
 * Moves one view sideways by whole multiples of its own width over 200 ms, then calls back through
 * IAnimation when the move ends.
 */
package com.lormerio.sateliteonerel.util;

import android.view.View;

/**
 * Slides the indicator under the bottom buttons, one button width a page.
 */
public class AnimTab {

	private static final long DURATION = 200;
	private View mView;
	private IAnimation mIAnimation;

	public AnimTab(View view, IAnimation iAnimation) {
		mView = view;
		mIAnimation = iAnimation;
	}

	public void startAnim(int fromPage, int toPage) {
		int width = mView.getWidth();
		// Jumping to fromPage first fixes where the slide starts: with width 120, pages 1 to 2 go
		// from 120 to 240. Before layout the width is 0 and nothing moves.
		mView.setTranslationX(fromPage * width);
		mView.animate().translationX(toPage * width).setDuration(DURATION)
				.withEndAction(new Runnable() {
					@Override
					public void run() {
						mIAnimation.onAnimationEnd();
					}
				});
	}

	public interface IAnimation {
		void onAnimationEnd();
	}
}
