/*
 * Calls one of three AnimationHost methods with the stored string, chosen by the type code given
 * at construction: 0 calls onZero, 1 calls onOne and any other value calls onDefault.
 */
package app.task;

public final class DispatchJob implements Job {
	public final int type;
	public final AnimationHost animationHost;
	public final String argument;
	
	public DispatchJob(AnimationHost animationHost, String argument, int type) {
		this.type = type;
		this.animationHost = animationHost;
		this.argument = argument;
	}
	
	@Override
	public void run() {
		switch (type) {
			case 0: {
				animationHost.onZero(argument);
				break;
			}
			case 1: {
				animationHost.onOne(argument);
				break;
			}
			default: {
				animationHost.onDefault(argument);
				break;
			}
		}
	}
}
