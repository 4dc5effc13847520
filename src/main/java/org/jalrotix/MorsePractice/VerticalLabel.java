/*
 * Draws a text label in an offscreen image whose width is the component's height and whose height
 * is its width. The image is passed through RotateImageFilter and the result is drawn at the
 * origin. The preferred width is the font height and the preferred height is the string width. The
 * alignment places the text along the image's long side, and both setters trigger a repaint.
 */
package org.jalrotix.MorsePractice;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.FilteredImageSource;

/**
 * An implementation of a text label that goes across of lengthwise.
 *
 */

public class VerticalLabel extends Component {

  public static final int LEFT = 0;
  public static final int CENTER = 1;
  public static final int RIGHT = 2;

  private String text = "";
  /**
   * LEFT draws from 0 and RIGHT ends at the image's edge. CENTER, and any other value, centres the
   * text.
   */
  private int alignment = CENTER;
  private Image textImage = null;
  private int textWidth = 0;
  private int textHeight = 0;

  public VerticalLabel() {
    this("", CENTER);
  }

  public VerticalLabel(String text) {
    this(text, CENTER);
  }

  public VerticalLabel(String text, int alignment) {
    this.text = text;
    this.alignment = alignment;
  }

  public String getText() {
    return text;
  }

  public void setText(String text) {
    this.text = text;
    repaint();
  }

  public int getAlignment() {
    return alignment;
  }

  public void setAlignment(int alignment) {
    this.alignment = alignment;
    repaint();
  }

  public Dimension getPreferredSize() {
    FontMetrics fm = getFontMetrics(getFont());
    int w = fm.getHeight();
    int h = fm.stringWidth(text);
    return new Dimension(w, h);
  }

  public Dimension getMinimumSize() {
    return getPreferredSize();
  }

  public void paint(Graphics gc) {
    Dimension size = getSize();
    // The image is compared with swapped component dimensions, so a resize in either direction
    // recreates it.
    if (textImage == null ||
        textWidth != size.height ||
        textHeight != size.width) {
      textWidth = size.height;
      textHeight = size.width;
      textImage = createImage(textWidth, textHeight);
    }

    Graphics g = textImage.getGraphics();
    Font font = getFont();
    g.setFont(font);
    g.setColor(getBackground());
    g.fillRect(0, 0, textWidth, textHeight);
    g.setColor(getForeground());
    FontMetrics fm  = getFontMetrics(font);
    int w = fm.stringWidth(text);
    int x = 0;

    switch (alignment) {
    case LEFT: break;
    // The default comes first but still matches only values other than LEFT and RIGHT. For
    // example, with textWidth 100 and w 60, the centre x is 20 and the RIGHT x is 40.
    default: x = (textWidth-w)/2; break;
    case RIGHT: x = textWidth-w; break;
    }
    // Using the ascent as the baseline puts the top of the text at the image's top.
    g.drawString(text, x, fm.getAscent());

    FilteredImageSource src = new FilteredImageSource(textImage.getSource(), new RotateImageFilter());
    gc.drawImage(getToolkit().createImage(src), 0, 0, null);
    g.dispose();
  }
}
