package jbcl.datatypes;

import jbcl.util.AaCodes;
import jbcl.util.Format;

/**
 *
 * This class describes atoms from residue.
 *
 */
public class ResidueAtom extends Atom {

  /** A residue ID number.
   */
  public int			resid_id;

  /** An identification number of this amino acid residue, as defined in {@link jbcl.util.AaCodes}.
   */
  public byte			resid_type;

  /** A one letter name of the residue, or 'X' if unknown.
   */
  public char					resid_letter;

  /** A one letter name of the chain the residue belongs to.
   */
  public char					chain_letter;

  /** An insertion code. Most residues do not have an insertion code, but those residues that have the same residue number, are distinguished by this insertion code.
   */
  public char 				 	ins_code;

	/**
	 * Type 20 matches the unknown letter 'X'.
	 */
	public ResidueAtom(){
		super();
		this.resid_id = 0;
		this.resid_type = 20;
		this.resid_letter = 'X';
		this.chain_letter = ' ';
		this.ins_code = ' ';
	}
	/**
	 * Calls the no-argument Atom constructor and then copies each field. No Residue object is
	 * involved, only the residue fields held here.
	 */
	public ResidueAtom(ResidueAtom a){
		this.temp_factor=a.temp_factor;
		this.occ=a.occ;
		this.resid_id=a.resid_id;
		this.atom_id=a.atom_id;
		this.resid_type=a.resid_type;
		this.chain_letter=a.chain_letter;
		this.atom_name=a.atom_name;
		this.alt_loc=a.alt_loc;
		this.ins_code=a.ins_code;

		this.resid_letter = a.resid_letter;
		this.x=a.x;
		this.y=a.y;
		this.z=a.z;
	}

	public void set(ResidueAtom a){
		this.temp_factor=a.temp_factor;
		this.occ=a.occ;
		this.resid_id=a.resid_id;
		this.atom_id=a.atom_id;
		this.resid_type=a.resid_type;
		this.chain_letter=a.chain_letter;
		this.atom_name=a.atom_name;
		this.alt_loc=a.alt_loc;
		this.ins_code=a.ins_code;

		this.resid_letter = a.resid_letter;
		this.x=a.x;
		this.y=a.y;
		this.z=a.z;
	}

  /** Creates a " CA " atom with the given residue id and letter and position.
   *  The {@link #atom_id} is set to the residue id.
   */
  public ResidueAtom(int resid_id, char resid_letter, double x, double y, double z){
		// Occupancy 0 and temperature factor 100 are fixed defaults for atoms built from
		// coordinates.
		super();
    this.temp_factor=100.0;
    this.occ=0.0;
    this.resid_id=resid_id;
    this.atom_id=resid_id;
    this.resid_type = AaCodes.aaIndex(resid_letter);

    this.resid_letter=resid_letter;


    this.chain_letter=' ';
    // Four characters with a leading blank, as the PDB atom name column expects, so toPdbLine
    // keeps its columns aligned.
    this.atom_name=" CA ";
    this.alt_loc=' ';
    this.ins_code=' ';

    this.x=x;
    this.y=y;
    this.z=z;

  }

  /**
   * Atom fields are parsed first by Atom.fromPdbLine. The residue fields are then read from the
   * same fixed columns as in Residue.fromPdbLine.
   */
  public void fromPdbLine(String line){
     super.fromPdbLine(line);

     this.chain_letter=line.charAt(21);
     this.ins_code=line.charAt(26);
     this.resid_id=Integer.parseInt(line.substring(22,26).trim());

     // Only the type is kept from the three-letter name, and toPdbLine rebuilds the name from
     // resid_type.
     this.resid_type = AaCodes.aaIndex(line.substring(17,20));
     this.resid_letter = AaCodes.aaName(this.resid_type);
  }

  /**
   * Same ordering as Residue.compareTo, with the atom name as the final tie-breaker.
   */
  public int compareTo(ResidueAtom a){
    if (this.chain_letter>a.chain_letter) return 1;
    if (this.chain_letter<a.chain_letter) return -1;
    if (this.resid_id>a.resid_id) return 1;
    if (this.resid_id<a.resid_id) return -1;
    if (this.ins_code>a.ins_code) return 1;
    if (this.ins_code<a.ins_code) return -1;

    return this.atom_name.compareTo(a.atom_name);
  }

	public String toPdbLine() {
    return "ATOM  " + Format.format(this.atom_id,5) + " " + this.atom_name + this.alt_loc +
        AaCodes.aaName3(this.resid_type) + " " + this.chain_letter +
        Format.format(this.resid_id,4) + this.ins_code+ "   " +
        Format.format(this.x,4,3)+Format.format(this.y,4,3)+Format.format(this.z,4,3)+
        Format.format(this.occ,3,2)+Format.format(this.temp_factor,3,2);
	}

  public static void main(String[] args){

    String atomln="ATOM      2  CA  CYS A   1     -28.392   5.745  -1.351  0.00 62.05";
    ResidueAtom a = new ResidueAtom();

    a.fromPdbLine(atomln);
    System.out.println("Reading a line:\n"+atomln+"\nResult:\n"+a.toPdbLine());
  }

}
