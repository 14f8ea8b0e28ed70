/*
 * Delivers one ChangeEvent to a set of listeners on its own thread. The constructor names the
 * thread after the caller's class and starts it only when both the listener array and the event
 * are non-null. run walks the array as class/listener pairs, calls stateChanged on each
 * ChangeListener entry and then posts a profiling result with a start time of 0.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cStateChangedWorkerThread extends Thread {
  private final Object[] mChangeListeners;
  private final ChangeEvent mChangeEvent;
  private final iTraceManager mTraceManager;

  public cStateChangedWorkerThread(Object CallingClass, Object[] listeners,
          ChangeEvent changeEvent, iTraceManager TraceManager) {
    setName("cStateChangedWorkerThread for "
            + (CallingClass == null ? "null" : CallingClass.getClass().getName()));
    mChangeListeners = listeners;
    mChangeEvent = changeEvent;
    mTraceManager = TraceManager;
    if (mChangeListeners != null && changeEvent != null) {
      start();
    }
  }

  @Override
  public void run() {
    long StartTime = 0;
    // Pairs are read from the end, in the class-then-listener layout of Swing's
    // EventListenerList.getListenerList(). For example, a length of 4 visits i = 2 and then i = 0,
    // and a length of 0 runs no iterations.
    for (int i = mChangeListeners.length - 2; i >= 0; i -= 2) {
      if (mChangeListeners[i] == ChangeListener.class && (mChangeListeners[i + 1] instanceof ChangeListener)) {
        ((ChangeListener) mChangeListeners[i + 1]).stateChanged(mChangeEvent);
        cUtilityMethods.PostProfilingResult(false, mChangeListeners[i + 1], "", StartTime, mTraceManager);
      }
    }
  }
}
