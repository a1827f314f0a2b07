/*
 * Checks how Atom, ResidueAtom, PdbAtom and Residue read and write fixed-column PDB lines, the
 * order their compareTo gives, and how Residue reads sequence lines and DSSP lines. LINE is one CA
 * line of a cysteine in chain A, residue 1, and it is reused throughout.
 */
package jbcl.datatypes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import jbcl.TestFiles;

import org.junit.Test;

public class AtomTest {
  static final String LINE = "ATOM      2  CA  CYS A   1     -28.392   5.745  -1.351  0.00 62.05";

  @Test
  public void pdbLineIsReadIntoCoordinatesAndWrittenBack() {
    Atom a = new Atom();
    a.fromPdbLine(LINE);
    assertEquals(-28.392, a.x, 0);
    assertEquals(5.745, a.y, 0);
    assertEquals(-1.351, a.z, 0);
    assertEquals(2, a.atom_id);
    assertEquals(" CA ", a.atom_name);
    assertEquals(62.05, a.temp_factor, 0);
    // A plain Atom writes UNK as the residue name, leaves the chain blank and puts its atom id in
    // the residue number column. Only the atom, coordinate and factor columns match LINE.
    assertEquals("ATOM      2  CA  UNK     2     -28.392   5.745  -1.351  0.00 62.05", a.toPdbLine());

    // A line that stops before column 66 keeps the earlier occupancy and temperature factor.
    a.fromPdbLine("ATOM      7  N   CYS A   1       1.000   2.000   3.000");
    assertEquals(62.05, a.temp_factor, 0);
    assertEquals(3.0, a.z, 0);
  }

  @Test
  public void residueAtomsKeepResidueColumnsAndOrder() {
    ResidueAtom a = new ResidueAtom();
    a.fromPdbLine(LINE);
    // ResidueAtom also keeps the residue name, chain and number, so its line comes back identical
    // to the input.
    assertEquals(LINE, a.toPdbLine());
    assertEquals('C', a.resid_letter);

    // b is a copy of a with the name N. Within one residue, CA sorts before N. Once b moves to
    // residue 0, a sorts after it, so the residue number outranks the atom name.
    ResidueAtom b = new ResidueAtom(a);
    b.atom_name = " N  ";
    assertTrue(a.compareTo(b) < 0);
    b.resid_id = 0;
    assertTrue(a.compareTo(b) > 0);
    b.resid_id = 1;
    b.chain_letter = 'B';
    assertTrue(a.compareTo(b) < 0);
  }

  @Test
  public void pdbAtomJoinsItsResidue() {
    Residue r = new Residue();
    r.fromPdbLine(LINE);
    // Each PdbAtom built with a residue joins it, so three atoms bring n_atoms to 3.
    PdbAtom ca = new PdbAtom(LINE, r);
    PdbAtom n = new PdbAtom(LINE.replace(" CA ", " N  "), r);
    PdbAtom cb = new PdbAtom(LINE.replace(" CA ", " CB "), r);
    assertEquals(3, r.n_atoms);
    assertEquals(LINE, ca.toPdbLine());
    assertTrue(ca.compareTo(n) < 0);
    // Copying ca into a plain Atom keeps its order against n.
    assertTrue(new Atom(ca).compareTo(n) < 0);

    assertSame(ca, r.getCa());
    // The backbone holds the CA and the N; CB is left out.
    assertArrayEquals(new Atom[] {ca, n}, r.getBackbone());
    assertTrue(Atom.isCa(ca));
    assertFalse(Atom.isCa(n));
    assertTrue(Atom.isInBackbone(n));
    assertFalse(Atom.isInBackbone(cb));
    Atom bare = new Atom(1, 0, 0, 0);
    bare.atom_name = "CA";
    // The padded name " CA " read from a line passes isCa; the bare "CA" does not.
    assertFalse(Atom.isCa(bare));

    Residue other = new Residue(r);
    other.resid_id = 2;
    assertTrue(r.compareTo(other) < 0);
    // toString gives chain, colon, residue name and residue number.
    assertEquals("A:CYS1", r.toString());
    // A residue with no atoms gives null for its CA.
    assertNull(new Residue(5, 'G').getCa());
  }

  @Test
  public void residueReadsSeqAndDsspLines() {
    Residue r = new Residue();
    // A sequence line holds a number, a three-letter name and two more numbers, and toSeqLine
    // writes it back unchanged.
    r.fromSeqLine("  124   PHE    1    9");
    assertEquals("  124   PHE    1    9", r.toSeqLine());
    assertEquals('F', r.resid_letter);

    String dssp = "    7    7 A c  E     0   0  120      1,-0.2     1,-0.1";
    // The lowercase c is read as cysteine, structure E gives ss_type 4, and ss_conf comes out 9.
    // Putting G in the structure column gives type 2.
    r.fromDsspLine(dssp);
    assertEquals(7, r.resid_id);
    assertEquals('C', r.resid_letter);
    assertEquals("CYS", r.resid_name);
    assertEquals(4, r.ss_type);
    assertEquals(9, r.ss_conf);
    assertEquals('A', r.chain_letter);
    r.fromDsspLine(dssp.substring(0, 16) + "G" + dssp.substring(17));
    assertEquals(2, r.ss_type);
  }

  @Test
  public void demoMainsPrintTheLineBack() throws Exception {
    // Each demo main ends by printing the line it rebuilt.
    assertTrue(TestFiles.stdout(() -> Atom.main(new String[0])).endsWith(
        "ATOM      2  CA  UNK     2     -28.392   5.745  -1.351  0.00 62.05\n"));
    assertTrue(TestFiles.stdout(() -> PdbAtom.main(new String[0])).endsWith("Result:\n" + LINE + "\n"));
    assertTrue(TestFiles.stdout(() -> ResidueAtom.main(new String[0])).endsWith("Result:\n" + LINE + "\n"));
    assertTrue(TestFiles.stdout(() -> Residue.main(new String[0])).endsWith("Result:\n  124   PHE    1    9\n"));
  }
}
