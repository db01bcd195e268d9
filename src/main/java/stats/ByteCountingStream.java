/*
 * Discards everything written and only adds up byte counts, so the size some output would have can
 * be read from getBytesWritten.
 */
package stats;

import java.io.OutputStream;

public final class ByteCountingStream extends OutputStream {

  public long bytesWritten = 0L;

  public final long getBytesWritten() {
    return bytesWritten;
  }

  @Override public void write(int b) {
    bytesWritten++;
  }

  /**
   * A null array throws NullPointerException when bytes.length is read.
   */
  @Override public void write(byte[] bytes) {
    bytesWritten = bytesWritten + bytes.length;
  }

  @Override public void write(byte[] bytes, int offset, int length) {
    // The last test catches int overflow: offset 1 with length Integer.MAX_VALUE wraps to a
    // negative sum that the check above it would miss.
    if(offset < 0 || offset > bytes.length || length < 0 || (offset + length) > bytes.length || (offset + length) < 0) {
      throw new IndexOutOfBoundsException();
    }

    bytesWritten = bytesWritten + length;
  }
}
