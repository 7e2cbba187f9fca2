/*
 * Wraps a byte array with text, base64, hex and digest views, lowercase copies, range comparisons
 * and appending to a segment Buffer. The constructor, internalArray and write share the caller's
 * array without copying, while toByteArray and toAsciiLowercase work on clones, so a shared array
 * must not be written.
 */
package bytestring;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Base64;

/**
 * An immutable string of bytes held in one array.
 */
public class ByteString {
    public static final ByteString EMPTY = new ByteString(new byte[0]);

    public final byte[] data;
    /**
     * Zero means not yet computed; transient keeps it out of serialized form.
     */
    public transient int cachedHashCode;

    public ByteString(byte[] data) {
        this.data = data;
    }

    public String utf8() {
        return new String(data, StandardCharsets.UTF_8);
    }

    public String base64() {
        return Base64.getEncoder().encodeToString(data);
    }

    public ByteString toAsciiLowercase() {
        byte[] lower = data.clone();
        for (int i = 0; i < lower.length; i++) {
            if (lower[i] >= 'A' && lower[i] <= 'Z') {
                // 'a' - 'A' is 32, so 'Q' (81) becomes 'q' (113); bytes outside A to Z, non-ASCII
                // ones included, stay as they are.
                lower[i] += 'a' - 'A';
            }
        }
        return new ByteString(lower);
    }

    public ByteString digest(String algorithm) {
        try {
            return new ByteString(MessageDigest.getInstance(algorithm).digest(data));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public int size() {
        return data.length;
    }

    public byte getByte(int pos) {
        return data[pos];
    }

    public byte[] internalArray() {
        return data;
    }

    public byte[] toByteArray() {
        return data.clone();
    }

    /** Whether byteCount bytes of this from thisOffset equal other's from otherOffset. */
    public boolean regionMatches(int thisOffset, int otherOffset, int byteCount, byte[] other) {
        // Written as offset <= length - byteCount to avoid overflow: length 5, offset 3 and
        // byteCount 3 fail, since 3 > 2.
        return thisOffset >= 0 && thisOffset <= data.length - byteCount && otherOffset >= 0
                && otherOffset <= other.length - byteCount
                && ByteRanges.rangeEquals(thisOffset, otherOffset, byteCount, data, other);
    }

    /** Whether the first byteCount bytes of prefix equal this string's first byteCount bytes. */
    public boolean startsWith(ByteString prefix, int byteCount) {
        return byteCount <= data.length && prefix.regionMatches(0, 0, byteCount, data);
    }

    /** Appends byteCount bytes of this string to the buffer as one shared segment. */
    public void write(Buffer buffer, int byteCount) {
        // Shared and not owner: the segment points at this string's own array, covering bytes 0 to
        // byteCount.
        Segment segment = new Segment(data, 0, byteCount, true, false);
        if (buffer.head == null) {
            // A lone segment links to itself, forming the circular list.
            segment.prev = segment;
            segment.next = segment;
            buffer.head = segment;
        } else {
            // head.prev is the last segment, so pushing after it appends at the tail.
            buffer.head.prev.push(segment);
        }
        buffer.size += byteCount;
    }

    @Override
    public boolean equals(Object other) {
        return other == this || other instanceof ByteString && ((ByteString) other).size() == data.length
                && ((ByteString) other).regionMatches(0, 0, data.length, data);
    }

    @Override
    public int hashCode() {
        if (cachedHashCode == 0) {
            cachedHashCode = Arrays.hashCode(data);
        }
        return cachedHashCode;
    }

    @Override
    public String toString() {
        StringBuilder hex = new StringBuilder("[hex=");
        for (byte b : data) {
            // %02x prints a negative byte as its unsigned value, so -1 shows as ff.
            hex.append(String.format("%02x", b));
        }
        return hex.append(']').toString();
    }
}
