package org.jalrotix.MorsePractice;

import java.awt.image.ColorModel;
import java.awt.image.ImageFilter;

/**
 * Image filter that rotates an image by 90 degrees.  Pixels are buffered
 * and forwarded to the consumer when the image is complete.
 */

public class RotateImageFilter extends ImageFilter {
    private int width;
    private int height;
    private int[] pixelInt;
    private byte[] pixelByte;
    private ColorModel cm;

    /**
     * Re-defines the setDimesions interface to reverse height and width.
     */
    public void setDimensions(int h, int w) {
        this.width = w;
        this.height = h;
        consumer.setDimensions(this.width, this.height);
    }

    /**
     * Rotates indexed-color bytes by 90 degrees into the buffer.
     */
    public void setPixels(int x, int y, int w, int h, ColorModel m,
                byte[] p, int off, int scansize) {
        if (pixelByte == null) {
            cm = m;
            // The buffer is allocated once, on the first batch, using the colour model of that
            // batch for the whole image.
            pixelByte = new byte[width * height];
        }
        for (int yt=0; yt<h; yt++) {
            for (int xt=0; xt<w; xt++) {
                pixelByte[ dst(x+xt, y+yt) ] = p[off + yt*scansize + xt];
            }
        }
    }

    /**
     * Rotates RGB pixels by 90 degrees into the buffer.
     */
    public void setPixels(int x, int y, int w, int h, ColorModel m,
                int[] p, int off, int scansize) {
        if (pixelInt == null) {
            cm = m;
            pixelInt = new int[width * height];
        }
        for (int yt=0; yt<h; yt++) {
            for (int xt=0; xt<w; xt++) {
                pixelInt[ dst(x+xt, y+yt) ] = p[off + yt*scansize + xt];
            }
        }
    }

	/**
	 * Transform source pixel location to the final target location for
	 * a 90 degree rotation around the origin.
	 * @param xs horizontal pixel location in the source image scan.
	 * @param ys vertical pixel location in the source image.
	 * @return the offset into the final destination pixel array.
	 */
    private int dst(int xs, int ys) {
        // Source column xs becomes destination row height-1-xs and source row ys becomes the
        // column; with width 3 and height 4, source (0,0) goes to offset 9.
        return (height-1-xs) * width + ys;
    }

    /**
     * On error or abort, drops the buffered pixels.  Otherwise forwards the
     * buffered pixels, or flags the image as aborted if there are none.
     * The status is then passed on to the consumer.
     */
    public void imageComplete(int status) {
        if (status == IMAGEERROR || status == IMAGEABORTED) {
            pixelByte = null;
            pixelInt = null;
        } else if (pixelByte != null) {
            consumer.setPixels(0, 0, width, height, cm, pixelByte, 0, width);
        } else if (pixelInt != null) {
            consumer.setPixels(0, 0, width, height, cm, pixelInt, 0, width);
        } else {
            // A complete image with no pixels received is reported to the consumer as aborted.
            status = IMAGEABORTED;
        }
        consumer.imageComplete(status);
    }
}
