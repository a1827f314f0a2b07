package jbcl.util;

/** A collection of methods and data structures for use with amino acid and DNA pdb files.
 *
 */
public class AaCodes {
	/** the largest number of atoms expected in a ligand. */
	public static int MAX_ATOMS_IN_LIGAND=100;
	/** all of the atoms that make up a backbone. */
	private static String[] backbone_atoms = {" N  "," CA "," C  "," O  "};
	
	/** The amino acid names, three letter code.
	 *  The order is equivalent to the one used by aa_name for consistancy.
	 *  Nucleic acid names are included as well.
	 */
	private static String[] aa_name3={ "GLY", "ALA", "SER", "CYS", "VAL", "THR", "ILE", "PRO", "MET", "ASP",
				"ASN", "LEU", "LYS", "GLU", "GLN", "ARG", "HIS", "PHE", "TYR", "TRP", "UNK", "  A", "  C", "  G", "  T", "  U", "   ", "err" };
		
	/** Amino acid names, one letter code.
	 * The order is very important as it is used by all other methods
	 * in this class.
	 * The order is: <br>
	 * G - GLYcine <br>
	 * A - ALAnine <br>
	 * S - SEReine, <br>
	 * C - CYSteine, <br>
	 * V - VALine, <br>
	 * T - THReonine, <br>
	 * I - ILEusine, <br>
	 * P - PROline,<br>
	 * M - METhionine, <br>
	 * D - ASpartate,<br>
	 * N - asparagiNe, <br>
	 * L - Leucine, <br>
	 * K - lisinKe, <br>
	 * E - glutamatE, <br>
	 * Q - glutamine, <br>
	 * R - aRginine, <br>
	 * H - Histidine, <br>
	 * F - phenylalanine, <br>
	 * Y - tYrosine, <br>
	 * W - tWtophan, <br>
	 * X - unknown, <br>
	 * a - Adenine, <br>
	 * c - Cytosine, <br>
	 * g - Guanine, <br>
	 * t - Thymine, <br>
	 * u - Uracil, <br>
	 * _ - unknown, <br>
	 * e - error. 
	 */ 
	private static char[] aa_name = {'G', 'A', 'S', 'C', 'V', 'T', 'I', 'P', 'M', 'D', 'N', 'L', 'K',
									'E', 'Q', 'R', 'H', 'F', 'Y', 'W', 'X', 'a', 'c', 'g', 't', 'u','_','e' };
	
	/** The number of non-proton atoms in different amino acids. */
	private static int[] aa_atoms = {4, 5, 6, 6, 7, 7, 8, 7, 8, 8, 8,
									 8, 9, 9, 9, 11, 10, 11, 12, 14, 14, 0, 0, 0, 0, 0, 0, AaCodes.MAX_ATOMS_IN_LIGAND};

	/** Protein frequencies for common amino acids, in the order of aa_name.
	 */
	private static double[] aa_frequency = { 0.0697054, 0.0812534, 0.0715385, 0.0152240,
										     0.0655387, 0.0561607, 0.0570292, 0.0504655,
		                                     0.0235526, 0.0518380, 0.0421775, 0.0979475,
		 	                                 0.0538776, 0.0619340, 0.0400321, 0.0553755,
		 	                                 0.0230206, 0.0399081, 0.0302060, 0.0132152, 0.0, 0.0 };
	
	/** Kyte & Doolittle values for hydrophobicity for individual amino acids.
	 *  Obviously a very hydrophobic amino acid will have a high value.
	 */
	private static double[] kd_scale = { -0.4, 1.8, -0.8, 2.5, 4.2, -0.7, 4.5, -1.6, 1.9, -3.5, -3.5,
	        						      3.8, -3.9, -3.5, -3.5, -4.5, -3.2, 2.8, -1.3, -0.9, 0, 0 };

	
	
	/** Return the number of the amino acid/nucleic acid, given a one letter code.
	 *  Amino acid one letter codes are in upper case, DNA one letter codes
	 *  are lower case(except for the unknown amino acid/nucleotide. <br>
	 *  Return the index of the error code 'e' if code is invalid. <br>
	 * 
	 * @param aa an one character amino acid code (e.g. 'L')
	 * @return the index of the amino acid code
	 */
	public static byte aaIndex(char aa) {
		// Starting at -1 lets the first test look at index 0. When nothing matches, the loop stops
		// on the last index, the 'e' entry, so every unknown character maps there. For example,
		// 'L' gives 11 and '?' gives 27.
		byte i=-1;
		do {
			i++;
		} while ( aa_name[i]!=aa && i<aa_name.length-1 );

		return i;
	}


	/** Return the number of an amino acid from a three letter code.
	 *
	 * @param aa3 a three character amino acid code  (e.g. 'LEU')
	 * @return the index of the amino acid code
	 */
	public static byte aaIndex(String aa3) {
		// The match is exact and case-sensitive, spaces included. Nucleotides must be given with
		// their two leading spaces ("  A"), so "A" or "leu" falls through to the last index, 27
		// ("err").
		byte i=-1;
		do {
			i++;
		} while ( aa_name3[i].compareTo(aa3)!=0 && i<aa_name3.length-1 );
		return i;
	}
	
	

	/** Return the one character amino acid/nucleic acid code from its index number.
	 *  Amino acid one letter codes are in upper case, DNA one letter codes
	 *  are lower case(except for the unknown amino acid/nucleotide. <br>
	 * 
	 * @param aanumber the index of the aa
	 * @return the one character amino acid/nucleic acid code
	 */
	public static char aaName(byte aanumber) {
		// The index must lie in 0..27. A negative byte or a larger value throws
		// ArrayIndexOutOfBoundsException.
		return aa_name[aanumber];
	}


	/** Return the three character amino acid/nucleic acid code from its index number.
	 * 
	 * @param aanumber the index of the aa
	 * @return a three character amino acid/nucleic acid code
	 */
	public static String aaName3(byte aanumber) {
		return aa_name3[aanumber];
	}

	/** Return the three character amino acid/nucleic acid code from its one character code.
	 * 
	 * @param aa an one character amino acid/nucleic acid code
	 * @return the three characters amino acid/nucleic acid code
	 */
	public static String aaName3(char aa) {
		// An unknown character resolves to the "err" entry rather than failing.
		return aa_name3[aaIndex(aa)];
	}


	/** Return the one character amino acid/nucleic acid code from a three letter code.
	 *
	 * @param aa3 a three character amino acid/nucleotide code (e.g. 'LEU')
	 * @return the one character amino acid/nucleic acid code
	 */
	public static char aaName(String aa3) {
		
		// An unknown name resolves to 'e' rather than failing.
		return aa_name[aaIndex(aa3)];
	}
	

	/** Return the number of atoms in the given amino acid.
	 *
	 * @param aanumber the index of the aa
	 * @return the number of atoms in the aa.
	 */
	public static int nAtoms(byte aanumber) {
		// The last entry was copied from MAX_ATOMS_IN_LIGAND when the class was initialised. That
		// field is not final, so a later assignment to it does not change this table.
		return aa_atoms[aanumber];
	}


	/** Return an index for a DSSP secondary structure letter:
	 * 2 for 'H' and 'T', 4 for 'E', 'B' and 'S', 1 for all other letters.
	 * 
	 * @param ss a single character representing secondary structure.
	 * @return the index of secondary structure.
	 */
	public static byte ssIndex(char ss) {
		// Several DSSP letters collapse to one class. 'G', 'I', ' ' and any other letter give 1,
		// which ssLetter turns into 'C'. So ssLetter(ssIndex('T')) is 'H', and 'B' and 'S' come
		// back as 'E'.
		switch (ss) {
		case 'H': return 2;
		case 'E': return 4;
		case 'B': return 4;
		case 'T': return 2;
		case 'S': return 4;
		default: return 1;
		}
	}
	

	/** Return one letter code for seconday structures (as described in DSSP format).
	 *	 
	 *	Guide to Secondary Structure Assignments: \n
	 *	'H' Alpha Helix \n
	 *	'B' Bridge. An isolated beta-bridge residue \n
	 *	'E' Extended strand, participates in beta ladder \n
	 *	'G' Helix-3 \n
	 *	'I' Helix-5 \n
	 *	'T' H-bonded turn \n
	 *	' ' Irregular \n
	 * 
	 * @param index the index of the secondary structure (2 gives 'H', 4 gives 'E', anything else 'C')
	 * @return a character representing secondary structure.
	 */
	public static char ssLetter(byte index) {
		switch (index) {
		// Alpha Helix
		case 2:	return 'H';
		// Beta Sheet
		case 4: return 'E';
		// Random Coil
		default: return 'C';
		}
	}


	/** Get the frequency of this amino acid in proteins (as a decimal percentage).
	 * @param aa the number of the amino acid
	 * @return the percentage of this amino acid found in all proteins
	 */
	public static double aaFrequency(byte aa) {
		// This table has 22 entries, so only indexes 0..21 are accepted here. Larger indexes
		// throw.
		return aa_frequency[aa];
	}
	
	/** Return the Kyte & Doolittle hydrophobicity scale for the given amino acid.
	 *
	 * Kyte & Doolittle found out what parts of proteins on the average show a
	 * given degree of hydrophobicity. Their scale covers both extremely
	 * hydropholic peptide sequences, and very hydrophilic ones. Thus, the
	 * scale can be used for detection of both parts that lie inside the core
	 * of globular proteins, or in transmembrane regions, which are all located
	 * in hydrophobic environments.
	 * 
	 * They used as indicator the free energy of transfer of the amino acids from
	 * the gas phase to pure water. In addition, take the distribution
	 * of the residues in the protein into account.
	 * 
	 *     J. Kyte, R.F. Doolittle,
	 *     J. Mol. Bio. 157 (1982) 105-132
	 *     "A simple method for displaying the hydropathic character of a protein".
	 *
	 * @param aa the number of the amino acid.
	 * @return the K&D scale for this amino acid
	 */
	public static double scaleKD(byte aa) {
		// Like the frequency table, this holds 22 entries, and indexes above 21 throw.
		return kd_scale[aa];
	}
	
	
	
	/** Tests whether an amino acid if hydrophobic (1) or hydrophilic (2).
	 *  The argument is the index of the amino acid.
	 */
	public static byte aaTestHP(byte aa) {

		// The case numbers follow the order of aa_name, so reordering that table changes these
		// answers.
		switch (aa) {
			case 0: return 2; // G
			case 1: return 2; // A
			case 2: return 1; // S
			case 3: return 2; // C
			case 4: return 2; // V
			case 5: return 1; // T
			case 6: return 2; // I
			case 7: return 2; // P
			case 8: return 2; // M
			case 9: return 1; // D
			case 10: return 1; // N
			case 11: return 2; // L
			case 12: return 1; // K
	        case 13: return 1; // E
	        case 14: return 1; // Q
	        case 15: return 1; // R
	        case 16: return 1; // H
	        case 17: return 2; // F
	        case 18: return 1; // Y
	        case 19: return 1; // W
		}
		// Index 20 (X), the nucleotides and any unlisted value all fall through to 2, the same
		// answer as the hydrophobic residues.
		return 2;
	}



	/** just for testing. */
	public static void main(String[] args) {

		System.out.println("Amino acids:");

		// first 21 names are amino acids
		for (byte aa=0; aa<21; aa++) {
			// The loop variables are bytes to match the accessor signatures. The bounds 21 and 26
			// split the table into amino acids and bases.
			System.out.println(aaName(aa)+" => "+aaName3(aa)+" (index="+aaIndex(aaName(aa))+") kd="+scaleKD(aa));
		}
		
		System.out.println("Bases:");
		
		// bases are 21-25
		for (byte aa=21; aa<26; aa++) {
			System.out.println(aaName(aa)+" => "+aaName3(aa)+" (index="+aaIndex(aaName(aa))+")");
		}
	}
}
