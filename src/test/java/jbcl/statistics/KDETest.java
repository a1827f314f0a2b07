/*
 * Tests kernel density estimates in one, two and four dimensions, where each point adds kernel
 * weight at the lower edge of every bin within reach and out-of-range points are counted apart,
 * along with normalizing, printing and writing, and checks the kernel shapes and the normal
 * density.
 */
package jbcl.statistics;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.UncheckedIOException;
import java.util.List;

import jbcl.TestFiles;
import jbcl.calc.functions.NormalDistribution;
import jbcl.statistics.kernels.EpanechnikovKernel;
import jbcl.statistics.kernels.MultiEpanechnikovKernel;
import jbcl.statistics.kernels.MultiTriangleKernel;
import jbcl.statistics.kernels.TriangleKernel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class KDETest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void kdeSpreadsEachPointOverTheBinEdges() throws Exception {
    final KDE kde = new KDE(4, -2, 2, 1, new TriangleKernel());
    kde.insert(new double[] {0, 1, 5});
    // At width 1 the triangle kernel puts 1 at edge 0 for point 0 and 1 at edge 1 for point 1; 5
    // is overflow.
    assertArrayEquals(new double[] {0, 0, 1, 1}, kde.getArray(), 1e-12);
    assertEquals(0.5, kde.evaluate(0.5), 1e-12);
    assertEquals(0, kde.evaluate(-3), 0);
    assertEquals(0.5, kde.evaluate(2.0), 1e-12);
    assertEquals(0.5, kde.mean(), 1e-12);
    assertEquals(1, kde.overflow(), 0);
    // Printed and written heights here are half the raw sums, 0.5 at edges 0 and 1.
    assertTrue(TestFiles.stdout(kde::show).endsWith("1.0   0.5\n"));
    File f = new File(tmp.getRoot(), "kde.dat");
    kde.write(f.getPath());
    assertEquals("0.0 0.5", TestFiles.read(f).get(2));
    String lost = new File(tmp.getRoot(), "none/kde.dat").getPath();
    assertThrows(UncheckedIOException.class, () -> kde.write(lost));

    KDE wide = new KDE(4, -2, 2, 2, new EpanechnikovKernel());
    wide.insert(0);
    // With width 2 the point 0 sits at scaled distances −1, −0.5, 0 and 0.5 from edges −2, −1, 0
    // and 1, and 0.75 · (1 − u²) gives 0, 0.5625, 0.75, 0.5625.
    assertArrayEquals(new double[] {0, 0.5625, 0.75, 0.5625}, wide.getArray(), 1e-12);
  }

  @Test
  public void kernelsAndNormalDistribution() {
    assertEquals(0.75, new TriangleKernel().evaluate(-0.25), 1e-12);
    assertEquals(0, new TriangleKernel().evaluate(1), 0);
    assertEquals(0.5625, new EpanechnikovKernel().evaluate(0.5), 1e-12);
    assertEquals(0, new EpanechnikovKernel().evaluate(-1), 0);
    // The multi-dimensional kernels use the Euclidean length, 0.5 for (0.3, 0.4): 1 − 0.5 and 0.75
    // · (1 − 0.25); length 1 gives 0.
    assertEquals(0.5, new MultiTriangleKernel().evaluate(new double[] {0.3, 0.4}), 1e-12);
    assertEquals(0.5625, new MultiEpanechnikovKernel().evaluate(new double[] {0.3, 0.4}), 1e-12);
    assertEquals(0, new MultiEpanechnikovKernel().evaluate(new double[] {0.6, 0.8}), 0);

    assertEquals(1 / Math.sqrt(2 * Math.PI), NormalDistribution.evaluate(0, 0, 1), 1e-12);
    NormalDistribution n = new NormalDistribution(1, 2);
    // The second constructor argument is the standard deviation: the peak is 1/(σ√(2π)) with σ =
    // 2.
    assertEquals(1 / (2 * Math.sqrt(2 * Math.PI)), n.evaluate(1), 1e-12);
    assertEquals(NormalDistribution.evaluate(3, 1, 2), n.evaluate(3), 1e-12);
  }

  @Test
  public void twoDimKdeBinsAndWritesThePlane() throws Exception {
    final TwoDimKDE kde = new TwoDimKDE(new int[] {4, 4}, new double[] {-2, -2}, new double[] {2, 2}, 1,
                                        new MultiTriangleKernel());
    kde.insert(new double[][] {{0, 0}, {5, 0}, {0, -5}});
    assertEquals(1, kde.entries());
    assertEquals(1, kde.overflow(), 0);
    assertEquals(1, kde.underflow(), 0);
    // Only (0, 0) was kept: its cell holds 1, the next cell in x holds 0, and a point off the grid
    // gives −1.
    assertEquals(1, kde.evaluate(new double[] {0.5, 0.5}), 1e-12);
    assertEquals(0, kde.evaluate(new double[] {1.5, 0.5}), 0);
    assertEquals(-1, kde.evaluate(new double[] {0, 3}), 0);
    kde.normalize();
    assertEquals(1, kde.evaluate(new double[] {0.5, 0.5}), 1e-12);

    File f = new File(tmp.getRoot(), "kde2.dat");
    kde.write(f.getPath());
    List<String> lines = TestFiles.read(f);
    assertEquals(16, lines.size());
    // The eleventh line is x index 2, y index 2, the cell with lower corner (0, 0) that holds the
    // point.
    assertArrayEquals(new String[] {"0.0000", "0.0000", "1.00000"}, lines.get(10).trim().split("\\s+"));
    assertEquals(lines.get(10), TestFiles.stdout(kde::show).split("\n")[10]);
  }

  @Test
  public void fourDimKdeTakesRangesOrOneBinWidth() throws Exception {
    int[] bins = {2, 2, 2, 2};
    FourDimKDE byRange = new FourDimKDE(bins, new double[4], new double[] {2, 2, 2, 2}, 1,
                                        new MultiEpanechnikovKernel());
    byRange.insert(new double[] {0.2, 0.2, 0.2, 0.2});
    // The squared distance from (0.2, 0.2, 0.2, 0.2) to corner (0,0,0,0) is 0.16, giving 0.75 ·
    // 0.84; to (1,0,0,0) it is 0.64 + 3 · 0.04 = 0.76, giving 0.75 · 0.24.
    assertEquals(0.75 * 0.84, byRange.evaluate(new double[] {0.5, 0.5, 0.5, 0.5}), 1e-12);
    assertEquals(0.75 * 0.24, byRange.evaluate(new double[] {1.5, 0.1, 0.1, 0.1}), 1e-12);
    assertEquals(-1, byRange.evaluate(new double[] {0, 0, 0, 2.5}), 0);

    FourDimKDE byWidth = new FourDimKDE(bins, new double[] {0, 1, 2, 3}, 0.5, 0.25,
                                        new MultiTriangleKernel());
    for (int i = 0; i < 4; i++) {
      assertEquals(i, byWidth.min(i), 0);
      assertEquals(i + 1, byWidth.max(i), 0);
      assertEquals(2, byWidth.numberOfBins(i));
    }
    byWidth.insert(new double[] {0, 1, 2, 3});
    byWidth.insert(new double[] {0, 0, 2, 3});
    byWidth.insert(new double[] {0, 1, 2, 4.5});
    assertEquals(1, byWidth.entries());
    assertEquals(1, byWidth.underflow(), 0);
    assertEquals(1, byWidth.overflow(), 0);
    assertEquals(1, byWidth.evaluate(new double[] {0.1, 1.1, 2.1, 3.1}), 1e-12);
    byWidth.normalize();
    // Normalizing divides the single entry by the cell volume 0.5⁴ = 1/16, turning 1 into 16.
    assertEquals(16, byWidth.evaluate(new double[] {0.1, 1.1, 2.1, 3.1}), 1e-12);

    File f = new File(tmp.getRoot(), "kde4.dat");
    byWidth.write(f.getPath());
    assertEquals(16, TestFiles.read(f).size());
    assertEquals(16, TestFiles.stdout(byWidth::show).split("\n").length);
    String lost = new File(tmp.getRoot(), "none/kde4.dat").getPath();
    assertThrows(UncheckedIOException.class, () -> byWidth.write(lost));
  }
}
