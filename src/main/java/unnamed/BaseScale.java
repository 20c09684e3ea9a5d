/*
 * Declares an abstract Tween whose subclasses supply a set of int values through abstract
 * accessors; the constructor only forwards its two arguments to Tween.
 */
package unnamed;

public abstract class BaseScale extends 

Tween{
	
	public abstract int valueI();

	public abstract int valueJ();

	public abstract int valueF();

	public abstract int valueG();

	public abstract int valueH();

	public abstract int valueA();

	public abstract int valueB();

	public abstract int valueC();

	public abstract int valueD();

	public abstract int valueE();

	abstract public int valueOf(byte b);

	public abstract int valueFor(int value);

	public abstract int valueAt(byte b);

	
	BaseScale(int dur, int delay) {
		super(dur, delay);
	}
	
}
