/*
 * Checks Complex arithmetic against hand-worked values, and that the static forms that take a
 * result argument still answer correctly when that argument is also an input.
 */
package com.galderex.common;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ComplexTest
{
  private static void assertClose(Complex Expected, Complex Actual)
  {
    // Compares through the magnitude of the difference, so both parts are checked at once.
    assertEquals(0d, Expected.sub(Actual).abs(), 1e-12);
  }

  @Test
  void DivisionAndMagnitude()
  {
    assertEquals(5d, new Complex(3d, 4d).abs(), 1e-12);
    // (1 + 2i) / (3 + 4i) = (11 + 2i) / 25
    assertClose(new Complex(11d / 25d, 2d / 25d), new Complex(1d, 2d).div(new Complex(3d, 4d)));
    // e^(i*pi) = -1
    assertClose(new Complex(-1d), new Complex(0d, Math.PI).exp());
    // (1 + i)^2 = 2i and (2i)^2 = -4.
    assertClose(new Complex(-4d), Complex.pow(new Complex(1d, 1d), 4));
  }

  @Test
  void StaticFormsWriteIntoTheResultEvenWhenItIsAnInput()
  {
    Complex A = new Complex(1d, 2d);
    Complex B = new Complex(3d, 4d);
    Complex.mul(A, B, A);
    assertClose(new Complex(-5d, 10d), A);
    Complex.div(A, B, A);
    assertClose(new Complex(1d, 2d), A);
    Complex.scale(A, 2d, A);
    // A is now 2 + 4i, so A - B = -1 + 0i, written into B.
    Complex.sub(A, B, B);
    assertClose(new Complex(-1d, 0d), B);
  }
}
