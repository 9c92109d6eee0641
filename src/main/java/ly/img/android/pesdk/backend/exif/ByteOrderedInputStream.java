package ly.img.android.pesdk.backend.exif;

import java.io.EOFException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * An input stream that reads primitive values in a configurable byte order. Also keeps track of
 * the read bytes so far to allow to navigate through the stream.
 */
final class ByteOrderedInputStream extends FilterInputStream {

    /**
     * The buffer used by the methods to convert data.
     */
    private final byte[] buffer = new byte[8];

    /**
     * A byte buffer to use for conversions,
     */
    private final ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);

    /**
     * The position in the stream.
     */
    private int position = 0;

    /**
     * The offset of the stream.
     */
    private int offset = 0;

    /**
     * Position advances only by bytes actually read. A return of -1 at end of stream leaves it
     * unchanged.
     */
    @Override
    public final int read(byte[] bytes) throws IOException {
        int i = in.read(bytes);
        position += i >= 0 ? i : 0;
        return i;
    }

    @Override
    public final int read() throws IOException {
        int i = in.read();
        position += i >= 0 ? 1 : 0;
        return i;
    }

    @Override
    public final int read(byte[] bytes, int offset, int length) throws IOException {
        int i = in.read(bytes, offset, length);
        position += i >= 0 ? i : 0;
        return i;
    }

    /**
     * Creates a new {@link ByteOrderedInputStream} and sets the target stream into it.
     *
     * @param in The target stream to set
     */
    protected ByteOrderedInputStream(InputStream in) {
        super(in);
    }

    /**
     * Returns the byte order of the stream.
     */
    public final ByteOrder getByteOrder() {
        return byteBuffer.order();
    }

    /**
     * Returns the offset of the stream.
     */
    public final int getOffset() {
        return offset;
    }

    /**
     * Returns the position in the stream.
     */
    public final int getPosition() {
        return position;
    }

    /**
     * Reads in one byte from the stream.
     *
     * @throws IOException if an IO error occurs
     * @throws EOFException if the EOF is reached
     */
    public final byte readByte() throws IOException {
        // Bytes go into the shared 8-byte buffer, which is rewound so decoding starts at index 0
        // in the current byte order. For example, bytes 01 02 read as a short give 258 big-endian
        // or 513 little-endian.
        readFully(1, buffer);
        ((Buffer) byteBuffer).rewind();
        return byteBuffer.get();
    }

    /**
     * Reads in one integer from the stream.
     *
     * @throws IOException  if an IO error occurs
     * @throws EOFException if the EOF is reached
     */
    public final int readInt() throws IOException {
        readFully(4, buffer);
        ((Buffer) byteBuffer).rewind();
        return byteBuffer.getInt();
    }

    /**
     * Reads the given amount of bytes into the provided byte array.
     *
     * @param length the amount of bytes to read
     * @param bytes the byte array to put the read data
     * @throws IOException  if an IO error occurs
     * @throws EOFException if the EOF is reached
     */
    public final void readFully(int length, byte[] bytes) throws IOException {
        // Reads are repeated until length bytes have arrived. Reaching end of stream first
        // throws EOFException.
        int total = 0;
        while (total < length) {
            int i = read(bytes, total, length - total);
            if (i < 0) throw new EOFException();
            total += i;
        }
    }

    /**
     * Reads in one short from the stream.
     *
     * @throws IOException  if an IO error occurs
     * @throws EOFException if the EOF is reached
     */
    public final short readShort() throws IOException {
        readFully(2, buffer);
        ((Buffer) byteBuffer).rewind();
        return byteBuffer.getShort();
    }

    /**
     * Reads in one unsigned byte from the stream.
     *
     * @throws IOException  if an IO error occurs
     * @throws EOFException if the EOF is reached
     */
    public final int readUnsignedByte() throws IOException {
        readFully(1, buffer);
        ((Buffer) byteBuffer).rewind();
        // The mask maps the signed byte to 0..255, so 0xFF reads as 255, not -1.
        return byteBuffer.get() & 0xFF;
    }

    /**
     * Sets the byte order of the stream.
     */
    public final void setByteOrder(ByteOrder byteOrder) {
        byteBuffer.order(byteOrder);
    }

    /**
     * Sets the offset of the stream.
     */
    public final void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * Skips the data until the target position is reached.
     *
     * @param byteCount the target position in the stream
     * @throws IOException  if an IO error occurs
     * @throws EOFException if the EOF is reached
     */
    public final void skipFully(long byteCount) throws IOException {
        // The argument is an absolute stream position, not a count. At position 10, skipFully(30)
        // skips 20 bytes.
        long target = byteCount - position;
        while (target > 0) {
            long skipped = skip(target);
            if (skipped <= 0) {
                if (read() < 0) throw new EOFException();
                skipped = 1;
            }
            target -= skipped;
        }
    }

    @Override
    public final long skip(long byteCount) throws IOException {
        long i = in.skip(byteCount);
        // Position is an int, so the skipped count is narrowed when it is added.
        position = (int) (position + i);
        return i;
    }
}
