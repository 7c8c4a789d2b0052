/*
 * Holds the text and appearance settings that TextSticker2.render reads, with Gson field names
 * given by SerializedName. The no-argument constructor keeps the field defaults, so keys missing
 * from the JSON keep them. textColorAlpha, a fraction, and textPaintAlpha, an int from 0 to 255,
 * are kept in step by setTextColorAlpha and by the full constructor. The other alphas stay as
 * fractions that render scales. Setters for flags and colours return this for chaining, while the
 * alpha and alignment setters return nothing.
 */
package app.sticker;

import android.text.Layout;

import com.google.gson.annotations.SerializedName;

public class TextStyle
{
    @SerializedName("text")
    private String text;

    @SerializedName("textColor")
    private int textColor = -1;

    @SerializedName("horizontalAlign")
    private Layout.Alignment horizontalAlign = Layout.Alignment.ALIGN_CENTER;

    @SerializedName("textSize")
    private float textSize;

    @SerializedName("isBold")
    private boolean bold;

    @SerializedName("isItalics")
    private boolean italic;

    @SerializedName("hasStroke")
    private boolean stroke;

    @SerializedName("strokeColor")
    private int strokeColor;

    @SerializedName("hasShadow")
    private boolean shadow;

    @SerializedName("shadowColor")
    private int shadowColor;

    @SerializedName("hasBg")
    private boolean bg;

    @SerializedName("bgColor")
    private int bgColor;

    @SerializedName("verticalAlign")
    private int verticalAlign;

    @SerializedName("textColorAlpha")
    private float textColorAlpha = 1.0F;

    @SerializedName("textPaintColorAlpha")
    private int textPaintAlpha = 255;

    @SerializedName("textStrokeColorAlpha")
    private float textStrokeAlpha = 1.0F;

    @SerializedName("textShadowColorAlpha")
    private float textShadowAlpha = 1.0f;

    @SerializedName("textBgColorAlpha")
    private float bgAlpha = 1.0F;

    @SerializedName("createId")
    private long createId;

    @SerializedName("shadowDx")
    private float shadowDx;

    public TextStyle()
    {
    }

    public TextStyle setStrokeColor(int strokeColor)
    {
        this.strokeColor = strokeColor;

        return this;
    }

    public TextStyle setText(String text)
    {
        this.text = text;

        return this;
    }

    public void setBgAlpha(float bgAlpha)
    {
        this.bgAlpha = bgAlpha;
    }

    public TextStyle setTextColor(int textColor)
    {
        this.textColor = textColor;

        return this;
    }

    public void setTextColorAlpha(float textColorAlpha)
    {
        this.textColorAlpha = textColorAlpha;

        // The cast truncates: 0.5 gives 127, not 128.
        this.textPaintAlpha = (int) (textColorAlpha * 255.0F);
    }

    public void setTextShadowAlpha(float textShadowAlpha)
    {
        this.textShadowAlpha = textShadowAlpha;
    }

    public void setTextStrokeAlpha(float textStrokeAlpha)
    {
        this.textStrokeAlpha = textStrokeAlpha;
    }

    public TextStyle copy()
    {
        // Goes through the full constructor, so the copy gets a fresh createId, recomputes
        // textPaintAlpha from textColorAlpha and does not carry shadowDx.
        TextStyle copied = new TextStyle(this.text, this.textColor, this.textSize, this.bold, this.italic, this.stroke, this.strokeColor,
            this.shadow, this.shadowColor, this.bg, this.bgColor, this.horizontalAlign, this.verticalAlign, this.textColorAlpha, this.textStrokeAlpha,
            this.textShadowAlpha, this.bgAlpha);

        return copied;
    }

    public int getBgColor()
    {
        return this.bgColor;
    }

    public Layout.Alignment getHorizontalAlign()
    {
        return this.horizontalAlign;
    }

    public int getShadowColor()
    {
        return this.shadowColor;
    }

    public int getStrokeColor()
    {
        return this.strokeColor;
    }

    public String getText()
    {
        return this.text;
    }

    public float getBgAlpha()
    {
        return this.bgAlpha;
    }

    public int getTextColor()
    {
        return this.textColor;
    }

    public float getTextColorAlpha()
    {
        return this.textColorAlpha;
    }

    public int getTextPaintAlpha()
    {
        return this.textPaintAlpha;
    }

    public float getTextShadowAlpha()
    {
        return this.textShadowAlpha;
    }

    public float getTextSize()
    {
        return this.textSize;
    }

    public float getTextStrokeAlpha()
    {
        return this.textStrokeAlpha;
    }

    public boolean isBold()
    {
        return this.bold;
    }

    public boolean hasBg()
    {
        return this.bg;
    }

    public boolean hasShadow()
    {
        return this.shadow;
    }

    public boolean hasStroke()
    {
        return this.stroke;
    }

    public boolean isItalic()
    {
        return this.italic;
    }

    public TextStyle setBgColor(int bgColor)
    {
        this.bgColor = bgColor;

        return this;
    }

    public TextStyle setBold(boolean bold)
    {
        this.bold = bold;

        return this;
    }

    public TextStyle setBg(boolean bg)
    {
        this.bg = bg;

        return this;
    }

    public TextStyle setShadow(boolean shadow)
    {
        this.shadow = shadow;

        return this;
    }

    public TextStyle setStroke(boolean stroke)
    {
        this.stroke = stroke;

        return this;
    }

    public void setHorizontalAlign(Layout.Alignment horizontalAlign)
    {
        this.horizontalAlign = horizontalAlign;
    }

    public TextStyle setItalic(boolean italic)
    {
        this.italic = italic;

        return this;
    }

    public TextStyle setShadowColor(int shadowColor)
    {
        this.shadowColor = shadowColor;

        return this;
    }

    public TextStyle(String text, int textColor, float textSize, boolean isBold, boolean isItalic, boolean hasStroke, int strokeColor,
         boolean hasShadow, int shadowColor, boolean hasBg, int bgColor, Layout.Alignment horizontalAlign, int verticalAlign,
         float textColorAlpha, float textStrokeAlpha, float textShadowAlpha, float bgAlpha)
    {
        this.text = text;

        this.textColor = textColor;

        this.textSize = textSize;

        this.bold = isBold;

        this.italic = isItalic;

        this.stroke = hasStroke;

        this.strokeColor = strokeColor;

        this.shadow = hasShadow;

        this.shadowColor = shadowColor;

        this.bg = hasBg;

        this.bgColor = bgColor;

        this.horizontalAlign = horizontalAlign;

        this.verticalAlign = verticalAlign;

        this.textColorAlpha = textColorAlpha;

        // Derived here and not passed in, so the int alpha always matches textColorAlpha; 1.0
        // gives 255.
        this.textPaintAlpha = (int) (255.0F * textColorAlpha);

        this.textStrokeAlpha = textStrokeAlpha;

        this.textShadowAlpha = textShadowAlpha;

        this.bgAlpha = bgAlpha;

        createId = System.currentTimeMillis();
    }
}
