package org.jalrotix.MorsePractice;

import java.util.Hashtable;

/**
 * Results of one trial.  Contains a hashtable of (sent,got) character
 * pairs along with their counts.
 */
public class Trial {
    /**
     * Keyed by TrialPair.getKey(), so pairs with equal keys share one entry and sum their counts.
     */
    Hashtable trialHashtable = new Hashtable();
    String trialText = "";

    public void setTrialText(String text) {
        trialText = text;
    }

    public String getTrialText() {return trialText;}

    /**
     * Convenience routine -- adds a (sent,got) pair to the hashtable.
     * If the pair is already in the hashtable, adds the count to
     * the current total, otherwise creates a new entry in the hashtable.
     * @param sent value of sent character.
     * @param got value of got character.
     */
    public void addPair(char sent, char got) {
        addPair(new TrialPair(sent,got));
    }

    /**
     * Adds a precomputed pair to the trail hashtable.  If the key value is
     * already in the table, just adds the count to the current total.
     * Otherwise, adds a new entry to the trail hashtable.
     */
    public void addPair(TrialPair tp) {
        String ident = tp.getKey();
        TrialPair htp = (TrialPair)trialHashtable.get(ident);
        if (htp != null) {
            // The stored pair is updated in place and the added pair is discarded.
            htp.count += tp.count;
        } else {
            trialHashtable.put(ident, tp);
        }
    }
    
    /** 
     * Get string representation for dumping to a file.
     */
    public String toString() {
    	// Format is the trial text, a comma, then each pair in sorted order followed by a comma.
    	TrialPair[] tpa = getTrialPairs();
    	StringBuffer sb = new StringBuffer(trialText);
    	sb.append(',');
    	for (int it=0; it<tpa.length; it++) {
    		sb.append(tpa[it].toString());
    		sb.append(',');
    	}
    	return sb.toString();
    }

    /**
     * Extract the values from the trail hashtable, and return them in
     * a sorted array.  The hashtable remains intact.
     * @return Array of TrialPair in sorted order.
     */
    public TrialPair[] getTrialPairs() {
        Comparable[] ca = Sort.sort(trialHashtable);
        TrialPair[] tpa = new TrialPair[ca.length];
        for (int it=0; it<ca.length; it++) {
            tpa[it] = (TrialPair)ca[it];
        }
        return tpa;
    }
}
