package app.jwt.db;

import kotlin.coroutines.Continuation;

/**
 * Each method suspends via the Continuation and returns its result through it.
 */
public interface JwtDao {
    Object getToken(Continuation continuation);
    Object saveToken(CachedToken token, Continuation continuation);
    Object clearToken(Continuation continuation);
}
