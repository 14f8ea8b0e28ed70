/*
 * Declares an empty class with no fields or methods.
 */
package com.galderex.gui;

public class cScrollMeterUI
  {
  }
