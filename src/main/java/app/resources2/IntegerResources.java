package app.resources2;

public abstract class IntegerResources {
    /**
     * This is the only entry, and 2131689472 lies outside the range used by every other id class
     * here.
     */
    public static int idLowerA = 2131689472;
}
