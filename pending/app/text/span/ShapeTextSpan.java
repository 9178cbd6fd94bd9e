/*
 * Replaces a run of text with an outlined copy of itself, placed horizontally from the gravity int
 * returned by attribute.d() and the attribute's layout direction. getSize reports the run's width
 * and copies the paint's font metrics. draw places the text, paints an outline in strokeColor, and
 * then paints a fill in backgroundColor when that is nonzero. getAlignment turns the same gravity
 * into a Layout alignment. The color and stroke-width fields are public and are read at draw time.
 */
package app.text.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.style.AlignmentSpan;
import android.text.style.ReplacementSpan;
import android.view.Gravity;
import android.view.View;

import com.hjq.shape.config.ITextViewAttribute;

import app.callback.MultiCallbackAdapter;

public final class ShapeTextSpan extends ReplacementSpan implements AlignmentSpan {
    public final ITextViewAttribute attribute;
    /**
     * Fill color for the second pass; a value of 0 skips the fill and leaves only the outline.
     */
    public int backgroundColor;
    public int strokeColor;
    public final Paint strokePaint;
    public int strokeWidth;
    public float textWidth;

    public ShapeTextSpan(MultiCallbackAdapter multiCallbackAdapter) {
        this.attribute = multiCallbackAdapter;
        this.strokePaint = new Paint();
    }

    public static boolean hasFlag(int gravity, int flag) {
        return (gravity & flag) == flag;
    }

    @Override // android.text.style.ReplacementSpan
    public final void draw(Canvas canvas, CharSequence charSequence, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        float drawX;
        int alpha = paint.getAlpha();
        // Both passes are drawn fully opaque, and the caller's alpha is restored at the end.
        if (alpha != 255) {
            paint.setAlpha(255);
        }
        float textWidth = paint.measureText(charSequence, start, end);
        int availableWidth = canvas.getWidth();
        // Padding is taken off the canvas width: a 500 px canvas with 20 px on each side leaves
        // 460 px to align within.
        availableWidth -= this.attribute.getPaddingLeft() + this.attribute.getPaddingRight();
        int gravity = this.attribute.d();
        boolean isRtl = this.attribute.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        // LEFT or RIGHT without the relative bit mean absolute sides; START and END include that
        // bit, so they fall through to the last branch.
        if (hasFlag(gravity, Gravity.LEFT) && !hasFlag(gravity, Gravity.RELATIVE_LAYOUT_DIRECTION)) {
            drawX = x;
        } else if (hasFlag(gravity, Gravity.RIGHT) && !hasFlag(gravity, Gravity.RELATIVE_LAYOUT_DIRECTION)) {
            drawX = availableWidth - textWidth;
        } else {
            // The start side keeps x, the end side uses width minus text clamped at 0, and centre
            // halves the gap, so 460 wide with 100 of text gives 180; with no flag matched, x is
            // kept.
            drawX = ((isRtl && hasFlag(gravity, Gravity.END)) || (!isRtl && hasFlag(gravity, Gravity.START))) ? x : (isRtl && hasFlag(gravity, Gravity.START)) || (!isRtl && hasFlag(gravity, Gravity.END)) ? Math.max(availableWidth - textWidth, 0.0f) : (hasFlag(gravity, Gravity.CENTER) || hasFlag(gravity, Gravity.CENTER_HORIZONTAL)) ? Math.max((availableWidth - textWidth) / 2.0f, 0.0f) : x;
        }
        // Outline first, then the fill on top when a fill color is set
        Paint paint2 = this.strokePaint;
        // Copying the caller's paint on each draw keeps the typeface and size matched, and
        // dropping the shader lets strokeColor show as a plain color.
        paint2.set(paint);
        paint2.setShader(null);
        paint2.setAntiAlias(true);
        paint2.setDither(true);
        paint2.setTextSize(paint.getTextSize());
        paint2.setStrokeWidth(this.strokeWidth);
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setColor(this.strokeColor);
        canvas.drawText(charSequence, start, end, drawX, y, paint2);
        int fillColor = this.backgroundColor;
        if (fillColor != 0) {
            paint.setColor(fillColor);
            canvas.drawText(charSequence, start, end, drawX, y, paint);
        }
        paint.setAlpha(alpha);
    }

    @Override // android.text.style.AlignmentSpan
    public final Layout.Alignment getAlignment() {
        int gravity = this.attribute.d();
        boolean isRtl = this.attribute.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        // Layout alignments follow paragraph direction, so under RTL absolute LEFT maps to
        // OPPOSITE and RIGHT maps to NORMAL; with no matching flag the result is NORMAL.
        return (hasFlag(gravity, Gravity.LEFT) && !hasFlag(gravity, Gravity.RELATIVE_LAYOUT_DIRECTION)) ? isRtl ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_NORMAL : (hasFlag(gravity, Gravity.RIGHT) && !hasFlag(gravity, Gravity.RELATIVE_LAYOUT_DIRECTION)) ? isRtl ? Layout.Alignment.ALIGN_NORMAL : Layout.Alignment.ALIGN_OPPOSITE : hasFlag(gravity, Gravity.START) ? Layout.Alignment.ALIGN_NORMAL : hasFlag(gravity, Gravity.END) ? Layout.Alignment.ALIGN_OPPOSITE : (hasFlag(gravity, Gravity.CENTER) || hasFlag(gravity, Gravity.CENTER_HORIZONTAL)) ? Layout.Alignment.ALIGN_CENTER : Layout.Alignment.ALIGN_NORMAL;
    }

    @Override // android.text.style.ReplacementSpan
    public final int getSize(Paint paint, CharSequence charSequence, int start, int end, Paint.FontMetricsInt fm) {
        // The width is stored and returned truncated, so a measured 99.7 becomes 99.
        this.textWidth = paint.measureText(charSequence, start, end);
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // fm may be null; when it is given, copying the paint's metrics keeps the line height the
        // same as for plain text.
        if (fm != null) {
            fm.top = fontMetricsInt.top;
            fm.ascent = fontMetricsInt.ascent;
            fm.descent = fontMetricsInt.descent;
            fm.bottom = fontMetricsInt.bottom;
        }
        return (int) this.textWidth;
    }
}
