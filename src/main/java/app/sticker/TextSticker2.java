/*
 * Lays out a TextStyle's text as four StaticLayouts that share the same lines, width and
 * alignment: background, shadow, stroke and main. It draws the optional layers and then the main
 * layout in that order, both on screen through the inherited matrix and into an offscreen bitmap.
 * render must run before draw, since the layouts are built only there, and changes to style reach
 * them only on the next render. render resets the paints, wraps the text at maxWidth to find the
 * widest line and sizes bounds from the main layout. It then paints a new bitmap with any flips
 * applied and posts it through drawableLiveData, drawing with the one Canvas object that every
 * render points at the new bitmap.
 */
package app.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import util.DensityUtil;

public class TextSticker2 extends Sticker
{
    public final Context context;

    public final TextPaint mainPaint;

    public float defaultTextSize;

    public final TextPaint bgPaint;

    public final TextPaint strokePaint;

    public final TextPaint shadowPaint;

    public StaticLayout strokeLayout;

    public StaticLayout mainLayout;
    public int maxWidth;

    public StaticLayout bgLayout;
    public String lineSeparator = System.getProperty("line.separator", "\n");
    public StaticLayout shadowLayout;

    public final Rect bounds;

    public float lineSpacing = 1.0F;

    public Canvas canvas;

    public Bitmap bitmap;

    public MutableLiveData<Drawable> drawableLiveData;

    public TextStyle style = new TextStyle();

    public TextSticker2(@NonNull final Context context)
    {
        mode = 2;

        this.context = context;
        mainPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        strokePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        shadowPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        bgPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        bounds = new Rect(0, 0, 0, 0);
        drawableLiveData = new MutableLiveData<>();
        canvas = new Canvas();

        // Turns on anti-aliasing and bitmap filtering for everything drawn through this offscreen
        // canvas.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        // 15 sp in pixels, used when the style's text size is 0; a scaledDensity of 3 gives 45 px.
        defaultTextSize = 15 * context.getResources().getDisplayMetrics().scaledDensity;
        maxWidth = DensityUtil.dpToPx(100);
        Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    }

    @Override
    public void draw(@NonNull Canvas canvas)
    {
        canvas.save();
        canvas.concat(matrix);

        // render sets bounds to (0, 0, layout width, layout height), so the first branch runs and
        // the vertical offset is zero; the else branch is reached only when bounds have right <
        // left.
        if (bounds.width() == getIntrinsicWidth())
        {
            canvas.translate(0, (getIntrinsicHeight() / 2 - mainLayout.getHeight() / 2));
        }
        else
        {
            canvas.translate(bounds.left, bounds.top + (bounds.height() / 2 - mainLayout.getHeight() / 2));
        }

        // Later layers paint over earlier ones, so the main text always sits on top of the stroke,
        // shadow and background.
        if (style.hasBg())
        {
            bgLayout.draw(canvas);
        }

        if (style.hasShadow())
        {
            shadowLayout.draw(canvas);
        }

        if (style.hasStroke())
        {
            strokeLayout.draw(canvas);
        }

        mainLayout.draw(canvas);

        canvas.restore();
    }

    @Override
    @NonNull
    public Drawable getDrawable()
    {
        // Each call wraps the bitmap from the last render in a new BitmapDrawable.
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    @Override
    public MutableLiveData<Drawable> getLiveDrawable()
    {
        return drawableLiveData;
    }

    @Override
    public int getHeight2()
    {
        return getIntrinsicHeight();
    }

    @Override
    public int getWidth()
    {
        return getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight()
    {
        return Math.abs(bounds.bottom - bounds.top);
    }

    @Override
    public int getIntrinsicWidth()
    {
        return Math.abs(bounds.right - bounds.left);
    }

    @NonNull
    public TextSticker2 render()
    {
        mainPaint.reset();
        strokePaint.reset();
        shadowPaint.reset();
        bgPaint.reset();

        strokePaint.setStyle(Paint.Style.STROKE);

        // The shadow and background passes draw their glyphs in a transparent colour, so only the
        // shadow layer and the background span show from them.
        shadowPaint.setColor(0);

        bgPaint.setColor(0);

        if (style.getTextColor() == -1)
        {
            mainPaint.setColor(-1);
        }
        else
        {
            mainPaint.setColor(style.getTextColor());
        }

        // setAlpha must follow setColor, because setColor replaces the alpha with the colour's
        // own.
        mainPaint.setAlpha(style.getTextPaintAlpha());

        mainPaint.setFakeBoldText(style.isBold());
        // A skew of -0.25 slants the glyphs to the right as a synthetic italic; all four paints
        // get it so the layers stay aligned.
        mainPaint.setTextSkewX(style.isItalic() ? -0.25F : 0.0F);

        strokePaint.setFakeBoldText(style.isBold());
        strokePaint.setTextSkewX(style.isItalic() ? -0.25F : 0.0F);

        shadowPaint.setFakeBoldText(style.isBold());
        shadowPaint.setTextSkewX(style.isItalic() ? -0.25F : 0.0F);

        bgPaint.setFakeBoldText(style.isBold());
        bgPaint.setTextSkewX(!style.isItalic() ? 0.0F : -0.25F);

        strokePaint.setColor(style.getStrokeColor());
        strokePaint.setAlpha((int) (255 * style.getTextStrokeAlpha()));

        strokePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().scaledDensity);

        // The shadow has a 5 px blur and a 3 px downward offset, and uses shadowColor's RGB with
        // an alpha of textShadowAlpha * 255, rounded and capped at 254: 1.0 gives 254 and 0.5
        // gives 128. Because this paint is transparent, an opaque shadow colour would take the
        // paint's zero alpha; keeping the alpha below 255 makes the shadow use its own alpha.
        shadowPaint.setShadowLayer(5, 0, 3,
            (style.getShadowColor() & 16777215) | ((Math.round(255 * style.getTextShadowAlpha()) >= 255 ? 254 : Math.round(255 * style.getTextShadowAlpha())) << 24));

        String text;

        // TextUtils.isEmpty treats null and "" alike, so both fall back to the placeholder text.
        if (!TextUtils.isEmpty(style.getText()))
        {
            text = style.getText();
        }
        else
        {
            text = "点击输入文字";
        }

        float textSize;

        if (style.getTextSize() == 0.0F)
        {
            textSize = defaultTextSize;
        }
        else
        {
            textSize = style.getTextSize();
        }

        mainPaint.setTextSize(textSize);

        strokePaint.setTextSize(textSize);

        shadowPaint.setTextSize(textSize);

        bgPaint.setTextSize(textSize);

        TextPaint measurePaint = new TextPaint(mainPaint);
        // Used only to find where the text wraps at maxWidth and how wide each line is.
        StaticLayout measureLayout = new StaticLayout(text, measurePaint, maxWidth, style.getHorizontalAlign(), lineSpacing, 0.0F, true);

        int lineCount = measureLayout.getLineCount();
        StringBuilder lines = new StringBuilder();

        int maxLineWidth = 0;

        // 从最后一行往前收集文字，同时记下最宽一行的宽度
        while (lineCount > 0)
        {
            --lineCount;
            int lineStart = measureLayout.getLineStart(lineCount);
            int lineEnd = measureLayout.getLineEnd(lineCount);
            String line;

            if (style.isItalic())
            {
                // In italic mode every separator is removed from the line and, if there was one, a
                // single separator is put back at the end.
                line = (String) text.subSequence(lineStart, lineEnd);

                int separatorIndex = line.indexOf(lineSeparator);

                if (separatorIndex != -1)
                {
                    line = line.replace(lineSeparator, "");
                }

                line = line + "";

                if (separatorIndex != -1)
                {
                    line = new StringBuilder(line).append(lineSeparator).toString();
                }
            }
            else
            {
                line = (String) text.subSequence(lineStart, lineEnd);
            }

            lines.insert(0, line);

            int lineWidth = (int) measurePaint.measureText(line);

            maxLineWidth = Math.max(maxLineWidth, lineWidth);
        }

        // With maxWidth 300 px and a widest line of 180 px, width is 180. A single-line text then
        // gets 10 dp more, so 210 px at a density of 3.
        int width = Math.min(maxWidth, maxLineWidth);

        if (measureLayout.getLineCount() < 2)
        {
            width += DensityUtil.dpToPx(10);
        }

        int wrapLayoutWidth = width;

        // All four layouts use the same lines, width, alignment and spacing, so their glyphs line
        // up exactly.
        mainLayout = new StaticLayout(lines, mainPaint, wrapLayoutWidth, style.getHorizontalAlign(), lineSpacing, 0.0F, true);
        strokeLayout = new StaticLayout(lines, strokePaint, wrapLayoutWidth, style.getHorizontalAlign(), lineSpacing, 0.0F, true);

        shadowLayout = new StaticLayout(lines, shadowPaint, wrapLayoutWidth, style.getHorizontalAlign(), lineSpacing, 0.0F, true);

        SpannableStringBuilder bgText = new SpannableStringBuilder(lines);

        int bgColor = style.getBgColor() & 16777215;

        // The alpha comes from bgAlpha, with no cap: 0.5 rounds to 128, which goes into the top
        // byte over bgColor's RGB.
        BackgroundColorSpan bgSpan = new BackgroundColorSpan(
            (Math.round(255 * style.getBgAlpha()) << 24) | bgColor);

        bgText.setSpan(bgSpan, 0, bgText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        bgLayout = new StaticLayout(bgText, bgPaint, wrapLayoutWidth, style.getHorizontalAlign(), lineSpacing, 0.0F, true);

        // bounds becomes the main layout's size, which every size getter and the new bitmap rely
        // on.
        bounds.set(0, 0, mainLayout.getWidth(), mainLayout.getHeight());

        bitmap = Bitmap.createBitmap(getIntrinsicWidth(), getIntrinsicHeight(), Bitmap.Config.ARGB_8888);

        canvas.setBitmap(bitmap);

        Canvas target = canvas;

        Matrix m = new Matrix();

        if (flippedHorizontally)
        {
            // Each flip mirrors the drawing about the bitmap's centre: for a 200 x 80 bitmap the
            // pivot is (100, 40), and x becomes 200 - x. With both flips set, the result is a
            // half-turn. Flips are baked only into the bitmap, not into the on-screen draw.
            m.postScale(-1.0f, 1.0f, getIntrinsicWidth() / 2, getIntrinsicHeight() / 2);
        }

        if (flippedVertically)
        {
            m.postScale(1.0f, -1.0f, getIntrinsicWidth() / 2, getIntrinsicHeight() / 2);
        }

        target.concat(m);

        if (bounds.width() == getIntrinsicWidth())
        {
            target.translate(0, (getIntrinsicHeight() / 2 - mainLayout.getHeight() / 2));
        }
        else
        {
            target.translate(bounds.left, bounds.top + (bounds.height() / 2 - mainLayout.getHeight() / 2));
        }

        if (style.hasBg())
        {
            bgLayout.draw(target);
        }

        if (style.hasShadow())
        {
            shadowLayout.draw(target);
        }

        if (style.hasStroke())
        {
            strokeLayout.draw(target);
        }

        mainLayout.draw(target);

        Drawable drawable = getDrawable();

        // Observers receive the new drawable later, on the main thread.
        drawableLiveData.postValue(drawable);

        return this;
    }
}
