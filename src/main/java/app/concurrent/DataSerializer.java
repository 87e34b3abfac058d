/*
 * Serializer contract: a default value plus suspending readFrom and writeTo over streams, where
 * readFrom may throw CorruptionException.
 */
package app.concurrent;

import androidx.datastore.core.CorruptionException;

import java.io.InputStream;
import java.io.OutputStream;

import kotlin.coroutines.Continuation;

public interface DataSerializer {
    Object getDefaultValue();
    Object readFrom(InputStream inputStream, Continuation continuation) throws CorruptionException;
    Object writeTo(Object obj, OutputStream outputStream, Continuation continuation);
}
