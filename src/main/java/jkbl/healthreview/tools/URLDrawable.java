/*
 * Bitmap drawable that delegates draw to a packaged resource drawable. The constructor gives both
 * itself and that inner drawable the same fixed 10 by 10 box from getDefaultImageBounds.
 */
package jkbl.healthreview.tools;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.tormera.healthreview.R;

public class URLDrawable extends BitmapDrawable {
	protected Drawable drawable;

	@SuppressWarnings("deprecation")
	public URLDrawable(Context context) {

		this.setBounds(getDefaultImageBounds(context));

		this.drawable = context.getResources().getDrawable(
				R.drawable.r_vp_indicator);

		this.drawable.setBounds(getDefaultImageBounds(context));	
	}

	@Override
	public void draw(Canvas canvas) {
		if (this.drawable != null)
			this.drawable.draw(canvas);
	}

	/**
	 * Requires an Activity context, because the cast throws ClassCastException otherwise; each
	 * call returns a new Rect.
	 */
	public Rect getDefaultImageBounds(Context context) {

		((Activity) context).getWindowManager().getDefaultDisplay();
		int width = 10;
		int height = 10;
		Rect r = new Rect(0, 0, width, height);
		return r;
	}
}
