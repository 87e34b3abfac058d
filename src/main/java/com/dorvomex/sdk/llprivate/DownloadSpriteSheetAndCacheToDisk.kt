package com.dorvomex.sdk.llprivate

import com.dorvomex.sdk.llpublic.LLVenueFiles
import java.io.File
import kotlinx.coroutines.Dispatchers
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
