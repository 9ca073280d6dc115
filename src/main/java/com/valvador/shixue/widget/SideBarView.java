/*
 * Draws a vertical letter index and, while a finger is held on its right edge, a wave bulge with a
 * ball that follows the finger and shows the chosen letter enlarged. Touch handling turns the y
 * position into a letter index, and the animated mRatio, running from 0 to 1, sets how far the
 * wave and ball extend. onDraw must paint letters, wave, ball and chosen letter in that order:
 * drawLetters records the chosen letter's y, the ball cuts the wave path out of itself, and
 * drawChooseText uses the ball centre computed just before it. A listener receives each newly
 * chosen letter.
 */
package com.valvador.shixue.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.valvador.shixue.R;

import java.util.Arrays;
import java.util.List;

public class SideBarView extends View {
    private static final String TAG = "SideBarView";
    /**
     * π / 2
     */
    private static final double ANGLE_R = Math.PI / 2;
    /**
     * π / 4
     */
    private static final double ANGLE = Math.PI / 4;
    private OnTouchLetterChangeListener listener;
    ValueAnimator mRatioAnimator;
    /**
     * Index of the highlighted letter, -1 when none; drawLetters skips it and drawChooseText draws
     * it instead.
     */
    private int mChoose = -1;
    private Paint mLettersPaint = new Paint();
    private Paint mTextPaint = new Paint();
    /**
     * 波浪和小球画笔
     */
    private Paint mWavePaint = new Paint();
    /**
     * 波浪 Path
     */
    private Path mWavePath = new Path();
    /**
     * 小球 path
     */
    private Path mBallPath = new Path();
    /**
     * Both choices are set on every touch event and read later by the animator listener, so the
     * touch handler and the animation share them.
     */
    private int oldChoose;
    private int newChoose;

    /**
     * 字母列表
     */
    private List<String> mLetters;
    /**
     * width of SideBarView
     */
    private int mWidth;
    /**
     * height of SideBarView
     */
    private int mHeight;
    /**
     * x of letters
     */
    private float mPosX;
    /**
     * y of picked letter
     */
    private float mPosY;
    /**
     * letter items height
     */
    private int mItemHeight;
    /**
     * normal letter color
     */
    private int mTextColor;
    /**
     * picked letter color
     */
    private int mTextColorChoose;
    /**
     * circle background color when finger picked letter
     */
    private int mWaveColor;
    /**
     * normal letter text size
     */
    private float mTextSize;
    /**
     * picked letter text size
     */
    private float mLargeTextSize;

    /**
     * padding param
     */
    private int mPadding;

    /**
     * 波浪圆形半径
     */
    private int mRadius;
    /**
     * 水球半径
     */
    private int mBallRadius;

    /**
     * 波浪圆形中心 y
     */
    private int mCenterY;
    /**
     * 水球圆形中心 x
     */
    private float mBallCentreX;
    /**
     * 当前刷新波浪的比率，0-1，
     */
    private float mRatio;

    public SideBarView(Context context) {
        this(context, null);
    }

    public SideBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // The default letters come from a string array resource and can be replaced with
        // setLetters.
        mLetters = Arrays.asList(context.getResources().getStringArray(R.array.SideBarLetters));
        mTextColor = context.getResources().getColor(R.color.color_2F3B4F);
        mWaveColor = context.getResources().getColor(R.color.color_3777F9);
        mTextColorChoose = context.getResources().getColor(R.color.color_FFFFFF);
        mTextSize = context.getResources().getDimensionPixelSize(R.dimen.sp_10);
        mLargeTextSize = context.getResources().getDimensionPixelSize(R.dimen.sp_26);
        mPadding = context.getResources().getDimensionPixelSize(R.dimen.dp_8);
        mRadius = context.getResources().getDimensionPixelSize(R.dimen.dp_20);
        mBallRadius = context.getResources().getDimensionPixelSize(R.dimen.dp_20);

        // Styled attributes are read by index and fall back to the resource values above; the
        // array is recycled after reading.
        if (null != attrs) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SideBarView);
            mTextColor = typedArray.getColor(5, mTextColor);
            mTextColorChoose = typedArray.getColor(2, mTextColorChoose);
            mTextSize = typedArray.getFloat(6, mTextSize);
            mLargeTextSize = typedArray.getFloat(3, mLargeTextSize);
            mWaveColor = typedArray.getColor(0, mWaveColor);
            mRadius = typedArray.getInt(4, mRadius);
            mBallRadius = typedArray.getInt(1, mBallRadius);
            typedArray.recycle();
        }

        mWavePaint = new Paint();
        mWavePaint.setAntiAlias(true);
        mWavePaint.setStyle(Paint.Style.FILL);
        mWavePaint.setColor(mWaveColor);

        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(mTextColorChoose);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setTextSize(mLargeTextSize);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final float y = event.getY();
        final float x = event.getX();
        oldChoose = mChoose;
        //计算当前的位置所在的索引位置
        newChoose = (int) (y / mHeight * mLetters.size());

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //点击位置若不是波浪控制区域(2r)，不做处理
                if (x < mWidth - mRadius * 2) {
                    return false;
                }
                mCenterY = (int) y;
                // The wave grows from the current ratio, so a new press during a retract continues
                // from where it is; the animator chooses the letter once the ratio reaches 1.
                startAnimator(mRatio, 1f);
                break;
            case MotionEvent.ACTION_MOVE:
                mCenterY = (int) y;
                // During a move, a letter is chosen and reported only when the index has changed
                // and lies within the list.
                if (oldChoose != newChoose && newChoose >= 0 && newChoose < mLetters.size()) {
                    mChoose = newChoose;
                    if (null != listener) {
                        listener.onLetterChange(mLetters.get(newChoose));
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startAnimator(mRatio, 0f);
                // Cleared at once, so the chosen and enlarged letter vanish while the wave
                // retracts.
                mChoose = -1;
                break;
            default:
                break;
        }

        // Every event except a rejected down is consumed.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int size = null != mLetters ? mLetters.size() : 26;

        mWidth = getMeasuredWidth();//宽
        mHeight = MeasureSpec.getSize(heightMeasureSpec);//高
        // Example: height 528, padding 8 and 26 letters give (528 - 8) / 26 = 20 pixels per
        // letter; integer division drops any remainder.
        mItemHeight = (mHeight - mPadding) / size;

        // Letters are centred 1.6 text sizes to the left of the right edge.
        mPosX = mWidth - mTextSize * 1.6f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawLetters(canvas);
        drawWavePath(canvas);
        drawBallPath(canvas);
        drawChooseText(canvas);
    }

    // 绘制字母表
    private void drawLetters(Canvas canvas) {

        for (int i = 0; i < mLetters.size(); i++) {

            mLettersPaint.reset();
            mLettersPaint.setColor(mTextColor);
            mLettersPaint.setAntiAlias(true);
            mLettersPaint.setTextSize(mTextSize);// 设置字体大小
            mLettersPaint.setTextAlign(Paint.Align.CENTER);

            //获取文字的高度
            Paint.FontMetrics fm = mLettersPaint.getFontMetrics();
            float textHeight = Math.abs(-fm.bottom - fm.top);

            // Each letter's baseline is offset by the padding plus its index times the item
            // height.
            float letterY = (textHeight / 2) + i * mItemHeight + mPadding;

            if (i == mChoose) {
                mPosY = letterY;
            } else {
                canvas.drawText(mLetters.get(i), mPosX, letterY, mLettersPaint);// 绘制文字
            }
        }
    }

    private void drawChooseText(Canvas canvas) {

        if (mChoose != -1) {
            mLettersPaint.reset();
            mLettersPaint.setTextSize(mTextSize);// 设置字体大小
            mLettersPaint.setTextAlign(Paint.Align.CENTER);

            mLettersPaint.setColor(mWaveColor);
            canvas.drawCircle(mPosX, mPosY - (mTextSize / 3), mTextSize, mLettersPaint);

            mLettersPaint.setColor(mTextColorChoose);
            canvas.drawText(mLetters.get(mChoose), mPosX, mPosY, mLettersPaint);
            if (mRatio >= 0.9F) {//小球基本展开后绘制放大的字母
                String letter = mLetters.get(mChoose);
                Paint.FontMetrics fm = mTextPaint.getFontMetrics();
                float textHeight = Math.abs(-fm.bottom - fm.top);
                // mBallCentreX was set by drawBallPath earlier in this frame, and the text is
                // shifted down by half the font-metrics height so it sits near mCenterY.
                canvas.drawText(letter, mBallCentreX, mCenterY + (textHeight / 2), mTextPaint);
            }
        }
    }

    /**
     * 绘制波浪 path
     */
    private void drawWavePath(Canvas canvas) {
        mWavePath.reset();
        // The path starts three radii above the finger on the right edge and ends one radius below
        // bottomY, so the bulge spans from 3r above to 3r below mCenterY.
        mWavePath.moveTo(mWidth, mCenterY - mRadius * 3);

        int topY = mCenterY - mRadius * 2;
        // At ratio 0 every x collapses to mWidth and the wave lies flat on the edge; at ratio 1
        // the shoulders sit r·cos(π/4) ≈ 0.71r inward.
        int x = (int) (mWidth - mRadius * Math.cos(ANGLE) * mRatio);
        int y = (int) (topY + mRadius * Math.sin(ANGLE));
        mWavePath.quadTo(mWidth, topY, x, y);

        int bottomY = mCenterY + mRadius * 2;
        // sin(π/2) is 1, so the control point lies 1.8r × mRatio left of the edge; with r at 40 px
        // and ratio 1 that is mWidth - 72.
        int controlX = (int) (mWidth - mRadius * 1.8f * Math.sin(ANGLE_R) * mRatio);
        mWavePath.quadTo(controlX, mCenterY, x, (int) (bottomY - mRadius * Math.cos(ANGLE)));

        mWavePath.quadTo(mWidth, bottomY, mWidth, bottomY + mRadius);

        mWavePath.close();
        canvas.drawPath(mWavePath, mWavePaint);
    }

    /**
     * 绘制小球 path
     */
    private void drawBallPath(Canvas canvas) {
        // At ratio 0 the ball sits wholly right of the view with its left edge on mWidth; at ratio
        // 1, with both radii 40 px, its centre is mWidth + 40 - 160 = mWidth - 120.
        mBallCentreX = mWidth + mBallRadius - (2 * mRadius + 2 * mBallRadius) * mRatio;

        mBallPath.reset();
        mBallPath.addCircle(mBallCentreX, mCenterY, mBallRadius, Path.Direction.CW);
        // Path.op exists from API 19; on older versions the full circle is drawn over the wave.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mBallPath.op(mWavePath, Path.Op.DIFFERENCE); // 去掉与波浪 path 重叠的部分
        }
        mBallPath.close();
        canvas.drawPath(mBallPath, mWavePaint);
    }

    private void startAnimator(float... values) {
        if (null == mRatioAnimator) {
            mRatioAnimator = new ValueAnimator();
        }
        // Cancelling first lets a reversal start from the current mRatio instead of running two
        // animations at once.
        mRatioAnimator.cancel();
        mRatioAnimator.setFloatValues(values);
        // 只保留一个更新监听，避免多次触摸后重复回调
        mRatioAnimator.removeAllUpdateListeners();
        mRatioAnimator.addUpdateListener(animation -> {
            mRatio = (Float) animation.getAnimatedValue();
            // When the wave is fully out, a pending in-range index from the last touch is chosen
            // and reported, which is how a press selects its letter.
            if ((mRatio == 1) && (oldChoose != newChoose) && (newChoose >= 0 && newChoose < mLetters.size())) {
                mChoose = newChoose;
                if (null != listener) {
                    listener.onLetterChange(mLetters.get(newChoose));
                }
            }
            invalidate();
        });
        mRatioAnimator.start();
    }

    /**
     * 设置字母变化监听
     *
     * @param onTouchLetterChangeListener 字母变化监听
     */
    public void setOnTouchLetterChangeListener(OnTouchLetterChangeListener onTouchLetterChangeListener) {
        this.listener = onTouchLetterChangeListener;
    }

    public List<String> getLetters() {
        return mLetters;
    }

    /**
     * Null is ignored and the current list kept. The new layout pass gives each letter its share
     * of the height again.
     */
    public void setLetters(List<String> letters) {
        if (null != letters) {
            mLetters = letters;
        }
        requestLayout();
        invalidate();
    }

    /**
     * 触摸选中字母变化回调
     */
    public interface OnTouchLetterChangeListener {
        /**
         * @param s 选中的字母
         */
        void onLetterChange(String s);
    }
}
