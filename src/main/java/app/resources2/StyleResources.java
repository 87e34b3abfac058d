/*
 * Holds style resource IDs for dialogs, field text and the Do & See filter sheet under readable
 * names. Each is a non-final public static int set when the class is first initialised, from
 * R.style or, in the idLower run, from a fixed literal.
 */
package app.resources2;

public abstract class StyleResources {
    // The debug menu's dialogs.
    public static int dialogTheme = R.style.ShellDialogTheme;
    public static int debugDialogTheme = R.style.ShellDialogTheme;
    public static int messageDialogTheme = R.style.ShellDialogTheme;
    // Readable names used by the screen bases, dialogs and sign-in screens.
    public static int ALERT_TITLE_STYLE = R.style.AlertTitleStyle;
    public static int overlayDialogTheme = R.style.OverlayDialogTheme;
    public static int pickerDialogTheme = R.style.PickerDialogTheme;
    public static int enabledFieldText = R.style.EnabledFieldText;
    public static int disabledFieldText = R.style.DisabledFieldText;
    /**
     * idLowerA through idLowerP are literals, not R.style references, and they share only their
     * names with the idLower fields of the other resource classes.
     */
    public static int idLowerA = 2132083008;
    public static int idLowerB = 2132083009;
    public static int idLowerC = 2132083010;
    public static int idLowerD = 2132083024;
    public static int idLowerE = 2132083025;
    public static int idLowerF = 2132083026;
    public static int idLowerG = 2132083028;
    public static int idLowerH = 2132083037;
    public static int idLowerI = 2132083045;
    public static int idLowerJ = 2132083051;
    public static int idLowerK = 2132083052;
    public static int idLowerL = 2132083053;
    public static int idLowerM = 2132084061;
    public static int idLowerN = 2132084062;
    public static int idLowerO = 2132084077;
    public static int idLowerP = 2132084078;
    // Do & See filter sheet and market picker.
    public static int textAppearanceSelected = R.style.ExploreFilterSelected;
    public static int textAppearanceUnselected = R.style.ExploreFilterUnselected;
    public static int textAppearanceFilterSelected = R.style.ExploreFilterSelected;
    public static int textAppearanceFilterUnselected = R.style.ExploreFilterUnselected;
    public static int dialogAnimation = R.style.ExploreSheetAnimation;
}
