/*
 * Draws a frequency meter: a fan of ticks and five labels around a pivot, a row of volume bars,
 * the current value in Hz, and a needle. Callers set the scale through setCurrentFreqIndex and
 * setRelativeOffset, which take a centre value and its two neighbours from the ascending TunesFreq
 * table, and feed live data through setCurrent and setVolume. onDraw turns the marks and the
 * current value into a target needle angle. It then moves the needle and lowers the volume bars
 * one step per frame, calling postInvalidate until both settle, so the animation runs only through
 * repeated redraws.
 */
package xyz.zenrino.module_main.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.util.Locale;

import xyz.zenrino.module_main.R;

/*
*  频率仪表
*  参数: scaleSize-刻度值字体大小, bgSize-背景环宽度, circleR-指针根部小圆半径, currentSize-中部当前值字体大小, range-刻度范围值(当前未使用, 固定为50)
* */
public class MeterView extends View {

    private Paint deepScalePaint;
    private Paint shallowScalePaint;
    private Paint textScalePaint;
    private Paint bgScalePaint;
    private Paint pointPaint;
    private Paint currentPaint;
    private Paint deepVolumePaint;
    private Paint shallowVolumePaint;
    private Paint circlePaint;
    private Paint bgPaint;

    /**
     * Pixel sizes read from XML attributes in the constructor; each is 50 when the attribute is
     * unset.
     */
    private int scaleSize;
    private int bgSize;
    private int circleR;
    private int currentSize;
    private float range;
    /**
     * Set in onMeasure; height is always made equal to width, so the view is square.
     */
    private int width;
    private int height;
    /**
     * Radius of the tick arc and needle tip, 0.86 of the width; a width of 1000 gives 860.
     */
    private int meterRadius;
    /**
     * Number of lit volume bars, fractional while falling; setVolume raises it and onDraw lowers
     * it by 0.15 per frame.
     */
    private float volume;
    /**
     * Needle angle in degrees as drawn, 0 straight up and positive to the right; each frame it
     * moves part of the way toward trueP.
     */
    private float pointerAngle;
    private float trueVolume;
    /**
     * Target needle angle, recomputed on every onDraw from current and the three marks.
     */
    private float trueP;
    private float current;

    /**
     * Scale values at the left end, centre and right end; they stay 0 until setCurrentFreqIndex
     * runs, and onDraw may pull min and max to within 50 of the centre.
     */
    private float markMin;
    private float markMax;
    private float markCenter;
    private String TAG = "123";

    //    真正的当前频率的index：currentFreqIndex+12*relativeOffset
    private int relativeOffset = 0;

    // 调音到 中音 的 do
    public int TUNE_LV5_OFFSET = 60;

    // 以调音到 中音 的 do 作为中心
    public int currentFreqIndex = TUNE_LV5_OFFSET + 5;

    // 低音到高音
    public float[] TunesFreq = new float[] {
            16.352f, 17.324f,
            18.354f, 19.445f, 20.602f, 21.827f, 23.125f, 24.5f, 25.957f, 27.5f, 29.135f, 30.868f, 32.703f, 34.648f,
            36.708f, 38.891f, 41.203f, 43.654f, 46.249f, 48.999f, 51.913f, 55.000f, 58.270f, 61.735f,
            65.406f, 69.296f, 73.416f, 77.782f, 82.407f, 87.307f, 92.499f, 97.999f, 103.830f, 110.000f,
            116.540f, 123.470f, 130.810f, 138.590f, 146.830f, 155.560f, 164.810f, 174.610f, 185.000f, 196.000f,
            207.650f, 220.000f, 233.080f, 246.94f, 261.630f, 277.180f, 293.660f, 311.130f, 329.630f, 349.230f,
            369.990f, 392.000f, 415.300f, 440.000f, 466.160f, 493.880f, 523.250f, 554.370f, 587.330f, 622.250f,
            659.260f, 698.460f, 739.99f, 783.99f, 830.61f, 880.00f, 932.33f, 987.77f, 1046.5f, 1108.7f,
            1174.7f, 1244.5f, 1318.5f, 1396.9f, 1480.0f, 1568.0f, 1661.2f, 1760.0f, 1864.7f, 1975.5f,
            2093.00f, 2217.50f, 2349.30f, 2489.00f, 2637.00f, 2793.80f, 2960.00f, 3136.00f, 3322.40f, 3520.00f,
            3729.3f ,   3951.1f, 4186.0f, 4434.9f, 4698.6f, 4978.0f,5274.0f,  5587.7f,5919.9f,  6271.9f, 6644.9f,   7040.0f, 7458.6f, 7902.1f,8372.0f ,8869.8f ,9397.3f ,9956.1f,10548.0f,11175.0f, 11840.0f, 12544.0f, 13290.0f, 14080.0f, 14917.0f, 15804.0f
    };
    
    /**
     * The styleable sizes must be read before the paints are built, because the text sizes and
     * stroke widths depend on them; circleR 50 gives a ring stroke of 12 through integer division.
     */
    public MeterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.MeterView);

        scaleSize = styledAttrs.getDimensionPixelOffset(R.styleable.MeterView_scaleSize, 50);
        bgSize = styledAttrs.getDimensionPixelOffset(R.styleable.MeterView_bgSize, 50);
        circleR = styledAttrs.getDimensionPixelOffset(R.styleable.MeterView_circleR, 50);
        currentSize = styledAttrs.getDimensionPixelOffset(R.styleable.MeterView_currentSize, 50);
        range = styledAttrs.getFloat(R.styleable.MeterView_range, 50);
        styledAttrs.recycle();

            deepScalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            deepScalePaint.setColor(Color.parseColor("#6B6B6B"));
            deepScalePaint.setStrokeWidth(5);

            shallowScalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            shallowScalePaint.setColor(Color.parseColor("#A6A8A5"));
            shallowScalePaint.setStrokeWidth(2);

            textScalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textScalePaint.setColor(Color.parseColor("#AEAEAE"));
            textScalePaint.setTextSize(scaleSize);

            bgScalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            bgScalePaint.setColor(Color.parseColor("#E0E0E0"));
            bgScalePaint.setStrokeWidth(bgSize);
            bgScalePaint.setStyle(Paint.Style.STROKE);

            pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            pointPaint.setColor(Color.parseColor("#6B6B6B"));
            pointPaint.setStrokeWidth(5);

            currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            currentPaint.setColor(Color.parseColor("#D4354F"));
            currentPaint.setTextSize(currentSize);

            deepVolumePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            deepVolumePaint.setColor(Color.parseColor("#D4354F"));
            deepVolumePaint.setStrokeWidth(3);

            shallowVolumePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            shallowVolumePaint.setColor(Color.parseColor("#E0E0E0"));
            shallowVolumePaint.setStrokeWidth(3);

            circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            circlePaint.setColor(Color.parseColor("#CACACA"));
            circlePaint.setStrokeWidth(circleR / 4);
            circlePaint.setStyle(Paint.Style.STROKE);

            bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            bgPaint.setColor(Color.parseColor("#FFFFFF"));

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        width = getMeasuredWidth();
        // Only the width from the parent's measurement is used and heightMeasureSpec is ignored;
        // width 1000 gives meterRadius 860 and height 1000.
        meterRadius = (int) (width * 0.86f);
        height = width;

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The label loop below reuses textBound, so the tick lengths and the later translations
        // use the bounds of the last label drawn, not of this digit.
        Rect textBound = new Rect();
        String testString = "2";
        textScalePaint.getTextBounds(testString, 0, testString.length(), textBound);

        //刻度值绘制
        canvas.save();
        // Pivot sits in the horizontal middle, lowered by meterRadius plus two text heights so the
        // arc and the labels above it fit.
        canvas.translate(width / 2, meterRadius + textBound.height() * 2);

        // Clamping writes back into the fields, so the narrowed span persists: centre 100 with max
        // 200 becomes max 150.
        if (markMax - markCenter > 50) {
            markMax = markCenter + 50;
        }
        if (markCenter - markMin > 50) {
            markMin = markCenter - 50;
        }

        // Starting at -30 and turning 10 degrees per step puts labels at -30, -20, 0, 20 and 30;
        // the -10 and 10 steps rotate without drawing.
        canvas.rotate(-30);
        for (int i = -3; i <= 3; i++) {
            float content = 0;
            if (i == -1 || i == 1) {
                canvas.rotate(10);
                continue;
            } else if (i == -3) {
                content = markMin;
            } else if (i == -2) {
                // The ±20 degree labels sit a third of the way in from each end; min 400, centre
                // 430, max 460 gives 410.0 and 450.0.
                content = markMin + (markCenter - markMin) / 3;
            } else if (i == 0) {
                content = markCenter;
            } else if (i == 2) {
                content = markMax - (markMax - markCenter) / 3;
            } else if (i == 3) {
                content = markMax;
            }
            textScalePaint.getTextBounds(String.format(Locale.CHINA, "%.1f", content), 0,
                    String.format(Locale.CHINA, "%.1f", content).length(), textBound);
            // y of minus the text height minus the radius puts the label just outside the arc,
            // centred on the rotated axis.
            canvas.drawText(String.format(Locale.CHINA, "%.1f", content), -textBound.width() / 2, -textBound.height() - meterRadius, textScalePaint);
            canvas.rotate(10);
        }
        canvas.restore();

        //仪表刻度绘制
        canvas.save();
        canvas.translate(width / 2, meterRadius + textBound.height() * 2);
        // Ticks every 2 degrees from 0 to 32, mirrored left and right; i of 0, 10, 20 and 30 are
        // multiples of 5 and get long dark ticks of 1.5 text heights, the rest short light ones.
        // At 0 the two lines coincide.
        for (int i = 0; i <= 32; i += 2) {
            double angle = Math.PI * i / 180;
            if (i % 5 == 0) {
                canvas.drawLine((float) -Math.sin(angle) * meterRadius,
                        (float) -Math.cos(angle) * meterRadius,
                        (float) -Math.sin(angle) * (meterRadius - textBound.height() * 1.5f),
                        (float) -Math.cos(angle) * (meterRadius - textBound.height() * 1.5f),
                        deepScalePaint);
                canvas.drawLine((float) Math.sin(angle) * meterRadius,
                        (float) -Math.cos(angle) * meterRadius,
                        (float) Math.sin(angle) * (meterRadius - textBound.height()*1.5f),
                        (float) -Math.cos(angle) * (meterRadius - textBound.height()*1.5f),
                        deepScalePaint);
            } else {
                canvas.drawLine((float) -Math.sin(angle) * meterRadius,
                        (float) -Math.cos(angle) * meterRadius,
                        (float) -Math.sin(angle) * (meterRadius - textBound.height()),
                        (float) -Math.cos(angle) * (meterRadius - textBound.height()),
                        shallowScalePaint);
                canvas.drawLine((float) Math.sin(angle) * meterRadius,
                        (float) -Math.cos(angle) * meterRadius,
                        (float) Math.sin(angle) * (meterRadius - textBound.height()),
                        (float) -Math.cos(angle) * (meterRadius - textBound.height()),
                        shallowScalePaint);
            }
        }
        canvas.restore();

        //同心圆绘制
        canvas.save();
        canvas.translate(width / 2, meterRadius + textBound.height() * 2);
        canvas.drawCircle(0, 0, circleR * 7 / 8, circlePaint);
        canvas.restore();

        //波形绘制
        canvas.save();
        // The bar row baseline is raised width/3 above the pivot.
        canvas.translate(width / 2, meterRadius + textBound.height() * 2 - width / 3);
        // 23 bars 8 px apart around the centre; bar i is lit when |i| < volume, so volume 3 lights
        // i = -2..2, five bars.
        for (int i = -11; i <= 11; i++) {
            if (Math.abs(i) < volume) {
                canvas.drawLine(8 * i, 0, 8 * i, -width / 50, deepVolumePaint);
            } else {
                canvas.drawLine(8 * i, 0, 8 * i, -width / 50, shallowVolumePaint);
            }
        }

        // 音量条逐帧回落
        if (volume > 0) {
            // Each redraw lowers the level and schedules another, so a volume of 3 falls to zero
            // in about 20 frames.
            volume -= 0.15f;
            postInvalidate();
        }
        canvas.restore();

        //中部当前值绘制
        canvas.save();
        // Text baseline sits another width*2.5/50 above the bar row, clear of the bars, which are
        // width/50 tall.
        canvas.translate(width / 2, meterRadius + textBound.height() * 2 - width / 3 - width * 2.5f / 50);
        Rect rect = new Rect();

        currentPaint.getTextBounds(String.format(Locale.CHINA, "%.1f", current) + "HZ", 0, (String.format(Locale.CHINA, "%.1f", current) + "HZ").length(), rect);
        canvas.drawText(String.format(Locale.CHINA, "%.1f", current) + "HZ", -rect.width() / 2, 0, currentPaint);
        canvas.restore();

//        计算当前指向
        canvas.save();
        canvas.translate(width / 2, meterRadius + textBound.height() * 2);
        // Values beyond the marks pin the needle to ±32, just past the end labels at ±30; inside,
        // each half maps linearly onto 30 degrees, so 400/430/460 with current 445 gives 15 and
        // 415 gives -15.
        if (current > markMax) {
            trueP = 32;
        } else if (current < markMin) {
            trueP = -32;
        } else if (current == markCenter) {
            trueP = 0;
        } else if (current < markCenter) {
            trueP = -(markCenter - current) / (markCenter - markMin) * 30;
        } else {
            trueP = (current - markCenter) / (markMax - markCenter) * 30;
        }

        //指针绘制
        double pointerAngleRad = Math.PI * pointerAngle / 180;
        // Needle runs from the edge of the pivot circle out to the arc radius, using the angle
        // moved so far, not the target.
        canvas.drawLine((float) Math.sin(pointerAngleRad) * meterRadius,
                (float) -Math.cos(pointerAngleRad) * meterRadius,
                (float) Math.sin(pointerAngleRad) * circleR,
                (float) -Math.cos(pointerAngleRad) * circleR,
                pointPaint);

        // 指针每帧最多移动 0.5 度
        float k = 0.5f > Math.abs(pointerAngle - trueP) / 16 ? Math.abs(pointerAngle - trueP) / 16 : 0.5f;
        // The step is a sixteenth of the remaining gap, capped at 0.5 degree, so the needle slows
        // near the target: a gap of 4 moves 0.25. Under 0.01 it snaps and redraws once more; an
        // exact match schedules nothing, which ends the loop.
        if (Math.abs(pointerAngle - trueP) >= 0.01) {
            if (pointerAngle < trueP) {
                pointerAngle += k;
            } else {
                pointerAngle -= k;
            }
            postInvalidate();
        } else if (Math.abs(pointerAngle - trueP) > 0) {
            pointerAngle = trueP;
            postInvalidate();
        }

    }

    public void setVolume(float v) {
        // Scales the raw level to a bar count and truncates: 2000 gives 5, lighting nine bars;
        // 4000 gives 11, lighting 21.
        v = (int) (v * 11 / 4000);
        // Only rises are taken here; falls come from the per-frame decay in onDraw, giving a
        // peak-hold effect.
        if (v > volume) {
            volume = v;
            postInvalidate();
        }
    }


    /**
     * The needle target follows on the next onDraw; the needle then moves toward it over several
     * frames.
     */
    public void setCurrent(float v) {
        this.current = v;
        postInvalidate();
    }


    public void setCurrentFreqIndex(int index) {
        this.currentFreqIndex = index;

        // Effective index is index + 12*relativeOffset; outside the table it throws
        // ArrayIndexOutOfBoundsException. The neighbouring entries become min and max, with fixed
        // bounds of 16800 and 15.4 at the last and first entries.
        markCenter = TunesFreq[currentFreqIndex + relativeOffset * 12];
        if (currentFreqIndex + relativeOffset * 12 == TunesFreq.length - 1) {
            markMax = 420 * 40;
        } else {
            markMax = TunesFreq[currentFreqIndex + relativeOffset * 12 + 1];
        }
        if (currentFreqIndex + relativeOffset * 12 == 0) {
            markMin = 15.4f;
        } else {
            markMin = TunesFreq[currentFreqIndex + relativeOffset * 12 - 1];
        }
        postInvalidate();
    }

    /**
     * 相对于参考调音(中音do)的偏移
     */
    public void setRelativeOffset(int relativeOffset){
        Log.i("123","relativeOffset: " +relativeOffset);
        // An unchanged offset returns early with no recompute or redraw.
        if ( this.relativeOffset == relativeOffset) return;

        this.relativeOffset = relativeOffset;

        // Reapplies the stored index so the marks move by 12 table entries per offset step: index
        // 65 with offset -1 uses entry 53.
        setCurrentFreqIndex(currentFreqIndex);
    }


}
