/*
 * Decoder that turns any File into a FileResource; the Object-typed handles and decode methods
 * cast their argument to File and forward to accepts and decodeFile.
 */
package app.decode;

import app.load.Decoder;
import app.load.Options;

import app.engine.Resource;

import java.io.File;

public class FileDecoder implements Decoder {
    public boolean accepts(File file, Options options) {
        return true;
    }

    public Resource decodeFile(File file, int width, int height, Options options) {
        // Width, height and options are ignored.
        return new FileResource(file);
    }

    @Override
    public boolean handles(Object obj, Options options) {
        return accepts((File) obj, options);
    }

    @Override
    public Resource decode(Object obj, int width, int height, Options options) {
        return decodeFile((File) obj, width, height, options);
    }
}
