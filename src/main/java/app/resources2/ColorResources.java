package app.resources2;

public abstract class ColorResources {
    /**
     * Values jump from 2131886080 to 2131886088, so adjacent names do not imply adjacent ids.
     */
    public static int idLowerA = 2131886080;
    public static int idLowerB = 2131886088;
    public static int idLowerC = 2131886089;
    public static int idLowerD = 2131886090;
}
