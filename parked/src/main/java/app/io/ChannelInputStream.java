/*
 * Adapts three kinds of byte holder to the InputStream API, with kind choosing how the channel
 * field is cast on every call: 0 is a CacheState, 1 is a Buffer2, and any other value a
 * BufferedSource. A BufferedSource is refilled from its underlying source in chunks of up to 8192
 * bytes whenever its buffer is empty. Reading it or asking its size after close raises an
 * IOException.
 */
package app.io;

import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;

import buffer.Buffer2;
import buffer.BufferedSource;

public final class ChannelInputStream extends InputStream {
   /**
    * Every method switches on this value, so the channel must have the type it selects or the
    * first call fails with a ClassCastException.
    */
   public final int kind;
   public final ReadableByteChannel channel;

   @Override
   public final int available() throws IOException {
      // The holders count bytes as longs, so each branch clamps to Integer.MAX_VALUE before the
      // int cast, keeping the result from wrapping negative.
      long available;
      switch (kind) {
         case 0:
            available = Math.min(((CacheState) this.channel).remaining, Integer.MAX_VALUE);
            break;
         case 1:
            available = Math.min(((Buffer2) this.channel).size, Integer.MAX_VALUE);
            break;
         default: {
            BufferedSource source = (BufferedSource) this.channel;
            if (source.closed) {
               throw new IOException("closed");
            }
            Buffer2 buffer = source.buffer;
            // Only bytes already buffered count, and nothing is read from the source here, so this
            // can report 0 while more input follows.
            available = Math.min(buffer.size, Integer.MAX_VALUE);
            break;
         }
      }
      return (int) available;
   }

   @Override
   public final void close() throws IOException {
      // Only the BufferedSource form is closed; closing over a CacheState or Buffer2 leaves the
      // holder untouched.
      switch (kind) {
         case 0:
         case 1:
            return;
         default:
            ((BufferedSource) this.channel).close();
            return;
      }
   }

   @Override
   public final int read() throws IOException {
      switch (kind) {
         case 0: {
            CacheState segment = (CacheState) this.channel;
            // Masking with 0xff turns a byte such as -1 into 255, so data never looks like the -1
            // end-of-stream value.
            return segment.remaining > 0L ? segment.readByte() & 0xff : -1;
         }
         case 1: {
            Buffer2 buffer = (Buffer2) this.channel;
            return buffer.size > 0L ? buffer.readByte() & 0xff : -1;
         }
         default: {
            BufferedSource source = (BufferedSource) this.channel;
            if (source.closed) {
               throw new IOException("closed");
            }

            Buffer2 buffer = source.buffer;

            var endOfInput = false;
            // An empty buffer is refilled first; end of input is reported only when that refill
            // itself returns -1.
            if (buffer.size == 0L && source.source.read(buffer, 8192L) == -1L) {
               endOfInput = true;
            }

            return endOfInput ? -1 : buffer.readByte() & 0xff;
         }
      }
   }

   @Override
   public final String toString() {
      switch (kind) {
         case 0:
            return ((CacheState) this.channel) + ".inputStream()";
         case 1:
            return ((Buffer2) this.channel) + ".inputStream()";
         default:
            return ((BufferedSource) this.channel) + ".inputStream()";
      }
   }

   @Override
   public final int read(byte[] sink, int offset, int byteCount) throws IOException {
      switch (kind) {
         case 0:
            return ((CacheState) this.channel).read(sink, offset, byteCount);
         case 1: {
            NullChecks.checkNotNull(sink, "sink");
            Buffer2 buffer = (Buffer2) this.channel;

            return buffer.read(sink, offset, byteCount);
         }
         default: {
            NullChecks.checkNotNull(sink, "data");
            BufferedSource source = (BufferedSource) this.channel;
            if (source.closed) {
               throw new IOException("closed");
            }
            com.bumptech.glide.u6e5u6e1u6ecu6e4_2.ۦۖۤ(sink.length, offset, byteCount);

            Buffer2 buffer = source.buffer;
            // The refill happens only when nothing is buffered, so a call can return fewer than
            // byteCount bytes even though more input exists.
            if (buffer.size == 0L && source.source.read(buffer, 8192L) == -1L) return -1;
            return buffer.read(sink, offset, byteCount);
         }
      }
   }

   public ChannelInputStream(ReadableByteChannel channel, int kind) {
      this.kind = kind;
      this.channel = channel;
   }
}
