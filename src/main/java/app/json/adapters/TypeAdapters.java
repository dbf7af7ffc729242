/*
 * Declares shared adapter registrations for JDK value types, all built when the class initializes.
 * AdapterFactory entries pair one class with a ValueAdapter, and PrimitiveFactory entries pair a
 * primitive type with its wrapper class. A few bare adapters and IndexedFlagSupplier instances sit
 * alongside them. Each field gets its own new ValueAdapter, and nothing here orders the entries or
 * looks them up.
 */
package app.json.adapters;

import java.net.InetAddress;
import java.net.URI;
import java.net.URL;
import java.util.BitSet;
import java.util.Currency;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicIntegerArray;

import factories.SizeLimitedFactory;

import json.JsonElement;
import json.ValueAdapter;

import app.config.flags.IndexedFlagSupplier;
import app.config.flags.PrimitiveFactory;

public abstract class TypeAdapters {
  /**
   * With matchKind 0, toString reports an exact type; among the AdapterFactory fields, only
   * inetAddressFactory and jsonElementFactory pass 1, which toString reports as a type hierarchy.
   */
  public static final AdapterFactory classFactory = new AdapterFactory(Class.class, new ValueAdapter(), 0);
  public static final AdapterFactory bitSetFactory = new AdapterFactory(BitSet.class, new ValueAdapter(), 0);
  /**
   * The primitive Boolean.TYPE and the wrapper Boolean.class are passed together, and the last
   * argument is 1, as in every PrimitiveFactory here.
   */
  public static final PrimitiveFactory booleanFactory = new PrimitiveFactory(Boolean.TYPE, Boolean.class, new ValueAdapter(), 1);
  public static final PrimitiveFactory byteFactory = new PrimitiveFactory(Byte.TYPE, Byte.class, new ValueAdapter(), 1);
  public static final PrimitiveFactory shortFactory = new PrimitiveFactory(Short.TYPE, Short.class, new ValueAdapter(), 1);
  public static final PrimitiveFactory integerFactory = new PrimitiveFactory(Integer.TYPE, Integer.class, new ValueAdapter(), 1);
  public static final AdapterFactory atomicIntegerFactory = new AdapterFactory(AtomicInteger.class, new ValueAdapter(), 0);
  public static final AdapterFactory atomicBooleanFactory = new AdapterFactory(AtomicBoolean.class, new ValueAdapter(), 0);
  public static final AdapterFactory atomicIntegerArrayFactory = new AdapterFactory(AtomicIntegerArray.class, new ValueAdapter(), 0);
  /**
   * enumAdapter, jsonElementAdapter and tokenAdapter are bare adapters with no class attached,
   * unlike the factory fields.
   */
  public static final ValueAdapter enumAdapter = new ValueAdapter();
  public static final AdapterFactory numberFactory = new AdapterFactory(Number.class, new ValueAdapter(), 0);
  public static final PrimitiveFactory characterFactory = new PrimitiveFactory(Character.TYPE, Character.class, new ValueAdapter(), 1);
  public static final ValueAdapter jsonElementAdapter = new ValueAdapter();
  public static final ValueAdapter tokenAdapter = new ValueAdapter();
  public static final AdapterFactory stringFactory = new AdapterFactory(String.class, new ValueAdapter(), 0);
  public static final AdapterFactory stringBuilderFactory = new AdapterFactory(StringBuilder.class, new ValueAdapter(), 0);
  public static final AdapterFactory stringBufferFactory = new AdapterFactory(StringBuffer.class, new ValueAdapter(), 0);
  public static final AdapterFactory urlFactory = new AdapterFactory(URL.class, new ValueAdapter(), 0);
  public static final AdapterFactory uriFactory = new AdapterFactory(URI.class, new ValueAdapter(), 0);
  public static final AdapterFactory inetAddressFactory = new AdapterFactory(InetAddress.class, new ValueAdapter(), 1);
  public static final AdapterFactory uuidFactory = new AdapterFactory(UUID.class, new ValueAdapter(), 0);
  public static final AdapterFactory currencyFactory = new AdapterFactory(Currency.class, new ValueAdapter(), 0);
  /**
   * Indexes 19 and 20 are not among the indexes used in CommonFactories.
   */
  public static final IndexedFlagSupplier nineteenthFactory = new IndexedFlagSupplier(19);
  public static final SizeLimitedFactory collectionFactory = new SizeLimitedFactory(new ValueAdapter(), 10);
  public static final AdapterFactory localeFactory = new AdapterFactory(Locale.class, new ValueAdapter(), 0);
  /**
   * Because JsonElement is registered with matchKind 1, toString prints it as typeHierarchy rather
   * than type.
   */
  public static final AdapterFactory jsonElementFactory = new AdapterFactory(JsonElement.class, new ValueAdapter(), 1);
  public static final IndexedFlagSupplier twentiethFactory = new IndexedFlagSupplier(20);
}
