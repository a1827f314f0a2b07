/*
 * Runs ParallelTempering over three replicas at temperatures 1, 2 and 4 with a toy model, and
 * checks the rows each output stream receives. The id rows give each replica's temperature slot,
 * and the flag rows give, slot by slot, which end the replica there last visited. The test replays
 * the id rows to check that each swap exchanges neighbours only, that flags travel with their
 * replica, and that the sampler's swap counts match.
 */
package jbcl.simulations;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.PrintWriter;
import java.util.List;

import jbcl.TestFiles;
import jbcl.statistics.RandGenerator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ParallelTemperingTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  /** Every sweep lowers the energy by one, so all replicas keep equal energies and every swap
   * proposed between neighbours is accepted. */
  static class Descending extends Model {
    public double mcSweep(double stps) {
      last_energy -= 1;
      return 1;
    }

    public void snapshot(PrintWriter out) {
      out.println(model_id);
    }
  }

  /**
   * Trims first so the padding of fixed-width columns does not give an empty leading field.
   */
  private static int[] ints(String line) {
    String[] f = line.trim().split("\\s+");
    int[] v = new int[f.length];
    for (int i = 0; i < f.length; i++) v[i] = Integer.parseInt(f[i]);
    return v;
  }

  private Observer stream(String name, int lag) {
    return new Observer(new File(tmp.getRoot(), name).getPath(), lag);
  }

  @Test
  public void replicasSwapNeighboursAndCarryTheirFlags() throws Exception {
    RandGenerator.seed(2);
    Model[] m = {new Descending(), new Descending(), new Descending()};
    ParallelTempering pt = new ParallelTempering(new double[] {1, 2, 4}, m);
    pt.lowest_conformation = new Descending();
    pt.energy_stream = stream("energy", 1);
    pt.id_stream = stream("id", 1);
    pt.flags_stream = stream("flags", 1);
    pt.lowest_en_stream = stream("lowest", 1);
    pt.tra_stream = stream("tra", 40);
    // With these arguments the energy and lowest-energy streams get 40 rows and the id and flags
    // streams 20; the tra stream, with lag 40, ends with three lines.
    pt.sample(20, 2, 2);
    for (Observer o : new Observer[] {pt.energy_stream, pt.id_stream, pt.flags_stream,
                                      pt.lowest_en_stream, pt.tra_stream})
      o.finish();

    List<String> energy = TestFiles.read(new File(tmp.getRoot(), "energy"));
    assertEquals(40, energy.size());
    assertEquals("-40.00 -40.00 -40.00", energy.get(39).trim());
    List<String> lowest = TestFiles.read(new File(tmp.getRoot(), "lowest"));
    assertEquals(40, lowest.size());
    assertEquals("-40.00", lowest.get(39).trim());
    assertEquals(-40, pt.lowest_energy, 0);
    assertEquals(3, TestFiles.read(new File(tmp.getRoot(), "tra")).size());

    List<String> ids = TestFiles.read(new File(tmp.getRoot(), "id"));
    List<String> flags = TestFiles.read(new File(tmp.getRoot(), "flags"));
    assertEquals(20, ids.size());
    assertEquals(20, flags.size());
    int[] slot = {0, 1, 2};
    // Flag per replica: 1 for the lowest-temperature slot, 2 for the highest, 0 for neither yet;
    // replica 1 starts in the middle.
    int[] lastEnd = {1, 0, 2};
    int swaps = 0;
    for (int c = 0; c < 20; c++) {
      int[] now = ints(ids.get(c));
      int moved = 0;
      for (int k = 0; k < 3; k++) {
        if (now[k] != slot[k]) {
          moved++;
          assertEquals(1, Math.abs(now[k] - slot[k]));
        }
        if (now[k] != 1) lastEnd[k] = now[k] == 0 ? 1 : 2;
      }
      assertTrue(moved == 0 || moved == 2);
      if (moved == 2) swaps++;
      slot = now;
      // Finds which replica now sits in slot 1; the two outer slots always show flags 1 and 2.
      int middle = slot[0] == 1 ? 0 : slot[1] == 1 ? 1 : 2;
      assertArrayEquals(new int[] {1, lastEnd[middle], 2}, ints(flags.get(c)));
    }
    assertTrue(swaps > 0);
    int counted = 0;
    for (int s : pt.replica_swaps) counted += s;
    assertEquals(swaps, counted);
  }
}
