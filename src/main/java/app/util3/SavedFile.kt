/*
 * Names a file with a random UUID, adding .pdf only for the PDF MIME type, and builds Uris for it
 * under saved_files in the app's external files directory.
 */
package app.util3

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File
import java.util.UUID

class SavedFile(val mimeType: String) {

    companion object

    /**
     * The UUID is drawn once per instance, so both Uri methods point to the same file.
     */
    private val fileName: String = if (mimeType == "application/pdf") {
        "${UUID.randomUUID()}.pdf"
    } else {
        // Files other than PDFs are saved without an extension
        UUID.randomUUID().toString()
    }

    fun getFileProviderUri(context: Context): Uri {
        val savedFilesFolder = File(context.getExternalFilesDir(null), "saved_files")
        val fileInternalFilesDir = File(savedFilesFolder, fileName)

        val imageUri = FileProvider
            .getUriForFile(context, "com.velverel.playbytr.FileProvider", fileInternalFilesDir)
        return imageUri
    }

    fun getFileUri(context: Context): Uri {
        val savedFilesFolder = File(context.getExternalFilesDir(null), "saved_files")
        return Uri.fromFile(File(savedFilesFolder, fileName))
    }

}
