package request;

/**
 * Request item held by KeyedItems; it declares no members of its own.
 */
public final class CommitRequest {
}
