/*
 * Supplies the default locale list as wrapped locales and caches the last conversion under a lock.
 * It also parses language tags and logs an error when a tag resolves to undetermined.
 */
package app.locale

import sync.LockFactory
import sync.SyncObject
import android.os.LocaleList
import android.util.Log
import java.util.Locale

internal class LocaleProviderImpl : LocaleProvider {
  private val lock: SyncObject = LockFactory.create()

  private var cachedLocaleList: LocaleList? = null

  private var cachedLocales: LocaleListWrapper? = null

  override fun getLocales(): LocaleListWrapper {
    val localeList = LocaleList.getDefault()
    synchronized(lock) {
      val cached = cachedLocales
      // This is a reference identity check, so the cached result is reused only while
      // LocaleList.getDefault() returns the same object, and any new list triggers a rebuild.
      if (cached != null && localeList === cachedLocaleList) {
        return cached
      }
      val locales = List(localeList.size()) { LocaleWrapper(localeList[it]) }
      return LocaleListWrapper(locales).also {
        this.cachedLocaleList = localeList
        cachedLocales = it
      }
    }
  }

  override fun parseLanguageTag(languageTag: String): Locale =
    Locale.forLanguageTag(languageTag).also {
      // The resulting Locale is returned even when the tag is not well-formed.
      if (it.toLanguageTag() == "und") {
        Log.e(
          LocaleLogTag.get(),
          "The language tag $languageTag is not well-formed. Locale is resolved to Undetermined. " +
            "Note that underscore '_' is not a valid subtag delimiter and must be replaced with '-'.",
        )
      }
    }
}
