/*
 * Fills the dynamic-programming matrices for a local alignment with affine gaps, working from a
 * precomputed table of residue pair scores. initLocal must run before fillLocal, because fillLocal
 * reads row 0 and column 0 but never writes them. fillLocal then sweeps the interior, keeping
 * three state scores per cell plus their clamped maximum and a bitmask of the states that reached
 * it.
 */
package jbcl.alignment;

import jbcl.util.Format;

public class Align {

    // Traceback directions
    private static final byte STOP_FLAG = 0;
    /**
     * The values are separate bits, so a cell where several states tie stores their sum, for
     * example DIAG_FLAG plus LEFT_FLAG gives 6.
     */
    private static final byte TOP_FLAG = 1;
    private static final byte DIAG_FLAG = 2;
    private static final byte LEFT_FLAG = 4;

    private int j_size;
    private int i_size;

    private int[][] ma;  // aligned
    private int[][] mb;  // deletion
    private int[][] mc;  // insertion
    private byte[][] mf; // traceback flag
    private int[][] mm;  // working matrix
    private int[][] s;   // scoring matrix;

    /**
     * Index 0 of each matrix is the border, so cell [i][j] pairs with scores[i-1][j-1]; scores
     * must have at least one row, and the array is kept by reference, not copied.
     */
    public Align(int[][] scores) {
        i_size= scores.length;
        j_size= scores[0].length;
        mm= new int[i_size+1][j_size+1];
        ma= new int[i_size+1][j_size+1];
        mb= new int[i_size+1][j_size+1];
        mc= new int[i_size+1][j_size+1];
        mf= new byte[i_size+1][j_size+1];
        s= scores;
    }

    public void initGlobal(byte gapOpen, byte gapExtend) {
    }
    
    public void initLocal() {
        ma[0][0] = 0;
        mb[0][0] = 0;
        mc[0][0] = 0;
        mf[0][0] = STOP_FLAG;
        // On each border only one gap state starts at 0, so an alignment can begin at any
        // first-row or first-column cell: for example ma[1][j] = max(-32000+s, -32000+s, max(0,
        // 0+s)), which is max(s, 0).
        for (int i = 1; i <= j_size; i++) {
            ma[0][i] = -32000;
            mb[0][i] = -32000;
            mc[0][i] = 0;
            mf[0][i] = STOP_FLAG;
        }
        for (int i = 1; i <= i_size; i++) {
            ma[i][0] = -32000;
            mb[i][0] = 0;
            mc[i][0] = -32000;
            mf[i][0] = STOP_FLAG;
        }
    }

    public void fillLocal(byte gapOpen, byte gapExtend) {
        for (int i = 1; i <= i_size; i++) {
            int[] scoreRow = s[i-1];
            int[] rowA = ma[i];
            int[] rowB = mb[i];
            int[] rowC = mc[i];
            int[] rowM = mm[i];
            byte[] rowF = mf[i];
            int[] prevA = ma[i-1];
            int[] prevB = mb[i-1];
            int[] prevC = mc[i-1];
            for (int j = 1; j <= j_size; j++) {
                int score = scoreRow[j-1];
                // The inner 0 keeps ma at 0 or above, so an alignment can restart anywhere; mc
                // reads this row's cell j-1, so j must ascend.
                rowA[j] = Math.max(prevA[j-1]+score, Math.max(prevB[j-1]+score, Math.max(0, prevC[j-1]+score)));
                rowB[j] = Math.max(prevA[j]+gapOpen, Math.max(prevB[j]+gapExtend, prevC[j]+gapOpen));
                rowC[j] = Math.max(rowA[j-1]+gapOpen, Math.max(rowB[j-1]+gapOpen, rowC[j-1]+gapExtend));
                rowF[j] = DIAG_FLAG;
                rowM[j] = rowA[j];
                // Ties add bits rather than replace: ma equal to mb turns flag 2 into 3, and an
                // equal mc then adds 4 to make 7.
                if (rowM[j] <= rowB[j]) {
                    if (rowM[j] == rowB[j]) {
                        rowF[j]++;
                    }
                    else {
                        rowF[j] = TOP_FLAG;
                        rowM[j] = rowB[j];
                    }
                }
                if (rowM[j] <= rowC[j]) {
                    if (rowM[j] == rowC[j])
                        rowF[j] += LEFT_FLAG;
                    else {
                        rowF[j] = LEFT_FLAG;
                        rowM[j] = rowC[j];
                    }
                }
                // rowM starts at ma and only grows, so it is never negative here; this fires
                // exactly when the best score is 0 and marks a traceback end.
                if (rowM[j] <= 0) {
                    rowF[j] = STOP_FLAG;
                    rowM[j] = 0;
                }
 
            }
        }
    }

    public static void main(String[] args) {
        String s1, s2;
        if (args.length == 0) {
            s1 = "DDVFAASGFA";
            s2 = "WYAASFAAIL";
        }
        else {
            s1 = args[0];
            s2 = args[1];
        }
        int[][] scores = SequenceSimilarity.compare(s1, s2, SimilarityMatrix.BLOSUM62);
        Align align = new Align(scores);
        align.initLocal();
        align.fillLocal((byte)-10, (byte)-1);
        System.out.println("Alignment matrix:");
        for (int i = 0; i < align.mm.length; i++) {
            System.out.println(Format.format(align.mm[i], 3, " "));
        }
    }
}
