/*
 * Draws one bar along the bottom edge and slides it from the title at the current position toward
 * the next by the pager's offset. Unlike the library's line indicator, it takes a single colour
 * and has no fixed-width mode.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.List;

/**
 * Stand-in for the tab indicator library's line indicator (the library is not served here): a line
 * at the bottom under the current title, sliding with the pager.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    /** The line is as wide as the title's text; in any other mode, as wide as the title. */
    public static final int MODE_WRAP_CONTENT = 1;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mMode;
    private float mLineHeight;
    private List<View> mTitles;
    private int mPosition;
    private float mPositionOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = UIUtil.dip2px(context, 3);
    }

    public void setMode(int mode) {
        mMode = mode;
        invalidate();
    }

    public void setColors(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
        invalidate();
    }

    @Override
    public void onPositionChanged(List<View> titles, int position, float positionOffset) {
        mTitles = titles;
        mPosition = position;
        mPositionOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mTitles == null || mPosition < 0 || mPosition >= mTitles.size()) {
            return;
        }
        View from = mTitles.get(mPosition);
        View to = mTitles.get(Math.min(mPosition + 1, mTitles.size() - 1));
        float fromInset = inset(from);
        float toInset = inset(to);
        float left = from.getLeft() + fromInset + (to.getLeft() + toInset - from.getLeft() - fromInset) * mPositionOffset;
        float right = from.getRight() - fromInset + (to.getRight() - toInset - from.getRight() + fromInset) * mPositionOffset;
        canvas.drawRect(left, getHeight() - mLineHeight, right, getHeight(), mPaint);
    }

    private float inset(View title) {
        if (mMode != MODE_WRAP_CONTENT || !(title instanceof TextView)) {
            return 0;
        }
        TextView text = (TextView) title;
        return Math.max(0, (title.getWidth() - text.getPaint().measureText(text.getText().toString())) / 2);
    }
}
