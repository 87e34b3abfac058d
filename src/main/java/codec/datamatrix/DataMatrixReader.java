package codec.datamatrix;

import matrix.BitGrid;
import matrix.DecodedContent;
import matrix.DetectedCode;

import decoding.MatrixDecoder;

import detection.MatrixDetector;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;

import java.util.List;
import java.util.Map;

/**
 * This implementation can detect and decode Data Matrix codes in an image.
 */
public final class DataMatrixReader implements Reader {

  private static final ResultPoint[] NO_POINTS = new ResultPoint[0];

  private final MatrixDecoder decoder = new MatrixDecoder();

  /**
   * Locates and decodes a Data Matrix code in an image.
   *
   * @return the decoded result
   * @throws NotFoundException if a Data Matrix code cannot be found
   * @throws FormatException if a Data Matrix code cannot be decoded
   * @throws ChecksumException if error correction fails
   */
  @Override
  public Result decode(BinaryBitmap image)
      throws NotFoundException, ChecksumException, FormatException {
    // Null hints always take the detector path.
    return decode(image, null);
  }

  @Override
  public Result decode(BinaryBitmap image, Map<DecodeHintType,?> hints)
      throws NotFoundException, ChecksumException, FormatException {
    DecodedContent decoderResult;
    ResultPoint[] points;
    // Only the key's presence is checked, so even a false value selects the pure-image path.
    if (hints != null && hints.containsKey(DecodeHintType.PURE_BARCODE)) {
      BitGrid bits = d(image.a());
      decoderResult = decoder.decode(bits);
      // The pure path has no located corners, so the result carries an empty point array.
      points = NO_POINTS;
    } else {
      DetectedCode detectorResult = new MatrixDetector(image.a()).detect();
      decoderResult = decoder.decode(detectorResult.bits());
      points = detectorResult.points();
    }
    Result result = new Result(
        decoderResult.text(), decoderResult.rawBytes(), points, BarcodeFormat.DATA_MATRIX);
    List<byte[]> byteSegments = decoderResult.byteSegments();
    // Metadata is attached only when the decoder supplied it.
    if (byteSegments != null) {
      result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
    }
    String ecLevel = decoderResult.ecLevel();
    if (ecLevel != null) {
      result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
    }
    return result;
  }

  @Override
  public void a() {
    // do nothing
  }

  /**
   * This method detects a code in a "pure" image -- that is, pure monochrome image
   * which contains only an unrotated, unskewed, image of a code, with some white border
   * around it. This is a specialized method that works exceptionally fast in this special
   * case.
   */
  private static BitGrid d(BitGrid image) throws NotFoundException {
    int[] leftTopBlack = image.topLeftOnBit();
    int[] rightBottomBlack = image.bottomRightOnBit();
    // A blank image has no set pixel at either corner.
    if (leftTopBlack == null || rightBottomBlack == null) {
      throw NotFoundException.a();
    }

    int moduleSize = e(leftTopBlack, image);

    int top = leftTopBlack[1];
    int bottom = rightBottomBlack[1];
    int left = leftTopBlack[0];
    int right = rightBottomBlack[0];

    // Integer division drops partial modules. For example, left 10, right 49 and module size 4
    // give 40 / 4 = 10 columns.
    int matrixWidth = (right - left + 1) / moduleSize;
    int matrixHeight = (bottom - top + 1) / moduleSize;
    if (matrixWidth <= 0 || matrixHeight <= 0) {
      throw NotFoundException.a();
    }

    // Push in the "border" by half the module width so that we start
    // sampling in the middle of the module. Just in case the image is a
    // little off, this will help recover.
    int nudge = moduleSize / 2;
    top += nudge;
    left += nudge;

    // Now just read off the bits
    BitGrid bits = new BitGrid(matrixWidth, matrixHeight);
    for (int y = 0; y < matrixHeight; y++) {
      int iOffset = top + y * moduleSize;
      for (int x = 0; x < matrixWidth; x++) {
        // Sampling starts at the module centres. With module size 4 the nudge is 2, so columns are
        // read at left+2, left+6, and so on.
        if (image.get(left + x * moduleSize, iOffset)) {
          bits.set(x, y);
        }
      }
    }

    return bits;
  }

  /**
   * Takes the module size as the length of the run of set pixels going right from the top-left set
   * pixel. It fails if the run reaches the image's right edge or has zero length.
   */
  private static int e(int[] startPos, BitGrid image) throws NotFoundException {
    // Just follow top-left right until we hit an unset module
    int x = startPos[0];
    int y = startPos[1];
    int width = image.width();
    while (x < width && image.get(x, y)) {
      x++;
    }
    if (x == width) {
      throw NotFoundException.a();
    }
    int moduleSize = x - startPos[0];
    if (moduleSize == 0) {
      throw NotFoundException.a();
    }
    return moduleSize;
  }

}
