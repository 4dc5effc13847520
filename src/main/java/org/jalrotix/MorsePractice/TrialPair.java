/*
 * Holds one sent/received character pair, both upper-cased, with a count that starts at 1. getKey
 * joins the two characters. compareTo orders pairs by sent character, then by received character.
 * write appends toString followed by a comma and prints any IOException instead of throwing it.
 */
package org.jalrotix.MorsePractice;

import java.io.FileWriter;
import java.io.IOException;

public class TrialPair
  implements Comparable {

  public char sentChar;
  public char gotChar;
  public int count;

  public TrialPair(char sentChar, char gotChar) {
    this.count = 1;
    this.sentChar = Character.toUpperCase(sentChar);
    this.gotChar = Character.toUpperCase(gotChar);
  }

  public String getKey() {
    StringBuffer buf = new StringBuffer();
    buf.append(sentChar);
    buf.append(gotChar);
    return buf.toString();
  }

  /**
   * For example, comparing AB with AD gives a sent difference of 0, then 'B'-'D' = -2.
   */
  public int compareTo(Object obj) {
    char s = ((TrialPair) obj).sentChar;
    char r = ((TrialPair) obj).gotChar;
    int diff = (this.sentChar - s);
    if (diff != 0)
      return diff;
    return (this.gotChar - r);
  }

  public void write(FileWriter writer) {
    try {
      writer.write(toString());
      writer.write(',');
    } catch (IOException exception) {
      System.out.println("Exception writing file: " + exception.toString());
    }
  }

  public String toString() {
    return String.valueOf(sentChar)+String.valueOf(gotChar)+" "+Integer.toString(count);
  }
}
