/*
 * Combines two hashes, nulls counted as 0, as 31*(seed+31)+v; hashPair(null, null) gives 961.
 */
package app.util2;

public abstract class HashCodes {
    public static int hashPair (Object a, Object b) {
        return combineHash(a == null ? 0 : a.hashCode(), b != null ? b.hashCode() : 0);
    }

    public static int combineHash(int seed, int v) {
        return 31 * (seed + 31) + v;
    }

}
