/*
 * Tells whether a call comes within threshold milliseconds of the previous call.
 */
package com.telnevan.meschool.widget.ovalmenu;

public class QuickClickChecker {
   private long lastClickTime=0;
   private int threshold;

   public QuickClickChecker(int threshold){
       this.threshold=threshold;

   }
   public boolean isQuick(){
       // The bound is inclusive: a gap equal to threshold counts as quick. The time is recorded on
       // every call, quick or not, so each gap is measured from the last call.
       boolean result=((System.currentTimeMillis()-lastClickTime) <= threshold);
       lastClickTime=System.currentTimeMillis();
       return result;
   }
}
