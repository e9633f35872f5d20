package general.factbase;

/**
 * Un intervalle est la donnée d'un créneau que l'on interroge.
 */
public class Intervalle
{
}
