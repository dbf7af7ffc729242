/*
 * Listener implementation with no members of its own.
 */
package app.games;

import listeners.Listener;

public final class EmptyListener implements Listener
{
}
