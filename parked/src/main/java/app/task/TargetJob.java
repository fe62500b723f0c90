/*
 * Calls onZero on the stored AnimationHost when the type code is 0, and onOther for every other
 * code.
 */
package app.task;

public final class TargetJob implements Job {
	public final int type;
	public final AnimationHost animationHost;
	
	public TargetJob(AnimationHost animationHost, int type) {
		this.type = type;
		this.animationHost = animationHost;
	}
	
	@Override
	public void run() {
		switch (type) {
			case 0: {
				animationHost.onZero();
				break;
			}
			default: {
				animationHost.onOther();
				break;
			}
		}
	}
}
