/*
 * Shake sensor callback. When the screen is ready and no shake is in progress, it sets isShaking
 * before anything else so repeated shakes are ignored. It then sends the request, starts the
 * animation and plays the effect.
 */
package cn.zenvinex.yiliaoq.activity;

import cn.zenvinex.yiliaoq.util.ShakeSensorHelper;

class ShakeSensorListener implements ShakeSensorHelper.ShakeListener {
    final ShakeActivity activity;

    ShakeSensorListener(ShakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShake() {
        if (activity.shakeReady && !activity.isShaking) {
            activity.isShaking = true;
            activity.sendRock();
            activity.startShakeAnimation();
            activity.playShakeEffect();
        }
    }
}
