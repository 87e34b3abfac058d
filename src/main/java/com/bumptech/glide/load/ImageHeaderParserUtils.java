/*
 * Finds an image's orientation or its image type by asking a list of ImageHeaderParser objects in
 * order and keeping the first definite answer. Each public method wraps its source (a
 * ParcelFileDescriptorRewinder, an InputStream or a ByteBuffer) in a small callback. The callback
 * is f_2 for orientation or g_2 for type, and it is handed to c or g, which walk the list. Stream
 * sources are marked once and reset after every parser, and descriptor sources are rewound after
 * every parser, so each parser starts reading at the same position. The AttractionType2 argument
 * is passed unchanged to each RecyclableBufferedInputStream and to getOrientation.
 */
package com.bumptech.glide.load;

import K3.AttractionType2;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public abstract class ImageHeaderParserUtils {
    /**
     * Opens a fresh buffered FileInputStream on the rewound descriptor for each parser, so no
     * parser sees bytes that an earlier one consumed. Returns -1 when no parser finds an
     * orientation.
     */
    public static int getOrientation(List list, ParcelFileDescriptorRewinder rewinder, AttractionType2 pool)
            throws IOException {
        return c(list, new f_2() {
            @Override
            public int a(ImageHeaderParser parser) throws IOException {
                RecyclableBufferedInputStream inputStream = null;
                int result;
                try {
                    inputStream = new RecyclableBufferedInputStream(
                            new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), pool);
                    result = parser.getOrientation(inputStream, pool);
                } catch (Throwable th) {
                    // On failure the stream is closed and any close error is dropped. The
                    // descriptor is then rewound and the original Throwable is rethrown, so the
                    // list walk stops at the first parser that throws.
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e2) {
                        }
                    }
                    rewinder.rewindAndGet();
                    throw th;
                }
                // The success path repeats the same cleanup, a quiet close and then a rewind, so
                // the descriptor is back at its start before the next parser opens it.
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
                rewinder.rewindAndGet();
                return result;
            }
        });
    }

    public static int getOrientation(List list, InputStream inputStream, AttractionType2 pool)
            throws IOException {
        // A null stream yields -1 without asking any parser.
        if (inputStream == null)
            return -1;
        // reset() below needs mark support, so a stream without it is wrapped in a
        // RecyclableBufferedInputStream first.
        if (!inputStream.markSupported())
            inputStream = new RecyclableBufferedInputStream(inputStream, pool);
        // The read limit is 5,242,880 bytes (5 × 1024 × 1024). Under the InputStream contract,
        // reset is not guaranteed to succeed once a parser reads past this limit.
        inputStream.mark(5242880);
        // This copy is effectively final, so the anonymous class can capture the stream whether or
        // not it was wrapped.
        InputStream input = inputStream;
        return c(list, new f_2() {
            @Override
            public int a(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getOrientation(input, pool);
                } finally {
                    // reset runs in finally, after either a result or an exception, so the next
                    // parser starts at the mark.
                    input.reset();
                }
            }
        });
    }

    /**
     * Tries the parsers in list order and returns the first result other than -1, skipping the
     * parsers after it. Example: results -1, 6, 3 give 6. An empty list gives -1.
     */
    private static int c(List list, f_2 orientationParser)
            throws IOException {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            int orientation = orientationParser.a((ImageHeaderParser) list.get(i));
            if (orientation != -1)
                return orientation;
        }
        return -1;
    }

    /**
     * Type counterpart of the descriptor-based getOrientation: a fresh stream per parser, a quiet
     * close and a rewind on both paths, and UNKNOWN as the no-answer value.
     */
    public static ImageHeaderParser.ImageType d(List list, ParcelFileDescriptorRewinder rewinder, AttractionType2 pool)
            throws IOException {
        return g(list, new g_2() {
            @Override
            public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
                RecyclableBufferedInputStream inputStream = null;
                ImageHeaderParser.ImageType type;
                try {
                    inputStream = new RecyclableBufferedInputStream(
                            new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), pool);
                    type = parser.getType(inputStream);
                } catch (Throwable th) {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e2) {
                        }
                    }
                    rewinder.rewindAndGet();
                    throw th;
                }
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
                rewinder.rewindAndGet();
                return type;
            }
        });
    }

    /**
     * Uses the same mark-and-reset scheme as the stream-based getOrientation; a null stream gives
     * UNKNOWN without asking any parser.
     */
    public static ImageHeaderParser.ImageType e(List list, InputStream inputStream, AttractionType2 pool)
            throws IOException {
        if (inputStream == null)
            return ImageHeaderParser.ImageType.UNKNOWN;
        if (!inputStream.markSupported())
            inputStream = new RecyclableBufferedInputStream(inputStream, pool);
        inputStream.mark(5242880);
        InputStream input = inputStream;
        return g(list, new g_2() {
            @Override
            public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getType(input);
                } finally {
                    input.reset();
                }
            }
        });
    }

    /**
     * The same buffer is passed to each parser with no reset between them, so if one parser moves
     * its position, the next parser sees the moved buffer.
     */
    public static ImageHeaderParser.ImageType f(List list, ByteBuffer buffer)
            throws IOException {
        if (buffer == null)
            return ImageHeaderParser.ImageType.UNKNOWN;
        return g(list, new g_2() {
            @Override
            public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
                return parser.getType(buffer);
            }
        });
    }

    /**
     * Runs the same first-definite-answer walk as c, with UNKNOWN in place of -1; an empty list
     * gives UNKNOWN.
     */
    private static ImageHeaderParser.ImageType g(List list, g_2 parser)
            throws IOException {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser.ImageType type = parser.a((ImageHeaderParser) list.get(i));
            if (type != ImageHeaderParser.ImageType.UNKNOWN)
                return type;
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * Callback used by c: one orientation attempt with the given parser, where -1 means no answer.
     */
    private static interface f_2 {
        int a(ImageHeaderParser parser) throws IOException;
    }

    /**
     * Callback used by g: one type attempt with the given parser, where UNKNOWN means no answer.
     */
    private static interface g_2 {
        ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException;
    }
}
