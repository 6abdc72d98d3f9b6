package cz.mivonex.memo;

import android.view.MotionEvent;

/**
 * Delegate which is dispatching graphic context touches
 * 
 */
public interface TouchEventHandler {

  /**
   * Adds graphic context touch listener
   * 
   * @param listener the listener
   */
  void addTouchListener(RepaintListener listener);

  /**
   * Removes graphic context touch listener
   * 
   * @param listener the listener
   */
  void removeTouchListener(RepaintListener listener);

  /**
   * Adds scroll listener
   * 
   * @param listener the listener
   */
  void addScrollListener(QuizCallback listener);

  /**
   * Removes scroll listener
   * 
   * @param listener the listener
   */
  void removeScrollListener(QuizCallback listener);

  /**
   * Dispatches given touch to listeners registered before.
   * 
   * @return TRUE if the touch was dispatched, FALSE otherwise
   */
  boolean dispatchTouch(MotionEvent touch);
}
