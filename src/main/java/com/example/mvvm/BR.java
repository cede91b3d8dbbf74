package com.example.mvvm;

/**
 * A data binding holder class.
 */
@SuppressWarnings("deprecation")
public class BR {
  /**
   * Id 0 is never bound, since MvvmBaseActivity binds only ids above zero.
   */
  public static final int _all = 0;
}
