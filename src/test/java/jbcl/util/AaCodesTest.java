/*
 * Checks the lookups between one-letter codes, three-letter names, numeric indices,
 * secondary-structure letters and per-residue tables, including the fallbacks: 27 for an unknown
 * letter or a lowercase three-letter name, and "err" for an unknown letter's name.
 */
package jbcl.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AaCodesTest {

  @Test
  public void codesNamesAndTables() {
    assertEquals(11, AaCodes.aaIndex('L'));
    assertEquals(27, AaCodes.aaIndex('?'));
    assertEquals(11, AaCodes.aaIndex("LEU"));
    assertEquals(27, AaCodes.aaIndex("leu"));
    assertEquals(21, AaCodes.aaIndex("  A"));
    assertEquals('L', AaCodes.aaName((byte) 11));
    assertEquals('W', AaCodes.aaName("TRP"));
    assertEquals("CYS", AaCodes.aaName3((byte) 3));
    assertEquals("TRP", AaCodes.aaName3('W'));
    assertEquals("err", AaCodes.aaName3('?'));
    assertEquals(4, AaCodes.nAtoms((byte) 0));
    assertEquals(2, AaCodes.ssIndex('T'));
    assertEquals(4, AaCodes.ssIndex('S'));
    assertEquals(1, AaCodes.ssIndex('G'));
    assertEquals('E', AaCodes.ssLetter((byte) 4));
    assertEquals('C', AaCodes.ssLetter((byte) 3));
    assertEquals(0.0697054, AaCodes.aaFrequency((byte) 0), 0);
    assertEquals(0.0812534, AaCodes.aaFrequency(AaCodes.aaIndex('A')), 0);
    // Lowercase one-letter codes pair with three-character names padded with two leading spaces,
    // in both directions.
    assertEquals("  G", AaCodes.aaName3('g'));
    assertEquals('t', AaCodes.aaName("  T"));
    assertEquals(1.8, AaCodes.scaleKD((byte) 1), 0);
    assertEquals(1, AaCodes.aaTestHP((byte) 2));
    assertEquals(2, AaCodes.aaTestHP((byte) 20));
  }
}
