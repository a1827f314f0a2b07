/*
 * Builds a table of pairwise substitution scores by mapping each character of two sequences to a
 * residue index and looking up every index pair in a square matrix.
 */
package jbcl.alignment;

import jbcl.util.AaCodes;
import jbcl.util.Format;

public class SequenceSimilarity {

    public static int[][] compare(String seq1, String seq2, byte[][] matrix) {
        byte [] iseq1= new byte[seq1.length()];
        for (int i = 0; i < seq1.length(); i++)
            iseq1[i]= AaCodes.aaIndex(seq1.charAt(i));
        byte [] iseq2= new byte[seq2.length()];
        for (int i = 0; i < seq2.length(); i++)
            iseq2[i]= AaCodes.aaIndex(seq2.charAt(i));
        return compare(iseq1, iseq2, matrix);
    }

    /**
     * scores[i][j] is matrix[seq_i[i]][seq_j[j]], so sequences of lengths 6 and 6 give a 6 by 6
     * table; any index outside matrix throws ArrayIndexOutOfBoundsException.
     */
    public static int[][] compare(byte[] seq_i, byte[] seq_j, byte[][] matrix) {
        int i_size= seq_i.length;
        int j_size= seq_j.length;
        int[][] scores= new int[i_size][j_size];
        for (int i = 0; i < i_size; i++) {
            byte[] codei= matrix[seq_i[i]];
            int[] score_row= scores[i];
            for (int j = 0; j < j_size; j++) {
                score_row[j]= codei[seq_j[j]];
            }
        }
        return scores;
    }
    
    public static void main(String[] args) {
        String s1, s2;
        if (args.length == 0) {
            s1 = "AASGFA";
            s2 = "AASFAA";
        }
        else {
            s1 = args[0];
            s2 = args[1];
        }
        int[][] scores = compare(s1, s2, SimilarityMatrix.BLOSUM62);
        for (int i = 0; i < scores.length; i++)
            System.out.println(Format.format(scores[i], 3, " "));
    }
}
