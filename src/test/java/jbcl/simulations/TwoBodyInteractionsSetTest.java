/*
 * Builds small sets of atoms joined by harmonic springs and checks that the energy tracked through
 * Monte Carlo sweeps matches a full recomputation, that center() moves the mean position to a
 * given point, and how snapshot(), set() and the demo main report their state.
 */
package jbcl.simulations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.PrintWriter;
import java.io.StringWriter;

import jbcl.TestFiles;
import jbcl.datatypes.Atom;
import jbcl.simulations.interactions.HarmonicInteraction;
import jbcl.statistics.RandGenerator;

import org.junit.Test;

public class TwoBodyInteractionsSetTest {

  /** Three atoms on a line joined by two springs of rest length 1, both stretched by 0.5. */
  static TwoBodyInteractionsSet chain() {
    TwoBodyInteractionsSet set = new TwoBodyInteractionsSet(3, 2, 2);
    Atom a = new Atom(0, 0, 0, 0);
    set.addAtom(a);
    set.addAtoms(new Atom[] {new Atom(1, 1.5, 0, 0), new Atom(2, 3, 0, 0)});
    set.addForce(0, 1, new HarmonicInteraction(a, set.getAtom(1), 1, 1));
    set.addForce(1, 2, new HarmonicInteraction(set.getAtom(1), set.getAtom(2), 1, 1));
    return set;
  }

  @Test
  public void sweepsKeepTheEnergyBookkeepingAndCenterMovesTheMean() {
    TwoBodyInteractionsSet set = chain();
    // Each spring is 1.5 long with rest length 1 and constant 1, giving 0.5 · 1 · 0.5² = 0.125,
    // and two springs give 0.25.
    assertEquals(0.25, set.totalEnergy(), 1e-12);

    RandGenerator.seed(7);
    set.temperature = 1;
    double ratio = set.mcSweep(20);
    assertTrue(ratio > 0 && ratio <= 1);
    double tracked = set.last_energy;
    // The energy updated move by move during the sweep must equal the sum recomputed from scratch.
    assertEquals(set.totalEnergy(), tracked, 1e-9);

    set.atoms[0].x = 10;
    set.atoms[2].z = -3;
    // A positive shift is returned after atoms moved, and 0 once the mean is already there.
    double shift = set.center(0.5, 0.5, 0);
    double mx = 0, my = 0, mz = 0;
    for (Atom a : set.atoms) {
      mx += a.x / 3;
      my += a.y / 3;
      mz += a.z / 3;
    }
    assertEquals(0.5, mx, 1e-12);
    assertEquals(0.5, my, 1e-12);
    assertEquals(0, mz, 1e-12);
    assertTrue(shift > 0);
    assertEquals(0, set.center(0.5, 0.5, 0), 1e-12);
  }

  @Test
  public void sweepAndCenterSkipUnusedRoomAndAtomsWithoutForces() {
    // Room for five atoms but only three added, and atom 2 has no force; sweeping and centring
    // must handle both.
    TwoBodyInteractionsSet set = new TwoBodyInteractionsSet(5, 1, 1);
    set.addAtoms(new Atom[] {new Atom(0, 0, 0, 0), new Atom(1, 1.5, 0, 0), new Atom(2, 0, 3, 0)});
    set.addForce(0, 1, new HarmonicInteraction(set.getAtom(0), set.getAtom(1), 1, 1));
    set.totalEnergy();
    RandGenerator.seed(3);
    set.temperature = 1;
    set.mcSweep(10);
    double tracked = set.last_energy;
    assertEquals(set.totalEnergy(), tracked, 1e-9);

    set.center(1, 1, 1);
    double mx = 0;
    for (int i = 0; i < set.n_atoms; i++)
      mx += set.atoms[i].x / 3;
    assertEquals(1, mx, 1e-12);
  }

  @Test
  public void snapshotWritesNumberedFramesAndSetCopiesCoordinates() {
    TwoBodyInteractionsSet set = chain();
    set.totalEnergy();
    set.temperature = 2;
    StringWriter out = new StringWriter();
    PrintWriter pw = new PrintWriter(out);
    set.snapshot(pw);
    set.snapshot(pw);
    pw.flush();
    String[] lines = out.toString().split("\n");
    // Two frames of four lines: a header with frame number, atom count, energy and temperature,
    // then one line per atom.
    assertEquals(8, lines.length);
    assertEquals("   1.000    3.000    0.250    2.000", lines[0]);
    assertEquals("   1.500    0.000    0.000", lines[2]);
    assertEquals("   2.000    3.000    0.250    2.000", lines[4]);

    TwoBodyInteractionsSet copy = chain();
    Atom kept = copy.atoms[1];
    set.atoms[1].y = 4;
    copy.set(set);
    // set() writes into the atoms the copy already owns instead of replacing them, and also takes
    // the temperature.
    assertSame(kept, copy.atoms[1]);
    assertEquals(4, kept.y, 0);
    assertEquals(2, copy.temperature, 0);
  }

  @Test
  public void mainRecentresTheSquare() throws Exception {
    String[] lines = TestFiles.stdout(() -> TwoBodyInteractionsSet.main(new String[0])).split("\n");
    // The heading is eleven lines from the end; the next four lines are the square's atoms, with x
    // and y in the second and third fields.
    assertEquals("After 100 Monte Carlo sweeps in the temperature = 1.0;", lines[lines.length - 11]);
    double mx = 0, my = 0;
    for (int i = lines.length - 10; i < lines.length - 6; i++) {
      String[] f = lines[i].trim().split("\\s+");
      mx += Double.parseDouble(f[1]) / 4;
      my += Double.parseDouble(f[2]) / 4;
    }
    assertEquals(0.5, mx, 0.002);
    assertEquals(0.5, my, 0.002);
    assertTrue(lines[lines.length - 1].startsWith("Force      5: "));
  }
}
