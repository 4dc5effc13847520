package org.jalrotix.MorsePractice;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Heap sort for arrays of Comparable elements.
 */
public class Sort {
    /**
     * Sort the contents of a hashtable.
     * @param h hashtable containing entries to be sorted.
     * @return an array of the entries in sorted order.
     */
    public static Comparable[] sort(Hashtable h) {
        Comparable[] a = new Comparable[h.size()];
        Enumeration hte = h.elements();
        int inx = 0;
        while (hte.hasMoreElements()) a[inx++] = (Comparable)hte.nextElement();
        return sort(a);
    }

    /**
     * Rearranges the contents of an array into a 0-origin sorted order.
     * @param a array of comparable elements to consume and resort.
     * @return an array of the elements in sorted order.
     */
    public static Comparable[] sort(Comparable[] a) {
        // The heap is 1-origin inside shiftHeap, so node hp lives at a[hp-1]; the array is sorted
        // in place, ascending, and returned.
        int it = a.length;
        int hp = 0;
        Comparable c;
        for (hp=it/2; hp>0; hp--) shiftHeap(a,hp,it);
        for ( ; it>1; it--) {
            // Moves the current maximum to the end and shrinks the heap by one.
            c=a[it-1]; a[it-1]=a[0]; a[0]=c; // Swap
            shiftHeap(a,1,it-1);
        }
        return a;
    }

    /**
     * Sift a heap node down until the heap property holds.
     * @param a array being shifted.
     * @param hp 1-origin index of the node to sift down.
     * @param ht first index of potential trash area.
     */
    private static void shiftHeap(Comparable[] a, int hp, int ht) {
        Comparable c; // Heap shift transient.
        int cr;       // Index of heap child.

        cr = hp*2; // Upper child.
        // ht is the count of heap nodes still in use; slots past it already hold sorted elements.
        while (cr <= ht) {  // Must do upper child, rolling down to bottom of tree.
            // Pick max upper heap child and see if we have to do lower child also.
            if ((cr < ht) && (a[cr-1].compareTo(a[cr])<0)) cr=cr+1;
            // Stop once the node is not smaller than its greatest child.
            if (a[hp-1].compareTo(a[cr-1])>=0) break;
            c=a[hp-1]; a[hp-1]=a[cr-1]; a[cr-1]=c; // Swap
            hp=cr;      // Promote child to next heap node.
            cr=hp*2;    // Child index is dependent on the node location.
        }
    }
}
