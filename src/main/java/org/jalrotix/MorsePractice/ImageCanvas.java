/*
 * Canvas that paints one image at its top-left corner and reports the image's own size as its
 * preferred, minimum and maximum size, so layouts give it exactly that space.
 */
package org.jalrotix.MorsePractice;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

/** Class to handle the rendering and interface with the image */
class ImageCanvas extends Canvas 
{
    private Image theImage = null;
    public ImageCanvas(Image image) 
    {
        theImage = image;
    }
    
    /**
     * Paint goes straight to update, which draws without clearing first.
     */
    public void paint(Graphics g)
    { update(g);
    }

    public void update(Graphics g)
    {
        if (g != null) 
            g.drawImage(theImage, 0, 0, null);
    }

    public Dimension getPreferredSize()
    {
        return new Dimension(theImage.getWidth(this), theImage.getHeight(this));
    }
    public Dimension preferredSize() { return getPreferredSize(); }
    public Dimension getMinimumSize() { return getPreferredSize(); }
    public Dimension minimumSize() { return getMinimumSize(); }
    public Dimension getMaximumSize() { return getPreferredSize(); }
}
