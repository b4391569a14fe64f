package com.elmerio.zplussecurity;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Base of the page transformers: resets a page, keeps or cancels the pager's sliding offset, then
 * lets the subclass transform it.
 */
public abstract class ABaseTransformer implements ViewPager.PageTransformer {

	/**
	 * position is -1 for the page left of the centre, 0 in the centre and 1 to the right.
	 */
	protected abstract void onTransform(View view, float position);

	/**
	 * True keeps the pager's own sliding; false holds each page in place while it transforms.
	 */
	public boolean isPagingEnabled() {
		return false;
	}

	@Override
	public void transformPage(View page, float position) {
		page.setRotationX(0);
		page.setRotationY(0);
		page.setRotation(0);
		page.setScaleX(1);
		page.setScaleY(1);
		page.setTranslationY(0);
		page.setTranslationX(isPagingEnabled() ? 0f : -page.getWidth() * position);
		page.setAlpha(position <= -1f || position >= 1f ? 0f : 1f);
		onTransform(page, position);
	}
}
