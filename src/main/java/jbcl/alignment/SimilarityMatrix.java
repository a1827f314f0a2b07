/*
 * Reads a substitution matrix from a text table into a 21 by 21 byte array indexed by residue
 * index. It prints such an array either as a table labelled with residue names or as Java source
 * for a constant. The command-line entry picks the output form from the argument count. BLOSUM62
 * has the shape the Java-source form writes.
 */
package jbcl.alignment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.UncheckedIOException;

import jbcl.util.AaCodes;
import jbcl.util.Format;

/**
 * Loads and prints amino-acid substitution matrices.
 */
public class SimilarityMatrix {

        /**
         * Reads a whitespace-separated table: a header line of column residues, then lines each
         * starting with a row residue followed by its scores. Entries the file does not give stay
         * 0. On an IOException it prints a message and throws UncheckedIOException.
         */
        public static byte[][] loadMatrix(String file) {
            // Non-comment lines are buffered first, so at most SIZE of them fit; size counts them,
            // and rows[0] is the header.
            String[] rows= new String[SIZE];
            int size= 0;
            byte[][] matrix= new byte[21][21];

            //  Read in matrix
            try {
                BufferedReader reader= new BufferedReader(new FileReader(new File(file)));
                String row;
                while ((row = reader.readLine()) != null) {
                    // Only the first character is tested, so a '#' later in a line does not mark a
                    // comment; kept lines are trimmed so that the split below sees no leading
                    // blank token.
                    if (row.charAt(0) != COMMENT_PREFIX) {
                        rows[size++]= row.trim();
                    }
                }
                reader.close();
            }
            catch (IOException e) {
                System.out.println("MatrixLoader::loadMatrix: Can't find file: "+file);
                throw new UncheckedIOException(e);
            }

            //  First line is order of residues for columns in matrix
            String[] firstRow = rows[0].split("\\s+");
            // charColumn[k] holds the residue index of the k-th header token, taken from its first
            // character only; the header has no row label, which is why data token j maps to
            // charColumn[j-1].
            byte [] charColumn= new byte[firstRow.length];
            for (byte i = 0; i < charColumn.length; i++)
                charColumn[i]= AaCodes.aaIndex(firstRow[i].charAt(0));
            byte j;
            byte rowId, columnId;
            //  First column has residue names for rows
            for (byte i = 1; i < size; i++) {
                String[] tmp = rows[i].split("\\s+");
                // Any row or column whose residue index is above 20 falls outside the 21 by 21
                // array and is skipped.
                if ((rowId= AaCodes.aaIndex(tmp[0].charAt(0))) > 20) continue;
                for (j = 1; j < tmp.length; j++) 
                    if ((columnId= charColumn[j-1]) <= 20)
                        matrix[rowId][columnId] = Byte.parseByte(tmp[j]);
            }
            return matrix;
        }

        /**
         * Prints a header of the 21 residue names, then one line per row holding the row name
         * followed by its 21 scores, each passed to Format.format with width 3.
         */
        public static void showSimilarityMatrix(byte[][] m) {
            String s= "   ";
            for (byte i = 0; i < 21; i++) {
                s+= " "+AaCodes.aaName(i)+" ";
            }
            System.out.println(s);
            for (byte i = 0; i < 21; i++) {
                s= AaCodes.aaName(i)+" ";
                for (byte j = 0; j < 21; j++)
                    s += Format.format(m[i][j], 3);
                System.out.println(s);
            }
        }

        /**
         * Writes the array as a declaration of a public static final byte[][] field called name,
         * one brace-enclosed initializer per row with commas after the first 20 values and after
         * each closing brace, a trailing comma that Java accepts in array initializers.
         */
        public static void showSimilarityMatrix(byte[][] m, String name) {
            System.out.println("/// "+name+" substitution matrix");
            System.out.println("  public static final byte[][] "+name+" = {");
            for (byte i = 0; i < 21; i++) {
                String s = "    {";
                for (byte j = 0; j < 20; j++)
                    s += Format.format(m[i][j], 3)+",";
                s += Format.format(m[i][20], 3)+"},";
                System.out.println(s);
            }
            System.out.println("    };");
        }
        
        /**
         * With no argument it prints usage and exits with status 0; one argument prints the table,
         * two print Java source, and more than two print nothing.
         */
        public static void main(String[] args) {
            if (args.length < 1) {
                System.err.println("Usage: SimilarityMatrix matrix_file");
                System.exit(0);
            }
                
            // Two arguments results in matrix in Java format
            if (args.length == 1)
                showSimilarityMatrix(loadMatrix(args[0]));
            if (args.length == 2)
                showSimilarityMatrix(loadMatrix(args[0]), args[1]);
        }

        /**
         * 21 rows of 21 entries indexed [row residue][column residue], the shape loadMatrix
         * returns; SequenceSimilarity.compare looks entries up by AaCodes.aaIndex values, and both
         * demo mains pass this table.
         */
        public static final byte[][] BLOSUM62 = {
                {  6,  0,  0, -3, -3, -2, -4, -2, -3, -1,  0, -4, -2, -2, -2, -2, -2, -3, -3, -2, -1},
                {  0,  4,  1,  0,  0,  0, -1, -1, -1, -2, -2, -1, -1, -1, -1, -1, -2, -2, -2, -3,  0},
                {  0,  1,  4, -1, -2,  1, -2, -1, -1,  0,  1, -2,  0,  0,  0, -1, -1, -2, -2, -3,  0},
                { -3,  0, -1,  9, -1, -1, -1, -3, -1, -3, -3, -1, -3, -4, -3, -3, -3, -2, -2, -2, -2},
                { -3,  0, -2, -1,  4,  0,  3, -2,  1, -3, -3,  1, -2, -2, -2, -3, -3, -1, -1, -3, -1},
                { -2,  0,  1, -1,  0,  5, -1, -1, -1, -1,  0, -1, -1, -1, -1, -1, -2, -2, -2, -2,  0},
                { -4, -1, -2, -1,  3, -1,  4, -3,  1, -3, -3,  2, -3, -3, -3, -3, -3,  0, -1, -3, -1},
                { -2, -1, -1, -3, -2, -1, -3,  7, -2, -1, -2, -3, -1, -1, -1, -2, -2, -4, -3, -4, -2},
                { -3, -1, -1, -1,  1, -1,  1, -2,  5, -3, -2,  2, -1, -2,  0, -1, -2,  0, -1, -1, -1},
                { -1, -2,  0, -3, -3, -1, -3, -1, -3,  6,  1, -4, -1,  2,  0, -2, -1, -3, -3, -4, -1},
                {  0, -2,  1, -3, -3,  0, -3, -2, -2,  1,  6, -3,  0,  0,  0,  0,  1, -3, -2, -4, -1},
                { -4, -1, -2, -1,  1, -1,  2, -3,  2, -4, -3,  4, -2, -3, -2, -2, -3,  0, -1, -2, -1},
                { -2, -1,  0, -3, -2, -1, -3, -1, -1, -1,  0, -2,  5,  1,  1,  2, -1, -3, -2, -3, -1},
                { -2, -1,  0, -4, -2, -1, -3, -1, -2,  2,  0, -3,  1,  5,  2,  0,  0, -3, -2, -3, -1},
                { -2, -1,  0, -3, -2, -1, -3, -1,  0,  0,  0, -2,  1,  2,  5,  1,  0, -3, -1, -2, -1},
                { -2, -1, -1, -3, -3, -1, -3, -2, -1, -2,  0, -2,  2,  0,  1,  5,  0, -3, -2, -3, -1},
                { -2, -2, -1, -3, -3, -2, -3, -2, -2, -1,  1, -3, -1,  0,  0,  0,  8, -1,  2, -2, -1},
                { -3, -2, -2, -2, -1, -2,  0, -4,  0, -3, -3,  0, -3, -3, -3, -3, -1,  6,  3,  1, -1},
                { -3, -2, -2, -2, -1, -2, -1, -3, -1, -3, -2, -1, -2, -2, -1, -2,  2,  3,  7,  2, -1},
                { -2, -3, -3, -2, -3, -2, -3, -4, -1, -4, -4, -2, -3, -3, -2, -3, -2,  1,  2, 11, -2},
                { -1,  0,  0, -2, -1,  0, -1, -2, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -2, -1}
        };

        public static final char COMMENT_PREFIX = '#';

        /**
         * Capacity of the line buffer in loadMatrix; a file with more non-comment lines than this
         * throws ArrayIndexOutOfBoundsException.
         */
        private static final int SIZE = 63;
        
}
