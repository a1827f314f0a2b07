package jbcl.alignment;

/**
 * Sequence alignment stored as paired target and template residue indices.
 */

public class Alignment {
    /**
     * target[k] and templt[k] together form the k-th aligned residue pair.
     */
    protected int[] target;
    protected int[] templt;
    protected int current_length; // partial (when constructing) or final length of target and templt sequences

    public Alignment(int length) {
        target= new int[length];
        templt= new int[length];
        current_length= 0;
    }

    /**
     * Appends one pair. The capacity is fixed by the constructor's length argument.
     */
    public void insert(int targetResidue, int templateResidue) {
        target[current_length]= targetResidue;
        templt[current_length]= templateResidue;
        current_length++;
    }
    
    public void getTargetSequence(String sequence) {
    }

    public void getTemplateSequence(String sequence) {
    }
}
