/*
 * Draws a pill-shaped on/off switch with a white knob, colored by the state field. A tap goes
 * through performClick, which flips that state, redraws and then notifies the listener according
 * to the new state. setIsOpen changes the picture only, so code that restores a saved state does
 * not fire the listener.
 */
package com.sensorsdata.analytics.android.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.app.R;

/**
 * On/off switch: a tap flips the state, then tells the listener open() or close().
 * setIsOpen only shows a state and tells no one.
 */
public class ISwitch extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mTrack = new RectF();
    private boolean mIsOpen;
    private ISwitchOnClickListeners mListener;

    public ISwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without being clickable, a tap would not reach performClick.
        setClickable(true);
    }

    public void setIsOpen(boolean isOpen) {
        mIsOpen = isOpen;
        invalidate();
    }

    public void setOnISwitchOnClickListener(ISwitchOnClickListeners listener) {
        mListener = listener;
    }

    @Override
    public boolean performClick() {
        // The state flips before the listener runs, so the listener and isOpen already see the new
        // value.
        setIsOpen(!mIsOpen);
        if (mListener != null) {
            if (mIsOpen) {
                mListener.open();
            } else {
                mListener.close();
            }
        }
        // Still calls super, so any OnClickListener and accessibility handling run after open or
        // close.
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The default size is 44×24dp, e.g. 132×72px at density 3. resolveSize keeps an exact size
        // from the layout and caps the default at an AT_MOST limit.
        setMeasuredDimension(resolveSize((int) (44 * density), widthMeasureSpec),
                resolveSize((int) (24 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        // Half the height as corner radius makes both ends of the track round.
        float radius = getHeight() / 2f;
        mTrack.set(0, 0, width, getHeight());
        mPaint.setColor(ContextCompat.getColor(getContext(), mIsOpen ? R.color.color_04cb94 : R.color.color_C0CCDA));
        canvas.drawRoundRect(mTrack, radius, radius, mPaint);
        mPaint.setColor(Color.WHITE);
        // The knob sits one radius from the left or right edge, and its radius of 0.8 leaves a
        // margin. At 72px height that is radius 36, a knob of 28.8px, centered at x=36 when off.
        canvas.drawCircle(mIsOpen ? width - radius : radius, radius, radius * 0.8f, mPaint);
    }

    public interface ISwitchOnClickListeners {
        void open();

        void close();
    }
}
