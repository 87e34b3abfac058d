package app.util2;

import java.io.IOException;
import java.io.InputStream;

import validation.Validation;

/**
 * Utility helpers for {@link InputStream} operations.
 */
public abstract class StreamUtils {

    /**
     * Skips up to {@code bytesToSkip} bytes from the given stream by
     * repeatedly calling {@link InputStream#skip(long)} until the requested
     * amount is satisfied or EOF is detected via {@link InputStream#read()}.
     *
     * <p>Whenever {@code skip} returns 0 or a negative value, a single byte is
     * read instead to test for EOF.</p>
     *
     * @param inputStream The stream to skip from.
     * @param bytesToSkip The number of bytes to skip (must be {@code >= 0}).
     * @return The number of bytes actually skipped.
     * @throws IOException if an I/O error occurs.
     */
    public static long skipFully(InputStream inputStream, long bytesToSkip) throws IOException {
        // Rejects a null stream or a negative count before any byte is consumed.
        Validation.notNull(inputStream);
        Validation.argument(bytesToSkip >= 0);

        long remaining = bytesToSkip;
        // Example: asking for 10 bytes from a 4-byte stream. skip gives 4, then 0, and read
        // returns -1, so the result is 10 - 6 = 4.
        while (remaining > 0) {
            long skipped = inputStream.skip(remaining);
            if (skipped <= 0) {
                // Fallback: read a single byte to test for EOF. If not EOF, keep looping.
                if (inputStream.read() == -1) {
                    // EOF reached; stop and report actual skipped
                    return bytesToSkip - remaining;
                }
                // One byte was consumed by read(); account for it and continue.
                skipped = 1;
            }
            remaining -= skipped;
        }
        // Reached only when the loop has used up the requested count.
        return bytesToSkip;
    }
}
