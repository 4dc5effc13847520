package org.jalrotix.MorsePractice;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.ScrollPane;

/**
 * Shows the sent text one character per fixed-width cell, wrapped to the component width, with
 * cells that don't match the received text filled red.
 */
class ResultPanel extends ScrollCanvas {
    private char[]   sentChars_;
    private boolean[] matched_;

    // Display state variables calculated from component and font sizes:
    private int cellWidth_     = 0;    // Pixels per cell.
    private int cellHeight_    = 0;

    private Image       offscreenImage_     = null;
    private FontMetrics fm_                 = null;

    /**
     * Constructor.
     */
    public ResultPanel(ScrollPane pane, Font f, String sent, String got) {
        super(pane);
        sentChars_ = sent.toCharArray();

        char[] gotChars = got.toCharArray();
        int nSent = sent.length();
        int nGot = got.length();

        setFont(f);
        fm_ = getFontMetrics(f);

        // A sent character is matched only if the received text has a character at the same index
        // that is equal ignoring case; sent characters past the end of the received text stay
        // unmatched.
        matched_ = new boolean[nSent];
        int inxMax = Math.min(nSent, nGot);
        for (int inx=0; inx<inxMax; inx++) {
            if (Character.toUpperCase(sentChars_[inx]) == Character.toUpperCase(gotChars[inx])) {
                matched_[inx] = true;
            }
        }

        // Display parameters:
        cellWidth_ = 0;
        // Cell width is the widest sent character, so every cell lines up in a grid; with empty
        // sent text it stays 0.
        for (int it=0; it<nSent; it++) {
            cellWidth_ = Math.max(cellWidth_, fm_.charWidth(sentChars_[it]));
        }
        cellHeight_  = fm_.getHeight();
        setHScrollUnitIncrement(cellWidth_);
        setVScrollUnitIncrement(cellHeight_);
    }

    /**
     * Return pixels per cell.
     */
    public int getCellWidth() {
        return cellWidth_;
    }
    public int getCellHeight() {
        return cellHeight_;
    }

    /**
     * The Canvas calls when it wants to paint.  This just calls update().
     * @param g The AWT graphics handle.
     */
    public void paint(Graphics g) {update(g);}

    /**
     * The Canvas calls when it wants to paint.
     * @param g The AWT graphics handle.
     */
    public void update(Graphics g) {
        if (g != null) {
            // (Re)Allocate the offscreen drawing surface.
            Dimension sz = getSize();
            // The content is drawn only when the image is (re)created, so content changes at the
            // same size are not repainted.
            if (offscreenImage_  == null ||
                (offscreenImage_.getWidth(null) != sz.width) ||
                (offscreenImage_.getHeight(null) != sz.height)) {
                offscreenImage_  = createImage(sz.width,sz.height);
                Graphics off = offscreenImage_.getGraphics();
                drawContent(off);
                off.dispose();
            }
            g.drawImage(offscreenImage_, 0, 0, null);
        }
    }

    /**
     * Draw the content.
     * @param g The AWT graphics handle.
     */
    private void drawContent(Graphics g) {
        int inxDst = 0;
        int inxSrc = 0;
        int xDst = 0;   // X pixel location of destination char.
        int yDst = 0;   // y pixel location of cell
        int inxWrapEnd = 0;
        // The ascent is added to the cell top to place the text baseline inside the cell.
        int ascent = fm_.getAscent();
        do {
            yDst = inxDst * cellHeight_;
            inxWrapEnd = getNextLine(inxSrc);
            // A line that makes no progress ends drawing; this also stops the loop at the end of
            // the text.
            if (inxWrapEnd <= inxSrc) break;
            for (int inx=0; inxSrc<inxWrapEnd; inx++) {
                if (inxSrc >= sentChars_.length) break;
                xDst = inx * cellWidth_;
                if (!matched_[inxSrc]) {
                    g.setColor(Color.red);
                    g.fillRect(xDst, yDst, cellWidth_, cellHeight_);
                    g.setColor(Color.white);
                }
                g.drawChars(sentChars_, inxSrc, 1, xDst, yDst+ascent);
                // Resets the colour after a mismatched cell drew white text on red.
                g.setColor(getForeground());
                inxSrc++;
            }
            inxDst++;
        } while (true);
    }

    /**
     * Width is the longest wrapped line in cells and height is the line count times the cell
     * height; this depends on the current width through getNextLine.
     */
    public Dimension getPreferredSize() {

        // Write pattern
        int maxCharsPerLine = 0;
        int charsOnLine = 0;
        int lines = 0;
        int inxLoc = 0;
        do {
            if (inxLoc >= sentChars_.length) break;
            int inxWrap = getNextLine(inxLoc);
            if (inxWrap <= inxLoc) break;
            charsOnLine = inxWrap - inxLoc;
            maxCharsPerLine = Math.max(maxCharsPerLine, charsOnLine);
            inxLoc = inxWrap;
            lines++;
        } while (true);
        int pixWidth = maxCharsPerLine * cellWidth_;
        int pixHeight = lines * cellHeight_;
        return new Dimension(pixWidth, pixHeight);
    }

    public Dimension preferredSize() {return getPreferredSize();}

    public Dimension getMinimumSize() {return getPreferredSize();}

    public Dimension minimumSize() {return getMinimumSize();}

    public Dimension getMaximumSize() {return getPreferredSize();}

    /**
     * Given the start location for a line on the canvas, return where to start
     * the next line.  When the line overflows the component width, it is
     * wrapped after the last white space character, if any.
     * @param inxStart First character in character array.
     * @return offset of next wrap.
     */
    private int getNextLine(int inxStart) {
        int inxCur = inxStart;
        int inxEnd = 0;
        int xPos = 0;
        char c;
        int width = getSize().width;
        while (inxCur < sentChars_.length) {
            c = sentChars_[inxCur++];
            xPos += cellWidth_;
            if (xPos > width) {
                // Wraps after the last whitespace; with none, drops the overflowing character
                // unless it is the only one on the line.
                if (inxEnd > 0) {
                    inxCur = inxEnd;
                } else if (inxCur > inxStart+1) {
                    inxCur--;
                }
                break;
            }
            if (Character.isWhitespace(c)) inxEnd = inxCur;
        }
        return inxCur;
    }
}
