/*
 * Shows the sent-versus-received counts from TrialData as a grid. There is one row per received
 * symbol plus a totals row, and one column per sent symbol plus a totals column. The constructor
 * turns the counts into strings and sizes every cell to the widest string plus padding.
 * TrialScrollPanel reads that cell size to line up its header labels. Cells where the received and
 * sent characters are equal are highlighted. Painting goes through an offscreen image that is
 * drawn once per component size.
 */
package org.jalrotix.MorsePractice;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.ScrollPane;
import java.awt.SystemColor;

class TrialMatrix extends ScrollCanvas {

  private String[][] content;
  private boolean[][] matched;
  private int contentRows;
  private int contentCols;
  private int cellWidth = 0;
  private int cellHeight = 0;

  private Image offscreenImage = null;
  private FontMetrics fontMetrics = null;

  public TrialMatrix(ScrollPane scrollPane, TrialData data, Font font) {
    super(scrollPane);

    setFont(font);
    // This must be set before populateContentMatrix, because store measures every string with it.
    fontMetrics = getFontMetrics(font);
    contentRows = data.gotSymbols.length + 1;
    contentCols = data.sentSymbols.length + 1;
    content = new String[contentRows][contentCols];
    matched = new boolean[contentRows][contentCols];
    populateContentMatrix(data);
    // At this point cellWidth holds the widest cell string, as tracked by store. Three pixels of
    // padding are added to it.
    cellWidth += 3;
    cellHeight = fontMetrics.getHeight() + 2;
    setHScrollUnitIncrement(cellWidth);
    setVScrollUnitIncrement(cellHeight);
  }

  public int getCellWidth() { return cellWidth; }
  public int getCellHeight() { return cellHeight; }

  private void populateContentMatrix(TrialData data) {
    cellWidth = 0;

    int gotIdx;
    // gotIdx is declared outside the loop so that afterwards it equals gotSymbols.length, which is
    // the index of the totals row.
    for (gotIdx=0; gotIdx<data.gotSymbols.length; gotIdx++) {
      char gotElem = data.gotSymbols[gotIdx].theChar;
      int sentIdx;
      for (sentIdx=0; sentIdx<data.sentSymbols.length; sentIdx++) {
	char sentElem = data.sentSymbols[sentIdx].theChar;
	boolean m = (gotElem == sentElem);
	store(gotIdx, sentIdx, data.matrix[gotIdx][sentIdx],  m);
      }
      // After the inner loop, sentIdx is the last column, which gets the row's sum and is never
      // highlighted.
      store(gotIdx, sentIdx, data.gotSum[gotIdx], false);
    }

    // Last row holds the per-column sums and the grand total
    int sentSum = 0;
    int sentIdx;
    for (sentIdx=0; sentIdx<data.sentSymbols.length; sentIdx++) {
      int value = data.sentSum[sentIdx];
      // The grand total in the corner cell is the sum of the column sums.
      sentSum += value;
      store(gotIdx, sentIdx, value, false);
    }
    store(gotIdx, sentIdx, sentSum, false);
  }

  private void store(int row, int col, int value, boolean isMatch) {
    // A zero count shows as an empty cell. It adds no width and can never be highlighted, because
    // drawContent requires non-empty text.
    String str = (value == 0) ? "" : Integer.toString(value);
    content[row][col] = str;
    matched[row][col] = isMatch;
    cellWidth = Math.max(cellWidth, fontMetrics.stringWidth(str));
  }

  public void paint(Graphics gc) { update(gc); }

  public void update(Graphics gc) {
    if (gc != null) {
      Dimension size = getSize();
      // Content is drawn only when the image is created. Later repaints reuse its pixels, which
      // holds because the content does not change after construction.
      if (offscreenImage == null ||
	  offscreenImage.getWidth(null) != size.width ||
	  offscreenImage.getHeight(null) != size.height) {
	offscreenImage = createImage(size.width, size.height);
	Graphics g = offscreenImage.getGraphics();
	drawContent(g);
	g.dispose();
      }
      gc.drawImage(offscreenImage, 0, 0, null);
    }
  }

  private void drawContent(Graphics gc) {
    int rows = content.length;
    int cols = content[0].length;

    int ascent = fontMetrics.getAscent();

    for (int row=0; row<rows; row++) {
      String rowContent[] = content[row];
      boolean rowMatched[] = matched[row];

      int ypos = row*cellHeight;

      for (int col=0; col<cols; col++) {
	int xpos = col*cellWidth;
	String elem = rowContent[col];
	// Right-aligns with a 2-px gap. For example, if the widest string is 14, cellWidth is 17, so a
	// 7-px string gets an indent of 8.
	int indent = (cellWidth-2-fontMetrics.stringWidth(elem));
	if (rowMatched[col] && rowContent[col].length() > 0) {
	  gc.setColor(SystemColor.textHighlight);
	  gc.fillRect(xpos, ypos, cellWidth-2, cellHeight-2);
	  gc.setColor(SystemColor.textHighlightText);
	}
	gc.drawString(elem, xpos+indent, ypos + ascent);
	// Resets the colour after each cell so that highlight text colour does not carry over.
	gc.setColor(getForeground());
      }
    }

    // Uses <= so that cols+1 lines are drawn, including the closing border.
    for (int col = 0; col<=cols; col++) {
      int xpos = col*cellWidth;
      gc.drawLine(xpos, 0, xpos, rows*cellHeight);
    }

    for (int row = 0; row<=rows; row++) {
      int ypos = row*cellHeight;
      gc.drawLine(0, ypos, cols*cellWidth, ypos);
    }
  }

  public Dimension getPreferredSize() {
    int rows = content.length;
    int cols = content[0].length;
    return new Dimension(cols*cellWidth, rows*cellHeight);
  }

  public Dimension preferredSize() {
    return getPreferredSize();
  }

  public Dimension getMinimumSize() {
    // Asks for at most 8 cells in each direction, so small trials shrink the minimum size.
    int width = Math.min(8, contentCols)*cellWidth;
    int height = Math.min(8, contentRows)*cellHeight;
    return new Dimension(width, height);
  }

  public Dimension minimumSize() {
    return getMinimumSize();
  }

  public Dimension getMaximumSize() {
    return getPreferredSize();
  }
}
