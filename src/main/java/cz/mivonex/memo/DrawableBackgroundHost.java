/*
 * Lists the view operations a drawable background needs: padding, setting the drawable, outline
 * clipping and corner radius.
 */
package cz.mivonex.memo;

import androidx.annotation.Nullable;
import android.graphics.drawable.Drawable;

public interface DrawableBackgroundHost {
  void setPadding(int left, int top, int right, int bottom);

  void setBackgroundDrawable(@Nullable Drawable background);

  boolean isClipToOutline();

  float getRadius();
}
