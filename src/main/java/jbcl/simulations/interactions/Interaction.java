package jbcl.simulations.interactions;

/**
 * Implementations here also keep the latest distance in a public field.
 */
public interface Interaction {
    /**
     * Calculates the interaction (i.e. spring's potential) energy. The energy is returned
     * and also stored in a 'last_energy' variable of this interaction.
     * @return Interaction (spring potential) energy.
     */
    double calculateEnergy ();
}
