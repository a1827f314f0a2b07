/*
 * Static helpers read residue sequences from SEQ, DSSP and FASTA files, write SEQ files, and
 * convert between one-letter residue or secondary-structure strings and byte codes. readSeq and
 * readDssp fill a 10000-slot buffer one Residue per accepted line, parsed by Residue.fromSeqLine
 * or fromDsspLine, then copy the filled prefix into an array of exact length. writeSeq produces
 * the whitespace-separated columns that readSeq splits (id, three-letter name, ss_type, ss_conf),
 * which main uses for a write-then-read round trip. Secondary structure uses 1 for coil, 2 for
 * helix and 4 for extended strand throughout.
 */
package jbcl.datatypes;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;

import jbcl.util.AaCodes;
import jbcl.util.Format;

public class Sequence {

  /**
   * Every line must hold at least four whitespace-separated tokens, since fromSeqLine reads four
   * of them. If the file cannot be opened or read, a message is printed and the residues read so
   * far are returned, which may be an empty array.
   */
  public static Residue[] readSeq(String seq_filename) {

    Residue[] temp_seq = new Residue[10000];
    Residue[] answer_seq;
    String line;
    int residue_nr=0;

    try (BufferedReader input = new BufferedReader(new FileReader(new File(seq_filename)))) {
      while ((line = input.readLine())!=null) {
        temp_seq[residue_nr] = new Residue();
        temp_seq[residue_nr].fromSeqLine(line);
        residue_nr ++;
      }
    } catch (IOException e) {
      System.out.println("Sequence::readSeq: Can't find file " + seq_filename);

    }



    answer_seq = new Residue[residue_nr];
    for (int i=0; i<answer_seq.length; i++)
      answer_seq[i] = temp_seq[i];
    return answer_seq;
  }
	public static Residue[] readDssp(String dssp_filename) {

    Residue[] temp_seq = new Residue[10000];
    Residue[] answer_seq;
    String line;
    int residue_nr=0;

    try (BufferedReader input = new BufferedReader(new FileReader(new File(dssp_filename)))) {
	// Skip the header up to the line with '#' at column 2
	while (true){
	    // A null line ends the header search, and the residue loop below then sees null at once,
	    // so the result is empty.
	    line = input.readLine();
	    // The header ends at the column header line, which has '#' at index 2. A file without
	    // one has no residues.
	    if (line==null || (line.length()>2 && line.charAt(2)=='#')) break;
	}
	while ((line = input.readLine())!=null) {
        // Lines shorter than 120 characters are skipped, which keeps fromDsspLine's fixed-column
        // reads (up to index 16) inside the line.
        if (line.length()<120) continue;
        // A '!' in the amino-acid column is DSSP's chain-break marker, not a residue, so no
        // Residue is made for it.
        if (line.charAt(13)=='!') continue;
        temp_seq[residue_nr] = new Residue();
        temp_seq[residue_nr].fromDsspLine(line);
        residue_nr ++;
      }
    } catch (IOException e) {
      System.out.println("Sequence::readDssp: Can't find file " + dssp_filename);

    }

    answer_seq = new Residue[residue_nr];
    for (int i=0; i<answer_seq.length; i++)
      answer_seq[i] = temp_seq[i];
    return answer_seq;
  }


  /**
   * Returns header/sequence pairs: each even index holds a trimmed header line, and the next odd
   * index holds the concatenated trimmed lines after it. For example, ">a", "AC", "DE", ">b", "GG"
   * gives {">a", "ACDE", ">b", "GG"}. An empty file returns null, and at most 5000 records are
   * read, which fills the 10000-slot buffer.
   */
  public static String[] readFasta(String fasta_filename) {
    int end_of_file=0;
    int fasta_size=0;
    String[] answer;
    String[] temp_seq = new String[10000];

    try (BufferedReader input = new BufferedReader(new FileReader(new File(fasta_filename)))) {
      String line;
      fasta_size=0;
      if ((line = input.readLine())==null) return null;
      do {
        temp_seq[2*fasta_size] = line.trim();
        temp_seq[2*fasta_size+1] = "";
        // When a header is the file's last line, this break skips the fasta_size increment, so
        // that header is not returned.
        if ((line = input.readLine())==null) break;
        // Any line containing '>' anywhere, not only in its first column, starts the next record.
        while (line.indexOf('>')==-1) {
          temp_seq[2*fasta_size+1] = temp_seq[2*fasta_size+1] + line.trim();
          if  ((line = input.readLine())==null) {
            end_of_file=1;
            break;
          }
        }
        fasta_size++;
      } while (end_of_file==0 && (fasta_size<5000));

    } catch (IOException e) {
      System.out.println("Sequence::readFasta: Can't find file: " + fasta_filename);
    }

    answer = new String[2*fasta_size];
    for (int i=0; i<(2*fasta_size); i++) {
      answer[i]=temp_seq[i];
    }

    return answer;
  }

	/**
	 * Residue numbers start at 1, and confidence is always written as 0. secstruc must be at least
	 * as long as seq, because sec is indexed by the positions of seq.
	 */
	public static void writeSeq (String seq, String secstruc, String fname){
		// resid_id	resid_name	ss_type		ss_conf

		PrintWriter out;
		try {
			out = new PrintWriter(new FileOutputStream(fname));
			byte sec[]  = stringSec2Byte(secstruc);
			for (int i=0; i<seq.length(); i++){
				out.println(Format.format(i+1,5)+"   "+AaCodes.aaName3(seq.charAt(i))+Format.format(sec[i],5)+"    0");
			}
			out.close();
		}
		catch (FileNotFoundException e){
			System.err.println ("Sequence::writeSeq: Can't write to a file: " + fname);
		}
	}
	/**
	 * Residue ids start at 0 here, unlike the 1-based numbering that writeSeq writes.
	 */
	public static Residue[] createResidues (String seq){
		Residue[] residue = new Residue[seq.length()];
		for (int i=0; i<residue.length; i++)
			residue[i] = new Residue(i,seq.charAt(i));
		return residue;
	}
	public static String createStringSequence(Residue[] residue){
		char[] res =  new char[residue.length];
		for (int i=0; i<residue.length; i++)
			res[i] = residue[i].resid_letter;
		return new String (res);
	}

	public static byte[] createByteSequence(Residue[] residue){
		byte[] res =  new byte[residue.length];
		for (int i=0; i<residue.length; i++)
			res[i] = residue[i].resid_type;
		return res;
	}
	public static String createStringSecStr(Residue[] residue){
		char[] res =  new char[residue.length];
		for (int i=0; i<residue.length; i++)
			res[i] = AaCodes.ssLetter(residue[i].ss_type);
		return new String (res);
	}
	public static byte[] createByteSecStr(Residue[] residue){
		byte[] res =  new byte[residue.length];
		for (int i=0; i<residue.length; i++)
			res[i] = residue[i].ss_type;
		return res;
	}


  /**
   * Uppercase one-letter codes map to 0..19, and any other character, including lowercase, maps to
   * 20. For example, "GAx" becomes {0, 1, 20}. byte2String below reverses this mapping.
   */
  public static byte[] string2Byte(String seq){
     int nres = seq.length();
     byte answer[] = new byte[nres];
     for(int i=0; i<nres; i++) {
        switch(seq.charAt(i))
  	  {
           case 'A': {answer[i] = 1; break;}
           case 'R': {answer[i] = 15; break;}
	   case 'N': {answer[i] = 10; break;}
	   case 'D': {answer[i] = 9; break;}
	   case 'C': {answer[i] = 3; break;}
	   case 'Q': {answer[i] = 14; break;}
	   case 'E': {answer[i] = 13; break;}
	   case 'G': {answer[i] = 0; break;}
	   case 'H': {answer[i] = 16; break;}
           case 'I': {answer[i] = 6; break;}
	   case 'L': {answer[i] = 11; break;}
	   case 'K': {answer[i] = 12; break;}
	   case 'M': {answer[i] = 8; break;}
	   case 'F': {answer[i] = 17; break;}
	   case 'P': {answer[i] = 7; break;}
	   case 'S': {answer[i] = 2; break;}
	   case 'T': {answer[i] = 5; break;}
	   case 'W': {answer[i] = 19; break;}
	   case 'Y': {answer[i] = 18; break;}
	   case 'V': {answer[i] = 4; break;}
           default: answer[i]=20;
	  }
     }
     return answer;
   }
	/**
	 * Takes int codes, not bytes, so string2Byte's output must be widened before it is passed
	 * here. Codes outside 0..19 become 'X'.
	 */
	public static String byte2String (int code[]){
		int nres = code.length;
		char ans[] = new char[nres];
		for(int i=0; i<nres; i++) {
			switch(code[i]) {
				case  1 : ans[i] = 'A' ;break; /* ALA */
				case 15 : ans[i] = 'R' ;break; /* ARG */
				case 10 : ans[i] = 'N' ;break; /* ASN */
				case  9 : ans[i] = 'D' ;break; /* ASP */
				case  3 : ans[i] = 'C' ;break; /* CYS */
				case 14 : ans[i] = 'Q' ;break; /* GLN */
				case 13 : ans[i] = 'E' ;break; /* GLU */
				case  0 : ans[i] = 'G' ;break; /* GLY */
				case 16 : ans[i] = 'H' ;break; /* HIS */
				case  6 : ans[i] = 'I' ;break; /* ILE */
				case 11 : ans[i] = 'L' ;break; /* LEU */
				case 12 : ans[i] = 'K' ;break; /* LYS */
				case  8 : ans[i] = 'M' ;break; /* MET */
				case 17 : ans[i] = 'F' ;break; /* PHE */
				case  7 : ans[i] = 'P' ;break; /* PRO */
				case  2 : ans[i] = 'S' ;break; /* SER */
				case  5 : ans[i] = 'T' ;break; /* THR */
				case 19 : ans[i] = 'W' ;break; /* TRP */
				case 18 : ans[i] = 'Y' ;break; /* TYR */
				case  4 : ans[i] = 'V' ;break; /* VAL */
				default : ans[i] = 'X';
			}
		}
	return String.copyValueOf(ans);
	}
	/**
	 * Only 'H' and 'E' get their own codes; 'C' and any other letter become coil (1). Through
	 * byteSec2String, "CHXE" therefore returns as "CHCE".
	 */
	public static byte[] stringSec2Byte(String seq){
     int nres = seq.length();
     byte answer[] = new byte[nres];
     for(int i=0; i<nres; i++) {
        switch(seq.charAt(i))
  	  {
	   case 'C': answer[i]=1; break; //coil
	   case 'H': answer[i]=2; break; //alpha helix
           case 'E': answer[i]=4; break; //beta strand
           default: answer[i]=1;
	  }
     }
     return answer;
   }
	public static String byteSec2String (byte code[]){
		int nres = code.length;
		char ans[] = new char[nres];
		for(int i=0; i<nres; i++) {
			switch(code[i]) {
				case 2 : ans[i] = 'H' ;break; /* alpha helix */
				case 4 : ans[i] = 'E' ;break; /* beta strand */
				default : ans[i] = 'C';   /* coil */
			}
		}
	return String.copyValueOf(ans);
	}

  //**************************** Static Methods ******************************

  public static void main(String[] args){

	String seq = "ASDFESDAD";
	String sec = "CHHHCEEEC";

	System.out.println("Writting a test SEQ file...");
	// Writes example.seq in the working directory and overwrites any existing file of that name.
	writeSeq(seq, sec, "example.seq");
	System.out.println("Reading that file...");

    Residue[] resarray = readSeq("example.seq");
	seq = createStringSequence(resarray);
	sec = createStringSecStr(resarray);


	System.out.println("The seqence data in FASTA format is:");
    System.out.println(">example sequence"+"\n"+seq);
	System.out.println(">example sec. struct."+"\n"+sec);

  }

}
