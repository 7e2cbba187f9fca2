/*
 * A Timeout that reacts to expiry by closing its socket, and reports timeouts as a
 * SocketTimeoutException that carries any given cause.
 */
package bytestring;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.logging.Level;

import shared.SharedUtils;

public final class SocketCloseTimeout extends Timeout {
    public final Socket socket;

    public SocketCloseTimeout(Socket socket) {
        this.socket = socket;
    }

    @Override
    public IOException newTimeoutException(IOException details) {
        // The message is always "timeout"; details become the cause only when present.
        IOException ioe = new SocketTimeoutException("timeout");
        if (details != null) {
            ioe.initCause(details);
        }
        return ioe;
    }

    @Override
    public void timedOut() {
        try {
            this.socket.close();
        } catch (Exception e) {
            Logging.logger.log(Level.WARNING, "Failed to close timed out socket " + this.socket, e);
        } catch (AssertionError e2) {
            // An assertion error is rethrown unless SharedUtils.isIgnorableError accepts it; an
            // accepted one is logged like an ordinary close failure.
            if (!SharedUtils.isIgnorableError(e2)) {
                throw e2;
            }
            Logging.logger.log(Level.WARNING, "Failed to close timed out socket " + this.socket, e2);
        }
    }
}
