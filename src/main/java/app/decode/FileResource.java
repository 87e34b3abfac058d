/*
 * Resource that wraps a File, passing it unchanged to ResourceBase.
 */
package app.decode;

import app.resource.ResourceBase;

import java.io.File;

public class FileResource extends ResourceBase {
    public FileResource(File file) {
        super(file);
    }
}
