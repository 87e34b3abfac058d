/*
 * Groups attribute identifier arrays for card, chip, container, image, list, text and toolbar
 * styles as public static fields. index is an int field that stays at zero unless something
 * assigns it. The fields are mutable and each array is shared, so a change to an element is seen
 * by every reader.
 */
package app.styles;

public abstract class StyleableIds {
  public static int[] cardAttrs = new int[] {
          16843173, 16843551, 16844359, 2130968626, 2130969190};

  public static int[] chipAttrs = new int[] {
          2130969084, 2130969085, 2130969086, 2130969087, 2130969088, 2130969089, 2130969090};

  public static int[] containerAttrs = new int[] {
          16842948};

  public static int[] imageAttrs = new int[] {
          16843173, 16844052};

  public static int index;

  public static int[] listAttrs = new int[] {
          16842948, 16842987, 16842993, 2130969040, 2130969041, 2130969042, 2130969043, 2130969044, 2130969204, 2130969559, 2130969629, 2130969645};

  public static int[] textAttrs = new int[] {
          16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};

  public static int[] toolbarAttrs = new int[] {
          16844082, 16844083, 16844095, 16844143, 16844144, 2130969082, 2130969091, 2130969092, 2130969093, 2130969856};
}
