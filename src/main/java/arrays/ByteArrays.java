package arrays;

public final class ByteArrays {
    /** Copies source[start, end) into destination from destinationOffset on. */
    public static void copyRange(int destinationOffset, int start, int end, byte[] source, byte[] destination) {
        System.arraycopy(source, start, destination, destinationOffset, end - start);
    }
}
