/*
 * Checks Sequence conversions between residue arrays, strings and byte codes, and its readers and
 * writers for SEQ, DSSP and FASTA files. Secondary-structure bytes are 1 for C, 2 for H and 4 for
 * E, as the arrays below show.
 */
package jbcl.datatypes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import jbcl.TestFiles;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SequenceTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void seqFileKeepsSequenceAndSecondaryStructure() {
    String seq = new File(tmp.getRoot(), "x.seq").getPath();
    // Writing and reading back keeps both strings, and the read residues are numbered from 1.
    Sequence.writeSeq("ASDFESDAD", "CHHHCEEEC", seq);
    Residue[] r = Sequence.readSeq(seq);
    assertEquals(9, r.length);
    assertEquals(1, r[0].resid_id);
    assertEquals("ASDFESDAD", Sequence.createStringSequence(r));
    assertEquals("CHHHCEEEC", Sequence.createStringSecStr(r));
    assertArrayEquals(new byte[] {1, 2, 2, 2, 1, 4, 4, 4, 1}, Sequence.createByteSecStr(r));
    assertArrayEquals(Sequence.string2Byte("ASD"),
                      new byte[] {r[0].resid_type, r[1].resid_type, r[2].resid_type});
    // A file that does not exist gives an empty array, not an exception.
    assertEquals(0, Sequence.readSeq(new File(tmp.getRoot(), "none").getPath()).length);
  }

  /**
   * Puts the residue number twice, chain A, the amino-acid letter at index 13 and the structure
   * letter at index 16, then pads to 120 characters.
   */
  private static String dsspLine(int n, char aa, char ss) {
    StringBuilder b = new StringBuilder(String.format("%5d%5d A %c  %c", n, n, aa, ss));
    while (b.length() < 120) b.append(' ');
    return b.toString();
  }

  @Test
  public void dsspResiduesFollowTheHeaderAndSkipBreaks() throws Exception {
    File f = TestFiles.write(tmp.getRoot(), "x.dssp",
      "==== Secondary Structure Definition",
      "  #  RESIDUE AA STRUCTURE BP1 BP2  ACC",
      dsspLine(1, 'M', ' '),
      dsspLine(2, 'a', 'H'),
      dsspLine(3, '!', ' '),
      dsspLine(4, 'K', 'E'),
      "short line");
    // Only lines after the "  #  RESIDUE" header are residues. The '!' break line and the short
    // line add none, so 3 remain.
    Residue[] r = Sequence.readDssp(f.getPath());
    assertEquals(3, r.length);
    // The lowercase a is read as cysteine, and a blank structure becomes C.
    assertEquals("MCK", Sequence.createStringSequence(r));
    assertEquals("CHE", Sequence.createStringSecStr(r));
    // Residue ids keep the file's numbers, so the residue after the break is 4.
    assertEquals(4, r[2].resid_id);
  }

  @Test
  public void fastaRecordsAreHeaderAndJoinedLines() throws Exception {
    File f = TestFiles.write(tmp.getRoot(), "x.fasta", ">a first", "AC", " DE ", ">b", "GG");
    // The result alternates header and sequence. Sequence lines are trimmed and joined, so "AC"
    // and " DE " become "ACDE". An empty file gives null.
    assertArrayEquals(new String[] {">a first", "ACDE", ">b", "GG"}, Sequence.readFasta(f.getPath()));
    assertNull(Sequence.readFasta(TestFiles.write(tmp.getRoot(), "empty.fasta").getPath()));
  }

  @Test
  public void codeConversionsRoundTrip() {
    byte[] codes = Sequence.string2Byte("ACDEFGHIKLMNPQRSTVWYx");
    // The unknown x gets code 20, which byte2String writes back as X.
    assertEquals(20, codes[20]);
    int[] ints = new int[codes.length];
    for (int i = 0; i < codes.length; i++) ints[i] = codes[i];
    assertEquals("ACDEFGHIKLMNPQRSTVWYX", Sequence.byte2String(ints));
    // Lowercase h and T both fall to 1, and the unknown byte 7 prints as C.
    assertArrayEquals(new byte[] {1, 2, 4, 1, 1}, Sequence.stringSec2Byte("CHEhT"));
    assertEquals("CHECC", Sequence.byteSec2String(new byte[] {1, 2, 4, 1, 7}));

    Residue[] r = Sequence.createResidues("GW");
    // createResidues numbers from 0, unlike readSeq.
    assertEquals(1, r[1].resid_id);
    assertEquals("TRP", r[1].resid_name);
    assertArrayEquals(new byte[] {0, 19}, Sequence.createByteSequence(r));
  }

  @Test
  public void mainWritesExampleSeqAndPrintsItBack() throws Exception {
    // main writes example.seq into the working directory, and the finally block deletes it even
    // when a check fails.
    File example = new File("example.seq");
    try {
      String out = TestFiles.stdout(() -> Sequence.main(new String[0]));
      assertTrue(out.contains(">example sequence\nASDFESDAD\n"));
      assertTrue(out.contains(">example sec. struct.\nCHHHCEEEC\n"));
      assertEquals("    2   SER    2    0", TestFiles.read(example).get(1));
    } finally {
      example.delete();
    }
  }
}
