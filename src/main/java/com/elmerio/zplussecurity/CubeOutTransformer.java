package com.elmerio.zplussecurity;

import android.view.View;

public class CubeOutTransformer extends ABaseTransformer
{
	@Override
	public boolean isPagingEnabled()
	{
		return true;
	}

	@Override
	protected void onTransform(View view, float position)
	{
		// Pages left of center rotate around their right edge, others around their left edge
		if (position < 0.0f)
		{
			view.setPivotX(view.getWidth());
		} else
		{
			view.setPivotX(0);
		}
		view.setPivotY(view.getHeight() * 0.5f);
		view.setRotationY(90.f * position);
	}
}
