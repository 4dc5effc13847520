package org.jalrotix.MorsePractice;

import java.util.Hashtable;

/**
 * TrialData maintains sorted mapping from sent to got characters
 * and frequencies of all entries.  This is done by examining the
 * pairs of a Trial.  This is not displayed directly.
 */
public class TrialData {
	public TrialPair[] trialPair;	// Array of sent/got pairs.
	/**
	 * Rows follow the sorted got symbols and columns the sorted sent symbols.
	 */
	public int[][] matrix = null;	// Matrix [got][sent].
	public int[] sentSum = null;    // Array of counts for sent characters.
	public int[] gotSum = null; 	// Array of counts for got characters.
	public TrialChar[] sentSymbols = null;	// Array of distinct sent characters.
	public TrialChar[] gotSymbols = null;  // Array of distinct got characters.
	public int sentLength = 0;      // Number of distinct sent characters.
	public int gotLength = 0;       // Number of distinct got characters.

	/* Constructor. */
	public TrialData(Trial t) {
		try {
			trialPair = t.getTrialPairs();
			int len = trialPair.length;
			// Capacity allows for the default load factor so the table need not grow.
			Hashtable sent = new Hashtable(len+len/3);
			Hashtable got = new Hashtable(len+len/3);
			for (int it=0; it<len; it++) {
				TrialPair tp = trialPair[it];
				storeChar(sent, tp.sentChar);
				storeChar(got, tp.gotChar);
			}
			// Make a sorted array of the unique sent characters:
			sentSymbols = sortSymbols(sent);
			// Make a sorted array of the unique got characters:
			gotSymbols = sortSymbols(got);
			sentLength = sentSymbols.length;
			gotLength = gotSymbols.length;
			// Make a matrix of tallies of all the sent/got pairs.
			matrix = new int[gotLength][sentLength];
			sentSum = new int[sentLength];
			gotSum = new int[gotLength];
			for (int it=0; it<len; it++) {
				char sc = trialPair[it].sentChar;
				char gc = trialPair[it].gotChar;
				// Every pair's characters were stored above, so the search finds an exact match.
				int sInx = find(sc, sentSymbols);
				int gInx = find(gc, gotSymbols);
				matrix[gInx][sInx] += trialPair[it].count;
			}
			// Tally overall column & row frequencies.
			for (int gInx=0; gInx<gotLength; gInx++) {
				int[] gRow = matrix[gInx];
				for (int sInx=0; sInx<sentLength; sInx++) {
					int count = gRow[sInx];
					gotSum[gInx] += count;
					sentSum[sInx] += count;
				}
			}
		} catch (Exception e) {
			System.out.println(e.toString());
			dumpTrialData();
			throw new RuntimeException(e.toString());
		}
	}

	/**
	 * Utility routine to add a character to the sent/got hashtable as a
	 * a TrialChar object.
	 * @param h hashtable for character storage.
	 * @param c character to store.
	 */
	private void storeChar(Hashtable h, char c) {
		TrialChar tc = new TrialChar(c);
		String skey = tc.toString();
		// Keeps the first TrialChar for each character, so each symbol appears once.
		if (h.get(skey)==null) h.put(skey, tc);
	}
	
	/**
	 * Utility routine to sort the characters stored in the table.
	 * @param h hashtable to read.
	 * @return Array of TrialChar in sorted order.
	 */
	private TrialChar[] sortSymbols(Hashtable h) {
		Comparable[] ca = Sort.sort(h);
		TrialChar[] tca = new TrialChar[ca.length];
		for (int it=0; it<ca.length; it++) {
			tca[it] = (TrialChar)ca[it];
		}
		return tca;
	}
        
    /**
     * Binary search for a character value in the character list that may
     * not necessarily contain the desired value.
     * @param value the character value to find
     * @param list Sorted array of TrialChar elements.
     * @return integer location of the value if found; otherwise the last
     * index probed, clamped to the end of the array.
     */
    private int find(char value, TrialChar[] list) {
    	// With an empty list the result is 0.
    	int lo=0; int hi=list.length-1; int mid=0;
    	try {
	        while (lo <= hi) {
	            mid = lo + (hi-lo)/2;
	            if      (value < list[mid].theChar) hi = mid-1;
	            else if (value > list[mid].theChar) lo = mid+1;
	            else return mid;
	        }
	        // When the value is above every element the result is clamped to the last index; when
	        // it is missing elsewhere, the last probed index is returned, which is not the
	        // element's position.
	        if (lo >= list.length && list.length > 0) mid = list.length-1;
    	} catch (Exception e) {
    		System.out.println("value = '"+value+"'");
    		System.out.println(" size = "+list.length);
    		System.out.println("  low = "+lo);
    		System.out.println("  mid = "+mid);
    		System.out.println(" high = "+hi);
    		for (int it=0; it<list.length; it++) {
    			System.out.println(it+": '"+list[it].theChar+"'");
    		}
    		throw new RuntimeException(e.toString());
    	}
        return mid;
    }


    private void dumpTrialData() {
    	dumpTrialPair();
    	dumpSymbols("Sent", sentSymbols);
    	dumpSymbols(" Got", gotSymbols);
    	dumpMatrix();
    	dumpVector("Sent", sentSum);
    	dumpVector(" Got", gotSum);
    }
    
    private void dumpTrialPair() {
    	if (trialPair != null) {
	    	System.out.println("TrialPair length = "+trialPair.length);
	    	for (int it=0; it<trialPair.length; it++) {
	    		System.out.println(it+": '"+trialPair[it].toString()+"'");
	    	}
    	} else {
    		System.out.println("null trialPair");
    	}
    }

    private void dumpSymbols(String cause, TrialChar[] list) {
    	if (list != null) {
	    	System.out.println(cause+" symbol vector length = "+list.length);
	    	for (int it=0; it<list.length; it++) {
	    		System.out.println(it+": '"+list[it].toString()+"'");
	    	}
    	} else {
    		System.out.println("Null "+cause+" symbol vector");
    	}
    }

    private void dumpMatrix() {
    	if (matrix != null) {
	    	System.out.println("Matrix length = "+matrix.length);
	    	for (int it=0; it<matrix.length; it++) {
	    		dumpVector(Integer.toString(it), matrix[it]);
	    	}
    	} else {
    		System.out.println("Null matrix");
    	}
    }

    private void dumpVector(String cause, int[] list) {
    	if (list != null) {
	    	System.out.print(cause+"["+list.length+"]: ");
	    	for (int it=0; it<list.length; it++) {
	    		System.out.print(" "+list[it]);
	    	}
	    	System.out.println();
    	} else {
    		System.out.println("Null "+cause+" vector");
    	}
    }
}
