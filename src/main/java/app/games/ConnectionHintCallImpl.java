/*
 * Final subclass of ConnectionHintCall that declares no members, so all behavior is inherited.
 */
package app.games;

public final class ConnectionHintCallImpl extends ConnectionHintCall {
}
