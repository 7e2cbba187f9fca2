/*
 * Byte array comparison and bounds checks.
 */
package bytestring;

public final class ByteRanges {
    /**
     * Does no bounds checks of its own; a byteCount of 0 returns true.
     */
    public static boolean rangeEquals(int aOffset, int bOffset, int byteCount, byte[] a, byte[] b) {
        for (int i = 0; i < byteCount; i++) {
            if (a[aOffset + i] != b[bOffset + i]) {
                return false;
            }
        }
        return true;
    }

    public static void checkOffsetAndCount(long size, long offset, long byteCount) {
        // Subtracting avoids overflow of offset + byteCount: size 10, offset 8 and byteCount 3
        // give 2 < 3, so it throws.
        if (offset < 0 || byteCount < 0 || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " byteCount=" + byteCount);
        }
    }
}
