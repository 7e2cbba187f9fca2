/*
 * One shared java.util.logging logger, named bytestring.
 */
package bytestring;

import java.util.logging.Logger;

public final class Logging {
    public static final Logger logger = Logger.getLogger("bytestring");
}
