/*
 * Checks each pair interaction's energy at distances where the result can be worked by hand, that
 * cutoffs stay with each pair, that spring lists read from a file become zero-based, and that each
 * demo main prints a table of the expected size.
 */
package jbcl.simulations.interactions;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;

import jbcl.TestFiles;
import jbcl.datatypes.Vector3D;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class InteractionsTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void energiesAtKnownDistances() {
    Vector3D a = new Vector3D(1.0);
    Vector3D b = new Vector3D(1.0, 1.0, 2.5);

    HarmonicInteraction spring = new HarmonicInteraction(a, b, 1, 1.2);
    // 0.5 · 1.2 · (1.5 − 1)² = 0.15, with rest length 1 and force constant 1.2.
    assertEquals(0.15, spring.calculateEnergy(), 1e-12);
    assertEquals(1.5, spring.last_distance, 1e-12);

    // 2 / 1.5 = 4/3.
    assertEquals(4.0 / 3, new ElectrostaticInteraction(a, b, 2).calculateEnergy(), 1e-12);

    b.z = 2;
    ExcludedVolume volume = new ExcludedVolume(a, b, 1, 1);
    assertEquals(2, volume.calculateEnergy(), 1e-12);
    HarmonicWithVolume both = new HarmonicWithVolume(a, b, 1, 1, 1.5, 8);
    // At distance 1 the spring part is 0.5 · 8 · (1 − 1.5)² = 1, added to the excluded-volume
    // energy of 2.
    assertEquals(1 + 2, both.calculateEnergy(), 1e-12);
    assertEquals(2, both.last_excluded_energy, 1e-12);
    VanderWaals12_10 vdw = new VanderWaals12_10(a, b, 1);
    assertEquals(-1, vdw.calculateEnergy(), 1e-12);
    VdW12_10WithHarmonic vdwSpring = new VdW12_10WithHarmonic(a, b, 1, 1.1, 10);
    assertEquals(-0.9, vdwSpring.calculateEnergy(), 1e-12);
    // −1 from the 12-10 term plus 0.1 from the spring part gives −0.9.
    assertEquals(0.1, vdwSpring.last_harmonic_energy, 1e-12);
    // Each pair keeps its own cutoffs when pairs of other radii are made after it.
    new ExcludedVolume(a, b, 0.1, 0.1);
    new HarmonicWithVolume(a, b, 0.1, 0.1, 1.5, 8);
    new VanderWaals12_10(a, b, 0.1);
    assertEquals(2, volume.calculateEnergy(), 1e-12);
    assertEquals(1 + 2, both.calculateEnergy(), 1e-12);
    assertEquals(-1, vdw.calculateEnergy(), 1e-12);

    // Beyond the cutoffs (4 and 5 times the radius) nothing is left.
    b.z = 7;
    assertEquals(0, volume.calculateEnergy(), 0);
    assertEquals(0, vdw.calculateEnergy(), 0);
    // Only the spring part remains: distance 6 less rest length 1.5, so 0.5 · 8 · 4.5².
    assertEquals(0.5 * 8 * 4.5 * 4.5, both.calculateEnergy(), 1e-12);
  }

  @Test
  public void springsAreReadFromOneBasedIndices() throws Exception {
    File f = TestFiles.write(tmp.getRoot(), "springs.txt",
      "# i j r0 k", "3 7 1.5 2.0", "1 2", "  1 2 0.5 1");
    // The comment line and the line with only two fields are dropped, leading spaces are skipped,
    // and indices lose one, so 3 7 becomes 2 6.
    double[][] s = HarmonicInteraction.readHarmonicSprings(f.getPath());
    assertEquals(2, s.length);
    assertArrayEquals(new double[] {2, 6, 1.5, 2.0}, s[0], 0);
    assertArrayEquals(new double[] {0, 1, 0.5, 1}, s[1], 0);
  }

  @Test
  public void demoMainsPrintADistanceEnergyTable() throws Exception {
    TestFiles.Body[] mains = {
      () -> ElectrostaticInteraction.main(new String[0]),
      () -> HarmonicInteraction.main(new String[0]),
      () -> HarmonicWithVolume.main(new String[0]),
      () -> ExcludedVolume.main(new String[0]),
      () -> VanderWaals12_10.main(new String[0]),
      () -> VdW12_10WithHarmonic.main(new String[0])};
    // The demos print 100 or 200 lines; splitting on a single space means their fields are
    // separated by exactly one space.
    int[] rows = {100, 100, 200, 200, 200, 200};
    int[] columns = {2, 2, 2, 2, 2, 4};
    for (int i = 0; i < mains.length; i++) {
      String[] lines = TestFiles.stdout(mains[i]).split("\n");
      assertEquals(rows[i], lines.length);
      for (String line : lines)
        assertEquals(columns[i], line.split(" ").length);
    }
  }
}
