package pelrerex.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;

/**
 * 应用图标与数据库 BLOB(PNG 字节)之间的转换。
 */
public class BitmapUtils {

	public static byte[] drawableToBytes(Drawable drawable) {
		if (drawable == null)
			return null;
		Bitmap bitmap = drawableToBitmap(drawable);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	/** 图标的位图；不是 BitmapDrawable 的(如自适应图标)按其固有大小画成位图 */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		int w = Math.max(1, drawable.getIntrinsicWidth());
		int h = Math.max(1, drawable.getIntrinsicHeight());
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}

	public static Drawable bytesToDrawable(byte[] bytes) {
		if (bytes == null || bytes.length == 0)
			return null;
		return new BitmapDrawable(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
	}
}
