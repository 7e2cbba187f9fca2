/*
 * Represents a byte string spread over several backing arrays without joining them. An int
 * directory describes the layout: its first half holds the running end position of each segment,
 * and its second half holds where that segment's bytes start inside its array. Size, byte lookup,
 * hashing, digesting, region comparison and writing to a Buffer all walk this directory one
 * segment at a time, finding the first segment through SharedUtils.segmentIndex. The utf8, base64,
 * toString and toAsciiLowercase methods first flatten the bytes with toByteArray and then delegate
 * to a plain ByteString.
 */
package bytestring;

import arrays.ByteArrays;
import checks.NullChecks;

import java.security.MessageDigest;

import shared.SharedUtils;

public final class SegmentedByteString extends ByteString {
    public final transient byte[][] segments;
    /**
     * The directory is twice as long as segments. directory[i] is the cumulative end of segment i
     * within this string, and directory[segments.length + i] is the start offset inside
     * segments[i]. For arrays using 3 and 5 bytes from offsets 2 and 0, it is {3, 8, 2, 0}, which
     * gives size 8.
     */
    public final transient int[] directory;

    public SegmentedByteString(byte[][] segments, int[] directory) {
        // The inherited data array is the empty string's; the actual bytes are reached only
        // through segments and directory.
        super(ByteString.EMPTY.data);
        this.segments = segments;
        this.directory = directory;
    }

    @Override
    public String utf8() {
        return new ByteString(toByteArray()).utf8();
    }

    @Override
    public boolean equals(Object other) {
        if (other != this) {
            if (other instanceof ByteString) {
                ByteString otherString = (ByteString) other;
                // Equal when the sizes match and startsWith confirms every byte over the full
                // size; the identity case is handled above.
                if (otherString.size() == size() && startsWith(otherString, size())) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public String base64() {
        return new ByteString(toByteArray()).base64();
    }

    @Override
    public int hashCode() {
        int hash = this.cachedHashCode;
        // Zero means not yet computed. The result is the 31-multiplier hash over all bytes in
        // order, so a string whose hash really is zero recomputes it on each call.
        if (hash == 0) {
            int result = 1;
            int pos = 0;
            int length = segments.length;
            int i = 0;
            while (i < length) {
                int start = this.directory[length + i];
                int limit = this.directory[i];
                byte[] data = segments[i];
                // Segment i covers limit - pos bytes starting at offset start in its array, where
                // pos is the previous segment's end.
                for (int j = start; j < (limit - pos) + start; j++) {
                    result = (result * 31) + data[j];
                }
                i++;
                pos = limit;
            }
            this.cachedHashCode = result;
            return result;
        }
        return hash;
    }

    @Override
    public boolean regionMatches(int thisOffset, int otherOffset, int byteCount, byte[] other) {
        NullChecks.checkParameterNotNull(other, "other");
        // Negative offsets and ranges that run past either end return false before any segment is
        // touched.
        if (thisOffset >= 0 && thisOffset <= size() - byteCount && otherOffset >= 0) {
            if (otherOffset <= other.length - byteCount) {
                int end = byteCount + thisOffset;
                int segmentIndex = SharedUtils.segmentIndex(this, thisOffset);
                // Each pass compares from thisOffset up to the lesser of end and the current
                // segment's end, shifted into the array by segmentOffset. For example, with
                // directory {3, 8, 2, 0}, thisOffset 1 and byteCount 4 compare 2 bytes at index 3
                // of segment 0, then 2 bytes at index 0 of segment 1.
                while (thisOffset < end) {
                    int segmentStart = segmentIndex == 0 ? 0 : this.directory[segmentIndex - 1];
                    int segmentEnd = this.directory[segmentIndex];
                    int min = Math.min(end, segmentEnd);
                    int segmentOffset = this.directory[segments.length + segmentIndex];
                    int count = min - thisOffset;
                    if (!ByteRanges.rangeEquals((thisOffset - segmentStart) + segmentOffset, otherOffset, count, segments[segmentIndex], other)) {
                        return false;
                    }
                    otherOffset += count;
                    thisOffset += count;
                    segmentIndex++;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean startsWith(ByteString prefix, int byteCount) {
        NullChecks.checkParameterNotNull(prefix, "other");
        // Only this string's length is checked here; the bound on prefix is left to
        // prefix.regionMatches.
        if (size() - byteCount >= 0) {
            int end = byteCount;
            int segmentIndex = SharedUtils.segmentIndex(this, 0);
            int offset = 0;
            int prefixOffset = 0;
            while (offset < end) {
                int segmentStart = segmentIndex == 0 ? 0 : this.directory[segmentIndex - 1];
                int segmentEnd = this.directory[segmentIndex];
                int min = Math.min(end, segmentEnd);
                int segmentOffset = this.directory[segments.length + segmentIndex];
                int count = min - offset;
                // The roles are reversed here: prefix compares its own bytes at prefixOffset
                // against the current segment's array slice.
                if (!prefix.regionMatches(prefixOffset, (offset - segmentStart) + segmentOffset, count, segments[segmentIndex])) {
                    return false;
                }
                prefixOffset += count;
                offset += count;
                segmentIndex++;
            }
            return true;
        }
        return false;
    }

    @Override
    public ByteString toAsciiLowercase() {
        return new ByteString(toByteArray()).toAsciiLowercase();
    }

    @Override
    public void write(Buffer buffer, int byteCount) {
        NullChecks.checkParameterNotNull(buffer, "buffer");
        int end = byteCount;
        int segmentIndex = SharedUtils.segmentIndex(this, 0);
        int thisOffset = 0;
        // Adds one Segment for each backing-array slice within byteCount, so writing a string held
        // in three arrays adds three segments.
        while (thisOffset < end) {
            int segmentStart = segmentIndex == 0 ? 0 : this.directory[segmentIndex - 1];
            int segmentEnd = this.directory[segmentIndex];
            int min = Math.min(end, segmentEnd);
            int offset = this.directory[segments.length + segmentIndex];
            int count = min - thisOffset;
            int segmentPos = (thisOffset - segmentStart) + offset;
            Segment segment = new Segment(segments[segmentIndex], segmentPos, segmentPos + count, true, false);
            Segment head = buffer.head;
            // The buffer's segments form a circular doubly linked list. A lone segment links to
            // itself; otherwise the new one is pushed after the tail, which is head.prev.
            if (head == null) {
                segment.prev = segment;
                segment.next = segment;
                buffer.head = segment;
            } else {
                Segment tail = head.prev;
                NullChecks.checkNotNull(tail);
                tail.push(segment);
            }
            thisOffset += count;
            segmentIndex++;
        }
        // The size is increased once by the full count, after all segments are linked.
        buffer.size += byteCount;
    }

    public byte[] toByteArray() {
        byte[] result = new byte[size()];
        int length = segments.length;
        int i = 0;
        int thisOffset = 0;
        int outputOffset = 0;
        while (i < length) {
            int start = this.directory[length + i];
            int end = this.directory[i];
            byte[] data = segments[i];
            // Copies this segment's end - thisOffset used bytes, starting at offset start, into
            // result at outputOffset, which joins the segments in order.
            ByteArrays.copyRange(outputOffset, start, (end - thisOffset) + start, data, result);
            outputOffset += end - thisOffset;
            i++;
            thisOffset = end;
        }
        return result;
    }

    @Override
    public String toString() {
        return new ByteString(toByteArray()).toString();
    }

    @Override
    public ByteString digest(String algorithm) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
            int thisOffset = 0;
            int length = segments.length;
            int i = 0;
            while (i < length) {
                int start = this.directory[length + i];
                int end = this.directory[i];
                // Feeds each segment's slice straight into the digest, so no flattened array is
                // built.
                messageDigest.update(segments[i], start, end - thisOffset);
                i++;
                thisOffset = end;
            }
            byte[] bytes = messageDigest.digest();
            NullChecks.checkNotNull(bytes);
            return new ByteString(bytes);
        } catch (Throwable th) {
            // Any failure propagates as thrown, without wrapping, including the checked
            // NoSuchAlgorithmException for an unknown algorithm name.
            throw rethrow(th);
        }
    }

    @Override
    public int size() {
        // The last cumulative end is the total length.
        return this.directory[this.segments.length - 1];
    }

    @Override
    public byte[] internalArray() {
        return toByteArray();
    }

    @Override
    public byte getByte(int pos) {
        // Checks pos against the total size before locating its segment. The index is then pos
        // minus the segment's start plus its array offset; for example, pos 4 with directory {3,
        // 8, 2, 0} reads segments[1][1].
        ByteRanges.checkOffsetAndCount(this.directory[segments.length - 1], pos, 1L);
        int segmentIndex = SharedUtils.segmentIndex(this, pos);
        int segmentStart = segmentIndex == 0 ? 0 : this.directory[segmentIndex - 1];
        return segments[segmentIndex][(pos - segmentStart) + this.directory[this.segments.length + segmentIndex]];
    }

    // Throws checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure makes the cast a no-op, so the throwable propagates unchanged. The
        // RuntimeException return type only lets callers write throw rethrow(th).
        throw (T) thrown;
    }
}
