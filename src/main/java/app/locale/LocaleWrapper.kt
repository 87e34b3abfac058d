package app.locale

import java.util.Locale

/**
 * A wrapper around [java.util.Locale] whose equality, hash code and string form are based on its
 * language tag.
 */
public class LocaleWrapper(public val locale: Locale) {
  public constructor(languageTag: String) : this(LocaleProviderHolder.get().parseLanguageTag(languageTag))

  public fun toLanguageTag(): String = LanguageTags.of(locale)

  override fun equals(other: Any?): Boolean {
    if (other == null) {
      return false
    }
    if (other !is LocaleWrapper) {
      return false
    }
    if (this === other) {
      return true
    }
    // Wrappers with matching language tags are equal even if their Locale objects differ; hashCode
    // uses the same tag to stay consistent.
    return toLanguageTag() == other.toLanguageTag()
  }

  override fun hashCode(): Int = toLanguageTag().hashCode()

  override fun toString(): String = toLanguageTag()

  public companion object {
    // No empty-list check is made here.
    public fun getFirstLocale(): LocaleWrapper = LocaleProviderHolder.get().getLocales().get(0)
  }
}
