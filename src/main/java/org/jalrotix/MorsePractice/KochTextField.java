/*
 * Panel showing one clickable label per Koch character in a single row, each mirroring the state
 * of the matching checkbox held by the MorsePractice owner. Clicking a label flips that
 * character's state through the owner. Changes to a checkbox come back through itemStateChanged,
 * so label and checkbox stay in step either way. Labels are found from checkboxes by checkbox
 * name.
 */
package org.jalrotix.MorsePractice;

import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Hashtable;

public class KochTextField
 extends Panel
 implements MouseListener, ItemListener
  { private MorsePractice owner  =null;
    /**
     * Maps each checkbox's name to its label; names must be distinct for the lookup to find the
     * right label.
     */
    private Hashtable     labels =new Hashtable(MorsePractice.kochChars.length);
    private Color         normalTextColor =Color.blue;
    private Color         selectedTextColor=Color.yellow;

    public
    KochTextField(MorsePractice newOwner)
      { super();
        owner=newOwner;
        Font theFont=new Font("Monospaced",Font.BOLD,12);
        setLayout(new GridLayout(1,MorsePractice.kochChars.length));
        for ( int i=0;i<MorsePractice.kochChars.length;i++ )
          { String str=new String(MorsePractice.kochChars,i,1);
            Label kochChar=new Label(str);
            kochChar.setFont(theFont);
            kochChar.addMouseListener(this);
            char c=str.charAt(0);
            setKochLabelState(kochChar,owner.getMorseButtonState(c));
            Checkbox checkbox=owner.getMorseButton(c);
            checkbox.addItemListener(this);
            labels.put(checkbox.getName(),kochChar);
            add(kochChar);
          }
      }

     // MouseListener methods
       public
       void mouseClicked(MouseEvent e)
         { Label kochChar=(Label) e.getComponent();
           // Only the labels register this listener, so the source is a label whose text is its
           // character.
           char c=kochChar.getText().charAt(0);
           boolean newState=!owner.getMorseButtonState(c); // note it's flipped
           owner.setMorseButtonState(c,newState,true);
           setKochLabelState(kochChar,newState);
         }

       /**
        * Shows a hand cursor on the panel while the pointer is over a label, and the default
        * cursor again on leaving.
        */
       public
       void mouseEntered(MouseEvent e)
         { setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
         }

       public
       void mouseExited(MouseEvent e)
         { setCursor(Cursor.getDefaultCursor());
         }

       public
       void mousePressed(MouseEvent e)
         {}

       public
       void mouseReleased(MouseEvent e)
         {}

     // ItemListener methods
       public
       void itemStateChanged(ItemEvent e)
         { try
             { Checkbox checkbox=(Checkbox)e.getItemSelectable();
               setKochLabelState(checkbox);
             }
           catch ( Exception ee )
             { ee.printStackTrace();
             }
         }

     // Update methods
       public
       void setKochLabelState(Checkbox checkbox)
         { String name=checkbox.getName();
           setKochLabelState((Label)labels.get(name),checkbox.getState());
         }

       /**
        * Selected characters show yellow on blue; unselected ones show blue on the panel's
        * background.
        */
       private
       void setKochLabelState(Label kochChar,boolean newState)
         { if ( newState )
             { kochChar.setForeground(selectedTextColor);
               kochChar.setBackground(normalTextColor);
             }
            else
             { kochChar.setForeground(normalTextColor);
               kochChar.setBackground(getBackground());
             }
           kochChar.repaint();
         }
  }
