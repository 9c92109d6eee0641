/*
 * Tests by kind: kind 0 asks FileNode whether the attribute argument matches the name in value,
 * and any other kind compares a Pair argument's key with value, where StringUtils.equals treats
 * two nulls as equal.
 */
package com.minonia.mobilecomponents.android.dvapi.repo;

import java.util.function.Predicate;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Pair;

public final class FilterPredicate implements Predicate {
  public final int kind;
  public final String value;

  public FilterPredicate(String value, int kind) {
    this.kind = kind;
    this.value = value;
  }

  @Override
  public final boolean test(Object arg0) {
    switch (kind) {
      case 0: return FileNode.matchesSystemAttributeName(value, (Attribute)arg0);
    }
    return StringUtils.equals(value, (String)((Pair)arg0).getKey());
  }
}
