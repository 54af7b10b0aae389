/*
 * Custom view that draws one image tag: an anchor dot with a repeating pulse and up to four
 * labels. Each label is reached by a line that runs diagonally from the dot to an elbow and then
 * horizontally. Name and price sit on the left (upper and lower), address and item on the right
 * (upper and lower), and a label's line is set up and drawn only when its text is non-empty. The
 * constructor computes the view's size and anchor position from the text widths. Each onDraw
 * advances every unfinished line by a fixed step and calls invalidate, and the pulse requests a
 * redraw on every frame. CusTagLayout reads the size and anchor offsets to position and clamp the
 * view.
 */
package com.mobile.zhichun.free.common.tag;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.text.TextUtils;
import android.view.View;

import com.mobile.zhichun.free.R;
import com.mobile.zhichun.free.activity.AppContext;
import com.mobile.zhichun.free.common.tabs.TabFindChildRecommendView;
import com.mobile.zhichun.free.model.ImgTag;

public class TagView extends View {

    /**
     * Read once, when the class loads, from the application singleton, so AppContext must be ready
     * before TagView is first used.
     */
    private static final int TEXT_SIZE = AppContext.getInstance().getApplicationContext()
            .getResources().getDimensionPixelSize(R.dimen.tag_text_size);

    /**
     * Size reported by onMeasure, computed by measureTexts.
     */
    private float contentWidth;//the current container
    private float contentHeight;
    
    /**
     * initLayout replaces the constructor's assignment with the value from measureTexts, so the
     * final value is the anchor's position in this view's own coordinates.
     */
    private float centerX = 150f;//the center of anchor point
    private float centerY = 150f;
    /**
     * Widest text on each side (name/price on the left, address/item on the right); these fix
     * where the anchor sits and how wide the view is.
     */
    private float leftTextWidth = 0;//the long left text width
    private float rightTextWidth = 0;//the long right text width 

    /* startup line animation positions */
    private float nameLineX;
    private float nameLineY;
    private float priceLineX;
    private float priceLineY;
    private float addressLineX;
    private float addressLineY;
    private float itemLineX;
    private float itemLineY;

    private float nameElbowX;
    private float nameElbowY;
    private float priceElbowX;
    private float priceElbowY;
    private float addressElbowX;
    private float addressElbowY;
    private float itemElbowX;
    private float itemElbowY;
    
    /**
     * Growing end of each horizontal line. It starts at the elbow x and moves toward the matching
     * *LineEndX, which is the elbow x plus or minus the text width and two insets.
     */
    private float nameProgressX;
    private float priceProgressX;
    private float addressProgressX;
    private float itemProgressX;
    
    private float nameLineEndX;
    private float priceLineEndX;
    private float addressLineEndX;
    private float itemLineEndX;

    /* line styling */
    private static final float STROKE_WIDTH = 2.0f;
    /**
     * Each diagonal covers 30 px on both axes, so with a 5 px step it takes 6 frames; a 60 px text
     * plus 16 px of insets takes about 16 more frames horizontally.
     */
    private static final float LINE_LENGTH = 30.0f;
    private static final float LINE_STEP = 5.0f;

    /* center dot */
    private static final float INNER_RADIUS = 6.0f;
    private static final float OUTER_RADIUS = 10.0f;

    /* pulse effect */
    private float pulseRadius = OUTER_RADIUS;
    /**
     * The pulse grows from 10 to 20 in steps of 0.15, about 67 frames per cycle, then restarts.
     */
    private static final float PULSE_START = 10.0f;
    private static final float PULSE_MAX = 20.0f;
    private static final float PULSE_STEP = 0.15f;

    /* shadow */
    private static final float SHADOW_DX = 3.0f;
    private static final float SHADOW_DY = 3.0f;
    private static final float SHADOW_RADIUS = 5.0f;

    /* text bounds */
    private static final float TEXT_INSET = 8.0f;
    /**
     * TEXT_INSET pads text from the ends of its line; TEXT_INSET_Y adds vertical room beyond the
     * elbows.
     */
    private static final float TEXT_INSET_Y = 8.0f;

    private Paint ringPaint;
    private Paint dotPaint;
    private Paint linePaint;
    private Paint textPaint;
    private Paint pulsePaint;

    private ImgTag tag;

    /**
     * Sizes and line geometry are computed only here, from the tag's texts at construction.
     */
    public TagView(Context context, ImgTag tag) {
        super(context);
        this.tag = tag;
        this.centerX = this.tag.getX()*TabFindChildRecommendView.PIC_WH;
        this.centerY = this.tag.getY()*TabFindChildRecommendView.PIC_WH;
        initLayout();
    }

    /**
     * Order matters: measureTexts needs textPaint from createPaints, and each setup*Line needs the
     * centerX/centerY that measureTexts sets.
     */
    private void initLayout() {
        createPaints();
        measureTexts();
        setupItemLine();
        setupAddressLine();
        setupNameLine();
        setupPriceLine();
    }

    /**
     * Left width 54, right width 80 and font height 20 give a view 54+80+60+32 = 226 wide and
     * 76+20 = 96 tall, with the anchor at (100, 58).
     */
    private void measureTexts() {
        float leftTextLength = 0;
        float rightTextLength = 0;
        final String nameText = tag.getName();
        final String addressText = tag.getAddress();
        final String priceText = tag.getPrice();
        final String itemText = tag.getItem();
        
        // Null or empty texts count as width 0.
        float nameLength = TextUtils.isEmpty(nameText)?0:textPaint.measureText(nameText);
        float addressLength = TextUtils.isEmpty(addressText)?0:textPaint.measureText(addressText);
        float priceLength = TextUtils.isEmpty(priceText)?0:textPaint.measureText(priceText);
        float itemLength = TextUtils.isEmpty(itemText)?0:textPaint.measureText(itemText);
        
        leftTextLength = (nameLength>priceLength)?nameLength:priceLength;
        rightTextLength = (addressLength>itemLength)?addressLength:itemLength;

        leftTextWidth = leftTextLength;
        rightTextWidth = rightTextLength;
        
        // The width holds, per side, the widest text, one line leg and two insets. The height
        // holds a leg plus inset above and below the anchor, and one text row above the upper
        // lines.
        float width = leftTextLength + rightTextLength + LINE_LENGTH * 2 + TEXT_INSET * 4;
        float height = (LINE_LENGTH + TEXT_INSET_Y) * 2 + getFontHeight();
        contentWidth = width;
        contentHeight = height;
        
        centerX = LINE_LENGTH + TEXT_INSET * 2 + leftTextWidth;
        centerY = (LINE_LENGTH + TEXT_INSET_Y) + getFontHeight();
    }
    
    /**
     * Height from the font's top to its descent, rounded up; a fresh Paint with TEXT_SIZE is built
     * on each call.
     */
    public int getFontHeight(){
        Paint p = new Paint();
        p.setTextSize(TEXT_SIZE);
        Paint.FontMetrics fm = p.getFontMetrics();
        return (int) Math.ceil(fm.descent - fm.top) ;
    }

    /**
     * Always reports the precomputed content size, whatever the parent's measure specs ask for.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension((int) contentWidth, (int) contentHeight);
    }

    /**
     * Every paint except the pulse gets a black shadow offset 3 px right and down with a 5 px
     * blur. The default fill style makes the circles solid.
     */
    private void createPaints() {
        pulsePaint = new Paint();
        pulsePaint.setColor(this.getResources().getColor(R.color.grey50));
        pulsePaint.setStrokeWidth(10.0f);

        ringPaint = new Paint();
        ringPaint.setColor(this.getResources().getColor(R.color.grey50));
        ringPaint.setShadowLayer(SHADOW_RADIUS, SHADOW_DX, SHADOW_DY, this.getResources()
                .getColor(R.color.black));

        dotPaint = new Paint();
        dotPaint.setColor(this.getResources().getColor(R.color.white));
        dotPaint.setShadowLayer(SHADOW_RADIUS, SHADOW_DX, SHADOW_DY, this.getResources()
                .getColor(R.color.black));

        linePaint = new Paint();
        linePaint.setColor(this.getResources().getColor(R.color.white));
        linePaint.setShadowLayer(SHADOW_RADIUS, SHADOW_DX, SHADOW_DY, this.getResources()
                .getColor(R.color.black));
        linePaint.setStrokeWidth(STROKE_WIDTH);

        textPaint = new Paint();
        textPaint.setTextSize(TEXT_SIZE);
        textPaint.setColor(this.getResources().getColor(R.color.white));
        textPaint.setShadowLayer(SHADOW_RADIUS, SHADOW_DX, SHADOW_DY, this.getResources()
                .getColor(R.color.black));
    }

    /**
     * Sums each character's width rounded up, so the result can exceed paint.measureText: two
     * glyphs of 7.2 px give 16. Null or empty text gives 0.
     */
    public static int measureTextWidth(Paint paint, String text) {
        if (text == null || text.length() <= 0) {
            return 0;
        }

        int charCount = text.length();
        int ret = 0;
        float[] widths = new float[charCount];
        paint.getTextWidths(text, widths);
        for (int i = 0; i < charCount; i++) {
            ret += Math.ceil(widths[i]);
        }
        return ret;
    }

    /**
     * The item line runs down-right: from the anchor to (cx+30, cy+30), then right by the text
     * width plus two insets.
     */
    private void setupItemLine() {
        String text = tag.getItem();
        if (!TextUtils.isEmpty(text)) {

            // measure text width
            float textLength = textPaint.measureText(text);

            itemLineX = centerX;
            itemLineY = centerY;
            itemElbowX = centerX + LINE_LENGTH;
            itemElbowY = centerY + LINE_LENGTH;
            itemProgressX = centerX +LINE_LENGTH;
            itemLineEndX = centerX + LINE_LENGTH + textLength + (2 * TEXT_INSET);
        }
    }

    // animated line drawing
    private void drawItemLine(Canvas canvas) {
        // The diagonal grows 5 px per axis per frame until its tip reaches the elbow, then the
        // horizontal line grows 5 px per frame. When both are complete, the full line and the text
        // are drawn and this line stops calling invalidate.
        String itemText = tag.getItem();
        if (!TextUtils.isEmpty(itemText)) {
            if (itemLineY < itemElbowY) {
                canvas.drawLine(centerX, centerY, itemLineX, itemLineY, linePaint);
                itemLineX += LINE_STEP;
                itemLineY += LINE_STEP;
                invalidate();
            } else {
                canvas.drawLine(centerX, centerY, itemElbowX, itemElbowY, linePaint);
                if (itemProgressX < itemLineEndX) {   
                    canvas.drawLine(centerX +LINE_LENGTH, itemElbowY, itemProgressX, itemElbowY, linePaint);
                    itemProgressX += LINE_STEP;
                    invalidate();
                } else {
                    canvas.drawLine(centerX +LINE_LENGTH, itemElbowY, itemLineEndX, itemElbowY, linePaint);
                    // The text starts one inset right of the elbow, with its baseline one inset
                    // above the horizontal line.
                    canvas.drawText(itemText, centerX +LINE_LENGTH + TEXT_INSET,
                            centerY +LINE_LENGTH - TEXT_INSET, textPaint);
                }
            }
        }
    }

    /**
     * Address mirrors the item line upward, with its elbow at (cx+30, cy-30).
     */
    private void setupAddressLine() {
        String text = tag.getAddress();
        if (!TextUtils.isEmpty(text)) {
                
            float textLength = textPaint.measureText(text);
        
            addressLineX = centerX;
            addressLineY = centerY;
            addressProgressX = centerX + LINE_LENGTH;
            addressElbowY = centerY - LINE_LENGTH;
            addressElbowX = centerX + LINE_LENGTH;
            addressLineEndX = centerX + LINE_LENGTH+ textLength + (2 * TEXT_INSET);
        }
    }

    // animated line drawing
    private void drawAddressLine(Canvas canvas) {
        String addressText = tag.getAddress();
        if (!TextUtils.isEmpty(addressText)) {
            // The tip moves up-right, so the test is reversed from the item line: growth continues
            // while the tip is still below the elbow.
            if (addressLineY > addressElbowY) {
                canvas.drawLine(centerX, centerY, addressLineX, addressLineY, linePaint);

                addressLineY -= LINE_STEP;
                addressLineX += LINE_STEP;

                invalidate();
            } else {
                canvas.drawLine(centerX, centerY, addressElbowX, addressElbowY, linePaint);

				// animate the horizontal line, then draw the text
                if (addressProgressX < addressLineEndX) {
                    canvas.drawLine(centerX + LINE_LENGTH, addressElbowY, addressProgressX,
                            addressElbowY, linePaint);
                    addressProgressX += LINE_STEP;
                    invalidate();
                } else {
                    canvas.drawLine(centerX + LINE_LENGTH, addressElbowY, addressProgressX,
                            addressElbowY, linePaint);
                    // The baseline sits one inset above the upper-right horizontal line, and the
                    // text starts one inset right of the elbow.
                    canvas.drawText(addressText, centerX + LINE_LENGTH + TEXT_INSET, centerY
                            - LINE_LENGTH - TEXT_INSET, textPaint);
                }
            }
        }
    }

    /**
     * Name runs up-left, with its elbow at (cx-30, cy-30); nameLineEndX is the left end of the
     * horizontal line, reached by subtracting the text width and two insets.
     */
    private void setupNameLine() {
        String nameText = tag.getName();

        if (!TextUtils.isEmpty(nameText)) {
        	
            float textLength = textPaint.measureText(nameText);

            nameLineX = centerX;
            nameLineY = centerY;
            nameElbowX = centerX - LINE_LENGTH;
            nameElbowY = centerY - LINE_LENGTH;
            nameProgressX = centerX - LINE_LENGTH;
            nameLineEndX = centerX - LINE_LENGTH- textLength- (2 * TEXT_INSET);
        }
    }

    // animated line drawing
    private void drawNameLine(Canvas canvas) {
        String nameText = tag.getName();
        if (!TextUtils.isEmpty(nameText)) {
            if (nameLineY > nameElbowY) {
                canvas.drawLine(centerX, centerY, nameLineX, nameLineY, linePaint);
                nameLineX -= LINE_STEP;
                nameLineY -= LINE_STEP;
                invalidate();
            } else {
                canvas.drawLine(centerX, centerY, nameElbowX, nameElbowY, linePaint);

                // animate the horizontal line, then draw the text
                if (nameProgressX > nameLineEndX) {
                    canvas.drawLine(centerX - LINE_LENGTH, nameElbowY, nameProgressX, nameElbowY, linePaint);
                    nameProgressX -= LINE_STEP;
                    invalidate();
                } else {
                    canvas.drawLine(centerX - LINE_LENGTH, nameElbowY, nameLineEndX, nameElbowY, linePaint);
                    // With text width w, the text spans from end+8 to end+8+w, which equals
                    // elbow-8, one inset short of the elbow.
                    canvas.drawText(nameText, nameLineEndX + TEXT_INSET,
                            centerY - LINE_LENGTH - TEXT_INSET, textPaint);
                     }
            }
        }
    }

    /**
     * Price mirrors name downward, with its elbow at (cx-30, cy+30) and the line extending left.
     */
    private void setupPriceLine() {
        String priceText = tag.getPrice();
        if (!TextUtils.isEmpty(priceText)) {
            float textLength = textPaint.measureText(priceText);
            priceLineX = centerX;
            priceLineY = centerY;
            priceElbowX = centerX - LINE_LENGTH;
            priceElbowY = centerY + LINE_LENGTH;
            priceProgressX = centerX-LINE_LENGTH;
            priceLineEndX = centerX - LINE_LENGTH - textLength - (2 * TEXT_INSET);
        }
    }

    // animated line drawing
    private void drawPriceLine(Canvas canvas) {
        String priceText = tag.getPrice();
        if (!TextUtils.isEmpty(priceText)) {
            if (priceLineY < priceElbowY) {
                canvas.drawLine(centerX, centerY, priceLineX, priceLineY, linePaint);

                priceLineY += LINE_STEP;
                priceLineX -= LINE_STEP;

                invalidate();
            } else {
                canvas.drawLine(centerX, centerY, priceElbowX, priceElbowY, linePaint);

                // animate the horizontal line, then draw the text
                if (priceProgressX > priceLineEndX) {
                    canvas.drawLine(centerX - LINE_LENGTH, priceElbowY, priceProgressX, priceElbowY, linePaint);
                    priceProgressX -= LINE_STEP;
                    invalidate();
                } else {
                    canvas.drawLine(centerX - LINE_LENGTH, priceElbowY, priceLineEndX, priceElbowY,
                            linePaint);
                    // The baseline sits one inset above the lower-left horizontal line.
                    canvas.drawText(priceText, priceLineEndX + TEXT_INSET, centerY + LINE_LENGTH
                            - TEXT_INSET, textPaint);
                }
            }
        }
    }

    // dot + pulse
    private void drawCenterDot(Canvas canvas) {
        // A 10 px ring with a 6 px dot on top, both centred on the anchor.
        canvas.drawCircle(centerX, centerY, OUTER_RADIUS, ringPaint);
        canvas.drawCircle(centerX, centerY, INNER_RADIUS, dotPaint);
    }

    private void drawPulse(Canvas canvas) {
        // A redraw is requested on every frame, including the reset frame, which draws no pulse.
        if (pulseRadius < PULSE_MAX) {
            canvas.drawCircle(centerX, centerY, pulseRadius, pulsePaint);
            pulseRadius = pulseRadius + PULSE_STEP;
            invalidate();
        } else {
            pulseRadius = PULSE_START;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The filter turns on anti-aliasing and bitmap filtering for every paint drawn on this
        // canvas.
        PaintFlagsDrawFilter setfil = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                | Paint.FILTER_BITMAP_FLAG);
        canvas.setDrawFilter(setfil);

        // The dot is drawn first and the pulse last, so the pulse is painted over the dot and the
        // lines.
        drawCenterDot(canvas);
        drawItemLine(canvas);
        drawAddressLine(canvas);
        drawPriceLine(canvas);
        drawNameLine(canvas);
        drawPulse(canvas);
    }

    /**
     * Returns a boxed Float; callers unbox it as the anchor's offset from the view's left edge.
     */
    public Float getCenterX() {
        return centerX;
    }

    public Float getCenterY() {
        return centerY;
    }
    
    /**
     * The same truncated size that onMeasure reports.
     */
    public int getViewWidth() {
		return (int)contentWidth;
	}

	public int getViewHeight() {
		return (int)contentHeight;
	}
	
    /**
     * Equals the centerX set by measureTexts: the distance from the view's left edge to the
     * anchor.
     */
    public float getLongLeftText() {
        return leftTextWidth+LINE_LENGTH+TEXT_INSET*2;
    }
    
    /**
     * The distance from the anchor to the view's right edge, which is contentWidth minus centerX.
     */
    public float getLongRightText() {
        return rightTextWidth+LINE_LENGTH+TEXT_INSET*2;
    }

    /**
     * Equals centerY: the distance from the view's top edge to the anchor.
     */
    public float getLongTopText() {
        return (LINE_LENGTH + TEXT_INSET_Y) + getFontHeight();
    }
    
    /**
     * The distance from the anchor to the view's bottom edge, contentHeight minus centerY, which
     * is 38.
     */
    public float getLongBottomText() {
        return (LINE_LENGTH + TEXT_INSET_Y);
    }
}
