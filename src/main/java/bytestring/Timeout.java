package bytestring;

import java.io.IOException;

/**
 * What happens when an operation runs out of time.
 */
public abstract class Timeout {
    public abstract IOException newTimeoutException(IOException cause);

    public abstract void timedOut();
}
