/*
 * Holds a target class, its adapter and a match kind. toString labels the pairing as an exact type
 * when matchKind is 0 and as a type hierarchy for any other value.
 */
package app.json.adapters;

import base.TypeAdapter;

/**
 * Pairs a target class with the adapter used for it.
 */
public final class AdapterFactory {
  public final int matchKind;
  public final Class targetClass;
  public final TypeAdapter adapter;

  public AdapterFactory(Class targetClass, TypeAdapter adapter, int matchKind) {
    this.matchKind = matchKind;
    this.targetClass = targetClass;
    this.adapter = adapter;
  }

  @Override
  public String toString() {
    switch (matchKind) {
      case 0:
        return "Factory[type=" + targetClass.getName() + ",adapter=" + adapter + "]";
      default:
        return "Factory[typeHierarchy=" + targetClass.getName() + ",adapter=" + adapter + "]";
    }
  }
}
