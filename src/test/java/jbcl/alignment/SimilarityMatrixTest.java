/*
 * Checks three things: that a similarity matrix read from text lands at the residue indices of the
 * code table, that the main routine prints it either as a table or as Java source, and that
 * sequences are scored with BLOSUM62. The first two tests share the small matrix written by
 * matrix(): its header row names the columns and each following row starts with its own code.
 */
package jbcl.alignment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import jbcl.TestFiles;
import jbcl.util.AaCodes;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SimilarityMatrixTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Every cell in the B row and B column is 9, so any of them that reached the table would show up
   * in the sum checked below.
   */
  private File matrix() throws Exception {
    return TestFiles.write(tmp.getRoot(), "m.txt",
      "# a small matrix; B is no residue code of the table",
      "   A  R  B  N",
      "A  4 -1  9 -2",
      "R -1  5  9  0",
      "B  9  9  9  9",
      "N -2  0  9  6");
  }

  @Test
  public void loadMatrixSkipsCommentsAndCodesOutsideTheTable() throws Exception {
    byte[][] m = SimilarityMatrix.loadMatrix(matrix().getPath());
    byte a = AaCodes.aaIndex('A'), r = AaCodes.aaIndex('R'), n = AaCodes.aaIndex('N');
    // The result has 21 rows, one per index of the code table, however many codes the file names.
    assertEquals(21, m.length);
    assertEquals(4, m[a][a]);
    assertEquals(-1, m[a][r]);
    assertEquals(-2, m[n][a]);
    assertEquals(6, m[n][n]);
    int sum = 0;
    for (byte[] row : m)
      for (byte v : row)
        sum += v;
    // These are the nine A, R and N cells: 4, -1, -2, then -1, 5, 0, then -2, 0, 6, which sum to
    // 9. A single stray 9 from B would make it 18, and every other cell must stay zero.
    assertEquals(4 - 1 - 2 - 1 + 5 - 2 + 6, sum);
  }

  @Test
  public void mainPrintsTableOrJavaSource() throws Exception {
    final String f = matrix().getPath();
    String[] table = TestFiles.stdout(() -> SimilarityMatrix.main(new String[] {f})).split("\n");
    // The printout has one header line and 21 rows, in the table's own column order (G, A, S, ...)
    // rather than the file's order.
    assertEquals(22, table.length);
    assertTrue(table[0].startsWith("    G  A  S"));
    // In the A row, 4 falls under A, -2 under N and -1 under R, each at its table position.
    assertEquals("A   0  4  0  0  0  0  0  0  0  0 -2  0  0  0  0 -1  0  0  0  0  0", table[2]);

    // A second argument turns the output into a byte[][] constant of that name. Its 21 rows run
    // from source[2] to source[22], with G first, so source[3] is A, and source[23] closes the
    // array.
    String[] source = TestFiles.stdout(() -> SimilarityMatrix.main(new String[] {f, "TINY"})).split("\n");
    assertEquals("  public static final byte[][] TINY = {", source[1]);
    assertEquals("    {  0,  4,  0,  0,  0,  0,  0,  0,  0,  0, -2,  0,  0,  0,  0, -1,  0,  0,  0,  0,  0},",
                 source[3]);
    assertEquals("    };", source[23]);
  }

  @Test
  public void sequencesAreScoredWithBlosum62() throws Exception {
    // The result is indexed [position in first][position in second]. A scores -3, 4 and 0 against
    // W, A and C, and W scores 11 against W.
    int[][] s = SequenceSimilarity.compare("AW", "WAC", SimilarityMatrix.BLOSUM62);
    assertArrayEquals(new int[] {-3, 4, 0}, s[0]);
    assertArrayEquals(new int[] {11, -3, -2}, s[1]);

    // With no arguments, main scores a built-in example and prints six rows, the first of which is
    // shown.
    String out = TestFiles.stdout(() -> SequenceSimilarity.main(new String[0]));
    assertTrue(out.startsWith("  4   4   1  -2   4   4 \n"));
    assertEquals(6, out.split("\n").length);
  }
}
