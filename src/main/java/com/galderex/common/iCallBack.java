package com.galderex.common;

/**
 * General purpose callback; what the parameters and the result mean is agreed between the caller
 * and the implementation (e.g. a Graphics to paint on, or the message panel and the button chosen).
 */
public interface iCallBack
{
  /**
   * The count, order and meaning of parameters and result are set by each use.
   */
  public Object Run(Object... Parameters);
}
