/*
 * Helpers for the like widget: clamping and linear mapping of numbers, dp-to-pixel conversion,
 * drawing bitmap or vector drawables into bitmaps, and the fixed list of like states.
 * scaleDrawable goes through toBitmap, so it accepts only the drawable types that toBitmap
 * handles.
 */
package com.dravevia.libros_books.widget.like;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.os.Build;
import android.util.TypedValue;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.dravevia.bookista.R;

import java.util.ArrayList;
import java.util.List;

public class LikeUtils {

  /**
   * Max is applied last, so if min exceeds max the result is max; e.g. value 5, min 0, max 3 gives
   * 3.
   */
  public static double clamp(double value, double min, double max) {
    return Math.min(Math.max(value, min), max);
  }

  public static float dpToPx(Context context, float dp) {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
  }

  @SuppressWarnings("WeakerAccess")
  public static Bitmap toBitmap(Drawable drawable, int width, int height) {
    // A BitmapDrawable returns its own bitmap at its own size and ignores width and height;
    // scaleDrawable rescales it afterwards.
    if (drawable instanceof BitmapDrawable) {
      return ((BitmapDrawable) drawable).getBitmap();
    } else if (drawable instanceof VectorDrawableCompat) {
      return compatVectorToBitmap((VectorDrawableCompat) drawable, width, height);
    } else {
      // Any drawable that is neither bitmap nor vector is rejected with IllegalArgumentException.
      if (!(drawable instanceof VectorDrawable))
        throw new IllegalArgumentException("Unsupported drawable type");
      return vectorToBitmap((VectorDrawable) drawable, width, height);
    }
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  private static Bitmap vectorToBitmap(VectorDrawable vectorDrawable, int width, int height) {
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
    vectorDrawable.draw(canvas);
    return bitmap;
  }

  private static Bitmap compatVectorToBitmap(VectorDrawableCompat vectorDrawable, int width, int height) {
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
    vectorDrawable.draw(canvas);
    return bitmap;
  }

  /**
   * Returns a new list each call, in the order Heart, Star, Thumb, and every entry uses the same
   * on and off mipmap pair.
   */
  public static List<LikeState> getLikeStates() {
    List<LikeState> likeStates = new ArrayList<>();
    likeStates.add(new LikeState(R.mipmap.ic_heart_on, R.mipmap.ic_heart_off, LikeType.Heart));
	likeStates.add(new LikeState(R.mipmap.ic_heart_on, R.mipmap.ic_heart_off, LikeType.Star));
	
    final int on_star =  R.mipmap.ic_heart_on;
    final int off_star = R.mipmap.ic_heart_off;
    likeStates.add(new LikeState(on_star, off_star, LikeType.Thumb));
    return likeStates;
  }

  /**
   * The bitmap is scaled even when toBitmap already drew it at width by height, so the result
   * always has the requested size.
   */
  public static Drawable scaleDrawable(Context context, Drawable drawable, final int width, final int height) {
    Bitmap bitmap = toBitmap(drawable, width, height);
    return new BitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(bitmap, width, height, true));
  }

  /**
   * Linear map of fraction from start..end onto outMin..outMax without clamping; e.g. 0.5 over
   * 0..1 onto 0..10 gives 5. If start equals end, the double division yields infinity or NaN.
   */
  public static double mapValue(double fraction, double start, double end, double outMin, double outMax) {
    return outMin + (fraction - start) / (end - start) * (outMax - outMin);
  }
}
