/*
 * LinearLayout that supports a circular reveal. It owns one CircularRevealHelper and forwards
 * every CircularRevealWidget method to it: cache building, overlay drawable, scrim colour and
 * reveal info. It also routes draw and isOpaque through the helper, so all reveal state is read
 * and written through that one helper object.
 */
package cz.mivonex.memo;

import com.google.android.material.circularreveal.CircularRevealHelper;
import com.google.android.material.circularreveal.CircularRevealWidget;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.annotation.ColorInt;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * LinearLayout whose drawing and opacity go through a CircularRevealHelper. drawSuper and isOpaqueBase
 * give the helper the plain LinearLayout behaviour without recursing into these overrides.
 */
public class RevealLinearLayout extends LinearLayout
      implements CircularRevealWidget {

   /**
    * Created in a field initializer, so it is set only after the LinearLayout constructor has
    * returned; both constructors end up here via this(context, null).
    */
   @NonNull public final CircularRevealHelper revealHelper = new CircularRevealHelper(this);

   public RevealLinearLayout(Context context) {
      this(context, null);
   }

   public RevealLinearLayout(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   /**
    * The layout keeps no reveal state of its own; caches live only in the helper.
    */
   @Override
   public void buildCircularRevealCache() {
      revealHelper.buildCircularRevealCache();
   }

   @Override
   public void destroyCircularRevealCache() {
      revealHelper.destroyCircularRevealCache();
   }

   @Override
   public boolean actualIsOpaque() {
      return super.isOpaque();
   }

   @Override
   public void actualDraw(Canvas canvas) {
      super.draw(canvas);
   }

   @Override
   public void draw(@NonNull Canvas canvas) {
      // The null check covers construction: LinearLayout's constructor runs before the
      // revealHelper initializer, so a draw call made that early sees null and falls back to plain
      // LinearLayout drawing.
      if (revealHelper != null) {
         revealHelper.draw(canvas);
      } else {
         super.draw(canvas);
      }
   }

   @Override
   public boolean isOpaque() {
      // Same construction-time fallback as draw, for opacity queries made before the helper
      // exists.
      if (revealHelper != null) {
         return revealHelper.isOpaque();
      } else {
         return super.isOpaque();
      }
   }

   @Override
   public void setCircularRevealOverlayDrawable(@Nullable Drawable drawable) {
      // Setting here and reading through the getter below both go to the same helper, so values
      // round-trip.
      revealHelper.setCircularRevealOverlayDrawable(drawable);
   }

   @Nullable
   @Override
   public Drawable getCircularRevealOverlayDrawable() {
      return revealHelper.getCircularRevealOverlayDrawable();
   }

   @Override
   public void setCircularRevealScrimColor(@ColorInt int color) {
      revealHelper.setCircularRevealScrimColor(color);
   }

   @Override
   public int getCircularRevealScrimColor() {
      return revealHelper.getCircularRevealScrimColor();
   }

   @Nullable
   @Override
   public CircularRevealWidget.RevealInfo getRevealInfo() {
      return revealHelper.getRevealInfo();
   }

   @Override
   public void setRevealInfo(@Nullable CircularRevealWidget.RevealInfo revealInfo) {
      revealHelper.setRevealInfo(revealInfo);
   }

}
