package codec.datamatrix;

import encoding.ContentEncoder;
import encoding.ErrorCorrection;
import encoding.ModulePlacement;
import encoding.ShapeHint;
import encoding.SymbolLayout;

import androidx.appcompat.app.w_2;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;

import grid.ByteGrid;

import java.util.Map;

import matrix.BitGrid;

/**
 * This object renders a Data Matrix code as a 2D bit matrix.
 */
public final class DataMatrixWriter implements Writer {

  @Override
  public BitGrid encode(String contents,
                                  BarcodeFormat format,
                                  int width,
                                  int height,
                                  Map<EncodeHintType,?> hints) {

    // Null contents throw a NullPointerException here, before any other check.
    if (contents.isEmpty()) {
      throw new IllegalArgumentException("Found empty contents");
    }

    if (format != BarcodeFormat.DATA_MATRIX) {
      throw new IllegalArgumentException("Can only encode DATA_MATRIX, but got " + format);
    }

    // Zero is allowed; the output then falls back to the symbol's own size.
    if (width < 0 || height < 0) {
      throw new IllegalArgumentException("Requested dimensions can't be negative: " + width + 'x' +
          height);
    }

    // Try to get force shape & min / max size
    ShapeHint shape = ShapeHint.FORCE_NONE;
    if (hints != null) {
      // A shape hint of any other type raises ClassCastException.
      ShapeHint requestedShape = (ShapeHint)
          hints.get(EncodeHintType.DATA_MATRIX_SHAPE);
      if (requestedShape != null) {
        shape = requestedShape;
      }
      w_2.a(hints.get(EncodeHintType.MIN_SIZE));
      w_2.a(hints.get(EncodeHintType.MAX_SIZE));
    }

    // 1. step: Data encodation
    String encoded = ContentEncoder.encode(contents, shape, /*minSize*/ null, /*maxSize*/ null);

    // 2. step: ECC generation
    SymbolLayout symbolInfo = SymbolLayout.lookup(encoded.length(),
                                                              shape,
                                                              /*minSize*/ null,
                                                              /*maxSize*/ null,
                                                              true);
    String codewords = ErrorCorrection.encode(encoded, symbolInfo);

    // 3. step: Module placement in Matrix
    ModulePlacement placement =
        new ModulePlacement(codewords, symbolInfo.dataWidth(), symbolInfo.dataHeight());
    placement.place();

    // 4. step: low-level encoding
    return encodeLowLevel(placement, symbolInfo, width, height);
  }

  /**
   * Encode the given symbol info to a bit matrix.
   *
   * @param placement  The DataMatrix placement.
   * @param symbolInfo The symbol info to encode.
   * @return The bit matrix generated.
   */
  private static BitGrid encodeLowLevel(ModulePlacement placement,
                                                   SymbolLayout symbolInfo,
                                                   int width,
                                                   int height) {
    // These are data-region sizes without alignment patterns. Each block of regionWidth columns
    // gains a solid left column and an alternating right column, so symbolWidth() must be
    // dataWidth + 2 * (dataWidth / regionWidth), e.g. 8 + 2 = 10 for one region.
    int symbolWidth = symbolInfo.dataWidth();
    int symbolHeight = symbolInfo.dataHeight();

    ByteGrid matrix = new ByteGrid(symbolInfo.symbolWidth(), symbolInfo.symbolHeight());

    int matrixY = 0;

    for (int y = 0; y < symbolHeight; y++) {
      // Fill the top edge with alternate 0 / 1
      int matrixX;
      // Likewise, each block of regionHeight data rows is framed by an alternating row above and a
      // solid row below. matrixY advances one step further for each added row.
      if ((y % symbolInfo.regionHeight) == 0) {
        matrixX = 0;
        for (int x = 0; x < symbolInfo.symbolWidth(); x++) {
          matrix.set(matrixX, matrixY, (x % 2) == 0);
          matrixX++;
        }
        matrixY++;
      }
      matrixX = 0;
      for (int x = 0; x < symbolWidth; x++) {
        // Fill the left edge with full 1
        if ((x % symbolInfo.regionWidth) == 0) {
          matrix.set(matrixX, matrixY, true);
          matrixX++;
        }
        matrix.set(matrixX, matrixY, placement.getBit(x, y));
        matrixX++;
        // Fill the right edge with alternate 0 / 1
        if ((x % symbolInfo.regionWidth) == (symbolInfo.regionWidth - 1)) {
          // The right edge is set on even data rows, starting with y = 0.
          matrix.set(matrixX, matrixY, (y % 2) == 0);
          matrixX++;
        }
      }
      matrixY++;
      // Fill the bottom edge with full 1
      if ((y % symbolInfo.regionHeight) == (symbolInfo.regionHeight - 1)) {
        matrixX = 0;
        for (int x = 0; x < symbolInfo.symbolWidth(); x++) {
          matrix.set(matrixX, matrixY, true);
          matrixX++;
        }
        matrixY++;
      }
    }

    return b(matrix, width, height);
  }

  private static BitGrid b(ByteGrid matrix, int width, int height) {
    int matrixWidth = matrix.width();
    int matrixHeight = matrix.height();
    // The scale is a whole number. For example, a 22x22 symbol in a 100x80 request gives multiple
    // min(4, 3) = 3, left (100 - 66) / 2 = 17 and top (80 - 66) / 2 = 7.
    int outputWidth = Math.max(width, matrixWidth);
    int outputHeight = Math.max(height, matrixHeight);
    int multiple = Math.min(outputWidth / matrixWidth, outputHeight / matrixHeight);
    int left = (outputWidth - (matrixWidth * multiple)) / 2;
    int top = (outputHeight - (matrixHeight * multiple)) / 2;
    BitGrid output;

    // remove padding if requested width and height are too small
    if (height < matrixHeight || width < matrixWidth) {
      left = 0;
      top = 0;
      output = new BitGrid(matrixWidth, matrixHeight);
    } else {
      output = new BitGrid(width, height);
    }

    output.clear();
    for (int inputY = 0, outputY = top; inputY < matrixHeight; inputY++, outputY += multiple) {
      // Write the contents of this row of the barcode
      for (int inputX = 0, outputX = left; inputX < matrixWidth; inputX++, outputX += multiple) {
        // Only cells equal to 1 are drawn; all other cells stay clear after clear().
        if (matrix.get(inputX, inputY) == 1) {
          output.setRegion(outputX, outputY, multiple, multiple);
        }
      }
    }
    return output;
  }

}
