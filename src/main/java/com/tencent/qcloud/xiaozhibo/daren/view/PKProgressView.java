/*
 * A custom View that draws a two-sided score bar: a left-coloured and a right-coloured segment
 * whose split follows the two scores, framed by dark lines, with a slider image at the split, an
 * image at each end, and a label and score on each side. onMeasure must run before onDraw, because
 * measureWidth sets the bar width that every drawing coordinate uses. The score setters store a
 * value and call invalidate, so onDraw recomputes the whole layout from the current scores each
 * time. The images are decoded once in init and reused for measuring and drawing.
 */
package com.tencent.qcloud.xiaozhibo.daren.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.tencent.qcloud.xiaozhibo.R;

public class PKProgressView extends View {

    private Paint mPaintLeft = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mPaintRight = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mPaintText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mPaintLine = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mPaintNum = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Field initializers run after the View constructor, so getResources() already works here for
     * the sp and dp conversions.
     */
    private int textSize = sp2px(14);
    private int textSizeNum = sp2px(19);

    private int mLeftColor = Color.parseColor("#FE319A"); //默认红色
    private int mRightColor = Color.parseColor("#40BEFF");//默认蓝色
    private int mLineColor = Color.parseColor("#0E1F40");//默认深蓝色

    /**
     * Holds the left share as a fraction of the bar width (0 to 1), not pixels; onDraw multiplies
     * it by width.
     */
    private float mLeftWidth = 0; //显示进度宽
    private float mRightWidth = 0; //显示进度宽

    /**
     * This is only a default; measureWidth overwrites it with the measured width minus both end
     * images.
     */
    private float width = dpTpPx(300);          //要显示的View宽
    private float height = dpTpPx(15);          //要显示的View高

    private int mLeftNum = 0;
    private int mRightNum = 0;
    private String mLeftText = "我方";
    private String mRightText = "对方";

    /**
     * Used both as the corner radius and as the overlap between the two segments, so their joint
     * looks square on one side and curved on the other.
     */
    private float radius = dpTpPx(5);      //左侧方角弧度
    Bitmap bitmapBar;
    Bitmap bitmapLeft;
    Bitmap bitmapRight;
    float mTextLeftWidth;
    float mTextRightWidth; //记录对方分数占大小
    float mTextRightWidth2;
    float mTextHeight; //分数高度

    public PKProgressView(Context context) {
        super(context);
        init();
    }

    public PKProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PKProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        //初始化画笔
        mPaintLeft.setColor(mLeftColor);
        mPaintRight.setColor(mRightColor);
        mPaintLine.setColor(mLineColor);
        mPaintText.setColor(Color.WHITE);
        mPaintText.setTextSize(textSize);
        mPaintNum.setTextSize(textSizeNum);
        mPaintNum.setColor(Color.WHITE);

        Typeface font = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
        mPaintNum.setTypeface(font);

        //初始化图片
        bitmapBar = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.icon_progress_bar);
        bitmapLeft = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.icon_progress_left);
        bitmapRight = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.icon_progress_right);
    }

    public int getLeftNum() {
        return mLeftNum;
    }

    /**
     * Resets the label as well as the score, then requests a redraw.
     */
    public void setLeftNum(int leftNum) {
        mLeftText = "我方";
        mLeftNum = leftNum;
        invalidate();
    }


    public int getRightNum() {
        return mRightNum;
    }

    public void setRightNum(int rightNum) {
        mRightText = "对方";
        mRightNum = rightNum;
        invalidate();
    }

    /**
     * Converts from dp and has no invalidate call, so the new radius shows at the next draw.
     */
    public void setRadius(int radius) {
        this.radius = dpTpPx(radius);
    }

    public void setTextSize(int textSize) {
        // Changes only the label paint; the score paint keeps its own size.
        mPaintText.setTextSize(sp2px(textSize));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Rect bounds = new Rect();
        // The left label's width positions the left score and both right-side texts below.
        mPaintText.getTextBounds(mLeftText, 0, mLeftText.length(), bounds);
        mTextLeftWidth = bounds.width();


        bounds = new Rect();
        // Only the right score is measured; its width right-aligns that score, and its height is
        // stored.
        mPaintNum.getTextBounds("" + mRightNum, 0, ("" + mRightNum).length(), bounds);
        mTextRightWidth = bounds.width();
        mTextHeight = bounds.height();

        // The bar starts after the left end image, and the right end is taken as the same width
        // (dX * 2 + width).
        float dX = bitmapLeft.getWidth();
        float up = dpTpPx(1.5f);
        // The coloured band sits 6dp down, below a 1.5dp line; its bottom is derived from the
        // right end image's height, less another 1.5dp line.
        float top = up + dpTpPx(6);
        float down = dpTpPx(1.5f);
        float bottom = dpTpPx(6) + bitmapRight.getHeight() - down;


        // Used only to centre the text vertically on the band.
        Rect rectGrey = new Rect(0, (int) top, (int) (width), (int) bottom);


        //最上面的线
        canvas.drawRect(dX, dpTpPx(6), width + dX, top, mPaintLine);

        //底部的线
        canvas.drawRect(dX, bottom, width + dX, bottom + up, mPaintLine);


        if (mLeftNum == 0 && mRightNum == 0) {
            // 我方
            mLeftWidth = 0.5f;
            // With no scores the bar splits in half; the left rect runs radius past the midpoint,
            // and the right rect, drawn afterwards from the midpoint, covers its rounded end.
            RectF rectLeft = new RectF(dX, top, mLeftWidth * width + radius + dX, bottom);
            canvas.drawRoundRect(rectLeft, radius, radius, mPaintLeft);

            //对方
            RectF rectRight = new RectF(mLeftWidth * width + dX, top, width + dX, bottom);
            canvas.drawRoundRect(rectRight, radius, radius, mPaintRight);

            // Centres the slider on the middle of the whole view, end images included.
            canvas.drawBitmap(bitmapBar, (dX*2+width)/2-bitmapBar.getWidth()/2, 0, mPaintText);
        } else {
            if (mLeftNum == 0) {
                mLeftWidth = 0;
                //我方
                RectF rectLeft = new RectF(dX, top, dX, bottom);
                canvas.drawRoundRect(rectLeft, radius, radius, mPaintLeft);

                //对方
                RectF rectRight = new RectF(dX, top, width + dX, bottom);
                canvas.drawRoundRect(rectRight, radius, radius, mPaintRight);

                // The left rect has zero width, so the right colour fills the bar and the slider
                // sits at the bar's start.
                canvas.drawBitmap(bitmapBar, dX, 0, mPaintText);
            } else if (mRightNum == 0) { //右侧没分
                mLeftWidth = 1f;
                //我方
                RectF rectLeft = new RectF(dX, top, width + dX, bottom);
                canvas.drawRoundRect(rectLeft, radius, radius, mPaintLeft);

                //对方
                RectF rectRight = new RectF(width + dX, top, width + dX, bottom);
                canvas.drawRoundRect(rectRight, radius, radius, mPaintRight);

                // The slider's right edge is aligned with the bar's end.
                canvas.drawBitmap(bitmapBar, width + dX-bitmapBar.getWidth(), 0, mPaintText);
            } else {
                //设置两侧的宽度百分比
                mLeftWidth = mLeftNum / (float) (mRightNum + mLeftNum);
                mRightWidth = mRightNum / (float) (mRightNum + mLeftNum);

                if (mRightNum > mLeftNum) { //右侧增长 左侧画方角 右侧画圆角
                    if (mLeftWidth * width >= radius) {
                        //我方
                        RectF rectLeft = new RectF(dX, top, mLeftWidth * width + dX, bottom);
                        canvas.drawRoundRect(rectLeft, radius, radius, mPaintLeft);

                        //对方
                        RectF rectRight = new RectF(mLeftWidth * width - radius + dX, top, width + dX, bottom);
                        canvas.drawRoundRect(rectRight, radius, radius, mPaintRight);

                        //中间滑块
                        canvas.drawBitmap(bitmapBar, mLeftWidth * width - bitmapBar.getWidth() / 2 + dX, 0, mPaintText);
                    } else {
                        //我方
                        RectF rectLeft = new RectF(dX, top, mLeftWidth * width + dX, bottom);
                        canvas.drawRoundRect(rectLeft, radius, radius, mPaintLeft);

                        //对方
                        RectF rectRight = new RectF(dX, top, width + dX, bottom);
                        canvas.drawRoundRect(rectRight, radius, radius, mPaintRight);

                        //中间滑块
                        canvas.drawBitmap(bitmapBar, mLeftWidth * width - bitmapBar.getWidth() / 2 + dX, 0, mPaintText);
                    }
                } else {//左侧增长 左侧画圆角 右侧画方角
                    if (mRightWidth * width >= radius) {
                        //我方
                        RectF rectLeft = new RectF(dX, top, mLeftWidth * width + radius + dX, bottom);
                        canvas.drawRoundRect(rectLeft, radius, radius, mPaintLeft);

                        //对方
                        RectF rectRight = new RectF(mLeftWidth * width + dX, top, width + dX, bottom);
                        canvas.drawRoundRect(rectRight, radius, radius, mPaintRight);

                        //中间滑块
                        canvas.drawBitmap(bitmapBar, mLeftWidth * width - bitmapBar.getWidth() / 2 + dX, 0, mPaintText);
                    } else {
                        //我方
                        RectF rectLeft = new RectF(dX, top, mLeftWidth * width + mRightWidth * width + dX, bottom);
                        canvas.drawRoundRect(rectLeft, radius, radius, mPaintLeft);

                        //对方
                        RectF rectRight = new RectF(mLeftWidth * width + dX, top, width + dX, bottom);
                        canvas.drawRoundRect(rectRight, radius, radius, mPaintRight);

                        //中间滑块
                        canvas.drawBitmap(bitmapBar, mLeftWidth * width - bitmapBar.getWidth() / 2 + dX, 0, mPaintText);
                    }
                }
            }
        }


        //我方
        Paint.FontMetricsInt fontMetrics = mPaintText.getFontMetricsInt();
        // Subtracting the font's top and bottom from the box edges and halving centres the text's
        // glyph box on rectGrey.
        int baseLine = (rectGrey.bottom + rectGrey.top - fontMetrics.bottom - fontMetrics.top) / 2;
        Paint.FontMetricsInt fontMetricsNum = mPaintNum.getFontMetricsInt();
        int baseLineNum = (rectGrey.bottom + rectGrey.top - fontMetricsNum.bottom - fontMetricsNum.top) / 2;

        // The end images are drawn after the bar so they sit on top of it.
        canvas.drawBitmap(bitmapLeft, dpTpPx(1), dpTpPx(6), mPaintText);
        canvas.drawText(mLeftText, dpTpPx(10), baseLine, mPaintText);
        // The label starts at 10dp and the score 5dp after its measured width.
        canvas.drawText(mLeftNum + "", dpTpPx(15) + mTextLeftWidth, baseLineNum, mPaintNum);

        canvas.drawBitmap(bitmapRight, dX *2+width - bitmapRight.getWidth() - dpTpPx(1), dpTpPx(6), mPaintText);
        // Right-side texts mirror the left from the far edge, and they use the left label's width
        // for the right label.
        canvas.drawText(mRightNum + "", dX *2+width - mTextRightWidth - dpTpPx(15) - mTextLeftWidth, baseLineNum, mPaintNum);
        canvas.drawText(mRightText, dX *2+width - mTextLeftWidth - dpTpPx(10), baseLine, mPaintText);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is measured first; it sets the bar width used by onDraw.
        int w = measureWidth(widthMeasureSpec);
        int h = measureHeight(heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    /**
     * 计算高度
     */
    private int measureHeight(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int result = 0;
        // An UNSPECIFIED spec leaves the result at 0.
        switch (specMode) {
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            case MeasureSpec.AT_MOST:
                result = Math.min(result, specSize);
                break;
        }
        // When the slider image exists, the measured height is always its height, whatever the
        // spec.
        if (bitmapBar != null) {
            // 此处进度条高度设置为实际图片高度
            height = bitmapBar.getHeight() - dpTpPx(14);
            result = bitmapBar.getHeight();
        } else {
            height = result;
        }
        return result;
    }

    /**
     * 计算宽度
     */
    private int measureWidth(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // Without an exact width the view asks for a 300dp bar plus both end images.
        int result = (int) dpTpPx(300) + bitmapLeft.getWidth() * 2;
        switch (specMode) {
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            case MeasureSpec.AT_MOST:
                // AT_MOST clamps the default to the parent's limit; UNSPECIFIED keeps the default.
                result = Math.min(result, specSize);
                break;
        }
        // 此处进度条宽度设置为规定宽度-开始和结束图片宽度
        width = result - bitmapLeft.getWidth() * 2;
        return result;
    }

    /**
     * dp转px
     */
    public float dpTpPx(float val) {
        // The +0.5 is added to a float and never truncated, so 5dp at density 3 returns 15.5.
        return (float) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, val, getResources().getDisplayMetrics()) + 0.5);
    }

    public int sp2px(float spValue) {
        final float fontScale = getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 14sp at scale 2.75 is 38.5,
        // which becomes 39.
        return (int) (spValue * fontScale + 0.5f);
    }

}
