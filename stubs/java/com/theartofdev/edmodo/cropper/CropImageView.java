// Stand-in for the image cropper's CropImageView: shows a bitmap (setImageBitmap), turned by setRotatedDegrees; the user drags a crop rect (corner to corner).
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * All rects are in the coordinates of the bitmap given to setImageBitmap(), as loaded (not turned):
 * the rotation from setRotatedDegrees() only changes how it is drawn and how touches are mapped back.
 * So getWholeImageRect() and getCropRect() match a() (CropTask crops a() with getCropRect()) and the
 * stored pixel order of the file the bitmap was decoded from (ImageReducer.cropImage scales
 * getCropRect() by the file's width/height over getWholeImageRect()).
 */
public class CropImageView extends View {
	private Bitmap bitmap;
	private int rotation;
	private Rect crop;
	private float startX;
	private float startY;
	private final Matrix matrix = new Matrix();
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final Paint framePaint = new Paint();

	public CropImageView(Context context) {
		super(context);
		framePaint.setStyle(Paint.Style.STROKE);
	}

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		framePaint.setStyle(Paint.Style.STROKE);
	}

	/** The loaded bitmap. */
	public Bitmap a() {
		return bitmap;
	}

	/** The crop rect in bitmap coordinates; the whole image until the user drags. */
	public Rect getCropRect() {
		return crop == null ? null : new Rect(crop);
	}

	/** The whole loaded bitmap's rect. */
	public Rect getWholeImageRect() {
		return bitmap == null ? null : new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
	}

	/** Shows the bitmap and resets the crop rect to the whole image. */
	public void setImageBitmap(Bitmap bmp) {
		bitmap = bmp;
		crop = getWholeImageRect();
		invalidate();
	}

	/** Turns the shown image clockwise by degrees (multiples of 90). */
	public void setRotatedDegrees(int degrees) {
		rotation = ((degrees % 360) + 360) % 360;
		invalidate();
	}

	// Bitmap coordinates to view coordinates: turn, then fit centred into the view.
	private void updateMatrix() {
		matrix.reset();
		matrix.postRotate(rotation);
		RectF r = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		matrix.mapRect(r);
		matrix.postTranslate(-r.left, -r.top);
		float scale = Math.min(getWidth() / r.width(), getHeight() / r.height());
		matrix.postScale(scale, scale);
		matrix.postTranslate((getWidth() - r.width() * scale) / 2, (getHeight() - r.height() * scale) / 2);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (bitmap == null || bitmap.isRecycled() || getWidth() == 0 || getHeight() == 0) {
			return;
		}
		updateMatrix();
		canvas.drawBitmap(bitmap, matrix, paint);
		RectF r = new RectF(crop);
		matrix.mapRect(r);
		framePaint.setColor(Color.BLACK);
		framePaint.setStrokeWidth(4);
		canvas.drawRect(r, framePaint);
		framePaint.setColor(Color.WHITE);
		framePaint.setStrokeWidth(2);
		canvas.drawRect(r, framePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
			return false;
		}
		updateMatrix();
		Matrix inverse = new Matrix();
		matrix.invert(inverse);
		float[] p = {event.getX(), event.getY()};
		inverse.mapPoints(p);
		float x = Math.max(0, Math.min(bitmap.getWidth(), p[0]));
		float y = Math.max(0, Math.min(bitmap.getHeight(), p[1]));
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				startX = x;
				startY = y;
				if (getParent() != null) {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				return true;
			case MotionEvent.ACTION_MOVE:
			case MotionEvent.ACTION_UP:
				Rect r = new Rect(Math.round(Math.min(startX, x)), Math.round(Math.min(startY, y)),
						Math.round(Math.max(startX, x)), Math.round(Math.max(startY, y)));
				// A tap without a drag keeps the previous rect.
				if (r.width() > 0 && r.height() > 0) {
					crop = r;
					invalidate();
				}
				return true;
			default:
				return true;
		}
	}
}
