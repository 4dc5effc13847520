/*
 * Wraps one component in a panel that draws a bevelled border, optionally with a title set into
 * the top edge. The component fills the center of a border layout. insets() reserves room for the
 * border and, when a title is set, for its font height, so the layout keeps the component clear of
 * both. paint draws the border rings, then erases a strip of the top edge and draws the title
 * there. Setters that change the reserved space re-run the layout before repainting, and each
 * setter returns this for chaining.
 */
package org.jalrotix.MorsePractice;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.SystemColor;

// This class adds etching to any component that can be put into a "panel"
// (Canvas isn't that class, however).  Normally you'd just add to a panel
// like this..
//
//                  Panel panel = new Panel();
//                  panel.add("Center", myGoodies);
//
// but with EtchedBorder, you'd do..
//
//                  EtchedBorder panel = new EtchedBorder(myGoodies, "Title");
//
// EtchedBorder adds an etched border around your component, with an
// optional title placed inside the etched borders.  The "insets" uses
// the screen display to calculate enough space for labels.

// On every side it leaves the minimum of two pixels.

  public class EtchedBorder extends Panel
  {
    // Label alignment choices - LEFT, CENTER, RIGHT
    public final static int     LEFT                    =0;
    public final static int     CENTER                  =1;
    public final static int     RIGHT                   =2;

    public final static Font    defaultLabelFont        =new Font("TimesRoman",Font.PLAIN,12);
    public final static int     defaultBorderThickness  =3;
    public final static int     defaultBorderGap        =1;

    /**
     * Padding in pixels between the border and the title, and around the cleared title strip.
     */
    private final static int    slop                    =5;

    private Font                labelFont               =defaultLabelFont;
    private String              labelText               =null;
    private int                 alignment               =LEFT;
    private int                 borderThickness         =defaultBorderThickness;
    private int                 borderGap               =defaultBorderGap;
    private Component           insideComponent;

    private Color                labelColor              =new Color (0x000080); // Navy Blue

    public final static
    Color                       borderDarkShadow        =SystemColor.controlDkShadow;

    public final static
    Color                       borderShadow            =SystemColor.controlShadow;

    public final static
    Color                       borderLightHighlight    =SystemColor.controlLtHighlight;

    public final static
    Color                       borderHighlight         =SystemColor.controlHighlight;

    public
    EtchedBorder(Component comp)
      { this(comp,null);
      }

    public
    EtchedBorder(Component comp, String text)
      {
        insideComponent=comp;
        setLabelText(text);
        setLayout(new BorderLayout());
        add("Center",comp);
        // The panel takes the component's background, so the gaps around it match.
        setBackground(comp.getBackground());
      }

    /**
     * Reserves the border thickness (at least 1) plus the gap on each side, and grows only the top
     * for a title: by the font height beyond the thickness, plus descent and leading. Example:
     * thickness 3, gap 1, height 15, descent 3, leading 0 give side 4 and top 4+12+3 = 19. Each
     * side is at least 2 and is added to the panel's own insets.
     */
    public
    Insets insets()
      { Insets       superInsets = super.insets();
        Insets       newInsets;
        int          thickness   =Math.max(1,borderThickness);
        int          side        =thickness+borderGap;
        int          top         =side;

        if ( labelText!=null && labelText.length()>0 )
          { FontMetrics fontMetrics;

            // If font metrics can't be had, the top keeps the plain border size.
            try
              { fontMetrics = getFontMetrics(labelFont);
                int descent     = fontMetrics.getDescent();
                int leading     = fontMetrics.getLeading();
                int height      = fontMetrics.getHeight();

                // The label sits on the top border, so only the top grows
                if ( height>thickness )
                  top += height-thickness;
                top += descent+leading;
              }
             catch ( Exception anyException )
               {
               }
          }

        if (top<2) top=2;
        if (side<2) side=2;
        newInsets = new Insets ( top+superInsets.top,
                               side+superInsets.left,
                               side+superInsets.right,
                               side+superInsets.bottom
                           );
        return newInsets;
      }

    /**
     * Negative thickness is ignored; the layout is redone because the insets depend on it.
     */
    public
    EtchedBorder setThickness(int newThickness)
      { if ( newThickness>=0 )
          { borderThickness=newThickness;
            layout();
            repaint();
          }
        return this;
      }

    public
    EtchedBorder setGap(int newGap)
      { if ( newGap>=0 )
          { borderGap=newGap;
            layout();
            repaint();
          }
        return this;
      }

    /**
     * A null font is ignored.
     */
    public
    EtchedBorder setLabelFont(Font newFont)
      { if ( newFont != null )
          { labelFont=newFont;
            layout();
            repaint();
          }
        return this;
      }

    public
    EtchedBorder setLabelText(String newText)
      { labelText=newText;
        layout();
        repaint();
        return this;
      }

    public
    EtchedBorder setAlignment(int newAlignment)
      { alignment=newAlignment;
        layout();
        repaint();
        return this;
      }

    /**
     * Only repaints, because the color does not affect the insets.
     */
    public
    EtchedBorder setLabelColor(Color color)
      { labelColor=color;
        repaint();
        return this;
      }

    /**
     * Draws the border as nested one-pixel rectangles, each one pixel further in: top and left
     * edges in shadow, bottom and right in light, with the innermost ring in the dark shadow and
     * highlight colors.
     */
    public
    void paint(Graphics g)
     { Dimension sizeDim=size();
       int height  = sizeDim.height;
       int width   = sizeDim.width;
       int buildUp = 0;
       FontMetrics fontMetrics;

       g.setFont(labelFont);
       fontMetrics = g.getFontMetrics();

       int ascent = fontMetrics.getAscent();
       Color etchForeground=( getBackground () == Color.black ) ? Color.white : Color.black;

       // With a title taller than the border, buildUp is half the excess ascent.
       if ( labelText!=null && labelText.length()>0 && ascent>borderThickness )
         buildUp=(ascent-borderThickness)/2;

       int increase=borderThickness/2+buildUp;
       int limitx  = width-borderThickness-1;
       int limity  = height-borderThickness-1-buildUp;
       for ( int i=0; i<borderThickness; i++ )
         { int newx = width -i-1;
           int newy =height -i-1;
           Color topleft=borderShadow;
           Color bottomright=borderLightHighlight;
           if ( i==(borderThickness-1) )
             { topleft=borderDarkShadow;
               bottomright=borderHighlight;
             }
           // General effect: topleft is shadow, bottomright is light
           g.setColor (topleft);
           g.drawLine(i, i, i, newy);
           g.drawLine(i, i, newx, i);
           g.setColor (bottomright);
           g.drawLine(i, newy, newx, newy);
           g.drawLine(newx, i, newx, newy);
         }

     // Place optional label on the top border
       if ( labelText!=null && labelText.length()>0 )
         { int break_x  = borderThickness + slop;
           int break_y  = fontMetrics.getHeight();
           int where_x  = break_x;
           int stringLen= fontMetrics.stringWidth(labelText);
           int maxStringLen=width-break_x*2;
           if ( stringLen>maxStringLen )
             stringLen = maxStringLen;
           // An alignment value other than the three constants keeps the left position.
           switch(alignment)
             { case LEFT:
                 where_x=break_x;
                 break;
               case CENTER:
                 where_x=(width-stringLen)/2;
                 break;
               case RIGHT:
                 where_x=width-break_x-stringLen;
                 break;
             }
           // Clears the border behind the title with slop padding, then clips so a shortened title
           // can't run past its width; the baseline sits one pixel below the font ascent.
           g.clearRect(where_x-slop,1,stringLen+slop*2,break_y+1);
           g.clipRect(where_x,1,stringLen,break_y+1);
           g.setColor(labelColor);
           g.drawString(labelText,where_x,ascent+1);
           g.clipRect(0,0,width,height);
         }
     }
  }
