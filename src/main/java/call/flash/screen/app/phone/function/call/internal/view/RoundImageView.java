/*
 * Draws an ImageView's picture as a circle filling a min(width, height) square at the top-left
 * corner, inside a stroked ring of borderWidth in borderColor. onDraw gets a Bitmap from toBitmap,
 * keeps a BitmapShader for it and rebuilds that shader only when the bitmap changes, while
 * drawables toBitmap cannot convert leave drawing to ImageView.
 */
package call.flash.screen.app.phone.function.call.internal.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundImageView extends ImageView {
    private Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BitmapShader shader;
    private Bitmap bitmap;
    private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Matrix matrix = new Matrix();
    /**
     * Paint draws a stroke width of 0 as a one-pixel hairline, so the ring still shows at this
     * default.
     */
    private float borderWidth = 0;
    private int borderColor = 0xFF3B3D42;
    
    public RoundImageView(Context context) {
    	this(context, null);
	}
	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
    protected void onDraw(Canvas canvas) {
        Bitmap image = toBitmap(getDrawable());
        if (image != null) {
            int size = Math.min(getWidth(), getHeight());
            float width = size;
            float height = size;
            if (shader == null || !image.equals(bitmap)) {
                bitmap = image;
                shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            }
            if (shader != null) {
                // Stretches the bitmap to the inner square of size - 2 * borderWidth on each axis;
                // a 100 x 50 bitmap in a 200 px view with border 4 scales by 1.92 and 3.84, so
                // non-square pictures are distorted.
                matrix.setScale(
                        (width - borderWidth * 2) / image.getWidth(),
                        (height - borderWidth * 2) / image.getHeight());
                shader.setLocalMatrix(matrix);
            }
            bitmapPaint.setShader(shader);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(borderWidth);
            borderPaint.setColor(borderColor);
            float radius = size / 2f;
            // Centring the stroke on radius - borderWidth / 2 puts its outer edge on the square's
            // edge.
            canvas.drawCircle(radius, radius, ( radius - borderWidth/2), borderPaint);
            // The shader's origin follows the canvas origin, so translating by the border lines
            // the scaled bitmap's corner up with the inner circle's box.
            canvas.translate(borderWidth, borderWidth);
            canvas.drawCircle(radius - borderWidth, radius - borderWidth, radius - borderWidth, bitmapPaint);
        } else {
            super.onDraw(canvas);
        }
    }



    /**
     * Returns null for any other drawable, including no drawable; a ColorDrawable becomes a new
     * bitmap of its bounds filled with its colour, so the shader is rebuilt on every draw, and
     * empty bounds make createBitmap throw.
     */
    Bitmap toBitmap(Drawable drawable) {
        Bitmap bitmap = null;
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            bitmap = bitmapDrawable.getBitmap();
        } else if (drawable instanceof ColorDrawable) {
            Rect rect = drawable.getBounds();
            int color = ((ColorDrawable) drawable).getColor();
            int width = rect.right - rect.left;
            int height = rect.bottom - rect.top;
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawARGB(Color.alpha(color), Color.red(color), Color.green(color), Color.blue(color));
        }
        return bitmap;
    } 
}
