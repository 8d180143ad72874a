// Stand-in for the ad service (com.google.android.gms.ads is not served here): see README.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * A plain banner strip, full width and 50 dp high. A tap opens the "ad": the listener's
 * onAdOpened is called, as the real banner does when its ad is opened.
 */
public class AdView extends View {

	private AdListener adListener;
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public AdView(Context context) {
		super(context);
		setBackgroundColor(Color.rgb(40, 40, 90));
		setClickable(true);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(16 * getResources().getDisplayMetrics().density);
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdSize(AdSize adSize) {
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest adRequest) {
	}

	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
	}

	@Override
	public boolean performClick() {
		super.performClick();
		if (adListener != null) adListener.onAdOpened();
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
				(int) (50 * getResources().getDisplayMetrics().density));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawText("Ad", getWidth() / 2f, getHeight() / 2f + textPaint.getTextSize() / 3, textPaint);
	}
}
