package shared;

import bytestring.SegmentedByteString;

public final class SharedUtils {
    /** The segment that holds byte pos: a binary search of the directory's cumulative ends. */
    public static int segmentIndex(SegmentedByteString string, int pos) {
        int low = 0;
        int high = string.segments.length - 1;
        while (low < high) {
            int mid = (low + high) >>> 1;
            if (string.directory[mid] > pos) {
                high = mid;
            } else {
                low = mid + 1;
            }
        }
        return low;
    }

    /** An AssertionError that Android throws from a socket's getsockname after the socket closed. */
    public static boolean isIgnorableError(AssertionError error) {
        return error.getCause() != null && error.getMessage() != null && error.getMessage().contains("getsockname failed");
    }
}
