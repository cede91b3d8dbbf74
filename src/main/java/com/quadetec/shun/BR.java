package com.quadetec.shun;

/**
 * A generated class to help reference properties and listeners inside a Layout file.
 * This class has an entry for each field and setter that is used in the Layout files.
 */
public class BR {
  /**
   * Id 0 stands for all properties; notifying it refreshes every binding.
   */
  public static final int _all = 0;
}
