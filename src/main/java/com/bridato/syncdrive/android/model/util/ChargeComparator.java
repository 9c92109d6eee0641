/*
 * Orders Feature objects by their charge strings parsed as floats, lowest first.
 */
package com.bridato.syncdrive.android.model.util;

import com.minonia.android.nabretrofit.model.accountsummary.Feature;

import java.util.Comparator;

final class ChargeComparator implements Comparator {

   @Override
   public int compare(Object obj1, Object obj2) {
      Feature feature = (Feature)obj1;
      Feature feature2 = (Feature)obj2;
      // For example, charges "4.99" and "9.99" compare as negative. A null charge throws
      // NullPointerException, a non-numeric one throws NumberFormatException, and arguments that
      // are not Feature objects fail the casts.
      return Float.compare(Float.parseFloat(feature.getCharge()), Float.parseFloat(feature2.getCharge()));
   }

   public ChargeComparator() {}
}
