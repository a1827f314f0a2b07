package jbcl.alignment;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;

import jbcl.TestFiles;

import org.junit.Test;

public class AlignTest {

  private static int[][] localScores(String s1, String s2) throws Exception {
    Align align = new Align(SequenceSimilarity.compare(s1, s2, SimilarityMatrix.BLOSUM62));
    align.initLocal();
    align.fillLocal((byte) -10, (byte) -1);
    // The class keeps its score matrix to itself; read it as main prints it.
    Field mm = Align.class.getDeclaredField("mm");
    mm.setAccessible(true);
    return (int[][]) mm.get(align);
  }

  @Test
  public void localAlignmentOpensGapsAndStopsAtZero() throws Exception {
    int[][] m = localScores("WWW", "WWAWW");
    assertEquals(11, m[1][1]);
    assertEquals(22, m[2][2]);
    // W W - W: 11 + 11 - 10 + 11 beats the mismatch W/A.
    assertEquals(23, m[3][4]);
    assertEquals(19, m[3][3]);
    // W against P scores -4: a local path never drops below zero and starts anew after it.
    m = localScores("WPW", "PWW");
    assertEquals(0, m[1][1]);
    assertEquals(18, m[3][2]);

    // Each aligner keeps its own sizes, whatever size of aligner is made after it.
    Align first = new Align(SequenceSimilarity.compare("WW", "WW", SimilarityMatrix.BLOSUM62));
    new Align(SequenceSimilarity.compare("WWWW", "WWWW", SimilarityMatrix.BLOSUM62));
    first.initLocal();
    first.fillLocal((byte) -10, (byte) -1);
  }

  @Test
  public void mainPrintsTheScoreMatrix() throws Exception {
    String[] rows = TestFiles.stdout(() -> Align.main(new String[] {"WWW", "WWAWW"})).split("\n");
    assertEquals("Alignment matrix:", rows[0]);
    assertEquals(5, rows.length);
    assertEquals("  0  11  22  19  23  23 ", rows[4]);
  }
}
