/*
 * Draws one line of symbol headers for the trial matrix: left to right when built for sent
 * symbols, top to bottom otherwise. It keeps the headers in step with a scroll bar.
 * adjustmentValueChanged stores the negated scroll value as an offset and calls repaint. update
 * then redraws every symbol into an offscreen image, shifted by that offset, and copies the image
 * to the screen.
 */
package org.jalrotix.MorsePractice;

import java.awt.Adjustable;
import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.SystemColor;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

class TrialLabel extends Canvas
  implements AdjustmentListener {

  /**
   * One string per symbol, from the TrialChar objects' toString at construction. It is fixed after
   * that.
   */
  private String[] content;
  private int cellWidth;
  private int cellHeight;
  private int xInset = 0;
  private int xOffset = 0;
  private int yOffset = 0;
  private Image offscreenImage = null;
  private boolean isSentSymbols;

  public TrialLabel(TrialData data, Font font, int cellWidth, int cellHeight, boolean isSentSymbols) {

    setFont(font);
    this.cellWidth = cellWidth;
    this.cellHeight = cellHeight;
    this.isSentSymbols = isSentSymbols;
    // The horizontal label starts one cell in. That leaves the corner above the vertical label,
    // which is one cell wide in TrialScrollPanel, empty.
    xInset = isSentSymbols ? cellWidth : 0;

    TrialChar[] symbols = isSentSymbols ? data.sentSymbols : data.gotSymbols;

    setFont(font);
    content = new String[symbols.length];
    for (int i=0; i<symbols.length; i++)
      content[i] = symbols[i].toString();
    setBackground(SystemColor.textInactiveText);
  }

  public Dimension getPreferredSize() {
    Dimension dim = new Dimension();
    if (isSentSymbols) {
      // One cell for the inset plus one per symbol. For example, 5 symbols with cellWidth 12 give
      // a width of 72.
      dim.width = cellWidth*(content.length+1);
      dim.height = cellHeight;
    } else {
      dim.width = cellWidth;
      dim.height = cellHeight*content.length;
    }
    return dim;
  }

  public Dimension preferredSize() {
    return getPreferredSize();
  }

  public Dimension getMinimumSize() {
    return getPreferredSize();
  }

  public Dimension minimumSize() {
    return getMinimumSize();
  }

  public Dimension getMaximumSize() {
    return getPreferredSize();
  }

  public void paint(Graphics gc) {
    update(gc);
  }

  public void update(Graphics gc) {
    if (gc != null) {
      Dimension size = getSize();
      // The image is narrower than the component by the inset plus one more cell, or shorter by
      // one cell when vertical. For example, width 72 and cellWidth 12 give a 48-wide image drawn
      // at x 12.
      size.width -= xInset;
      if (isSentSymbols)
	size.width -= cellWidth;
      else
	size.height -= cellHeight;
      // The image is rebuilt only when its size changes, but it is redrawn on every update so that
      // scroll offsets take effect.
      if (offscreenImage == null ||
	  offscreenImage.getWidth(null) != size.width ||
	  offscreenImage.getHeight(null) != size.height) {
	offscreenImage = createImage(size.width, size.height);
      }
      Graphics offscreenGraphics = offscreenImage.getGraphics();
      drawContent(offscreenGraphics);
      offscreenGraphics.dispose();
      gc.drawImage(offscreenImage, xInset, 0, null);
    }
  }

  private void drawContent(Graphics gc) {
    FontMetrics fontMetrics = getFontMetrics(getFont());
    int xpos = xOffset;
    int ypos = yOffset + fontMetrics.getAscent();
    Dimension size = getSize();
    gc.clearRect(0, 0, size.width, size.height);

    for (int i=0; i<content.length; i++) {
      String elem = content[i];
      // Right-aligns each symbol 3 px from the cell's edge. For example, with cellWidth 12, a 7-px
      // string starts 2 px into its cell.
      gc.drawString(elem, xpos + (cellWidth-3-fontMetrics.stringWidth(elem)), ypos);
      if (isSentSymbols)
	xpos += cellWidth;
      else
	ypos += cellHeight;
    }
  }

  public void adjustmentValueChanged(AdjustmentEvent event) {
    Adjustable adj = event.getAdjustable();
    int value = adj.getValue();

    // Each label listens to one adjustable, so only the matching offset changes. Another
    // orientation is only printed, and repaint still runs.
    switch (adj.getOrientation()) {
    case Adjustable.HORIZONTAL: xOffset = -value; break;
    case Adjustable.VERTICAL:   yOffset = -value; break;
    default:
      System.out.println("Bad Adjustable orientation: " + adj.getOrientation());
      System.out.println("Adjustable = " + adj.toString());
    }
    repaint();
  }
}
