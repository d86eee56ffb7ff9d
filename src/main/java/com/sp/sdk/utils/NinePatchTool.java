/*
 * Builds a NinePatchDrawable from a raw nine-patch image. marks scans each guide line for black
 * runs, and decodeDrawableFromStream turns those runs into stretch divs and a padding Rect. It
 * packs both into the chunk layout the platform expects and crops the border off the bitmap.
 */
package com.sp.sdk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

/**
 * Reads a .9.png as it is stored, with its 1-pixel guide border: black on the top and left marks
 * what stretches, on the bottom and right the content's padding (where those are missing, the
 * stretch marks stand for them too).
 */
public class NinePatchTool {

    public static NinePatchDrawable decodeDrawableFromStream(InputStream in) {
        Bitmap raw = BitmapFactory.decodeStream(in);
        int width = raw.getWidth() - 2;
        int height = raw.getHeight() - 2;
        int[] xDivs = marks(raw, width, true, 0);
        int[] yDivs = marks(raw, height, false, 0);
        // height + 1 and width + 1 are the bottom row and the right column of the raw bitmap.
        int[] xPad = marks(raw, width, true, height + 1);
        int[] yPad = marks(raw, height, false, width + 1);
        xPad = xPad.length > 0 ? xPad : xDivs;
        yPad = yPad.length > 0 ? yPad : yDivs;
        // Padding runs from the edge to the first mark and from the last mark to the far edge: an
        // inner width of 3 with a bottom mark [1,2) gives left 1 and right 1.
        Rect padding = new Rect(xPad.length > 0 ? xPad[0] : 0, yPad.length > 0 ? yPad[0] : 0,
                xPad.length > 0 ? width - xPad[xPad.length - 1] : 0, yPad.length > 0 ? height - yPad[yPad.length - 1] : 0);
        // The chunk as Android keeps it (Res_png_9patch), with no colour hints.
        ByteBuffer chunk = ByteBuffer.allocate(32 + 4 * (xDivs.length + yDivs.length)).order(ByteOrder.nativeOrder());
        // The header is 32 bytes: four one-byte counts, two zero ints, the four padding ints in
        // left, right, top, bottom order, and a zero int; the divs follow as 4-byte ints.
        chunk.put((byte) 0).put((byte) xDivs.length).put((byte) yDivs.length).put((byte) 0).putInt(0).putInt(0);
        chunk.putInt(padding.left).putInt(padding.right).putInt(padding.top).putInt(padding.bottom).putInt(0);
        for (int d : xDivs) {
            chunk.putInt(d);
        }
        for (int d : yDivs) {
            chunk.putInt(d);
        }
        Bitmap bitmap = Bitmap.createBitmap(raw, 1, 1, width, height);
        return new NinePatchDrawable(null, bitmap, chunk.array(), padding, null);
    }

    /** Start and end (exclusive) of each black run along one guide line, in the inner image's pixels. */
    private static int[] marks(Bitmap raw, int length, boolean horizontal, int line) {
        // Each index adds at most one boundary, so length + 1 slots always suffice.
        int[] runs = new int[length + 1];
        int count = 0;
        boolean inRun = false;
        for (int i = 0; i <= length; i++) {
            // Only exact opaque black counts; i == length is forced to non-black so that a run
            // reaching the end still closes.
            boolean black = i < length && (horizontal ? raw.getPixel(i + 1, line) : raw.getPixel(line, i + 1)) == Color.BLACK;
            if (black != inRun) {
                runs[count++] = i;
                inRun = black;
            }
        }
        return Arrays.copyOf(runs, count);
    }
}
