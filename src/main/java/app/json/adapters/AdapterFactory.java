package app.json.adapters;

import base.ThrowableUtils;

/**
 * Pairs a target class with the adapter used for it.
 */
public final class AdapterFactory {
  public final int matchKind;
  public final Class targetClass;
  public final ThrowableUtils adapter;

  public AdapterFactory(Class targetClass, ThrowableUtils adapter, int matchKind) {
    this.matchKind = matchKind;
    this.targetClass = targetClass;
    this.adapter = adapter;
  }

  @Override
  public String toString() {
    // Only 0 prints as an exact type; every other matchKind, not just 1, prints as a type
    // hierarchy.
    switch (matchKind) {
      case 0:
        return "Factory[type=" + targetClass.getName() + ",adapter=" + adapter + "]";
      default:
        return "Factory[typeHierarchy=" + targetClass.getName() + ",adapter=" + adapter + "]";
    }
  }
}
