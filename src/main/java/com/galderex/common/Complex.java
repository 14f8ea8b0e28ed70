package com.galderex.common;

/**
 * Mutable complex number for the filter response graphs. The instance operations return a new
 * value and leave this one alone; the static forms write the result into their last argument so
 * that hot loops can reuse temporaries (the result may be one of the inputs).
 */
public class Complex
{
  private double mReal;
  private double mImaginary;

  public Complex()
  {
    this(0d, 0d);
  }

  public Complex(double Real)
  {
    this(Real, 0d);
  }

  public Complex(double Real, double Imaginary)
  {
    mReal = Real;
    mImaginary = Imaginary;
  }

  public Complex(Complex Other)
  {
    this(Other.mReal, Other.mImaginary);
  }

  /** Magnitude. */
  public double abs()
  {
    // Math.hypot avoids the overflow and underflow that squaring each part first would risk.
    return Math.hypot(mReal, mImaginary);
  }

  public Complex add(Complex Other)
  {
    Complex Result = new Complex();
    add(this, Other, Result);
    return Result;
  }

  public Complex sub(Complex Other)
  {
    Complex Result = new Complex();
    sub(this, Other, Result);
    return Result;
  }

  public Complex mul(Complex Other)
  {
    Complex Result = new Complex();
    mul(this, Other, Result);
    return Result;
  }

  /**
   * A zero Other gives infinite or NaN parts; no exception is thrown.
   */
  public Complex div(Complex Other)
  {
    Complex Result = new Complex();
    div(this, Other, Result);
    return Result;
  }

  public Complex scale(double Factor)
  {
    Complex Result = new Complex();
    scale(this, Factor, Result);
    return Result;
  }

  /** e to the power of this number. */
  public Complex exp()
  {
    // e to the power of (x + iy) is e^x times (cos y + i sin y), e.g. iπ gives about -1 + 0i.
    double Magnitude = Math.exp(mReal);
    return new Complex(Magnitude * Math.cos(mImaginary), Magnitude * Math.sin(mImaginary));
  }

  /** Base raised to a whole power (negative powers give the reciprocal). */
  public static Complex pow(Complex Base, int Power)
  {
    // Power 0 gives 1 + 0i. Example: Base i and Power 3 gives -i; Base 2 and Power -2 gives 0.25.
    Complex Result = new Complex(1d, 0d);
    for (int i = 0; i < Math.abs(Power); i++)
    {
      mul(Result, Base, Result);
    }
    if (Power < 0)
    {
      div(new Complex(1d, 0d), Result, Result);
    }
    return Result;
  }

  public static void add(Complex A, Complex B, Complex Result)
  {
    Result.mReal = A.mReal + B.mReal;
    Result.mImaginary = A.mImaginary + B.mImaginary;
  }

  public static void sub(Complex A, Complex B, Complex Result)
  {
    Result.mReal = A.mReal - B.mReal;
    Result.mImaginary = A.mImaginary - B.mImaginary;
  }

  public static void mul(Complex A, Complex B, Complex Result)
  {
    // Both parts are computed before either is stored, so Result may be A or B; pow multiplies
    // into its own Result.
    double Real = A.mReal * B.mReal - A.mImaginary * B.mImaginary;
    double Imaginary = A.mReal * B.mImaginary + A.mImaginary * B.mReal;
    Result.mReal = Real;
    Result.mImaginary = Imaginary;
  }

  public static void div(Complex A, Complex B, Complex Result)
  {
    // The squared magnitude of B. Example: (1 + 2i) / (3 + 4i) has Denominator 25, giving 0.44 +
    // 0.08i.
    double Denominator = B.mReal * B.mReal + B.mImaginary * B.mImaginary;
    double Real = (A.mReal * B.mReal + A.mImaginary * B.mImaginary) / Denominator;
    double Imaginary = (A.mImaginary * B.mReal - A.mReal * B.mImaginary) / Denominator;
    Result.mReal = Real;
    Result.mImaginary = Imaginary;
  }

  public static void scale(Complex A, double Factor, Complex Result)
  {
    Result.mReal = A.mReal * Factor;
    Result.mImaginary = A.mImaginary * Factor;
  }
}
