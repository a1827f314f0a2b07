package jbcl.datatypes;

import jbcl.util.Format;

/** This class describes atoms from PDB files.
 *
 * <p><b>See also:</b></p>
 *<ul>
 *<li> {@link Atom}
 *</ul>
 *
 * @see Atom
 */
public class PdbAtom extends Atom{

  /** An object with residue information.
   */
  public Residue residue;


  /**
   * Copies the atom and shares the same Residue object, but does not add the copy to that
   * residue's atoms array.
   */
  public PdbAtom(PdbAtom pa){
    super(pa);
    residue = pa.residue;
  }

  /** Creates a new PdbAtom with parameters from an Atom and attached to a Residue.
   *
   *@param atom           An Atom object to take the parameters from.
   *@param residue        A Residue object the PdbAtom is attached to.
   */
  public PdbAtom(Atom atom, Residue residue){
    super(atom);
    // Adding an atom to a residue:
    if (residue.n_atoms==residue.atoms.length){
      System.err.println("PdbAtom::PdbAtom: Too many atoms for a residue:\n"+ residue);
      throw new IllegalStateException("PdbAtom::PdbAtom: Too many atoms for a residue");
    }
    // Two-way link: the atom points to its residue and is stored in the next free slot of
    // residue.atoms.
    this.residue=residue;
    this.residue.atoms[this.residue.n_atoms] = this;
    this.residue.n_atoms ++;
  }
  /** Creates a new PdbAtom with parameters from a PDB line and attached to a Residue.
   *
   *@param atom_line               A PDB line to take the parameters from.
   *@param residue        A Residue object the PdbAtom is attached to.
   */
  public PdbAtom(String atom_line, Residue residue){
    super.fromPdbLine(atom_line);
    // Adding an atom to a residue:
    if (residue.n_atoms==residue.atoms.length){
      System.err.println("PdbAtom::PdbAtom: Too many atoms for a residue:\n"+ atom_line);
      throw new IllegalStateException("PdbAtom::PdbAtom: Too many atoms for a residue");
    }
    this.residue=residue;
    this.residue.atoms[this.residue.n_atoms] = this;
    this.residue.n_atoms ++;
  }

  public void set(PdbAtom pa) {
    super.set(pa);
    this.residue=pa.residue;
  }
  /**
   * Orders by residue position first and then by atom name, so atoms of one residue sort together.
   */
  public int compareTo(PdbAtom ra){
    int cy = this.residue.compareTo(ra.residue);
    if (cy!=0) return cy;
    return this.atom_name.compareTo(ra.atom_name);
  }

  public String toPdbLine(){
    return "ATOM  " + Format.format(this.atom_id,5) + " " + this.atom_name + this.alt_loc +
        this.residue.resid_name+ " " + this.residue.chain_letter +
        Format.format(this.residue.resid_id,4) + this.residue.ins_code+ "   " +
        Format.format(this.x,4,3)+Format.format(this.y,4,3)+Format.format(this.z,4,3)+
        Format.format(this.occ,3,2)+Format.format(this.temp_factor,3,2);
  }

  //**************************** Static Methods ******************************

  public static void main(String[] args){

    String atomln="ATOM      2  CA  CYS A   1     -28.392   5.745  -1.351  0.00 62.05";
    ResidueAtom a = new ResidueAtom();

    a.fromPdbLine(atomln);
    System.out.println("Reading a line:\n"+atomln+"\nResult:\n"+a.toPdbLine());
  }

}
