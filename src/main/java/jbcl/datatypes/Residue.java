package jbcl.datatypes;

import java.io.PrintWriter;

import jbcl.util.AaCodes;
import jbcl.util.Format;

/** This class stores the information about an amino acid residue.
 */
public class Residue {

  /** A residue ID number.
   */
  public int resid_id;

  /** An identification number of this amino acid residue, as defined in {@link jbcl.util.AaCodes}.
   */
  public byte resid_type;

  /** A 3 letter long string to describe a Residue. In the case of PDB files, it should correspond to the name of this residue as it is given in PDB files.
   */
  public String resid_name;

  /** A one letter name of the residue, or 'X' if unknown.
   */
  public char resid_letter;

  /** A one letter name of the chain the residue belongs to.
   */
  public char chain_letter;

  /** An insertion code. Most residues do not have an insertion code, but those residues that have the same residue number, are distinguished by this insertion code.
   */
  public char ins_code;

  /** A secondary structure type. Possible values are:
   *<br>&nbsp;&nbsp;&nbsp;1 - coil
   *<br>&nbsp;&nbsp;&nbsp;2 - helix
   *<br>&nbsp;&nbsp;&nbsp;4 - extended structure
   */
  public byte ss_type;

  /** A secondary structure confidence value.
   */
  public byte ss_conf;

  /** Number of atoms defined in this Residue.
   */
  public int n_atoms;

  /** An array of atoms defined in this residue.
   */
  public Atom[] atoms;

  /** Maximal  number of atoms that one Residue could hold.
   */
  public static final int MAX_ATOMS_IN_RESIDUE = 50;

  /**
   * Creates an empty residue.
   */
  public Residue(){
    // Type 20 goes with the unknown name "UNK" and letter 'X'. Capacity is MAX_ATOMS_IN_RESIDUE
    // whatever the type.
    resid_id=0;
		resid_type = 20;
    resid_name="UNK";
    resid_letter='X';
    chain_letter=' ';
    ins_code=' ';
    ss_type=1;
    ss_conf=0;
    n_atoms = 0;
    atoms = new Atom[MAX_ATOMS_IN_RESIDUE];
  }
  /**
   * Creates an exact copy of a residue.
   * @param r An instance of {@link Residue}.
   */
  public Residue(Residue r){
		// Atoms are copied as plain Atom objects into an array sized exactly n_atoms, so the copy
		// has no free slot for further atoms.
		this.resid_id=r.resid_id;
		this.resid_type=r.resid_type;
		this.chain_letter = r.chain_letter;
		this.ins_code=r.ins_code;
		this.resid_letter = r.resid_letter;
    this.ss_type=r.ss_type;
    this.ss_conf=r.ss_conf;
		this.resid_name=new String(r.resid_name);
		this.n_atoms = r.n_atoms;
		this.atoms = new Atom[this.n_atoms];
		for (int i=0; i<this.n_atoms; i++)
			this.atoms[i] = new Atom(r.atoms[i]);

  }

  /**
   * Creates a residue without atoms, but with information about its id, type, name and letter.
   */
  public Residue(int resid_id, char resid_letter){

    this.resid_id=resid_id;
    this.resid_type = AaCodes.aaIndex(resid_letter);

      this.resid_name=AaCodes.aaName3(this.resid_type);
      this.resid_letter = resid_letter;
    this.chain_letter=' ';
    this.ins_code=' ';

    this.ss_type=1;
    this.ss_conf=0;

    this.n_atoms = 0;
    // Capacity is one more than AaCodes.nAtoms gives for this type. PdbAtom constructors refuse
    // atoms beyond atoms.length.
    this.atoms = new Atom[AaCodes.nAtoms(this.resid_type)+1];

  }

  /****************************************
   * COMPARISON METHODS
   */
  /**
   * Compares residues and returns an integer in a similar way as in compareTo() in {@link String}
   * @param r a residue to compare with.
   * @return 	A negative integer, zero, or a positive integer as this residue is less
   *            than, equal to, or greater than the specified residue.
   */
  public int compareTo(Residue r) {
    // Order is chain letter, then residue number, then insertion code. Name, type and atoms are
    // not compared, so two residues at the same position compare equal.
    if (this.chain_letter>r.chain_letter) return 1;
    if (this.chain_letter<r.chain_letter) return -1;

    if (this.resid_id>r.resid_id) return 1;
    if (this.resid_id<r.resid_id) return -1;

    if (this.ins_code>r.ins_code) return 1;
    if (this.ins_code<r.ins_code) return -1;

    return 0;
  }


  //*************************************************************************
  // METHODS FOR PRINTING RESIDUES

  /**
   * Returns a readable representation of the residue,
   * e.g. "A:CYS3" when a chain letter is set,
   * or only "CYS3" otherwise.
   */
  public String toString(){
    // A blank chain letter is left out, giving "CYS3" instead of "A:CYS3".
    if (this.chain_letter==' ') return (this.resid_name+this.resid_id);
    return (this.chain_letter+":"+this.resid_name+this.resid_id);
  }

  //*************************************************************************
  // METHODS FOR CONVERTING TO AND FROM OTHER FORMATS

  /**
   * Grabs all possible information from a PDB format line. Set all internal parameters properly.
   * @param line A string containing the PDB line.
   */
  public void fromPdbLine(String line){

    // Fixed PDB columns, zero-based: index 21 is the chain, 22-25 the residue number, 26 the
    // insertion code and 17-19 the residue name. For the ATOM line in PdbAtom's main this gives
    // chain 'A', number 1 and name "CYS".
    this.chain_letter=line.charAt(21);
    this.ins_code=line.charAt(26);

    this.resid_id=Integer.parseInt(line.substring(22,26).trim());

    this.resid_name=line.substring(17,20);
    this.resid_type = AaCodes.aaIndex(this.resid_name);
    this.resid_letter=AaCodes.aaName(this.resid_type);

    this.ss_type=1;
    this.ss_conf=0;

    // Any atoms held before are dropped, and the new array is sized for the parsed type.
    this.n_atoms=0;
    this.atoms = new Atom[AaCodes.nAtoms(this.resid_type)+1];

  }

	/** Information about this residue in the PDB format.
	 *	@param print_out A stream that will receive a PDB line describing this residue.
	 */
	public void toPdbStream (PrintWriter print_out){
		// Only the first n_atoms slots are read, and null slots among them are skipped.
		for (int i=0; i<this.n_atoms; i++)
			if (this.atoms[i]!=null) print_out.println ( this.atoms[i].toPdbLine() );
	}

  /**
   * Grabs all possible information from a sequence file line. Set all internal parameters properly.
   * The structure of the line has to be:
   * <br> Residue_id	Residue_name	SS_type	SS_conf
   * @param line A string containing the sequence line.
   */
  public void fromSeqLine(String line){
    // Needs at least four whitespace-separated fields. The last two must fit in a byte (-128 to
    // 127) or parsing throws.
    String[] seqtoken=line.trim().split("\\s+");

    this.resid_id=Integer.parseInt(seqtoken[0]);
    this.chain_letter=' ';

    this.resid_type = AaCodes.aaIndex(seqtoken[1]);
    this.resid_letter=AaCodes.aaName(this.resid_type);
    this.resid_name=new String(seqtoken[1]);

    this.ss_type=Byte.parseByte(seqtoken[2]);

    this.ss_conf=Byte.parseByte(seqtoken[3]);

    this.n_atoms=0;
    this.atoms = new Atom[AaCodes.nAtoms(this.resid_type)+1];
  }
  /**
   * Grabs all possible information from a line of DSSP file. Set all internal parameters properly.
   * @param line A string containing the DSSP line.
   */
  public void fromDsspLine(String line){
	this.resid_letter=line.charAt(13);
	// DSSP writes bridged cysteines as lowercase letters, so any lowercase letter is read as 'C'.
	if(Character.isLowerCase(this.resid_letter)){
	    this.resid_letter='C';
	}
	this.resid_id=Integer.parseInt(line.substring(5,10).trim());
	this.resid_type = AaCodes.aaIndex(this.resid_letter);
  this.resid_name=AaCodes.aaName3(this.resid_type);

    switch (line.charAt(16))
		{
	    case 'H': this.ss_type=2; break;
	    case 'G': this.ss_type=2; break;
	    case 'I': this.ss_type=2; break;
	    case 'E': this.ss_type=4; break;
	    case 'B': this.ss_type=4; break;
	    case ' ': this.ss_type=1; break;
	    case 'S': this.ss_type=1; break;
	    case 'T': this.ss_type=1; break;
	}
    // Every residue read from DSSP gets confidence 9.
    this.ss_conf = 9;
  this.chain_letter=line.charAt(11);
    this.ins_code=' ';

  }

  /**
   * Converts to the sequence file line.
   * @return A string containing the sequence line.
   */
  public String toSeqLine(){

    return (Format.format(this.resid_id,5)+"   "+ this.resid_name+Format.format(this.ss_type,5)+Format.format(this.ss_conf,5));
  }

  /**
   * @return A reference to an alpha-Carbon ATOM from this residue or null if there is none.
   */
  public Atom getCa() {
    // Returns the first alpha carbon found among the stored atoms.
    for (int i=0; i<this.n_atoms; i++)
      if (Atom.isCa(this.atoms[i]))	return (this.atoms[i]);
    return null;
  }

  /**
   * Convenience method to obtain a set of Atoms from the backbone of a residue.
   *
   * @return an Atom[] set containing the backbone atoms in the order they are stored in this residue.
   */
  public Atom[] getBackbone () {
    int[] toBeAssembled = new int[8];
    for (int i=0; i<8; i++)
      toBeAssembled[i]=0;
    int atomCount=0;


    // Indices are collected first so that the result array can be sized exactly.
    for (int i=0; i<this.n_atoms; i++)
      if (Atom.isInBackbone (this.atoms[i])) {
        toBeAssembled[atomCount]=i;
        atomCount++;
      }

    Atom answer[] = new Atom[atomCount];

    for (int i=0; i<atomCount; i++)
      answer[i]=this.atoms[toBeAssembled[i]];

    return answer;
  }

  //**************************** Static Methods ******************************

  public static void main(String[] args){

    String residue_line="  124   PHE    1    9";
    Residue rl = new Residue();

    rl.fromSeqLine(residue_line);
    System.out.println("Reading a line:\n"+residue_line+"\nResult:\n"+rl.toSeqLine());
  }

}
