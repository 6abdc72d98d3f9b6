/*
 * Draws a horizontal linear progress indicator. applyCanvasTransform centers and clips the canvas
 * and derives the current track height and corner radius from the show or hide fraction. drawTrack
 * and drawActiveIndicator each draw a flat rectangle between two cap positions, then call
 * drawRoundedEnd at both ends. They read the trackWidth, trackHeight and currentCornerRadius
 * written by the transform, so the transform must run first each frame.
 */
package cz.mivonex.memo;

import androidx.annotation.NonNull;
import androidx.annotation.FloatRange;
import androidx.annotation.ColorInt;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

public final class LinearDrawingDelegate extends DrawingDelegate<LinearIndicatorSpec> {

  public float trackHeight;
  public float currentCornerRadius; // 圆角半径
  /**
   * Only a default until the first applyCanvasTransform replaces it with the clip width.
   */
  public float trackWidth = 300;


  public LinearDrawingDelegate(@NonNull LinearIndicatorSpec spec) {
    super(spec);
  }

  /**
   * 配置画布，后面指示器绘制通过这个方法处理好的画布。画布调整适应动画效果和trackThickness和CornerSize
   * 主要做一下几个事情：
   * 1. 平移画布原点
   * 2. 根据mirrored水平翻转画布
   * 3. 根据是否有进入和退出动画，垂直翻转画布
   * 4. 画布平移
   * 5. 画布裁剪
   *
   * @param adjustedCanvas 画布
   * @param fraction       当前动画进度（从0到1）
   */
  @Override
  public void applyCanvasTransform(@NonNull Canvas adjustedCanvas, @FloatRange(from = 0.0, to = 1.0) float fraction) {
    // 1. 获取clipBounds
    Rect clipBounds = adjustedCanvas.getClipBounds();
    this.trackWidth = clipBounds.width(); // track的宽度等于画布的宽度
    float trackThickness = spec.trackThickness;

    // 2. 平移画布原点
    float translateX = clipBounds.width() / 2f;
    // Adds half of any clip height beyond the track thickness, pushing the band to the bottom
    // edge: height 20 and thickness 4 give 10 + 8 = 18, placing the band from 16 to 20.
    float translateY = clipBounds.height() / 2f + Math.max(0, (clipBounds.height() - spec.trackThickness) / 2f);
    adjustedCanvas.translate(translateX, translateY);

    // 3. 根据Spec中的mirrored，如果需要镜像则水平翻转画布
    if (spec.mirrored) {
      adjustedCanvas.scale(-1, 1);
    }

    // 4. 根据是否有入场和退场动画，如果需要则垂直翻转画布
    if ((drawable.isShowing() && spec.showAnimationBehavior == 1) ||
            (drawable.isHiding() && spec.hideAnimationBehavior == 2)) {
      adjustedCanvas.scale(1f, -1f);
    }

    // 5. 根据是否有入场和退场动画，进行画布平移
    if (drawable.isShowing() || drawable.isHiding()) {
      // Keeps a partial track against one edge: with thickness 4 and fraction 0.5 the shift is -1
      // and the height is 2. Relative to the origin before the shift, the track spans -2..0, the
      // top half of the full -2..2 band.
      adjustedCanvas.translate(0, spec.trackThickness * (fraction - 1) / 2);
    }

    // 6. 配置画布clip
    float clipLeft = -trackWidth / 2f;
    float clipTop = -trackThickness / 2f;
    float clipRight = trackWidth / 2f;
    float clipBottom = trackThickness / 2f;
    adjustedCanvas.clipRect(clipLeft, clipTop, clipRight, clipBottom);

    // 7. 计算trackHeight和currentCornerRadius
    trackHeight = spec.trackThickness * fraction;
    currentCornerRadius = spec.trackCornerRadius * fraction;

  }

  @Override
  public int getPreferredWidth() {
    return -1;
  }

  @Override
  public int getPreferredHeight() {
    return spec.trackThickness;
  }

  /**
   * 绘制指示器线段
   *
   * @param canvas     画布
   * @param fillPaint  填充画笔
   * @param startFraction         已充填的线段的开始位置
   * @param endFraction         已充填线段的结束位置
   * @param segmentColorArgb 线段的颜色
   */
  @Override
  public void drawActiveIndicator(
          @NonNull Canvas canvas,
          @NonNull Paint fillPaint,
          @FloatRange(from = 0.0, to = 1.0) float startFraction,
          @FloatRange(from = 0.0, to = 1.0) float endFraction,
          @ColorInt int segmentColorArgb) {
    // 1. 当startFraction == endFraction，不绘制
    if (startFraction == endFraction) {
      return;
    }

    // 2. 计算drawStart和drawEnd
    float drawStart = -trackWidth / 2f + currentCornerRadius + (trackWidth - currentCornerRadius * 2f) * startFraction;
    float drawEnd = -trackWidth / 2f + currentCornerRadius + (trackWidth - currentCornerRadius * 2f) * endFraction;

    // 3. 配置paint在Style，颜色等属性，用于绘制填充矩形
    fillPaint.setStyle(Paint.Style.FILL);
    fillPaint.setAntiAlias(true);
    fillPaint.setColor(segmentColorArgb);

    // 4. 绘制矩形
    float rectLeft = drawStart;
    float rectTop = -trackHeight / 2f;
    float rectRight = drawEnd;
    float rectBottom = trackHeight / 2f;
    canvas.drawRect(rectLeft, rectTop, rectRight, rectBottom, fillPaint);

    // 5. 在drawStart和drawEnd两端绘制圆角
    float borderLeft = -currentCornerRadius;
    float borderTop = -currentCornerRadius;
    float borderRight = currentCornerRadius;
    float borderBottom = currentCornerRadius;
    RectF rect = new RectF(borderLeft, borderTop, borderRight, borderBottom);

    drawRoundedEnd(canvas, fillPaint, trackHeight, currentCornerRadius, drawStart, true, rect);
    drawRoundedEnd(canvas, fillPaint, trackHeight, currentCornerRadius, drawEnd, false, rect);
  }

  @Override
  public void drawTrack(@NonNull Canvas canvas, @NonNull Paint fillPaint) {
    @ColorInt int trackColorInt = ThemeColorUtils.multiplyAlpha(this.spec.trackColor, drawable.getAlpha());

    // 1. 因为有currentCornerRadius，所以矩形绘制起点和结束点相比较左右中轴线有offset
    float segmentStart = -trackWidth / 2f + currentCornerRadius;
    float segmentEnd = -segmentStart;

    // 2. 矩形相关属性配置
    fillPaint.setStyle(Paint.Style.FILL);
    fillPaint.setAntiAlias(true);
    fillPaint.setColor(trackColorInt);

    // 3. 绘制矩形
    float rectLeft = segmentStart;
    float rectTop = -trackHeight / 2f;
    float rectRight = segmentEnd;
    float rectBottom = trackHeight / 2f;
    canvas.drawRect(rectLeft, rectTop, rectRight, rectBottom, fillPaint);

    // 4. 绘制圆弧的部分，其中rect为两端圆弧截取的Rect，圆形的矩形
    float borderLeft = -currentCornerRadius;
    float borderTop = -currentCornerRadius;
    float borderRight = currentCornerRadius;
    float borderBottom = currentCornerRadius;
    RectF rect = new RectF(borderLeft, borderTop, borderRight, borderBottom);

    drawRoundedEnd(canvas, fillPaint, trackHeight, currentCornerRadius, segmentStart, true, rect);
    drawRoundedEnd(canvas, fillPaint, trackHeight, currentCornerRadius, segmentEnd, false, rect);
  }

  /**
   * 绘制圆弧的部分
   *
   * @param canvas           画布
   * @param paint            画笔
   * @param trackThickness   背景thickness
   * @param cornerRadius     圆弧半径
   * @param horizontalOffset 中轴点左或者右偏移
   * @param isLeftRoundCap   指示是左侧圆弧还是右侧圆弧
   * @param rect             圆弧截取的矩形
   */
  public static void drawRoundedEnd(
          Canvas canvas,
          Paint paint,
          float trackThickness,
          float cornerRadius,
          float horizontalOffset,
          boolean isLeftRoundCap,
          RectF rect
  ) {
    // Draws one cap at horizontalOffset, first a rectangle cornerRadius wide covering the straight
    // part between the corners, then two quarter pies of radius cornerRadius at its top and
    // bottom. For the right end the canvas is rotated 180 degrees, so the same left-facing
    // geometry serves both sides. The save and restore pairs leave the caller's canvas state
    // unchanged.
    canvas.save();
    canvas.translate(horizontalOffset, 0);
    if (!isLeftRoundCap) {
      canvas.rotate(180);
    }
    float drawLeft = -cornerRadius;
    float drawTop = -trackThickness / 2f + cornerRadius;
    float drawRight = 0;
    float drawBottom = trackThickness / 2f - cornerRadius;
    canvas.drawRect(drawLeft, drawTop, drawRight, drawBottom, paint);
    canvas.save();
    canvas.translate(0, drawTop);
    canvas.drawArc(rect, 180, 90, true, paint);
    canvas.restore();
    // The inner restore undid the move to drawTop, so this translation starts from the cap origin
    // again.
    canvas.translate(0, drawBottom);
    canvas.drawArc(rect, 180, -90, true, paint);
    canvas.restore();
  }
}
