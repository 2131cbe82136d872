/*
 * Draws a plain background chosen by map type, a red marker dot in the centre, and the marker's
 * title, coordinates and type as text.
 */
package jkbl.healthreview.stubs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 地图SDK的替身（此处无法获得地图SDK）：纯色背景，中心一个标记，
 * 标记名称、坐标和地图类型以文字画出。类型1到4各用一种背景色。
 */
public class MapView extends View {
	private static final int[] TYPE_COLORS = {0xFFE8F0D8, 0xFF3A4A3A, 0xFFF4E6C8, 0xFFD8E4F0};
	private double latitude, longitude;
	private String title = "";
	private int mapType = 1;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 以该点为中心，并在该点放一个标记 */
	public void setMarker(double latitude, double longitude, String title) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.title = title;
		invalidate();
	}

	public void setMapType(int mapType) {
		this.mapType = mapType;
		invalidate();
	}

	public int getMapType() {
		return mapType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(TYPE_COLORS[(mapType - 1) % 4]);
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		paint.setColor(Color.RED);
		canvas.drawCircle(cx, cy, 18, paint);
		paint.setColor(mapType == 2 ? Color.WHITE : Color.BLACK);
		paint.setTextSize(32);
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(title == null ? "" : title, cx, cy - 36, paint);
		canvas.drawText(latitude + ", " + longitude, cx, cy + 60, paint);
		canvas.drawText("type " + mapType, cx, cy + 100, paint);
	}
}
