/*
 * Checks the basic statistics helpers against hand-worked values: averages, population variance,
 * auto- and cross-correlation by lag, block variances, seeded random draws, the Ornstein–Uhlenbeck
 * series and the output of several demo mains.
 */
package jbcl.statistics;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import jbcl.TestFiles;
import jbcl.datatypes.Vector3D;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class StatisticsTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void simpleStatisticsAndAutocorrelation() {
    double[] x = {1, 3, 2, 6};
    assertEquals(3, SimpleStatistics.average(x), 0);
    assertEquals(1, SimpleStatistics.min(x), 0);
    assertEquals(6, SimpleStatistics.max(x), 0);
    // Squared deviations 4, 0, 1 and 9 sum to 14 and are divided by n = 4, not n − 1.
    assertEquals(3.5, SimpleStatistics.variance(x), 1e-12);
    // The int average −1.5 comes back as −1.
    assertEquals(-1, SimpleStatistics.average(new int[] {-1, -2}));

    double[] acf = new double[2];
    Autocorr.autocorrelate(new double[] {1, 3}, acf);
    // Deviations from the mean 2 are −1 and 1; lag 0 averages their squares to 1, and lag 1 has
    // one product, −1, averaged over one pair.
    assertArrayEquals(new double[] {1, -1}, acf, 1e-12);
    Autocorr.autocorrelate(new double[] {1, 3}, new double[] {2, 4}, acf);
    // Cross terms: lag 0 is (1·2 + 3·4)/2 = 7 and lag 1 is 1·4 = 4, each less the product of means
    // 2·3 = 6.
    assertArrayEquals(new double[] {7 - 6, 4 - 6}, acf, 1e-12);
    Autocorr.autocorrelate(new Vector3D[] {new Vector3D(1, 0, 0), new Vector3D(1, 2, 0)}, acf);
    // Vectors are not centred: lag 0 averages the squared lengths 1 and 5 to 3, and lag 1 is the
    // dot product 1.
    assertArrayEquals(new double[] {3, 1}, acf, 1e-12);
  }

  @Test
  public void blockVariancesUseFullBlocksOnly() {
    double[] var = {-7, 0, 0, 0};
    VarianceOfBlocks.calculate(new double[] {1, 3, 1, 3, 7}, var);
    // Mean 3; blocks of 2 are (1,3) and (1,3); the single block of 3 is (1,3,1).
    assertEquals(-7, var[0], 0);
    assertEquals((4 + 0 + 4 + 0 + 16) / 5.0, var[1], 1e-12);
    assertEquals(1, var[2], 1e-12);
    assertEquals(Math.pow(5.0 / 3 - 3, 2), var[3], 1e-12);
  }

  @Test
  public void seededDrawsRepeatAndStayInRange() {
    double[] first = new double[5], again = new double[5];
    RandGenerator.seed(42);
    RandGenerator.randNormal(first);
    RandGenerator.seed(42);
    RandGenerator.randNormal(again);
    assertArrayEquals(first, again, 0);
    RandGenerator.randUniform(first);
    for (int i = 0; i < 200; i++) {
      double d = RandGenerator.randUniform(1.5, 2.1);
      assertTrue(d >= 1.5 && d < 2.1);
      int k = RandGenerator.randUniform(1, 4);
      // The integer draw's upper bound is exclusive.
      assertTrue(k >= 1 && k <= 3);
      double u = RandGenerator.randUniform();
      assertTrue(u >= 0 && u < 1);
    }
    double[] original = {1.5, 2.5}, resampled = new double[50];
    RandGenerator.resample(original, resampled);
    for (double v : resampled) assertTrue(v == 1.5 || v == 2.5);
    // Resampling draws with replacement, and 50 draws after this seed include both values.
    assertNotEquals(SimpleStatistics.min(resampled), SimpleStatistics.max(resampled), 0);
  }

  @Test
  public void ornsteinUhlenbeckClampsItsCoupling() {
    OrnsteinUhlenbeckProcess frozen = new OrnsteinUhlenbeckProcess(5, 1, 2.0);
    assertEquals(0, frozen.nextObservation(), 0);
    RandGenerator.seed(1);
    double draw = RandGenerator.randNormal();
    RandGenerator.seed(1);
    OrnsteinUhlenbeckProcess free = new OrnsteinUhlenbeckProcess(5, 2, -1);
    // A negative coupling leaves each value free: the mean 5 plus 2 times the first normal draw
    // after seeding.
    assertEquals(draw * 2 + 5, free.nextObservation(), 1e-12);

    // A coupled series settles around its mean.
    OrnsteinUhlenbeckProcess coupled = new OrnsteinUhlenbeckProcess(5, 1, 0.7);
    double sum = 0;
    for (int i = 0; i < 2100; i++) {
      double x = coupled.nextObservation();
      if (i >= 100) sum += x;
    }
    assertEquals(5, sum / 2000, 0.3);
  }

  @Test
  public void varianceOfBlocksMainPrintsRatios() throws Exception {
    String[] lines = new String[300];
    for (int i = 0; i < 300; i++) lines[i] = i % 2 == 0 ? "1.0" : "-1.0";
    final File data = TestFiles.write(tmp.getRoot(), "data.txt", lines);
    String[] out = TestFiles.stdout(() -> VarianceOfBlocks.main(new String[] {data.getPath()})).split("\n");
    // Alternating +1 and -1: blocks of 2 average 0, blocks of 3 average +-1/3.
    assertEquals(3, out.length);
    // Three lines for block sizes 1 to 3, each the size followed by its value.
    assertEquals("1 1.0", out[0]);
    assertEquals("2 0.0", out[1]);
    assertEquals(1.0 / 3, Double.parseDouble(out[2].substring(2)), 1e-12);
  }

  @Test
  public void demoMainsPrintTheirHeadings() throws Exception {
    String rand = TestFiles.stdout(() -> RandGenerator.main(new String[0]));
    assertTrue(rand.startsWith("# Running a test for a RandGenerator:\n"));
    assertTrue(rand.contains("# Mean: 1.84125\n"));
    assertTrue(rand.contains("# bin range        height\n"));
    String ou = TestFiles.stdout(() -> OrnsteinUhlenbeckProcess.main(new String[0]));
    assertEquals(102, ou.split("\n").length);
    String kde = TestFiles.stdout(() -> KDE.main(new String[0]));
    assertEquals(1003, kde.split("\n").length);
    assertEquals(400, TestFiles.stdout(() -> Histogram2D.main(new String[0])).split("\n").length);

    // TwoDimKDE.main writes test_result.dat in the working directory, so the test removes it
    // afterwards even if the check fails.
    File result = new File("test_result.dat");
    try {
      TwoDimKDE.main(new String[0]);
      assertEquals(10000, TestFiles.read(result).size());
    } finally {
      result.delete();
    }
  }
}
