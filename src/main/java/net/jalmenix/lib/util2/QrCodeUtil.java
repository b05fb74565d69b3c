/*
 * Encodes a string as a black-on-white QR code bitmap, requested at 400 by 400 pixels, with UTF-8
 * text and no margin.
 */
package net.jalmenix.lib.util2;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

public class QrCodeUtil {
	public static Bitmap createQrCode ( String url ) throws WriterException
	{
		Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object> ( );
		hints.put ( EncodeHintType.CHARACTER_SET, "utf-8" );
		hints.put ( EncodeHintType.MARGIN, 0 );
		MultiFormatWriter wr = new MultiFormatWriter ( );
		BitMatrix matrix = wr.encode ( url, BarcodeFormat.QR_CODE, 400, 400, hints );
		// The size is read back from the matrix rather than assumed to be 400.
		int width = matrix.getWidth ( );
		int height = matrix.getHeight ( );
		int[] pixels = new int[width * height];
		for ( int y = 0; y < height; y++ )
		{
			for ( int x = 0; x < width; x++ )
			{
				if ( matrix.get ( x, y ) )
				{
					// Pixels are stored row by row at y * width + x as opaque ARGB, set modules
					// black and the rest white, which matches the stride passed to setPixels.
					pixels[y * width + x] = 0xff000000;
				}
				else
				{
					pixels[y * width + x] = 0xffffffff;
				}
			}
		}
		Bitmap bitmap = Bitmap.createBitmap ( width, height, Bitmap.Config.ARGB_8888 );
		bitmap.setPixels ( pixels, 0, width, 0, 0, width, height );
		return bitmap;
	}
}
