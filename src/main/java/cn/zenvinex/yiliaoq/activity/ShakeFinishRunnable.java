/*
 * Ends the shake screen when run; it is posted with a delay after a win.
 */
package cn.zenvinex.yiliaoq.activity;

class ShakeFinishRunnable implements Runnable {
	final ShakeRequestCallback outer;

	ShakeFinishRunnable(ShakeRequestCallback outer) {
		this.outer = outer;
	}

	@Override
	public void run() {
		outer.activity.finish();
	}
}
