/*
 * Lets a dialog see touches outside its content area as outside touches. onTouch rebuilds the
 * content rectangle from the stored offsets and passes inside touches on. It sends a rewritten
 * copy of every other event to the dialog.
 */
package app.touch;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class OutsideTouchListener
  implements View.OnTouchListener
{
  @NonNull
  private final Dialog dialog;
  private final int left;
  private final int top;
  private final int touchSlop;
  
  public OutsideTouchListener(@NonNull Dialog dialog, @NonNull Rect rect)
  {
    this.dialog = dialog;
    left = rect.left;
    top = rect.top;
    touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
  }
  
  @Override
  public final boolean onTouch(@NonNull View view, @NonNull MotionEvent event)
  {
    View content = view.findViewById(android.R.id.content);
    int contentLeft = left + content.getLeft();
    int contentRight = contentLeft + content.getWidth();
    int contentTop = top + content.getTop();
    int contentBottom = contentTop + content.getHeight();
    
    // For example, offset 10, content left 5 and width 100 give an x range of 15 to 115. Returning
    // false leaves inside touches to the views.
    if (new RectF(contentLeft,contentTop,contentRight,contentBottom).contains(event.getX(), event.getY()))
    {
      return false;
    }
    

    MotionEvent outsideEvent = MotionEvent.obtain(event);
    if (event.getAction() == MotionEvent.ACTION_UP) {
      outsideEvent.setAction(MotionEvent.ACTION_OUTSIDE);
    }
    




    // Before Android P a dialog only treats an ACTION_DOWN beyond the window touch slop as
    // outside. So the copy becomes a down event placed one pixel past the slop.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P)
    {
      outsideEvent.setAction(MotionEvent.ACTION_DOWN);
      
      outsideEvent.setLocation(-touchSlop - 1, -touchSlop - 1);
    }
    
    view.performClick();
    return dialog.onTouchEvent(outsideEvent);
  }
}
