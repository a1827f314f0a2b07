/*
 * Runs MetropolisScheme on the three-atom chain from TwoBodyInteractionsSetTest. It checks the
 * energy and trajectory files that sample writes, that mcSweep at zero temperature accepts
 * nothing, and that annealing steps the temperature down to its end value. RandGenerator.seed is
 * static, so each test seeds it first to make its random moves repeat.
 */
package jbcl.simulations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;

import jbcl.TestFiles;
import jbcl.statistics.RandGenerator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MetropolisSchemeTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  /** A scheme over TwoBodyInteractionsSetTest's chain, writing its energies to energy. */
  private MetropolisScheme scheme(long seed, double temperature, File energy) {
    RandGenerator.seed(seed);
    TwoBodyInteractionsSet set = TwoBodyInteractionsSetTest.chain();
    // totalEnergy sets last_energy before the scheme starts sampling.
    set.totalEnergy();
    MetropolisScheme mc = new MetropolisScheme(temperature, set);
    // This set receives the best state found; the checks below expect it to end with three atoms
    // and the lowest energy.
    mc.lowest_conformation = new TwoBodyInteractionsSet(3, 2, 2);
    mc.energy_stream = new Observer(energy.getPath(), 1);
    return mc;
  }

  @Test
  public void sampleWritesEnergiesAndTrajectoryFrames() throws Exception {
    File energy = new File(tmp.getRoot(), "energy.dat");
    File tra = new File(tmp.getRoot(), "tra.dat");
    MetropolisScheme mc = scheme(11, 0.1, energy);
    TwoBodyInteractionsSet set = (TwoBodyInteractionsSet) mc.mc_system;
    mc.tra_stream = new Observer(tra.getPath(), 2);
    // The energy stream writes every cycle and the trajectory stream every second one. Four
    // recorded cycles give 4 energy lines and 2 frames, each frame being one header plus three
    // atom lines, for 8 lines.
    mc.sample(40, 4);
    mc.energy_stream.finish();
    mc.tra_stream.finish();

    assertEquals(4, TestFiles.read(energy).size());
    List<String> frames = TestFiles.read(tra);
    assertEquals(8, frames.size());
    // frames.get(4) is the second frame's header: frame number 2, atom count 3, energy and
    // temperature 0.1.
    String[] header = frames.get(4).trim().split("\\s+");
    assertEquals("2.000", header[0]);
    assertEquals("3.000", header[1]);
    assertEquals("0.100", header[3]);
    // The header energy matches last_energy to its three printed decimals.
    assertEquals(set.last_energy, Double.parseDouble(header[2]), 0.001);
    assertEquals(3, frames.get(5).trim().split("\\s+").length);

    assertTrue(mc.lowest_energy < 0.25);
    TwoBodyInteractionsSet best = (TwoBodyInteractionsSet) mc.lowest_conformation;
    assertEquals(mc.lowest_energy, best.last_energy, 0);
    assertEquals(3, best.n_atoms);
  }

  @Test
  public void zeroTemperatureRejectsEveryUphillMove() {
    RandGenerator.seed(3);
    TwoBodyInteractionsSet set = TwoBodyInteractionsSetTest.chain();
    // With the atoms at x = 0, 1 and 2 the energy is 0. At zero temperature every trial is
    // rejected, so the sweep returns an accepted fraction of 0 and nothing moves.
    set.atoms[1].x = 1;
    set.atoms[2].x = 2;
    set.totalEnergy();
    set.temperature = 0;
    assertEquals(0, set.mcSweep(5), 0);
    assertEquals(0, set.last_energy, 0);
    assertEquals(2, set.atoms[2].x, 0);

    set.temperature = 1e12;
    // At a huge temperature every trial passes, giving 1. last_energy still agrees with a fresh
    // totalEnergy.
    assertEquals(1, set.mcSweep(5), 0);
    assertEquals(set.totalEnergy(), set.last_energy, 1e-9);
  }

  @Test
  public void annealingSteersTheTemperatureDown() throws Exception {
    File energy = new File(tmp.getRoot(), "anneal.dat");
    MetropolisScheme mc = scheme(5, 1, energy);
    // The run gives five temperatures with two lines each, 10 in all, starting at 2.0 and falling
    // by 0.25 through 1.75, 1.5 and 1.25 to 1.0, which the system keeps at the end.
    mc.simulatedAnnealing(2.0, 1.0, 5, 20, 2);
    mc.energy_stream.finish();

    List<String> lines = TestFiles.read(energy);
    assertEquals(10, lines.size());
    assertTrue(lines.get(0).startsWith("2.0 "));
    assertTrue(lines.get(2).startsWith("1.75 "));
    assertTrue(lines.get(9).startsWith("1.0 "));
    assertEquals(1.0, mc.mc_system.temperature, 0);
  }
}
