/*
 * Wraps a byte array, checked by Checks.notNull, as a ResourceHolder; size is the array length,
 * get returns that same array, and recycle does nothing.
 */
package app.resource;

import checks.Checks;

import holder.ResourceHolder;

public class ByteArrayResource implements ResourceHolder {

    private final byte[] data;

    public ByteArrayResource(byte[] data) {
        this.data = Checks.notNull(data);
    }

    @Override
    public Class valueClass() {
        return byte[].class;
    }

    @Override
    public int size() {
        return data.length;
    }

    @Override
    public byte[] get() {
        return data;
    }

    @Override
    public void recycle() {
        // no-op
    }
}
