/*
 * Text field that accepts only integer text, optionally within a range, and beeps and restores the
 * last accepted text when an edit breaks that. Each text event runs the check in textValueChanged,
 * and accepted text is kept in lastGoodString, which getValue parses. Range checks apply only when
 * the minimum is below the maximum, so the default bounds of 0 and 0 allow any integer.
 */
package org.jalrotix.MorsePractice;

import java.awt.Color;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

public class IntegerField
    extends TextField
    implements TextListener
    {
        private Toolkit toolkit;
        private NumberFormat integerFormatter;
        /**
         * Last text that passed the check; it may be empty while the field is cleared, and
         * getValue reads that as 0.
         */
        private String lastGoodString;
        private int    minimum;
        private int    maximum;
        private String myName = "";

        public
        IntegerField()
        { this(3,0,0,0);
        }

        public
        IntegerField(int columns)
        { this(columns,0,0,0);
        }

        public
        IntegerField(int columns,int startingValue)
        { this(columns,startingValue,0,0);
        }

        public
        IntegerField(int columns,int startingValue,int min,int max)
        { super(columns);
          minimum=min;
          maximum=max;
          setBackground(Color.white);
          toolkit = Toolkit.getDefaultToolkit();
          integerFormatter = NumberFormat.getNumberInstance(Locale.getDefault());
          integerFormatter.setParseIntegerOnly(true);
          addTextListener(this);
          lastGoodString=Integer.toString(startingValue);
          setText(lastGoodString);
        }

        public
        void setMyName(String name)
        { myName = name;
        }

        public
        int getValue()
        { int retVal;
          if ( lastGoodString.length() == 0 )
            lastGoodString="0";
          try
            { retVal = integerFormatter.parse(lastGoodString).intValue();
            }
           catch ( ParseException pe )
             { System.err.println("Unexpected exception "+pe.getMessage()+" parsing \""+lastGoodString+"\"");
               lastGoodString="0";
               retVal=0;
             }
          return retVal;
        }

        /**
         * Sets the text and selects all of it, so the next keystroke replaces the value.
         */
        public
        void setValue(int newValue)
        { lastGoodString=Integer.toString(newValue);
          setText(lastGoodString);
          selectAll();
        }

        /**
         * Pulls the current value up to a new minimum, but only when the range is non-empty;
         * setMaximum does the same from above.
         */
        public
        void setMinimum(int min)
        { minimum=min;
          if ( (minimum<maximum) && (getValue()<min) )
            { String newMin=Integer.toString(min);
              setText(newMin);
              lastGoodString=newMin;
            }
        }

        public
        int getMinimum()
        { return minimum;
        }

        public
        void setMaximum(int max)
        { maximum=max;
          if ( (minimum<maximum) && (getValue()>max) )
            { String newMax=Integer.toString(max);
              setText(newMax);
              lastGoodString=newMax;
            }
        }

        public
        int getMaximum()
        { return maximum;
        }

        /**
         * Every edit is checked. Text that is not an integer, or that no more digits can bring into
         * range, beeps and is reverted to the last accepted text. Empty text is accepted so the field
         * can be cleared.
         */
        public synchronized
        void textValueChanged(TextEvent te)
        { try
            { String newString = getText();
              if ( newString.length()!=0 )
                { int newInt = Integer.parseInt(newString);
                  // A number below the minimum stands while more digits can still bring it into
                  // range: low and high are the least and greatest numbers that it begins.
                  long low=newInt;
                  long high=newInt;
                  // Example with range 10 to 50: typing 2 gives low 20 and high 29 after one step,
                  // which overlaps the range, so it is kept; typing 6 gives 60 to 69, above 50, so
                  // it is rejected. Zero and negative numbers skip the loop.
                  while ( low>0 && high<minimum && low<=maximum )
                    { low=low*10;
                      high=high*10+9;
                    }
                  if ( (minimum<maximum) && (high<minimum||low>maximum) )
                    throw(new NumberFormatException("range"));
                }
              lastGoodString=newString;
            }
          catch ( NumberFormatException nfe )
            { toolkit.beep();
              // Non-digit text and values too large for an int also end up here.
              setText(lastGoodString);
            }
        }
    }
