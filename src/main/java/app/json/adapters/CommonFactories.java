/*
 * Holds five shared IndexedFlagSupplier instances, each built once when the class initializes,
 * with the indexes 10, 12, 15, 17 and 18 passed to the constructor.
 */
package app.json.adapters;

import app.config.flags.IndexedFlagSupplier;

import base.TypeAdapter;

public abstract class CommonFactories extends TypeAdapter {
  public static final IndexedFlagSupplier firstFactory = new IndexedFlagSupplier(10);
  public static final IndexedFlagSupplier secondFactory = new IndexedFlagSupplier(12);
  public static final IndexedFlagSupplier thirdFactory = new IndexedFlagSupplier(15);
  public static final IndexedFlagSupplier fourthFactory = new IndexedFlagSupplier(17);
  public static final IndexedFlagSupplier fifthFactory = new IndexedFlagSupplier(18);
}
