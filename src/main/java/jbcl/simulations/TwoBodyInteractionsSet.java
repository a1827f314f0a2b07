package jbcl.simulations;

import java.io.PrintWriter;

import jbcl.datatypes.Atom;
import jbcl.datatypes.TraFrame;
import jbcl.datatypes.Vector3D;
import jbcl.simulations.interactions.HarmonicInteraction;
import jbcl.simulations.interactions.Interaction;
import jbcl.statistics.RandGenerator;
import jbcl.util.Format;

/**
 
 A set of two-body interactions. 
 
 */

public class TwoBodyInteractionsSet extends Model {
    /** The maximum number of forces for an atom.
     */
    protected int max_forces_for_atom = 0;
    /** The maximum number of atoms.
     */
    protected int max_atoms           = 0;
    /** The maximum number of forces.
     */
    protected int max_forces          = 0;
    /** The number of forces in the model.
     */
    public    int n_forces            = 0;
    /** The number of atoms.
     */
    public    int n_atoms             = 0;
    /** The atoms.
     */
    public    Atom [] atoms;
    /** Number of forces which act on an atom.
     */
    protected int [] n_atom_forces;
    /** The forces in the model.
     */
    protected Interaction [] forces;
    /** The forces acting on each atom.
     */
    protected Interaction [][] atom_forces;
    /** The size of the step for a Monte Carlo move.
     */
    public     static double STEP_SIZE = 0.4;
    /** The number of snapshots.
     */
    protected int n_snapshots = 0;
    /**
     * Creates the model with a given number of maximum atoms and forces.
     *
     * @param max_atoms The maximum number of atoms.
     * @param max_forces The maximum number of forces.
     * @param max_forces_for_atom The maximum number of forces that can act on an atom.
     */
    public TwoBodyInteractionsSet (int max_atoms, int max_forces, int max_forces_for_atom) {
	atoms = new Atom [max_atoms];
        forces = new Interaction [max_forces];
        atom_forces = new Interaction [max_atoms][max_forces_for_atom];
	n_atom_forces = new int [max_atoms];
        this.max_forces_for_atom  = max_forces_for_atom;
        this.max_atoms = max_atoms;
        this.max_forces = max_forces;
	n_atoms = 0;
	n_forces = 0;
    }
    /**
       Reinitializes this model from a given other model. This is supposed to make possible
       to use an object in the place of a full model without allocating new arrays.
       @param model The model to copy from.
     */
    public void set (Model model) {
	super.set (model);
	// The model must be a TwoBodyInteractionsSet or the cast throws. Only atom coordinates are
	// copied; forces and per-atom force lists stay as they were.
	TwoBodyInteractionsSet o = (TwoBodyInteractionsSet) model;
	if (atoms == null) {
	    atoms = new Atom [o.n_atoms];
	    n_atoms = o.n_atoms;
	    for (int i = 0;i < n_atoms;i++) atoms[i] = new Atom ();
	} else {
	    // The existing Atom objects are reused when the atom count matches, so forces built on
	    // them keep seeing the copied coordinates.
	    if (n_atoms != o.n_atoms) {
		atoms = new Atom [o.n_atoms];
		n_atoms = o.n_atoms;
		for (int i = 0;i < n_atoms;i++) atoms[i] = new Atom ();
	    }
	}
	for (int i = 0;i < n_atoms;i++) {
	    atoms[i].set (o.atoms[i]);
	}
    }
    /**
     * Adds an atom to the set.
     *
     * @param atom Atom.
     * @return The index of the added atom.
     */
    public int addAtom (Atom atom) {
        atoms[n_atoms] = atom;
        n_atoms++;
        return n_atoms-1;
    }
    /**
     * Adds a given number of atoms to the set.
     *
     * @param a An array of atoms.
     * @return The index of the last added atom.
     */
    public int addAtoms (Atom [] a) {
        for (int i = 0;i < a.length;i++) {
	    // Running out of room throws IllegalStateException; atoms taken before that point stay
	    // added.
	    if (n_atoms == max_atoms) {
		System.err.println ("TwoBodyInteractionsSet::addAtoms: "+
				    "Too many atoms, can't insert "+a[i]);
		throw new IllegalStateException ("TwoBodyInteractionsSet::addAtoms: Too many atoms");
	    }
	    atoms[n_atoms] = a[i];
	    n_atoms++;
	}
        return n_atoms-1;
    }
    /**
     * Gets the given force.
     *
     * @param force index of the force to get.
     * @return The force being got.
     */
    public Interaction getForce (int force) {
        return forces[force];
    }
    /**
     * Gets the given atom.
     *
     * @param atom index of atom.
     * @return The atom being got.
     */
    public Atom getAtom (int atom) {
        return atoms[atom];
    }
    /**
     * Adds a force for a given pair of atoms.
     *
     * @param index1 Index of the first atom.
     * @param index2 Index of the second atom.
     * @param force Force.
     * @return The index of the added force.
     */
    public int addForce (int index1, int index2, Interaction force) {
        // All three limits are checked before anything is written, so an accepted force always
        // lands in forces and in both atoms' lists.
        if (n_forces == max_forces) {
	    System.err.println ("TwoBodyInteractionsSet::addForce: The total number of forces (that is "+
				max_forces+") in the system already reached.\nCannot insert "+
				index1+" "+index2);
	    throw new IllegalStateException ("TwoBodyInteractionsSet::addForce: Too many forces");
	}
	if (n_atom_forces[index1] == max_forces_for_atom) {
	    System.err.println ("TwoBodyInteractionsSet::addForce: Too many forces for the atom no. "+
                                index1);
	    System.err.println ("Number of forces allowed for this atom is: "+max_forces_for_atom+
				" now is "+n_atom_forces[index1]);
	    throw new IllegalStateException ("TwoBodyInteractionsSet::addForce: Too many forces for the atom no. "+index1);
	}
	if (n_atom_forces[index2] == max_forces_for_atom) {
	    System.err.println ("TwoBodyInteractionsSet::addForce: Too many forces for the atom no. "+
                                index2);
	    System.err.println ("Number of forces allowed for this atom is: "+max_forces_for_atom+
				" now is "+n_atom_forces[index2]);
	    throw new IllegalStateException ("TwoBodyInteractionsSet::addForce: Too many forces for the atom no. "+index2);
	}
        forces[n_forces] = force;
        // Registering the force under both endpoints lets mcSweep find every term that changes
        // when either atom moves.
        atom_forces[index1][n_atom_forces[index1]] = force;
        n_atom_forces[index1]++;
        atom_forces[index2][n_atom_forces[index2]] = force;
        n_atom_forces[index2]++;
        n_forces++;
        return n_forces-1;
    }
    /**
     * Sums each force exactly once and resets last_energy, which mcSweep then updates by
     * differences, so call this before sweeping.
     */
    public double totalEnergy () {
	last_energy = 0;
	for (int i = 0;i < n_forces;i++) {
	    last_energy += forces[i].calculateEnergy ();
	}
	return last_energy;
    }
    /** Translates the molecule so that its center is at the point (x,y,z).
	@param x x-location of the center.
	@param y y-location of the center.
	@param z z-location of the center.
	@return The distance which the molecule was translated.
    */
    public double center (double x, double y, double z) {
        // shift becomes target minus the mean position; e.g. four atoms at the corners of a unit
        // square and target (0.5,0.5,0) give a zero shift.
        Vector3D shift = new Vector3D ();
	for (int i = 0;i < n_atoms;i++) {
            shift.sub (atoms[i]);
	}
        shift.div (n_atoms);
        shift.add (new Vector3D (x, y, z));
	for (int i = 0;i < n_atoms;i++) {
            atoms[i].add (shift);
	}
        return shift.length ();
    }
    /**
     * Frames are numbered from 1 because the counter is increased first. The frame holds this
     * atoms array itself, not a copy.
     */
    public void snapshot (PrintWriter pw) {
	n_snapshots++;
	TraFrame frame = new TraFrame ();
	frame.createHeader ();
	frame.n_atoms = n_atoms;
	frame.atoms = atoms;
	frame.header[0] = n_snapshots;
	frame.header[1] = n_atoms;
	frame.header[2] = last_energy;
	frame.header[3] = temperature;
	frame.toTraStream (pw);
    }
    /** Performs a Monte Carlo sweep of a given size.
	@param size Number of sweeps: one sweep is equal n_atoms trials.
	@return The acceptance ratio
    */
    public double mcSweep (double size) {
        Vector3D move = new Vector3D ();
	Vector3D a = new Vector3D ();
        // Fractional sizes round up through the double comparison below; e.g. 4 atoms with size
        // 0.3 give 1.2, so 2 trials.
        double n_trials = n_atoms*size;
        double n_accepted = 0;
        double delta_energy;
        int idx = 0;
        for (int i = 0;i < n_trials;i++) {
            double old_energy = last_energy;
            idx = RandGenerator.randUniform (0, n_atoms);
            move.x = RandGenerator.randUniform (-STEP_SIZE, STEP_SIZE);
            move.y = RandGenerator.randUniform (-STEP_SIZE, STEP_SIZE);
            move.z = RandGenerator.randUniform (-STEP_SIZE, STEP_SIZE);
	    // Saved so a rejected move can restore the old position exactly.
	    a.set (atoms[idx]);
            // Energy change counts only the forces on the moved atom; every other term is
            // unchanged by this move.
            delta_energy = 0;
	    for (int j = 0;j < n_atom_forces[idx];j++) {
                delta_energy -= atom_forces[idx][j].calculateEnergy ();
	    }
            atoms[idx].add (move);
	    for (int j = 0;j < n_atom_forces[idx];j++) {
                delta_energy += atom_forces[idx][j].calculateEnergy ();
	    }
            if (delta_energy < 0) {
                n_accepted += 1;
                last_energy += delta_energy;
            } else {
                // Metropolis rule: an uphill step is kept with probability exp(-dE/T); e.g. dE = 1
                // at T = 1 gives about 0.37. At temperature 0 any uphill step is rejected, and a
                // zero change gives NaN, which also rejects.
                if (RandGenerator.randUniform () < Math.exp (-delta_energy/temperature)) {
                    n_accepted += 1;
                    last_energy += delta_energy;
                } else {
                    // Reject: the atom goes back and last_energy is left untouched.
                    atoms[idx].set (a);
                }
            }
        }
        // Divided by the trials actually run; with size 0 this is 0/0, i.e. NaN.
        return n_accepted/Math.ceil (n_trials);
    }
    public void showAtoms () {
        for (int i = 0;i < n_atoms;i++) {
	    Atom a = atoms[i];
	    System.out.println (Format.format (i, 4)+
				Format.format (a.x, 4, 3)+" "+
				Format.format (a.y, 4, 3)+" "+
				Format.format (a.z, 4, 3));
	}
    }
    public void showForces () {
        for (int i = 0;i < n_forces;i++) {
	    Interaction force = forces[i];
	    System.out.println ("Force  "+Format.format (i, 5)+": "+force);
	}
    }
    /** A test method.
     * @param args arguments
     */
    public static void main (String[] args) {
        TwoBodyInteractionsSet set = new TwoBodyInteractionsSet (4,6,3);
	Atom a1 = new Atom (0, 0, 0, 0);
	Atom a2 = new Atom (1, 1, 0, 0);
	Atom a3 = new Atom (2, 1, 1, 0);
	Atom a4 = new Atom (3, 0, 1, 0);
	set.addAtom (a1);
	set.addAtom (a2);
	set.addAtom (a3);
	set.addAtom (a4);
	// Rest lengths 1 for edges and sqrt(2) for diagonals match a unit square, so the starting
	// energy is zero.
	set.addForce (0,1, new HarmonicInteraction (a1,a2,1,1));
	set.addForce (0,2, new HarmonicInteraction (a1,set.getAtom (2),1.4142135623730951,1));
	set.addForce (0,3, new HarmonicInteraction (a1,set.getAtom (3),1,1));
	set.addForce (1,2, new HarmonicInteraction (a2,set.getAtom (2),1,1));
	set.addForce (1,3, new HarmonicInteraction (a2,set.getAtom (3),1.4142135623730951,1));
	set.addForce (2,3, new HarmonicInteraction (set.getAtom (2),set.getAtom (3),1,1));
	System.out.println ("Making a system with four springs placed in the corners");
	System.out.println ("of a square, connected with 6 springs (all pairwise combinations)...");
	set.totalEnergy ();
	set.showAtoms ();
	set.showForces ();
	System.out.println ("After a Monte Carlo sweep in the temperature = 1.0;");
	set.temperature = 1;
	set.mcSweep (1);
	// Recentering removes the drift of the whole square from random moves before printing.
	set.center (0.5,0.5,0);
	set.showAtoms ();
	set.showForces ();
	System.out.println ("After 100 Monte Carlo sweeps in the temperature = 1.0;");
	set.mcSweep (100);
	set.center (0.5,0.5,0);
	set.showAtoms ();
	set.showForces ();
    }
}
