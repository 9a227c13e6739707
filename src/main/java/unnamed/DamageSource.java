package unnamed;

/**
 * What deals a hit: the actor striking and the damage it brings.
 */
public class DamageSource {

	public final Actor attacker;
	public final int damage;

	public DamageSource(Actor attacker, int damage) {
		this.attacker = attacker;
		this.damage = damage;
	}
}
