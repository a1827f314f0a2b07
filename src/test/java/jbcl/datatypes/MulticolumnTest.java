/*
 * Checks that columns written by Multicolumn to a temporary file come back intact, read into a
 * larger Multicolumn or a one-column BufferedMulticolumn.
 */
package jbcl.datatypes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;

import jbcl.TestFiles;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MulticolumnTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void columnsAreWrittenAndReadBack() throws Exception {
    Multicolumn mc = new Multicolumn(2, 3);
    // The file must show these values, so the test relies on getColumn returning the stored arrays
    // themselves.
    double[] a = mc.getColumn(0), b = mc.getColumn(1);
    for (int i = 0; i < 3; i++) {
      a[i] = i + 0.5;
      b[i] = -i;
    }
    String f = new File(tmp.getRoot(), "cols.dat").getPath();
    mc.write(f);
    // Row 0 holds a[0]=0+0.5 and b[0]=0, written as "0.5 0.0".
    assertEquals("0.5 0.0", TestFiles.read(new File(f)).get(0));

    // Room for 10 rows, yet read reports the 3 rows in the file; 2.5 is a[2]=2+0.5.
    Multicolumn big = new Multicolumn(2, 10);
    assertEquals(3, big.read(f));
    assertEquals(3, big.nRows());
    assertEquals(2.5, big.getColumn(0)[2], 0);

    BufferedMulticolumn buffered = new BufferedMulticolumn(1);
    assertEquals(3, buffered.read(f));
    assertEquals(1, buffered.nColumns());
    assertArrayEquals(a, buffered.getColumn(0), 0);
  }
}
