/*
 * Groups attribute resource ids into public static int arrays, one per styling concern, along with
 * a counter that starts at zero. Every field is non-final, so a reassignment anywhere changes what
 * every reader sees.
 */
package app.ui.attrs;

public abstract class StyleableAttrs {
    public static int attrCount;
    /**
     * 16843173 is also the first entry of attrsSize, so that attribute belongs to two groups.
     */
    public static int[] attrsBase = {16843173, 16843551, 16844359, 2130968626, 2130969190};
    public static int[] attrsIcon = {2130968983};
    public static int[] attrsTheme = {2130969084, 2130969085, 2130969086, 2130969087, 2130969088, 2130969089, 2130969090};
    public static int[] attrsLayout = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969082, 2130969091, 2130969092,
            2130969093, 2130969856};
    public static int[] attrsText = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
            16844049, 16844050, 16844051};
    public static int[] attrsSize = {16843173, 16844052};
}
