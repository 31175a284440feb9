/*
 * Draws one line of text onto a copy of a bitmap and returns the copy, either centred or anchored
 * near the bottom-right corner. Both public methods build an anti-aliased Paint with a size in dp,
 * measure the text and work out where to draw it. They then pass that point to drawTextToBitmap,
 * which does the copying and drawing.
 */
package com.sensorsdata.analytics.android.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * WaterMaskUtil添加水印
 */
public class WaterMaskUtil {


    private static Bitmap drawTextToBitmap(Context context, Bitmap bitmap,
                                           String text, Paint paint, Rect bounds, int paddingLeft, int paddingTop) {
        android.graphics.Bitmap.Config bitmapConfig = bitmap.getConfig();
        paint.setDither(true); // 获取更清晰的图像采样
        paint.setFilterBitmap(true);// 过滤一些
        if (bitmapConfig == null) {
            bitmapConfig = android.graphics.Bitmap.Config.ARGB_8888;
        }
        // copy with true gives a new mutable bitmap, so the caller's bitmap stays unchanged and
        // the Canvas can draw on the copy. A null config, which getConfig can return, falls back
        // to ARGB_8888 first.
        bitmap = bitmap.copy(bitmapConfig, true);
        Canvas canvas = new Canvas(bitmap);
        // paddingTop is used as the text baseline, not its top edge.
        canvas.drawText(text, paddingLeft, paddingTop, paint);
        return bitmap;
    }

    /**
     * 绘制文字到图片之上
     *
     * @param context      上下文
     * @param bitmap       图片
     * @param text         文字
     * @param textSizeDp   字体大小
     * @param textColor    文字颜色
     * @return 修改后图片
     */

    public static Bitmap drawTextToCenter(Context context, Bitmap bitmap,
                                          String text, int textSizeDp, int textColor) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(textColor);
        paint.setTextSize(ViewUtils.dp2px(context, textSizeDp));
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        int x = (bitmap.getWidth() - bounds.width()) / 2;
        // Adding half the text height puts the baseline below the middle so the glyphs sit
        // centred. For a 200×100 bitmap and 80×20 text, x = 60 and y = 60.
        int y = (bitmap.getHeight() + bounds.height()) / 2;
        return drawTextToBitmap(context, bitmap, text, paint, bounds, x, y);
    }

    /**
     * 绘制文字到图片之上
     *
     * @param context       上下文
     * @param bitmap        图片
     * @param text          文字
     * @param textSizeDp    字体大小
     * @param textColor     文字颜色
     * @param rightPadding  右边距
     * @param bottomPadding 下边距
     * @return 修改后图片
     */

    public static Bitmap drawTextToRightBottom(Context context, Bitmap bitmap,
                                               String text, int textSizeDp, int textColor, int rightPadding, int bottomPadding) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(textColor);
        paint.setTextSize(ViewUtils.dp2px(context, textSizeDp));
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // Paddings are in dp, like the text size. At density 2, with rightPadding 10, a 300-wide
        // bitmap and 100-wide text, x = 300 − 100 − 20 = 180.
        int x = bitmap.getWidth() - bounds.width() - ViewUtils.dp2px(context, rightPadding);
        // The baseline sits bottomPadding dp above the bottom edge, so glyph parts below the
        // baseline fall inside that padding.
        int y = bitmap.getHeight() - ViewUtils.dp2px(context, bottomPadding);
        return drawTextToBitmap(context, bitmap, text, paint, bounds, x, y);
    }
}
