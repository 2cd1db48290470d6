/**
 * Base of the sketch's parts: a scope name and random numbers.
 */
public class BoilerPlate {
	
	String scope;
	
	public void setScope(String scope) {
		this.scope = scope;
	}
	
	/**
	 * Uniform in [min, max).
	 */
	public float getRandom(float min, float max) {
		return min + (float)Math.random()*(max - min);
	}
}
