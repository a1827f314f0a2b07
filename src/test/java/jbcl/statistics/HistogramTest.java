/*
 * Checks where values land in the one-dimensional, weighted and two-dimensional histograms, how
 * out-of-range values are counted apart, and the derived mean, area, normalization, clearing and
 * output.
 */
package jbcl.statistics;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.UncheckedIOException;

import jbcl.TestFiles;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HistogramTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void histogramCountsBinsAndOutOfRangeValues() throws Exception {
    final Histogram h = new Histogram(4, 0, 2);
    // Bins are 0.5 wide: 0.1 goes to bin 0, 0.6 and 0.7 to bin 1, 1.9 to bin 3; −0.1 is underflow
    // and 2.5 and 3 overflow, so entries counts only the four in range.
    h.insert(new double[] {0.1, 0.6, 0.7, 1.9, -0.1, 2.5, 3});
    assertEquals(1, h.underflow(), 0);
    assertEquals(2, h.overflow(), 0);
    assertEquals(4, h.entries());
    assertArrayEquals(new double[] {1, 2, 0, 1}, h.getArray(), 0);
    assertEquals(2, h.checkBin(0.5), 0);
    assertEquals(-1, h.checkBin(2.1), 0);
    assertEquals(0, h.checkBin(2), 0);
    assertEquals((0.25 + 2 * 0.75 + 1.75) / 4, h.mean(), 1e-12);
    // The mean weights bin centres by height; the area is the four counts times the bin width 0.5.
    assertEquals(2, h.area(), 1e-12);

    File f = new File(tmp.getRoot(), "h.dat");
    h.write(f.getPath());
    assertEquals("0.5 2.0", TestFiles.read(f).get(1));
    String lost = new File(tmp.getRoot(), "none/h.dat").getPath();
    assertThrows(UncheckedIOException.class, () -> h.write(lost));
    String shown = TestFiles.stdout(h::show);
    assertTrue(shown.startsWith("# bin range        height\n0.0 to 0.5   1.0\n"));

    h.normalize();
    assertEquals(1, h.area(), 1e-12);
    h.clear();
    assertEquals(0, h.entries());
    assertEquals(0, h.overflow(), 0);
    assertEquals(0, h.area(), 0);
  }

  @Test
  public void valueAtTheUpperLimitLandsInTheLastBin() {
    // The range taken from the data is 0 to 10 in five bins of width 2, and the value 10 goes to
    // bin 4 rather than overflowing.
    Histogram h = new Histogram(new double[] {0, 5, 10}, 5);
    assertEquals(10, h.max(), 0);
    assertEquals(3, h.entries());
    assertArrayEquals(new double[] {1, 0, 1, 0, 1}, h.getArray(), 0);
    assertEquals(1, h.checkBin(10.0), 0);

    WeightedHistogram w = new WeightedHistogram(new double[] {0, 5, 10}, new double[] {1, 2, 3}, 5);
    assertArrayEquals(new double[] {1, 0, 2, 0, 3}, w.getArray(), 0);
    assertEquals(6, w.entries());
    w.insert(new double[] {1.5, -1, 11}, new double[] {4, 1, 1});
    // Bin 0 now holds weight 1 from the constructor plus 4 from the value 1.5.
    assertEquals(5, w.checkBin(0), 0);
    assertEquals(1, w.underflow(), 0);
    assertEquals(1, w.overflow(), 0);
  }

  @Test
  public void histogram2DCountsPairs() throws Exception {
    Histogram2D h = new Histogram2D(2, 0, 2, 4, 0, 4);
    // (−1, 1) is underflow, (0.5, 5) overflow, and two pairs share cell (1, 3).
    h.insert(new double[] {0.5, 1.5, 1.5, -1, 0.5}, new double[] {0.5, 3.5, 3.2, 1, 5});
    assertEquals(3, h.entries());
    assertEquals(1, h.underflow(), 0);
    assertEquals(1, h.overflow(), 0);
    assertEquals(2, h.checkBin(1.9, 3.9), 0);
    assertEquals(1, h.checkBin(0, 0), 0);
    assertEquals(-1, h.checkBin(0, 4.5), 0);
    h.normalize();
    assertEquals(1, h.area(), 1e-12);

    File f = new File(tmp.getRoot(), "h2.dat");
    h.write(f.getPath());
    // Cells are written with x outer and y inner, so the eighth line is the last cell; after
    // normalizing, its 2 of 3 entries give 2/3 over unit area.
    assertEquals("1.0 3.0 " + 2.0 / 3, TestFiles.read(f).get(7));
    assertEquals(8, TestFiles.stdout(h::write).split("\n").length);
    String lost = new File(tmp.getRoot(), "none/h2.dat").getPath();
    assertThrows(UncheckedIOException.class, () -> h.write(lost));
    h.clear();
    assertEquals(0, h.area(), 0);

    Histogram2D filled = new Histogram2D(new double[] {0, 1, 2}, new double[] {0, 10, 20}, 2, 2);
    assertEquals(2, filled.checkBin(1, 1), 0);
    assertEquals(2, filled.checkBin(2.0, 20.0), 0);
  }
}
