package unnamed;

/**
 * One strike sent to a map's attack: its source and whether it is a critical hit.
 */
public class AttackInfo extends DamageSource {

	public final boolean crit;

	public AttackInfo(Actor attacker, int damage, boolean crit) {
		super(attacker, damage);
		this.crit = crit;
	}
}
