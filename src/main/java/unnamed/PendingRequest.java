package unnamed;

/**
 * A call waiting for the billing connection: onConnected runs once it is set up, onFailed (may be
 * null) when setup fails.
 */
public class PendingRequest {
    public Runnable onConnected;
    public Runnable onFailed;
}
