/*
 * Checks that an Observer built with lag 2 writes only every second observation, with calls of
 * every argument type sharing one count, and fixes the width and decimals used for each type; text
 * sent straight to its stream is appended unchanged.
 */
package jbcl.simulations;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import jbcl.TestFiles;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ObserverTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void everyLagthObservationIsWritten() throws Exception {
    File f = new File(tmp.getRoot(), "obs.dat");
    Observer o = new Observer(f.getPath(), 2);
    o.observe("skipped");
    o.observe("text");
    o.observe(1.0);
    o.observe(-2.5);
    o.observe(3);
    o.observe(42);
    o.observe(new int[] {9});
    o.observe(new int[] {1, 2});
    o.observe(new double[] {9});
    o.observe(new double[] {0.5, 10.25});
    // The no-argument observe() advances the same count: the 11th call is off and the 12th is due.
    assertFalse(o.observe());
    assertTrue(o.observe());
    o.getStream().println("direct");
    o.finish();
    assertArrayEquals(new String[] {"text", " -2.50", "   42", "    1     2", "  0.50  10.25", "direct"},
                      TestFiles.read(f).toArray());
  }
}
