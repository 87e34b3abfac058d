package app.barcode

import android.graphics.Bitmap
import android.graphics.Color
import app.util3.Logger
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import org.koin.core.component.KoinComponent

object BarcodeEncoder : KoinComponent
{
    // Encodes textData as CODE_128. If widthMultiplier is given, only the bitmap width is
    // rescaled.
    fun createBarcode(textData: String, width: Int, height: Int, widthMultiplier: Float?): Bitmap?
    {
        // if the barcode cannot be encoded, return null
        val writer = MultiFormatWriter()
        // Only WriterException becomes null; any other exception from encoding or scaling reaches
        // the caller.
        return try
        {
            Logger.logDebug("ZxingBarcode", "Encode:" + textData)
            val bitMatrix: BitMatrix = writer.encode(textData, BarcodeFormat.CODE_128, width, height)
            val bitmap: Bitmap = createBitmap(bitMatrix)
            if (widthMultiplier != null)
                scaleBitmapWidth(bitmap, widthMultiplier)
            else
                bitmap
        } catch (e: WriterException)
        {
            Logger.logDebug("ZxingBarcode", "Exception:" + e)
            null
        }
    }

    // One pixel per matrix cell: set cells black, the rest white.
    private fun createBitmap(matrix: BitMatrix): Bitmap {
        val pixels = IntArray(matrix.width * matrix.height) { i ->
            if (matrix.get(i % matrix.width, i / matrix.width)) Color.BLACK else Color.WHITE
        }
        return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
    }

    // Stretches the width by widthMultiplier and keeps the height; bars stay sharp (no filtering).
    private fun scaleBitmapWidth(bitmap: Bitmap, widthMultiplier: Float): Bitmap =
        Bitmap.createScaledBitmap(bitmap, (bitmap.width * widthMultiplier).toInt().coerceAtLeast(1), bitmap.height, false)
}
