/*
 * A view that keeps one Path for its whole life. Each touch-down starts a new stroke at the
 * finger, each move adds a straight segment to it, and onDraw strokes the whole path. Nothing
 * clears the path, so earlier strokes stay drawn.
 */
package rooh.com.learnlanguage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A surface to write a letter on: the strokes that a finger draws stay drawn.
 */
public class CanvasView extends View {
    private final Path path = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(12f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            path.moveTo(event.getX(), event.getY());
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            path.lineTo(event.getX(), event.getY());
        } else {
            // Up, cancel and all other actions return false. Returning true for the down action is
            // what lets the view receive the move events that follow.
            return false;
        }
        invalidate();
        return true;
    }
}
