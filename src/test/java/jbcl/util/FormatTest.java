/*
 * Checks Format's padding of numbers, strings, vectors and arrays against literal expected
 * strings.
 */
package jbcl.util;

import static org.junit.Assert.assertEquals;

import jbcl.datatypes.Vector3D;

import org.junit.Test;

public class FormatTest {

  @Test
  public void numbersArePaddedAndTruncated() {
    assertEquals("   42", Format.format(42, 5));
    // A width below the digit count keeps the number whole.
    assertEquals("123456", Format.format(123456, 3));
    assertEquals("007", Format.formatZero(7, 3));
    assertEquals("ab  ", Format.formatLeft("ab", 4));
    assertEquals("  ab", Format.formatRight("ab", 4));
    assertEquals("abcdef", Format.formatRight("abcdef", 4));

    // Widths 4 and 2 count integer and fraction digits, so 4+1+2 gives a seven-character field.
    assertEquals("   3.14", Format.format(3.14159, 4, 2));
    // Extra fraction digits are dropped, not rounded: 2.999 gives 2.99.
    assertEquals("2.99", Format.format(2.999, 1, 2));
    assertEquals(" -28.392", Format.format(-28.392, 4, 3));
    assertEquals(" 0.000", Format.format(0.0004, 2, 3));
    assertEquals("-12345678.90", Format.format(-12345678.9, 3, 2));
    assertEquals(" 1.0 10.0 100.0", Format.format(new Vector3D(1, 10, 100), 2, 1));
    // The separator follows every element, including the last.
    assertEquals("  1  -2 ", Format.format(new int[] {1, -2}, 3, " "));
    assertEquals(" 1.5, 0.0,", Format.format(new double[] {1.5, 0}, 2, 1, ","));
  }
}
