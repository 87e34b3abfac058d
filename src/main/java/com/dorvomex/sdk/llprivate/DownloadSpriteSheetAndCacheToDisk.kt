package com.dorvomex.sdk.llprivate

import android.util.Log
import com.dorvomex.sdk.llpublic.LLVenueFiles
import java.io.File
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody

suspend fun downloadSpriteSheetAndCacheToDisk(
    venueFiles: LLVenueFiles,
    spriteSheetFileExtension: String,
    file: File,
) {
    // Both the network download and the disk write run on the IO dispatcher, off the caller's
    // thread.
    withContext(Dispatchers.IO) {
        val callFactory = llPrivateDI().spriteSheetFileDownloader
        val response: ResponseBody = callFactory.downloadSpriteSheetFile(venueFiles, spriteSheetFileExtension)

        writeResponseBodyToDisk(file, response)
    }
}


/**
 * Launches a download for each sprite sheet file and caches it to disk.
 *
 * Waits until all files exist on disk, then returns; rethrows an exception if one was encountered.
 */
internal suspend fun CoroutineScope.downloadSpriteSheetAndCacheToDisk(
  venueID: String,
  assetVersion: String,
  venueFiles: LLVenueFiles
) {
  val spriteSheetPNGandJSONFiles = mutableListOf<File>()

  // If any of them have caught an exception we'll rethrow it
  var exceptionEncountered: Throwable? = null
  // Records the failure so the wait loop below stops. A later failure overwrites an earlier one.
  val exceptionHandler = CoroutineExceptionHandler { coroutineContext, throwable ->
    exceptionEncountered = throwable
  }

  spriteSheetFileExtensions().forEach { ext ->
    val fileForAssetKey = fileForAssetKey(
      venueID,
      assetVersion,
      spriteSheetFileNameWithoutExtension(),
      ext
    )
    // Each file is listed before its download starts, so the loop waits for every expected file.
    spriteSheetPNGandJSONFiles.add(fileForAssetKey)

    launch(exceptionHandler) {
      downloadSpriteSheetAndCacheToDisk(venueFiles, ext, fileForAssetKey)
    }
  }

  // Wait for all the files to exist or exception encountered
  while(!allFilesExist(spriteSheetPNGandJSONFiles) && (exceptionEncountered == null)) {
    Log.d("dorvomex", "downloadSpriteSheetAndCacheToDisk waiting for all files to exist")
    // Polls every 50 ms with no timeout. It ends only when all files exist or a failure is
    // recorded.
    delay(50)
  }

  // A failure is rethrown only after the loop exits.
  exceptionEncountered?.let { throw it }
}
