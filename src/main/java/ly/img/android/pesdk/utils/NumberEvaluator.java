package ly.img.android.pesdk.utils;

import android.animation.TypeEvaluator;

/**
 * This evaluator can be used to perform type interpolation between number.
 * Example: Used to interpolate properties.
 */
public final class NumberEvaluator implements TypeEvaluator<Number> {

  /**
   * This function returns the result of linearly interpolating the start and end Number based on
   * the fraction parameter. The calculation is a simple parametric calculation:
   * {@code result = x0 + fraction * (x1 - x0)},
   * where {@code x0} is {@code startValue}, {@code x1} is {@code endValue},
   * and fraction is {@code fraction}.
   * If one of the values is null, the other one is returned, or 0 if both are null.
   *
   * @param fraction   The fraction from the starting to the ending Number
   * @param startValue The start Number
   * @param endValue   The end Number
   * @return A linear interpolation between the start and end Number as {@link Double}
   */
  @Override
  public Number evaluate(float fraction, Number startValue, Number endValue) {
    if(startValue == null){
      // Two nulls give the Float 0; every other result is a Double.
      return endValue == null ? 0f : endValue.doubleValue();
    }else if(endValue == null){
      return startValue.doubleValue();
    }
    double start = startValue.doubleValue();
    // The fraction is not clamped, so values outside 0 to 1 extrapolate; for example 1.5 from 0 to
    // 10 gives 15.
    return start + fraction * (endValue.doubleValue() - start);
  }
}
