/*
 * Checks distance RMSD and coordinate RMSD on tiny point sets whose answers can be worked out by
 * hand, and checks that superposition moves a turned and shifted copy back onto its reference.
 * drmsd compares only the distances within each set, so it needs no fitting. crmsd must first
 * remove shift and rotation before it measures what is left.
 */
package jbcl.calc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import jbcl.datatypes.Atom;
import jbcl.datatypes.Vector3D;

import org.junit.Test;

public class RmsTest {

  /**
   * Atoms are numbered from 0 and take x, y, z from each row.
   */
  private static Atom[] atoms(double[][] xyz) {
    Atom[] a = new Atom[xyz.length];
    for (int i = 0; i < xyz.length; i++)
      a[i] = new Atom(i, xyz[i][0], xyz[i][1], xyz[i][2]);
    return a;
  }

  @Test
  public void drmsdComparesInternalDistances() {
    Atom[] a = atoms(new double[][] {{0, 0, 0}, {3, 0, 0}, {0, 4, 0}});
    Atom[] b = atoms(new double[][] {{0, 0, 0}, {3, 0, 0}, {0, 5, 0}});
    // Distances 3, 4, 5 against 3, 5, sqrt(34).
    double d = 5 - Math.sqrt(34);
    // The three pairs differ by 0, 1 and 5 - sqrt(34). Squaring these, summing and dividing by 3
    // pairs gives the expected value.
    assertEquals(Math.sqrt((1 + d * d) / 3), Rms.drmsd(a, b), 1e-12);

    // moved is a rigid copy of a: its distances are 3 (first to second), 4 (first to third) and 5
    // (second to third), so drmsd is 0.
    Atom[] moved = atoms(new double[][] {{10, 1, 1}, {10, 4, 1}, {6, 1, 1}});
    assertEquals(0, Rms.drmsd(a, moved), 1e-12);

    double[][] dm = new double[3][3];
    Distances.distanceMatrix(b, dm);
    assertArrayEquals(new double[] {5, Math.sqrt(34), 0}, dm[2], 1e-12);
    // This overload takes distance matrices directly. Only the pair (0,1) differs, by 1, and each
    // of the 3 pairs counts once, giving sqrt(1/3).
    assertEquals(Math.sqrt(1.0 / 3), Rms.drmsd(new double[][] {{0, 1, 2}, {1, 0, 2}, {2, 2, 0}},
                                              new double[][] {{0, 2, 2}, {2, 0, 2}, {2, 2, 0}}), 1e-12);
  }

  @Test
  public void crmsdSuperimposesRotatedAndShiftedCopy() {
    double[] x1 = {0, 1, 0, 0, 1}, y1 = {0, 0, 2, 0, 1}, z1 = {0, 0, 0, 3, 1};
    // The copy is turned 90 degrees about z and shifted by (5, -2, 1).
    double[] x2 = new double[5], y2 = new double[5], z2 = new double[5];
    Vector3D[] pts = new Vector3D[5];
    for (int i = 0; i < 5; i++) {
      x2[i] = -y1[i] + 5;
      y2[i] = x1[i] - 2;
      z2[i] = z1[i] + 1;
      pts[i] = new Vector3D(x2[i], y2[i], z2[i]);
    }
    // The rotation sweeps stop once they turn by 0.001 radians or less, hence the tolerance.
    assertEquals(0, Rms.crmsd(x1, y1, z1, x2, y2, z2), 1e-3);
    // These two checks catch crmsd moving the caller's arrays in place.
    assertEquals(5, x2[0], 1e-12);
    assertEquals(2, y1[2], 1e-12);

    // superimpose is given no reference, yet the points must end on x1, y1, z1, the set used in
    // the crmsd call just above.
    Rms.superimpose(pts);
    for (int i = 0; i < 5; i++) {
      assertEquals(x1[i], pts[i].x, 1e-3);
      assertEquals(y1[i], pts[i].y, 1e-3);
      assertEquals(z1[i], pts[i].z, 1e-3);
    }
  }

  @Test
  public void crmsdOfPointsIsTheRemainingDeviation() {
    Vector3D[] a = {new Vector3D(0, 0, 0), new Vector3D(2, 0, 0)};
    Vector3D[] b = {new Vector3D(1, 1, 1), new Vector3D(3.2, 1, 1)};
    // Centred, the points lie at -1 and 1 against -1.1 and 1.1.
    assertEquals(0.1, Rms.crmsd(a, b), 1e-9);
    assertEquals(3.2, b[1].x, 1e-12);
  }
}
