/*
 * Marker interface over IInterface with no members of its own.
 */
package app.nearby;

import android.os.IInterface;

public interface ConnectionsInterface extends IInterface {
}
