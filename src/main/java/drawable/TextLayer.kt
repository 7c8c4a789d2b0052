/*
 * Renders styled text from a TextStyle, moved by a matrix, as up to four stacked layers:
 * background highlight, shadow, outline and filled text. Each draw resets the four paints from the
 * style, wraps the text once with a measuring layout to find line breaks and the widest line, and
 * rebuilds the text line by line, padding italic lines. It then lays the text out again at a width
 * fitted to that line. The layouts and bounds are stored in fields and drawn back to front inside
 * a save/restore.
 */
package drawable

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.text.SpannableStringBuilder
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.BackgroundColorSpan

import app.drawing2.PaintLayer
import app.sticker.TextStyle
import app.util2.AppUtils

import kotlin.math.roundToInt

class TextLayer(val config: TextStyle, val matrix: Matrix) : PaintLayer() {
    /**
     * Set only inside draw, so reading any of the four layouts before the first draw throws
     * UninitializedPropertyAccessException.
     */
    lateinit var staticLayout: StaticLayout
    lateinit var stokerStaticLayout: StaticLayout
    lateinit var shadowStaticLayout: StaticLayout
    lateinit var bgStaticLayout: StaticLayout
    val lineSpacingMultiplier = 1.0f

    var textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    var strokePaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    var shadowPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    var backgroundPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    var defaultTextSize = AppUtils.spToPx(15).toFloat()
    var bounds = Rect(0, 0, 0, 0)
    /**
     * Wrap width for the measuring pass and upper limit for the final layout width.
     */
    var maxWidth = AppUtils.dpToPx(100)

    /**
     * Used to find and re-add line breaks in italic lines; "\n" is used if the property is absent.
     */
    val lineSeparator: String by lazy {
        System.getProperty("line.separator", "\n")
    }

    /**
     * Everything is rebuilt from config on every call, so a change to the style shows on the next
     * draw.
     */
    override fun draw(canvas: Canvas) {
        textPaint.reset()
        strokePaint.reset()
        shadowPaint.reset()
        backgroundPaint.reset()

        strokePaint.style = Paint.Style.STROKE
        shadowPaint.color = Color.TRANSPARENT
        backgroundPaint.color = Color.TRANSPARENT

        if (config.textColor == -1) {
            textPaint.color = -1
        } else {
            textPaint.color = config.textColor
        }

        textPaint.alpha = config.textPaintAlpha
        textPaint.isFakeBoldText = config.isBold
        // The same skew and fake bold go on all four paints so the stacked layers keep identical
        // glyph shapes.
        textPaint.textSkewX = if (config.isItalic) -0.25f else 0.0f
        strokePaint.isFakeBoldText = config.isBold
        strokePaint.textSkewX = if (config.isItalic) -0.25f else 0.0f
        shadowPaint.isFakeBoldText = config.isBold
        shadowPaint.textSkewX = if (config.isItalic) -0.25f else 0.0f
        backgroundPaint.isFakeBoldText = config.isBold
        backgroundPaint.textSkewX = if (config.isItalic) -0.25f else 0.0f

        strokePaint.color = config.strokeColor
        strokePaint.alpha = (config.textStrokeAlpha * 255.0f).toInt()
        strokePaint.strokeWidth = AppUtils.spToPx(2).toFloat()

        // Keeps only the low 24 RGB bits, dropping any alpha in shadowColor.
        val shadowColor = (config.shadowColor and 16777215)
        val shadowAlpha = (config.textShadowAlpha * 255.0f).roundToInt()
        // Blur radius 5 and offset 3 downward, with the alpha capped at 254 in the top byte; for
        // example, textShadowAlpha 0.5 gives 128, so the color is 0x80 followed by the RGB.
        shadowPaint.setShadowLayer(5.0f, 0.0f, 3.0f,
            ((if (shadowAlpha >= 255) 254 else shadowAlpha) shl 24) or shadowColor
        )
        // Null or empty text falls back to a fixed placeholder string, and a text size of 0 falls
        // back to the 15sp default.
        val content = config.text.takeIf { !TextUtils.isEmpty(it) } ?: "点击输入文字"
        val textSize = config.textSize.takeIf { it != 0f } ?: defaultTextSize

        textPaint.textSize = textSize
        strokePaint.textSize = textSize
        shadowPaint.textSize = textSize
        backgroundPaint.textSize = textSize

        val measurePaint = TextPaint(textPaint)
        // This pass is only for finding line breaks and widths; it uses a copy of textPaint so the
        // measuring does not touch the drawing paint.
        val tempLayout = StaticLayout(content, measurePaint, maxWidth, config.horizontalAlign, lineSpacingMultiplier, 0f, true)
        var lineCount = tempLayout.lineCount
        var maxLineWidth = 0
        var wContent = StringBuilder()

        // Walks the lines from last to first and inserts each one at the front, so wContent ends
        // up in the original line order.
        while (lineCount > 0) {
            lineCount--
            val lineStart = tempLayout.getLineStart(lineCount)
            val lineEnd = tempLayout.getLineEnd(lineCount)
            // Italic lines get a trailing space; a line break inside the line is moved after that space
            val lineText = if (config.isItalic)  {
                content.substring(lineStart, lineEnd).run {
                    val separatorIndex = indexOf(lineSeparator)
                    val line = if (separatorIndex != -1) {
                        replace(lineSeparator, "")
                    } else {
                        this
                    }
                    (line + " ").let { padded ->
                        if (separatorIndex != -1) {
                            StringBuilder(padded).append(lineSeparator).toString()
                        } else {
                            padded
                        }
                    }
                }
            } else {
                content.substring(lineStart, lineEnd)
            }
            wContent.insert(0, lineText)
            // The measured width includes any trailing space added for italics.
            maxLineWidth = Math.max(maxLineWidth, measurePaint.measureText(lineText).toInt())
        }

        // For example, with maxWidth 300px and a widest line of 180px, the width is 180px; a
        // single-line text gets 10dp more.
        val availableWidth = Math.min(maxWidth, maxLineWidth).let { w ->
            if (tempLayout.lineCount < 2) {
                w + AppUtils.dpToPx(10)
            } else {
                w
            }
        }
        // The three layouts share text, width and alignment, so their glyphs line up exactly; they
        // differ only in paint.
        staticLayout = StaticLayout(wContent, textPaint, availableWidth, config.horizontalAlign, lineSpacingMultiplier, 0f, true)
        stokerStaticLayout = StaticLayout(wContent, strokePaint, availableWidth, config.horizontalAlign, lineSpacingMultiplier, 0f, true)
        shadowStaticLayout = StaticLayout(wContent, shadowPaint, availableWidth, config.horizontalAlign, lineSpacingMultiplier, 0f, true)

        val b = SpannableStringBuilder(wContent)
        b.setSpan(
            BackgroundColorSpan((Math.round(config.bgAlpha * 255.0f) shl 24) or (config.bgColor and 16777215)),
            0,
            b.length,
            33
        )
        bgStaticLayout = StaticLayout(b,
            backgroundPaint,
            availableWidth,
            config.horizontalAlign,
            lineSpacingMultiplier, 0f,
            true
        )
        // Records the unscaled size of the filled layout; the matrix is not applied to it.
        bounds.set(0, 0, staticLayout.width, staticLayout.height)
        canvas.save()
        canvas.concat(matrix)
        // Layers are drawn back to front, so the filled text always ends up on top of outline,
        // shadow and background.
        if (config.hasBg()) bgStaticLayout.draw(canvas)
        if (config.hasShadow()) shadowStaticLayout.draw(canvas)
        if (config.hasStroke()) stokerStaticLayout.draw(canvas)
        staticLayout.draw(canvas)
        canvas.restore()
    }

}
