/*
 * Holds the app's C2D_MESSAGE permission name as a constant.
 */
package jurassic.survival.craft.z;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="jurassic.survival.craft.z.permission.C2D_MESSAGE";
  }
}
