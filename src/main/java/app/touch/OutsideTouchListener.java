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
  
  /**
   * Captures only the left and top of the rect, as offsets added to the content view's position on
   * each touch; the touch slop is read once per listener.
   */
  public OutsideTouchListener(@NonNull Dialog paramDialog, @NonNull Rect paramRect)
  {
    dialog = paramDialog;
    left = paramRect.left;
    top = paramRect.top;
    touchSlop = ViewConfiguration.get(paramDialog.getContext()).getScaledWindowTouchSlop();
  }
  
  @Override
  public final boolean onTouch(@NonNull View paramView, @NonNull MotionEvent paramMotionEvent)
  {
    // The bounds are rebuilt on every touch, so layout changes since construction are picked up.
    View localView = paramView.findViewById(16908290);
    int i = left + localView.getLeft();
    int j = i + localView.getWidth();
    int k = top + localView.getTop();
    int m = k + localView.getHeight();
    
    // A touch inside the content returns false so the view handles it normally.
    if (new RectF(i,k,j,m).contains(paramMotionEvent.getX(), paramMotionEvent.getY()))
    {
      return false;
    }
    

    // Works on a copy so the caller's event is left unchanged.
    MotionEvent localMotionEvent = MotionEvent.obtain(paramMotionEvent);
    if (paramMotionEvent.getAction() == 1) {
      localMotionEvent.setAction(4);
    }
    




    // Below API 28 the copy is rewritten and moved one pixel past the slop in both axes. With a
    // slop of 16 it lands at (-17, -17), outside any window bounds.
    if (Build.VERSION.SDK_INT < 28)
    {
      localMotionEvent.setAction(0);
      
      int n = touchSlop;
      localMotionEvent.setLocation(-n - 1, -n - 1);
    }
    
    paramView.performClick();
    // The dialog's result becomes this listener's result.
    return dialog.onTouchEvent(localMotionEvent);
  }
}
