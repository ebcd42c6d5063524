/*
 * Draws a checkable circular button with three layers: a filled background disc, a pie wedge that
 * grows clockwise from the top in proportion to progress over max, and an icon that shows the
 * pinned drawable when checked and the unpinned one otherwise. init reads max, progress, both
 * colours and both icons from XML attributes. It falls back to 100, 0, colour resources and
 * default icons, and sizes the view from the pinned icon's intrinsic width. setProgress, setMax
 * and the drawable setters invalidate so onDraw repaints. Max and progress survive save and
 * restore through SavedState.
 */
package com.dorvavo.magclonerbase.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.ColorInt;
import android.support.v7.content.res.AppCompatResources;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import com.dorvavo.magclonerbase.R;

@SuppressWarnings("unused")
public class PinProgressButton extends CompoundButton {

    /**
     * Pixel inset on each side of the icon: in onDraw the icon bounds are the canvas size minus 8
     * in each dimension, shifted right and down by 4.
     */
    private static final int ICON_PADDING = 4;
    /**
     * The maximum value that this PinProgressButton can hold
     */
    private int mMax;
    /**
     * The current progress for this PinProgressButton
     */
    private int mProgress;
    /**
     * The calculated size for the drawables
     */
    private int mDrawableSize;
    /**
     * The size for the inner drawable
     */
    private int mInnerSize;
    /**
     * Paint used to draw the background circle
     */
    private Paint mCirclePaint;
    /**
     * Paint used to draw the progress ring
     */
    private Paint mProgressPaint;

    private Drawable mPinnedDrawable;
    private Drawable mUnpinnedDrawable;

    /**
     * Reused by every onDraw call instead of being allocated per frame.
     */
    private Rect mTempRect = new Rect();
    private RectF mTempRectF = new RectF();

    public PinProgressButton(Context context) {
        super(context);
        init(context, null, 0);
    }

    public PinProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public PinProgressButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * Initializes the view from an XML resource
     *
     * @param context  {@link Context} to use for resource loading
     * @param attrs    {@link AttributeSet} for this view
     * @param defStyle to use if no style exists
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {

        // Do not attempt if we are in edit mode
        if (isInEditMode()) {
            // In edit mode the paints and drawables stay null and the sizes stay 0; onDraw also
            // returns early in edit mode, so they are never used there.
            return;
        }

        this.mMax = 100;
        this.mProgress = 0;

        Resources res = getResources();

        int circleColor = res.getColor(R.color.pin_progress_default_circle_color);
        int progressColor = res.getColor(R.color.pin_progress_default_progress_color);

        // Load the styled attributes and set their properties
        if (attrs != null) {
            TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.PinProgressButton, defStyle, 0);
            mMax = attributes.getInteger(R.styleable.PinProgressButton_pinMax, mMax);
            mProgress = attributes.getInteger(R.styleable.PinProgressButton_pinProgress, mProgress);
            circleColor = attributes.getColor(R.styleable.PinProgressButton_pinCircleColor, circleColor);
            progressColor = attributes.getColor(R.styleable.PinProgressButton_pinProgressColor, progressColor);

            // A default of -1 marks a missing attribute; any resource id found replaces the icon,
            // and the fallback below is then skipped for it.
            int drawSrc = attributes.getResourceId(R.styleable.PinProgressButton_pinPinnedDrawable, -1);
            if (drawSrc > -1) {
                setPinnedDrawable(AppCompatResources.getDrawable(context, drawSrc));
            }

            drawSrc = attributes.getResourceId(R.styleable.PinProgressButton_pinUnpinnedDrawable, -1);
            if (drawSrc > -1) {
                setUnpinnedDrawable(AppCompatResources.getDrawable(context, drawSrc));
            }

            attributes.recycle();
        }

        // Default icons fill whichever icon the attributes did not set; setCallback lets each
        // drawable invalidate this view when it changes.
        if (mPinnedDrawable == null) {
            setPinnedDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_tick));
        }
        mPinnedDrawable.setCallback(this);
        if (mUnpinnedDrawable == null) {
            setUnpinnedDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_file_download));
        }
        mUnpinnedDrawable.setCallback(this);

        // Both measured width and height are derived from this one value, the pinned icon's
        // intrinsic width.
        this.mDrawableSize = mPinnedDrawable.getIntrinsicWidth();
        this.mInnerSize = res.getDimensionPixelSize(R.dimen.pin_progress_inner_size);

        // Initialize the paints
        mCirclePaint = new Paint();
        mCirclePaint.setColor(circleColor);
        mCirclePaint.setAntiAlias(true);

        mProgressPaint = new Paint();
        mProgressPaint.setColor(progressColor);
        mProgressPaint.setAntiAlias(true);
    }

    public int getMax() {
        return mMax;
    }

    public void setMax(int max) {
        this.mMax = max;
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        // Positive progress is bumped by one and capped at max: with max 100, setProgress(50)
        // stores 51 and setProgress(100) stores 100. Zero or less is stored as given.
        if (progress > 0) {
            this.mProgress = Math.min(progress + 1, mMax);
        } else {
            this.mProgress = progress;
        }
        invalidate();
    }

    /**
     * Unlike the other setters this does not invalidate, so the new colour appears at the next
     * redraw.
     */
    public void setProgressColour(@ColorInt int colour){
        mProgressPaint.setColor(colour);
        mProgressPaint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps the icon width unless the spec constrains it: EXACTLY uses the spec
        // size and AT_MOST uses the smaller of the two.
        int w = resolveSize(mDrawableSize, widthMeasureSpec);
        int h = resolveSize(mDrawableSize, heightMeasureSpec);

        setMeasuredDimension(w, h);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        // Returns until both icons exist, for example in edit mode where init returns before
        // loading them.
        if (mPinnedDrawable == null || mUnpinnedDrawable == null) {
            return;
        }

        if (mPinnedDrawable.isStateful()) {
            mPinnedDrawable.setState(getDrawableState());
        }
        if (mUnpinnedDrawable.isStateful()) {
            mUnpinnedDrawable.setState(getDrawableState());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        if (isInEditMode()) return;

        // The disc and the wedge fill the whole canvas. The wedge starts at -90 degrees (twelve
        // o'clock) and sweeps 360 * progress / max in integer arithmetic, so progress 51 of 100
        // gives 183 degrees.
        mTempRectF.set(0, 0, canvas.getWidth(), canvas.getHeight());
        mTempRect.set(0, 0, canvas.getWidth() - (ICON_PADDING * 2), canvas.getHeight() - (ICON_PADDING * 2));
        mTempRect.offset(ICON_PADDING, ICON_PADDING);

        // Draw the button background circle
        canvas.drawArc(mTempRectF, 0, 360, true, mCirclePaint);

        // Draw the progress path in a ring
        canvas.drawArc(mTempRectF, -90, 360 * mProgress / mMax, true, mProgressPaint);

        // Draw the inner drawable on top.
        Drawable d;
        // The checked state alone picks the icon: pinned when checked, unpinned otherwise.
        if (isChecked()) {
            d = mPinnedDrawable;
        } else {
            d = mUnpinnedDrawable;
        }
        d.setBounds(mTempRect);
        d.draw(canvas);

    }

    public void setUnpinnedDrawable(Drawable unpinnedDrawable) {
        this.mUnpinnedDrawable = unpinnedDrawable;
        invalidate();
    }

    public void setPinnedDrawable(Drawable pinnedDrawable) {
        this.mPinnedDrawable = pinnedDrawable;
        invalidate();
    }

    ////////////////////////////////////////////////
    // Saved state methods to survive to cycle
    ///////////////////////////////////////////////

    @Override
    public Parcelable onSaveInstanceState() {
        // State is wrapped only when saving is enabled; otherwise the superclass state is returned
        // unchanged.
        Parcelable superState = super.onSaveInstanceState();
        if (isSaveEnabled()) {
            SavedState ss = new SavedState(superState);
            ss.mMax = mMax;
            ss.mProgress = mProgress;
            return ss;
        }
        return superState;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Anything that is not a SavedState, such as the plain superclass state returned when
        // saving is disabled, goes straight to the superclass.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        this.mMax = ss.mMax;
        this.mProgress = ss.mProgress;
    }

    public static class SavedState extends BaseSavedState {

        /**
         * Parcelable requires this creator so the framework can rebuild SavedState from a parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {

            @Override
            public SavedState createFromParcel(Parcel parcel) {
                return new SavedState(parcel);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }

        };
        private int mMax;
        private int mProgress;

        public SavedState(Parcelable parcelState) {
            super(parcelState);
        }

        /**
         * Reads progress then max, the same order writeToParcel writes them; changing one order
         * without the other would swap the values.
         */
        private SavedState(Parcel parcel) {
            super(parcel);
            mProgress = parcel.readInt();
            mMax = parcel.readInt();

        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(mProgress);
            out.writeInt(mMax);

        }

    }
}
