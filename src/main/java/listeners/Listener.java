package listeners;

/**
 * Marker interface with no members.
 */
public interface Listener {
}
