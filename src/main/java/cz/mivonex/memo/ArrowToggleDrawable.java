/*
 * Draws a themed toggle icon that changes from three horizontal bars into an arrow as progress
 * goes from 0 to 1. The constructor reads color, thickness, gap, size and lengths from the
 * DrawerArrowToggle theme attributes, mostly through the setters. draw builds a three-segment path
 * from the current fields, then rotates it by direction, layout direction and spin settings. Each
 * setter except setColorFilter stores its value and calls invalidateSelf only when the value
 * changes. Stroke width is kept in the shared Paint rather than in a field.
 */
package cz.mivonex.memo;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.annotation.FloatRange;
import androidx.annotation.ColorInt;
import androidx.annotation.RestrictTo;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ArrowToggleDrawable extends Drawable
{
   /**
    * 45 degrees in radians; it is the final angle of each arrow-head rib and the cosine factor for
    * the stroke offset.
    */
   public static final float ARROW_HEAD_ANGLE = (float)Math.toRadians(45.0D);
   /**
    * Direction codes matching the cases in draw: left never flips, right always flips, start flips
    * in right-to-left layouts, and end flips in left-to-right ones.
    */
   public static final int ARROW_DIRECTION_LEFT = 0;
   public static final int ARROW_DIRECTION_RIGHT = 1;
   public static final int ARROW_DIRECTION_START = 2;
   public static final int ARROW_DIRECTION_END = 3;
   public final Paint mPaint = new Paint();
   public float mArrowHeadLength;
   public float mArrowShaftLength;
   public float mBarLength;
   /**
    * Morph position, expected in 0..1: 0 draws the bars and 1 the arrow.
    */
   public float mProgress;
   public float mGapBetweenBars;
   public final Path mPath = new Path();
   public final int mDrawableSize;
   /**
    * Reverses the sign of the spin rotation together with the flip decision in draw.
    */
   public boolean mVerticalMirror = false;
   public boolean mSpin;
   
   /**
    * Half the stroke width times cos 45°, set by setBarThickness; draw uses it to trim both shaft
    * ends and to move the rib start points as progress rises.
    */
   public float mOffset;
   public int mDirection;

   public ArrowToggleDrawable (final Context context)
   {
      this.mDirection = ARROW_DIRECTION_START;
      this.mPaint.setStyle(Paint.Style.STROKE);
      this.mPaint.setStrokeJoin(Paint.Join.MITER);
      this.mPaint.setStrokeCap(Paint.Cap.BUTT);
      this.mPaint.setAntiAlias(true);
      // Attributes come from the theme through the drawerArrowStyle attribute, falling back to the
      // AppCompat default style; each read below defaults to 0, except spinBars, which defaults to
      // true.
      TypedArray types = context.getTheme()
    		  .obtainStyledAttributes (null, androidx.appcompat.R.styleable.DrawerArrowToggle, androidx.appcompat.R.attr.drawerArrowStyle,
    				  androidx.appcompat.R.style.Base_Widget_AppCompat_DrawerArrowToggle);
      this.setColor (types.getColor(androidx.appcompat.R.styleable.DrawerArrowToggle_color, 0));
      this.setBarThickness(types.getDimension(androidx.appcompat.R.styleable.DrawerArrowToggle_thickness, 0.0F));
      this.setSpinBars(types.getBoolean(androidx.appcompat.R.styleable.DrawerArrowToggle_spinBars, true));
      this.setGapBetweenBars(Math.round(types.getDimension(androidx.appcompat.R.styleable.DrawerArrowToggle_gapBetweenBars, 0.0F)));
      this.mDrawableSize = types.getDimensionPixelSize(androidx.appcompat.R.styleable.DrawerArrowToggle_drawableSize, 0);
      this.mBarLength = Math.round(types.getDimension(androidx.appcompat.R.styleable.DrawerArrowToggle_barLength, 0.0F));
      this.mArrowHeadLength = Math.round(types.getDimension(androidx.appcompat.R.styleable.DrawerArrowToggle_arrowHeadLength, 0.0F));
      this.mArrowShaftLength = types.getDimension(androidx.appcompat.R.styleable.DrawerArrowToggle_arrowShaftLength, 0.0F);
      // Recycled only after the last read, because the TypedArray must not be used once it is
      // returned.
      types.recycle();
   }

   public float getArrowHeadLength()
   {
      return this.mArrowHeadLength;
   }

   public float getArrowShaftLength()
   {
      return this.mArrowShaftLength;
   }

   public float getBarLength()
   {
      return this.mBarLength;
   }

   public float getBarThickness()
   {
      return this.mPaint.getStrokeWidth();
   }

   public float getGapBetweenBars()
   {
      return this.mGapBetweenBars;
   }

   public boolean isSpinBars()
   {
      return this.mSpin;
   }

   public void draw(Canvas canvas)
   {
      Rect bounds = this.getBounds();
      boolean flip;
      switch (this.mDirection)
      {
         case 0:
            flip = false;
            break;
         case 1:
            flip = true;
            break;
         case 3:
            flip = DrawableCompat.getLayoutDirection(this) == 0;
            break;
         case 2:
         default:
            flip = DrawableCompat.getLayoutDirection(this) == 1;
      }

      // Rib length at progress 1 is the diagonal of a head-length square: head 8 gives about
      // 11.31, so after the 45° turn each rib spans round(8.0) = 8 in both x and y.
      float lBarLen = (float)Math.sqrt((double)(this.mArrowHeadLength * this.mArrowHeadLength * 2.0F));
      // Each value below moves linearly from its bar form at 0 to its arrow form at 1: the rib
      // length from bar length to that diagonal, the shaft length from bar length to shaft length,
      // and the shaft trim and rib angle from 0 to their final values.
      float lFabRot = interpolate(this.mBarLength, lBarLen, this.mProgress);
      float lFabXOff = interpolate(this.mBarLength, this.mArrowShaftLength, this.mProgress);
      float lFabYOff = Math.round(interpolate(0.0F, this.mOffset, this.mProgress));
      float lCanRot = interpolate(0.0F, ARROW_HEAD_ANGLE, this.mProgress);
      // Spin angle runs from -180 to 0 when not flipped and from 0 to 180 when flipped; at
      // progress 0.5 it is -90 or 90.
      float rotation = interpolate(flip ? 0.0F : -180.0F, flip ? 180.0F : 0.0F, this.mProgress);
      float lFabXPos = Math.round((double)lFabRot * Math.cos((double)lCanRot));
      float lFabYPos = Math.round((double)lFabRot * Math.sin((double)lCanRot));
      this.mPath.rewind();
      // Vertical start of the ribs: at 0 it is gap plus stroke, placing the outer bars above and
      // below the shaft; at 1 it is -mOffset, bringing both ribs next to the shaft's left end.
      float lTxtLef = interpolate(this.mGapBetweenBars + this.mPaint.getStrokeWidth(), -this.mOffset, this.mProgress);
      // The path is centered on x 0, so the shaft and ribs start at minus half the current shaft
      // length.
      float lTxtTop = -lFabXOff / 2.0F;
      // shaft
      this.mPath.moveTo(lTxtTop + lFabYOff, 0.0F);
      // The length shrinks by twice the trim because the start was already moved right by one
      // trim, so both shaft ends lose the same amount.
      this.mPath.rLineTo(lFabXOff - lFabYOff * 2.0F, 0.0F);
      // upper and lower arrow head ribs
      this.mPath.moveTo(lTxtTop, lTxtLef);
      this.mPath.rLineTo(lFabXPos, lFabYPos);
      this.mPath.moveTo(lTxtTop, -lTxtLef);
      this.mPath.rLineTo(lFabXPos, -lFabYPos);
      this.mPath.close();
      // save and restore bracket the translate and rotate so they do not affect later drawing on
      // the same canvas.
      canvas.save();
      float lTxtWid = this.mPaint.getStrokeWidth();
      // The vertical centre is the height left after three strokes and two gaps, halved and
      // rounded down to an even number, plus the space above the middle bar. Example: height 24,
      // stroke 2, gap 3 gives 12, then 6, then 6 + 3 + 3 = 12.
      float lTxtHgt = (float)bounds.height() - 3.0F * lTxtWid - 2.0F * this.mGapBetweenBars;
      float lFabOpa = (float)(((int)lTxtHgt / 4) * 2) + (1.5F * lTxtWid + this.mGapBetweenBars);
      canvas.translate((float)bounds.centerX(), lFabOpa);
      if (this.mSpin)
      {
         // The spin sign becomes negative when exactly one of mVerticalMirror and flip is set.
         canvas.rotate(rotation * (float)(this.mVerticalMirror ^ flip ? -1 : 1));
      }
      else if (flip)
      {
         // Without spin, a flipped shape is simply turned half a circle.
         canvas.rotate(180.0F);
      }

      canvas.drawPath(this.mPath, this.mPaint);
      canvas.restore();
   }

   @ColorInt
   public int getColor()
   {
      return this.mPaint.getColor();
   }

   public int getDirection()
   {
      return this.mDirection;
   }

   /**
    * Width and height both return the themed drawableSize, so the intrinsic shape is square.
    */
   public int getIntrinsicHeight()
   {
      return this.mDrawableSize;
   }

   public int getIntrinsicWidth()
   {
      return this.mDrawableSize;
   }

   public final Paint getPaint()
   {
      return this.mPaint;
   }

   @FloatRange(
      from = 0.0D,
      to = 1.0D
   )
   public float getProgress()
   {
      return this.mProgress;
   }

   public void setArrowHeadLength(float length)
   {
      if(this.mArrowHeadLength != length)
      {
         this.mArrowHeadLength = length;
         this.invalidateSelf();
      }
   }

   public void setArrowShaftLength(float length)
   {
      if(this.mArrowShaftLength != length)
      {
         this.mArrowShaftLength = length;
         this.invalidateSelf();
      }
   }

   public void setBarLength(float length)
   {
      if(this.mBarLength != length)
      {
         this.mBarLength = length;
         this.invalidateSelf();
      }
   }

   public void setBarThickness(float thickness)
   {
      if(this.mPaint.getStrokeWidth() != thickness)
      {
         this.mPaint.setStrokeWidth(thickness);
         // Example: thickness 4 gives an offset of 2 × 0.707 ≈ 1.41.
         this.mOffset = (float)((double)(thickness / 2.0F) * Math.cos((double)ARROW_HEAD_ANGLE));
         this.invalidateSelf();
      }
   }

   public void setGapBetweenBars(float gap)
   {
      if(gap != this.mGapBetweenBars)
      {
         this.mGapBetweenBars = gap;
         this.invalidateSelf();
      }
   }

   public void setAlpha(int alpha)
   {
      if(alpha != this.mPaint.getAlpha())
      {
         this.mPaint.setAlpha(alpha);
         this.invalidateSelf();
      }
   }

   public void setColor(@ColorInt int color)
   {
      if(color != this.mPaint.getColor())
      {
         this.mPaint.setColor(color);
         this.invalidateSelf();
      }
   }

   public void setColorFilter(ColorFilter filter)
   {
      // Applied and redrawn even when the filter is unchanged, unlike the other setters.
      this.mPaint.setColorFilter(filter);
      this.invalidateSelf();
   }

   public void setDirection(int direction)
   {
      if(direction != this.mDirection)
      {
         this.mDirection = direction;
         this.invalidateSelf();
      }
   }

   public void setProgress(@FloatRange(
      from = 0.0D,
      to = 1.0D
   ) float progress)
   {
      if(this.mProgress != progress)
      {
         this.mProgress = progress;
         this.invalidateSelf();
      }
   }

   public void setSpinBars(boolean spin)
   {
      if(this.mSpin != spin)
      {
         this.mSpin = spin;
         this.invalidateSelf();
      }
   }

   public void setFlipped(boolean flipped)
   {
      if(this.mVerticalMirror != flipped)
      {
         this.mVerticalMirror = flipped;
         this.invalidateSelf();
      }
   }

   /**
    * Linear blend; for example interpolate(10, 20, 0.25) is 12.5, and fractions outside 0..1
    * extrapolate.
    */
   public static float interpolate(float from, float to, float fraction)
   {
      return from + (to - from) * fraction;
   }

   /**
    * Source-retained marker annotation with no members, so it has no effect at run time.
    */
   @Retention(RetentionPolicy.SOURCE)
   @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
   public @interface ScopeMarker
   {
   }

	@Override
	public int getOpacity()
	{
		// Always reported as translucent, whatever the color or alpha.
		return PixelFormat.TRANSLUCENT;
	}
}
