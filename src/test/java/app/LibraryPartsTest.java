/*
 * Robolectric tests that each check one library piece on its own: a permission contract driven
 * through an activity's result launcher, a byte string spread over three arrays compared with the
 * same text in one array, matching across its segment borders, writing into a segmented buffer,
 * and a socket timeout. Each byte-string test builds its fixture afresh with segmented().
 */
package app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import bytestring.Buffer;
import bytestring.ByteString;
import bytestring.SegmentedByteString;
import bytestring.SocketCloseTimeout;

import compat.CompatActivity;

import contract.RequestPermissionsContract;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import result.ResultLauncher;

@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {
    static final String CAMERA = Manifest.permission.CAMERA;
    static final String AUDIO = Manifest.permission.RECORD_AUDIO;

    @Test
    public void permissionRequestsMapEachNameToItsGrant() {
        ActivityController<CompatActivity> controller = Robolectric.buildActivity(CompatActivity.class).create();
        CompatActivity activity = controller.get();
        List<Object> results = new ArrayList<>();
        // Every delivered result is appended to results, so results.get(n) is the answer to the
        // n-th launch that has been answered; registration happens after create() and before
        // start().resume().
        ResultLauncher launcher = activity.registerForResult(results::add, new RequestPermissionsContract());
        controller.start().resume();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        launcher.launch(new String[]{CAMERA});
        // await(() -> true) only idles the main looper once, which is enough for an answer that
        // needs no grant from the test.
        TestSupport.await(() -> true);
        assertEquals(Map.of(CAMERA, true), results.get(0));
        launcher.launch(new String[0]);
        TestSupport.await(() -> true);
        assertEquals(Map.of(), results.get(1));
        // RECORD_AUDIO was never granted, so this launch records a request on the shadow activity,
        // and results keeps two entries until the test answers it.
        launcher.launch(new String[]{CAMERA, AUDIO});
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{CAMERA, AUDIO}, request.requestedPermissions);
        assertEquals(2, results.size());
        // 0 and -1 are Android's PERMISSION_GRANTED and PERMISSION_DENIED, so CAMERA maps to true
        // and RECORD_AUDIO to false.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, -1});
        assertEquals(Map.of(CAMERA, true, AUDIO, false), results.get(2));
        RequestPermissionsContract contract = new RequestPermissionsContract();
        assertEquals(Map.of(), contract.parseResult(null, Activity.RESULT_CANCELED));
        assertEquals(Map.of(), contract.parseResult(null, Activity.RESULT_OK));
    }

    /** "Hello World!" in three segments, each read from an offset of its own array. */
    static SegmentedByteString segmented() {
        byte[][] segments = {"xxHel".getBytes(StandardCharsets.UTF_8), "lo Wor".getBytes(StandardCharsets.UTF_8), "-ld!".getBytes(StandardCharsets.UTF_8)};
        // The first three entries are running end positions 3, 9 and 12, and the last three are
        // start offsets 2, 0 and 1. That selects "Hel" from "xxHel", all of "lo Wor" and "ld!"
        // from "-ld!".
        return new SegmentedByteString(segments, new int[]{3, 9, 12, 2, 0, 1});
    }

    @Test
    public void segmentedStringAgreesWithOneArray() {
        SegmentedByteString text = segmented();
        ByteString flat = new ByteString("Hello World!".getBytes(StandardCharsets.UTF_8));
        assertEquals(12, text.size());
        // Index 6 lies in the second segment (3 <= 6 < 9), at 6 - 3 + 0 = 3, which is 'W'. Index
        // 11 lies in the third, at 11 - 9 + 1 = 3, which is '!'.
        assertEquals('W', text.getByte(6));
        assertEquals('!', text.getByte(11));
        assertArrayEquals(flat.data, text.toByteArray());
        assertEquals("Hello World!", text.utf8());
        assertEquals(flat.base64(), text.base64());
        assertEquals("hello world!", text.toAsciiLowercase().utf8());
        assertEquals(flat.digest("SHA-256"), text.digest("SHA-256"));
        assertEquals(flat.hashCode(), text.hashCode());
        assertTrue(text.equals(flat));
        assertTrue(flat.equals(text));
        assertFalse(text.equals(new ByteString("Hello World?".getBytes(StandardCharsets.UTF_8))));
        assertFalse(new ByteString("Hello".getBytes(StandardCharsets.UTF_8)).equals(text));
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> text.getByte(12));
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> text.getByte(-1));
    }

    @Test
    public void regionsMatchAcrossSegmentBorders() {
        SegmentedByteString text = segmented();
        byte[] other = "_lo World".getBytes(StandardCharsets.UTF_8);
        // Text bytes 3 to 10, "lo World", cross from the second segment into the third at position
        // 9 and match bytes 1 to 8 of other.
        assertTrue(text.regionMatches(3, 1, 8, other));
        assertFalse(text.regionMatches(2, 1, 8, other));
        // Out-of-range arguments give false instead of throwing: a negative offset, 5 + 8 = 13
        // past the 12-byte text, and 2 + 8 = 10 past the 9-byte array.
        assertFalse(text.regionMatches(-1, 1, 2, other));
        assertFalse(text.regionMatches(5, 1, 8, other));
        assertFalse(text.regionMatches(3, 2, 8, other));
        assertTrue(text.startsWith(new ByteString("Hello Wo".getBytes(StandardCharsets.UTF_8)), 8));
        assertFalse(text.startsWith(new ByteString("Hello Wa".getBytes(StandardCharsets.UTF_8)), 8));
        assertFalse(text.startsWith(segmented(), 13));
    }

    @Test
    public void writeLinksSegmentsIntoTheBuffer() {
        Buffer buffer = new Buffer();
        new ByteString(">".getBytes(StandardCharsets.UTF_8)).write(buffer, 1);
        segmented().write(buffer, 12);
        assertEquals(13, buffer.size);
        StringBuilder read = new StringBuilder();
        bytestring.Segment segment = buffer.head;
        // Following next from head until head comes round again visits each segment once. Every
        // segment must be marked shared, with pos and limit picking out the text, such as "Hel"
        // from "xxHel".
        do {
            read.append(new String(segment.data, segment.pos, segment.limit - segment.pos, StandardCharsets.UTF_8));
            assertTrue(segment.shared);
            segment = segment.next;
        } while (segment != buffer.head);
        assertEquals(">Hello World!", read.toString());
        // Two steps back and two steps forward reach the same segment in a ring of four: one for
        // ">" and one per source segment.
        assertEquals(buffer.head.prev.prev, buffer.head.next.next);
    }

    @Test
    public void socketTimeoutClosesTheSocket() throws Exception {
        Socket socket = new Socket();
        new SocketCloseTimeout(socket).timedOut();
        assertTrue(socket.isClosed());
        IOException cause = new IOException("slow peer");
        IOException timeout = new SocketCloseTimeout(socket).newTimeoutException(cause);
        assertTrue(timeout instanceof SocketTimeoutException);
        assertEquals(cause, timeout.getCause());
        assertNull(new SocketCloseTimeout(socket).newTimeoutException(null).getCause());
    }
}
