package org.jalrotix.MorsePractice;

/* Trial character maintaining value and comparison routines. */
public class TrialChar implements Comparable {
	public char theChar;
	
	/* Constructor. */
	public TrialChar(char c) {
		theChar = c;
	}
        
    /**
     * Implement the Comparable interface for sorting a set of 
     * characters.
     * @param o Another TrialChar object to compare with this TrialChar.
     * @return the difference between the two objects' characters.
     */
	public int compareTo(Object o) {
    	// Orders by char value; the difference of two chars cannot overflow an int.
    	return theChar - ((TrialChar)o).theChar;
    }
    
    /**
     * Provide a cannonical reliable string representation. 
     * @return string representing the character
     */
    public String toString() {
    	// The one-character string is used by TrialData as the hashtable key for deduplication.
    	return (new Character(theChar)).toString();
    }   
}
